/*
 * Lists the six input kinds a RecordingEvent can hold.
 */
package com.dalvevik.recording;

public enum RecordingEventType {
    KEY_PRESS,
    KEY_RELEASE,
    MOUSE_MOVE,
    MOUSE_BUTTON_PRESS,
    MOUSE_BUTTON_RELEASE,
    MOUSE_SCROLL
}
