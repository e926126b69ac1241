// Stand-in of the host (Minecraft 1.8.9): the key bindings, with the game's default keys.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameSettings {

    public KeyBinding field_74351_w = new KeyBinding("forward", 17);
    public KeyBinding field_74368_y = new KeyBinding("back", 31);
    public KeyBinding field_74370_x = new KeyBinding("left", 30);
    public KeyBinding field_74366_z = new KeyBinding("right", 32);
    public KeyBinding field_74314_A = new KeyBinding("jump", 57);
    public KeyBinding field_74311_E = new KeyBinding("sneak", 42);
    public KeyBinding field_151444_V = new KeyBinding("sprint", 29);
    public KeyBinding field_74322_I = new KeyBinding("drop", 16);
    public KeyBinding field_74312_F = new KeyBinding("attack", -100);
    public KeyBinding field_74313_G = new KeyBinding("use", -99);
    /** The nine hotbar slots, on the digit keys 1..9 (codes 2..10). */
    public KeyBinding[] field_151456_ac = new KeyBinding[9];

    /** Every binding, in the order above. */
    public final List<KeyBinding> all = new ArrayList<KeyBinding>(Arrays.asList(
            field_74351_w, field_74368_y, field_74370_x, field_74366_z, field_74314_A,
            field_74311_E, field_151444_V, field_74322_I, field_74312_F, field_74313_G));

    public GameSettings() {
        for (int i = 0; i < 9; i++) {
            field_151456_ac[i] = new KeyBinding("hotbar." + (i + 1), i + 2);
            all.add(field_151456_ac[i]);
        }
    }
}
