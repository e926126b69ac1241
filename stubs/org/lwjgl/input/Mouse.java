// Stand-in of LWJGL 2's mouse, which cannot be created here without a native OpenGL window.
// The stand-in client sets which buttons are held and the mouse event at hand, whose position is
// given in screen coordinates.
package org.lwjgl.input;

public class Mouse {

    private static final boolean[] down = new boolean[3];
    private static int eventButton = -1;
    private static boolean eventState;
    private static int eventX, eventY, eventDWheel;

    public static boolean isButtonDown(int button) { return down[button]; }

    /** The wheel movement of the mouse event being handled, 0 for any other event. */
    public static int getEventDWheel() { return eventDWheel; }

    /** The button of the event at hand, or -1 for none. */
    public static int getEventButton() { return eventButton; }

    /** Whether the event's button went down. */
    public static boolean getEventButtonState() { return eventState; }

    public static int getEventX() { return eventX; }

    public static int getEventY() { return eventY; }

    /** Stand-in only: the client holds or lets go a button. */
    public static void setButtonDown(int button, boolean held) { down[button] = held; }

    /** Stand-in only: the client sets the mouse event at hand. */
    public static void setEvent(int button, boolean state, int x, int y, int dWheel) {
        eventButton = button;
        eventState = state;
        eventX = x;
        eventY = y;
        eventDWheel = dWheel;
    }
}
