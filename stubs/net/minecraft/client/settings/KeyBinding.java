// Stand-in of the host (Minecraft 1.8.9): a game action bound to a key code (mouse buttons are
// codes -100, -99 and -98), held or released by code.
package net.minecraft.client.settings;

import net.minecraft.client.Minecraft;

public class KeyBinding {

    private final String description;
    private final int keyCode;
    private boolean pressed;

    public KeyBinding(String description, int keyCode) {
        this.description = description;
        this.keyCode = keyCode;
    }

    /** Its key code. */
    public int func_151463_i() { return keyCode; }

    /** Holds or releases every binding of the client with that code. */
    public static void func_74510_a(int code, boolean down) {
        for (KeyBinding b : Minecraft.func_71410_x().field_71474_y.all) {
            if (b.keyCode == code) b.pressed = down;
        }
    }

    public boolean isPressed() { return pressed; }

    public String getDescription() { return description; }
}
