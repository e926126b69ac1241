// Stand-in of the host's renderer (Minecraft 1.8.9): drawing text prints it, without its
// formatting codes, with its position.
package net.minecraft.client.gui;

public class FontRenderer {

    /** Draws text with a shadow. */
    public void func_175063_a(String text, float x, float y, int colour) {
        System.out.println("  " + text.replaceAll("\u00a7.", "") + " at " + (int) x + "," + (int) y);
    }
}
