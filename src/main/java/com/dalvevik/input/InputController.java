package com.dalvevik.input;

import com.dalvevik.recording.RecordingEvent;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.MathHelper;

/**
 * Injects recorded RecordingEvents into the Minecraft input system.
 * Emulates keyboard, mouse buttons, mouse movement and mouse wheel.
 */
public class InputController {

    private final Minecraft mc = Minecraft.func_71410_x();

    // Track what's currently "pressed" so we can release on interrupt
    private final Set<Integer> heldKeys = new HashSet<Integer>();
    private final Set<Integer> heldButtons = new HashSet<Integer>();

    /**
     * Execute a single recorded input event.
     */
    public void executeEvent(RecordingEvent event) {
        // Events arriving without a player are dropped, not queued.
        if (mc.field_71439_g == null) return;
        // A type missing from the file, or not a known name, loads as null and is skipped.
        if (event.getType() == null) return;

        switch (event.getType()) {
            case KEY_PRESS:
                pressKey(event.getKey());
                break;
            case KEY_RELEASE:
                releaseKey(event.getKey());
                break;
            case MOUSE_MOVE:
                moveMouse(event.getDx(), event.getDy());
                break;
            case MOUSE_BUTTON_PRESS:
                pressMouseButton(event.getButton());
                break;
            case MOUSE_BUTTON_RELEASE:
                releaseMouseButton(event.getButton());
                break;
            case MOUSE_SCROLL:
                scrollMouse(event.getDWheel());
                break;
            default:
                break;
        }
    }

    /**
     * Press a key — used during playback.
     */
    public void pressKey(int keyCode) {
        // Select the hotbar slot if the key matches a hotbar binding
        if (mc.field_71439_g != null) {
            // Only the first of the 9 hotbar bindings matching the key selects its slot; the key
            // state is then set regardless of a match.
            for (int i = 0; i < 9; i++) {
                if (mc.field_71474_y.field_151456_ac[i].func_151463_i() == keyCode) {
                    mc.field_71439_g.field_71071_by.field_70461_c = i;
                    break;
                }
            }
        }

        // Set the key binding as pressed (this is handled internally by Minecraft's KeyBinding system)
        KeyBinding.func_74510_a(keyCode, true);
        // Recorded in a set, so a repeated press is stored once and needs only one release.
        heldKeys.add(keyCode);
    }

    /**
     * Release a key.
     */
    public void releaseKey(int keyCode) {
        KeyBinding.func_74510_a(keyCode, false);
        heldKeys.remove(keyCode);
    }

    /**
     * Move mouse by dx/dy. Applies to player's rotation.
     */
    public void moveMouse(float dx, float dy) {
        EntityPlayerSP player = mc.field_71439_g;
        if (player == null) return;

        player.field_70177_z += dx;
        // Pitch is clamped to -90..90; yaw is added without bounds and keeps accumulating.
        player.field_70125_A = MathHelper.func_76131_a(player.field_70125_A + dy, -90.0f, 90.0f);
    }

    /**
     * Press mouse button (0=left/attack, 1=right/use).
     */
    public void pressMouseButton(int button) {
        // Any button number is tracked, but only 0 and 1 change key state; others are held in the
        // set only.
        heldButtons.add(button);
        if (button == 0) {
            KeyBinding.func_74510_a(mc.field_71474_y.field_74312_F.func_151463_i(), true);
        } else if (button == 1) {
            KeyBinding.func_74510_a(mc.field_71474_y.field_74313_G.func_151463_i(), true);
        }
    }

    /**
     * Release mouse button.
     */
    public void releaseMouseButton(int button) {
        heldButtons.remove(button);
        if (button == 0) {
            KeyBinding.func_74510_a(mc.field_71474_y.field_74312_F.func_151463_i(), false);
        } else if (button == 1) {
            KeyBinding.func_74510_a(mc.field_71474_y.field_74313_G.func_151463_i(), false);
        }
    }

    /**
     * Scroll mouse wheel to change hotbar slot.
     */
    public void scrollMouse(int dWheel) {
        if (mc.field_71439_g == null) return;
        // Any positive value selects -1; zero or negative selects +1, e.g. 120 gives -1 and -120
        // gives +1.
        int direction = dWheel > 0 ? -1 : 1;
        mc.field_71439_g.field_71071_by.func_70453_c(direction);
    }

    /**
     * Release all held keys and buttons — called on playback stop/interrupt.
     */
    public void releaseAll() {
        // Releases through KeyBinding directly because the set is cleared in one step afterwards.
        for (int key : heldKeys) {
            KeyBinding.func_74510_a(key, false);
        }
        heldKeys.clear();

        // A copy, since releaseMouseButton removes from the set.
        for (int btn : new HashSet<Integer>(heldButtons)) {
            releaseMouseButton(btn);
        }
        heldButtons.clear();

        // Extra safety: release common movement keys
        releaseMovementKeys();
    }

    private void releaseMovementKeys() {
        KeyBinding.func_74510_a(mc.field_71474_y.field_74351_w.func_151463_i(), false); // forward
        KeyBinding.func_74510_a(mc.field_71474_y.field_74368_y.func_151463_i(), false); // back
        KeyBinding.func_74510_a(mc.field_71474_y.field_74370_x.func_151463_i(), false); // left
        KeyBinding.func_74510_a(mc.field_71474_y.field_74366_z.func_151463_i(), false); // right
        KeyBinding.func_74510_a(mc.field_71474_y.field_74314_A.func_151463_i(), false); // jump
        KeyBinding.func_74510_a(mc.field_71474_y.field_74311_E.func_151463_i(), false); // sneak
        KeyBinding.func_74510_a(mc.field_71474_y.field_151444_V.func_151463_i(), false); // sprint
        KeyBinding.func_74510_a(mc.field_71474_y.field_74312_F.func_151463_i(), false); // attack
        KeyBinding.func_74510_a(mc.field_71474_y.field_74313_G.func_151463_i(), false); // use
        KeyBinding.func_74510_a(mc.field_71474_y.field_74322_I.func_151463_i(), false); // drop
    }
}
