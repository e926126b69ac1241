// Stand-in of the host (Minecraft 1.8.9): a button on a screen.
package net.minecraft.client.gui;

public class GuiButton {

    /** Id. */
    public int field_146127_k;
    /** Text. */
    public String field_146126_j;
    final int x, y, width, height;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        this.field_146127_k = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.field_146126_j = text;
    }

    boolean contains(int px, int py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }
}
