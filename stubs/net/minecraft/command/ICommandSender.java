// Stand-in of the host (Minecraft 1.8.9): whoever runs a command; here, the player.
package net.minecraft.command;

import net.minecraft.util.ChatComponentText;

public interface ICommandSender {

    /** Shows a chat line to the sender. */
    void func_145747_a(ChatComponentText line);
}
