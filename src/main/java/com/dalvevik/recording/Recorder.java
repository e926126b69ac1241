package com.dalvevik.recording;

import com.dalvevik.playback.PlaybackState;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Captures input events (keyboard, mouse buttons, mouse movement, and scroll)
 * with relative delays.
 *
 * All timestamps come from System.currentTimeMillis(); delays are long.
 * While the guiOpen flag is set, no events are captured.
 */
public class Recorder {

    private boolean recording;
    private Recording currentRecording;
    /**
     * Time of the last captured event. Every new delay is measured from it, so it restarts with
     * each recording.
     */
    private long lastEventTime;
    private boolean guiOpen;

    /** Key state tracking: only record state changes */
    private final boolean[] previousKeyState = new boolean[256];
    private final boolean[] previousMouseState = new boolean[3];

    /** Previous camera rotation for delta calculation */
    private float prevYaw;
    private float prevPitch;
    /**
     * False until the first tick after a start. That tick only seeds prevYaw and prevPitch, so no
     * movement event is built from stale values.
     */
    private boolean rotationInitialised;

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    public void startRecording() {
        Minecraft mc = Minecraft.func_71410_x();

        recording = true;
        currentRecording = new Recording("recording_" + System.currentTimeMillis());
        lastEventTime = System.currentTimeMillis();
        rotationInitialised = false;

        // Initialise key state to actual keyboard state
        for (int i = 0; i < 256; i++) {
            // Seeding from the live state means keys held at start produce no press event, though
            // their release is still recorded.
            previousKeyState[i] = Keyboard.isKeyDown(i);
        }
        for (int i = 0; i < 3; i++) {
            previousMouseState[i] = Mouse.isButtonDown(i);
        }

        if (mc.field_71439_g != null) {
            currentRecording.setName("recording_" + System.currentTimeMillis());
        }
    }

    public void stopRecording() {
        // A second call returns here, so the duration is computed once per stop.
        if (!recording) return;
        recording = false;
        // Recalculate duration as sum of event delays
        if (currentRecording != null) {
            currentRecording.recalculateDuration();
        }
    }

    public void clearRecording() {
        recording = false;
        // After this getCurrentRecording returns null and setRecordingName does nothing.
        currentRecording = null;
    }

    // ── Per-tick ──────────────────────────────────────────────────────────────

    public void tick() {
        // While guiOpen is set the previous-state arrays are not refreshed. A key pressed during
        // that time and still held shows up on the next captured tick, with a delay that spans the
        // whole gap.
        if (!recording || guiOpen) return;

        Minecraft mc = Minecraft.func_71410_x();
        // Guard camera reads with null check
        if (mc.field_71439_g == null) return;

        // One timestamp per tick, so only the first event of a tick gets a nonzero delay. For
        // example, two keys pressed together 300 ms after the last event get delays 300 and 0.
        long currentTime = System.currentTimeMillis();

        // ── Key events ────────────────────────────────────────────────────────
        for (int key = 0; key < 256; key++) {
            // Index 0 is skipped before its state is read, so previousKeyState[0] keeps its start
            // value.
            if (shouldIgnoreKey(key)) continue;

            boolean current = Keyboard.isKeyDown(key);
            if (current != previousKeyState[key]) {
                RecordingEvent event = new RecordingEvent();
                event.setType(current ? RecordingEventType.KEY_PRESS
                        : RecordingEventType.KEY_RELEASE);
                event.setDelay(currentTime - lastEventTime);
                event.setKey(key);
                event.setKeyName(Keyboard.getKeyName(key));
                currentRecording.addEvent(event);
                lastEventTime = currentTime;
            }
            previousKeyState[key] = current;
        }

        // ── Mouse button events ───────────────────────────────────────────────
        for (int button = 0; button < 3; button++) {
            // Only buttons 0 to 2 are tracked.
            boolean current = Mouse.isButtonDown(button);
            if (current != previousMouseState[button]) {
                RecordingEvent event = new RecordingEvent();
                event.setType(current ? RecordingEventType.MOUSE_BUTTON_PRESS
                        : RecordingEventType.MOUSE_BUTTON_RELEASE);
                event.setDelay(currentTime - lastEventTime);
                event.setButton(button);
                currentRecording.addEvent(event);
                lastEventTime = currentTime;
            }
            previousMouseState[button] = current;
        }

        // ── Mouse movement (rotation deltas) ──────────────────────────────────
        // Read rotation from player; we already have the null check above
        float yaw = mc.field_71439_g.field_70177_z;
        float pitch = mc.field_71439_g.field_70125_A;

        if (!rotationInitialised) {
            prevYaw = yaw;
            prevPitch = pitch;
            rotationInitialised = true;
        } else {
            // A turn across the wrap point gives a large raw difference. For example, prevYaw 350
            // and yaw 10 give -340, which the loops below turn into 20.
            float dYaw = yaw - prevYaw;
            float dPitch = pitch - prevPitch;

            // Normalise yaw delta to [-180, 180]
            while (dYaw > 180)  dYaw -= 360;
            while (dYaw < -180) dYaw += 360;

            // Changes of 0.01 degrees or less on both axes are dropped. prev values still move on,
            // so a very slow turn is lost rather than accumulated.
            if (Math.abs(dYaw) > 0.01f || Math.abs(dPitch) > 0.01f) {
                RecordingEvent event = new RecordingEvent();
                event.setType(RecordingEventType.MOUSE_MOVE);
                event.setDelay(currentTime - lastEventTime);
                event.setDx(dYaw);
                event.setDy(dPitch);
                currentRecording.addEvent(event);
                lastEventTime = currentTime;
            }

            prevYaw = yaw;
            prevPitch = pitch;
        }
    }

    // ── Scroll hook ───────────────────────────────────────────────────────────

    /**
     * Records a scroll event.
     * @param dWheel raw scroll delta
     */
    public void recordScroll(int dWheel) {
        if (!recording || guiOpen) return;

        // Timed apart from tick, but it shares lastEventTime, so delays stay relative to whichever
        // event came last.
        long currentTime = System.currentTimeMillis();

        RecordingEvent event = new RecordingEvent();
        event.setType(RecordingEventType.MOUSE_SCROLL);
        event.setDelay(currentTime - lastEventTime);
        event.setDWheel(dWheel);
        currentRecording.addEvent(event);
        lastEventTime = currentTime;
    }

    // ── State getters ─────────────────────────────────────────────────────────

    public boolean isRecording() { return recording; }
    public Recording getCurrentRecording() { return currentRecording; }
    public void setRecordingName(String name) {
        if (currentRecording != null) currentRecording.setName(name);
    }

    public boolean isGuiOpen() { return guiOpen; }
    public void setGuiOpen(boolean guiOpen) { this.guiOpen = guiOpen; }

    /** High-level state derived from lifecycle flags. */
    public PlaybackState getEffectiveState() {
        // guiOpen has no effect on the reported state.
        if (recording) return PlaybackState.RECORDING;
        return PlaybackState.IDLE;
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    /**
     * Key code 0 is not a real key and is never recorded.
     */
    private boolean shouldIgnoreKey(int key) {
        if (key < 1) return true;
        return false;
    }
}
