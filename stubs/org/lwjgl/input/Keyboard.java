// Stand-in of LWJGL 2's keyboard, which cannot be created here without a native OpenGL window.
// The stand-in client sets which keys are held; codes and names follow LWJGL's numbering of a
// standard keyboard.
package org.lwjgl.input;

public class Keyboard {

    private static final String[] NAMES = new String[256];
    private static final boolean[] down = new boolean[256];

    static {
        String main = "ESCAPE 1 2 3 4 5 6 7 8 9 0 MINUS EQUALS BACK TAB Q W E R T Y U I O P LBRACKET RBRACKET"
                + " RETURN LCONTROL A S D F G H J K L SEMICOLON APOSTROPHE GRAVE LSHIFT BACKSLASH Z X C V B N M"
                + " COMMA PERIOD SLASH RSHIFT MULTIPLY LMENU SPACE CAPITAL F1 F2 F3 F4 F5 F6 F7 F8 F9 F10"
                + " NUMLOCK SCROLL NUMPAD7 NUMPAD8 NUMPAD9 SUBTRACT NUMPAD4 NUMPAD5 NUMPAD6 ADD NUMPAD1"
                + " NUMPAD2 NUMPAD3 NUMPAD0 DECIMAL - - - F11 F12";
        String[] names = main.split(" ");
        for (int i = 0; i < names.length; i++) {
            if (!names[i].equals("-")) NAMES[i + 1] = names[i];
        }
        String[] extended = ("156 NUMPADENTER 157 RCONTROL 181 DIVIDE 184 RMENU 197 PAUSE 199 HOME 200 UP"
                + " 201 PRIOR 203 LEFT 205 RIGHT 207 END 208 DOWN 209 NEXT 210 INSERT 211 DELETE"
                + " 219 LMETA 220 RMETA").split(" ");
        for (int i = 0; i < extended.length; i += 2) NAMES[Integer.parseInt(extended[i])] = extended[i + 1];
    }

    public static boolean isKeyDown(int code) { return down[code]; }

    /** The key's name, or null for a code with no key. */
    public static String getKeyName(int code) { return NAMES[code]; }

    /** Stand-in only: the client holds or lets go a key. */
    public static void setKeyDown(int code, boolean held) { down[code] = held; }
}
