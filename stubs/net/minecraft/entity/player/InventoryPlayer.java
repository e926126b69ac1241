// Stand-in of the host (Minecraft 1.8.9): the player's inventory; only the hotbar selection.
package net.minecraft.entity.player;

public class InventoryPlayer {

    /** The selected hotbar slot, 0..8. */
    public int field_70461_c;

    /** Moves the selection by d, wrapping round within 0..8. */
    public void func_70453_c(int d) {
        field_70461_c = ((field_70461_c + d) % 9 + 9) % 9;
    }
}
