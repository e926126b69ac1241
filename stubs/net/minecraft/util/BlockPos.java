// Stand-in of the host (Minecraft 1.8.9): a block position, used by the mod only as a parameter type.
package net.minecraft.util;

public class BlockPos {
}
