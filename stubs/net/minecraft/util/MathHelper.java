// Stand-in of the host (Minecraft 1.8.9): the one math helper that the mod calls.
package net.minecraft.util;

public class MathHelper {

    /** Clamps v into min..max. */
    public static float func_76131_a(float v, float min, float max) {
        return v < min ? min : (v > max ? max : v);
    }
}
