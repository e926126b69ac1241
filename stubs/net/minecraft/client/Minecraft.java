// Stand-in of the host (Minecraft 1.8.9): the running client, in a world with its player.
package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.GameSettings;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {

    private static Minecraft theMinecraft;

    /** The player, null when not in a world. */
    public EntityPlayerSP field_71439_g = new EntityPlayerSP();
    /** The game settings. */
    public GameSettings field_71474_y = new GameSettings();
    /** Stand-in only: the open screen, or null. */
    public GuiScreen currentScreen;
    public final FontRenderer fontRenderer = new FontRenderer();

    /** Stand-in only: the client being started becomes the running one. */
    public Minecraft() {
        theMinecraft = this;
    }

    /** The running client. */
    public static Minecraft func_71410_x() {
        return theMinecraft;
    }

    /** Shows a screen, or closes the open one when null, after posting a GuiOpenEvent. */
    public void func_147108_a(GuiScreen screen) {
        GuiOpenEvent event = new GuiOpenEvent(screen);
        MinecraftForge.EVENT_BUS.post(event);
        currentScreen = event.gui;
        if (currentScreen != null) currentScreen.open(this, 427, 240);
    }
}
