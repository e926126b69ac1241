package com.dalvevik.recording;

import com.google.gson.annotations.SerializedName;

/**
 * A single recorded input event.
 *
 * delay is the wall-clock gap in ms since the previous event.
 */
public class RecordingEvent {

    /**
     * Decides which of the other fields carry data. Fields for other types keep their defaults of
     * 0 or null.
     */
    @SerializedName("type")
    private RecordingEventType type;

    /**
     * Events captured in the same tick after the first carry 0 here.
     */
    @SerializedName("delay")
    private long delay;

    // KEY events
    @SerializedName("key")
    private int key;

    /** {@link org.lwjgl.input.Keyboard#getKeyName(int)} value. */
    @SerializedName("keyName")
    private String keyName;

    // MOUSE BUTTON events
    @SerializedName("button")
    private int button;

    // MOUSE MOVE events (relative rotation deltas in degrees)
    @SerializedName("dx")
    private float dx;

    /**
     * Holds the pitch change, while dx holds the yaw change.
     */
    @SerializedName("dy")
    private float dy;

    // SCROLL events
    @SerializedName("dWheel")
    private int dWheel;

    /**
     * Recorder fills fields through setters. Gson fills them directly on load.
     */
    public RecordingEvent() {}

    // ── Getters / Setters ────────────────────────────────────────────────────

    public RecordingEventType getType() { return type; }
    public void setType(RecordingEventType type) { this.type = type; }

    public long getDelay() { return delay; }
    public void setDelay(long delay) { this.delay = delay; }

    public int getKey() { return key; }
    public void setKey(int key) { this.key = key; }

    public String getKeyName() { return keyName; }
    public void setKeyName(String keyName) { this.keyName = keyName; }

    public int getButton() { return button; }
    public void setButton(int button) { this.button = button; }

    public float getDx() { return dx; }
    public void setDx(float dx) { this.dx = dx; }

    public float getDy() { return dy; }
    public void setDy(float dy) { this.dy = dy; }

    public int getDWheel() { return dWheel; }
    public void setDWheel(int dWheel) { this.dWheel = dWheel; }

    @Override
    public String toString() {
        // Each case prints only the fields its type sets. A type missing from the file, or not a
        // known name, loads as null.
        if (type == null) return "UNKNOWN delay=" + delay + "ms";
        switch (type) {
            case KEY_PRESS:
                return "KEY_PRESS key=" + key + "(" + keyName + ") delay=" + delay + "ms";
            case KEY_RELEASE:
                return "KEY_RELEASE key=" + key + "(" + keyName + ") delay=" + delay + "ms";
            case MOUSE_MOVE:
                return "MOUSE_MOVE dx=" + dx + " dy=" + dy + " delay=" + delay + "ms";
            case MOUSE_BUTTON_PRESS:
                return "MOUSE_BUTTON_PRESS button=" + button + " delay=" + delay + "ms";
            case MOUSE_BUTTON_RELEASE:
                return "MOUSE_BUTTON_RELEASE button=" + button + " delay=" + delay + "ms";
            case MOUSE_SCROLL:
                return "MOUSE_SCROLL dWheel=" + dWheel + " delay=" + delay + "ms";
            default:
                return "UNKNOWN delay=" + delay + "ms";
        }
    }
}
