// Stand-in of the host (Minecraft 1.8.9): the chat colours that the mod uses.
package net.minecraft.util;

public enum EnumChatFormatting {
    GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), WHITE('f'), YELLOW('e');

    private final char code;

    EnumChatFormatting(char code) { this.code = code; }

    /** The formatting code: the section sign and the colour's character. */
    @Override
    public String toString() { return "\u00a7" + code; }
}
