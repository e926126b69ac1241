// Stand-in of the host (Minecraft 1.8.9): the client's player: camera, inventory and chat.
package net.minecraft.client.entity;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ChatComponentText;

public class EntityPlayerSP implements ICommandSender {

    /** Yaw. */
    public float field_70177_z;
    /** Pitch. */
    public float field_70125_A;
    public InventoryPlayer field_71071_by = new InventoryPlayer();

    /** Shows a chat line: the stand-in prints its text. */
    @Override
    public void func_145747_a(ChatComponentText line) {
        System.out.println(line.getText());
    }
}
