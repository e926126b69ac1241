// Stand-in of the host (Forge for Minecraft 1.8.9): posted on the Forge bus before a screen is
// shown, or with null before the open one is closed.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiScreen;

public class GuiOpenEvent {

    public GuiScreen gui;

    public GuiOpenEvent(GuiScreen gui) { this.gui = gui; }
}
