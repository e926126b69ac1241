// Stand-in of the host (Minecraft 1.8.9): a screen with buttons. Drawing prints its strings and
// buttons through the stand-in renderer; fills and the background are not drawn.
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Mouse;

public class GuiScreen {

    /** The client. */
    public Minecraft field_146297_k;
    /** Width. */
    public int field_146294_l;
    /** Height. */
    public int field_146295_m;
    /** Its buttons. */
    protected List<GuiButton> field_146292_n = new ArrayList<GuiButton>();
    /** The font renderer. */
    protected FontRenderer field_146289_q;

    /** Stand-in only: the client shows the screen at that size, then sets it up. */
    public void open(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146294_l = width;
        field_146295_m = height;
        field_146289_q = mc.fontRenderer;
        func_73866_w_();
    }

    /** Set-up. */
    public void func_73866_w_() {
    }

    /** Draws its buttons. */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton b : field_146292_n) {
            field_146289_q.func_175063_a("[" + b.field_146126_j + "]", b.x, b.y, 0xFFFFFF);
        }
    }

    /** Draws the background. */
    public void func_146276_q_() {
    }

    /** Fills a rectangle. */
    public static void func_73734_a(int x1, int y1, int x2, int y2, int colour) {
    }

    /** A button was pressed. */
    protected void func_146284_a(GuiButton button) throws IOException {
    }

    /** Handles the mouse event at hand: a left press lands on the button under the pointer. */
    public void func_146274_d() throws IOException {
        if (Mouse.getEventButton() != 0 || !Mouse.getEventButtonState()) return;
        for (GuiButton b : field_146292_n) {
            if (b.contains(Mouse.getEventX(), Mouse.getEventY())) {
                func_146284_a(b);
                return;
            }
        }
    }

    /** Pauses the game. */
    public boolean func_73868_f() {
        return true;
    }
}
