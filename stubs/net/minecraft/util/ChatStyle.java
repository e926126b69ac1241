// Stand-in of the host (Minecraft 1.8.9): the style of a chat line; only its colour is kept.
package net.minecraft.util;

public class ChatStyle {

    private EnumChatFormatting colour;

    public ChatStyle func_150238_a(EnumChatFormatting colour) {
        this.colour = colour;
        return this;
    }
}
