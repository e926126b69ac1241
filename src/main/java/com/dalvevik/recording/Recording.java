/*
 * Holds a named list of input events plus metadata that Gson writes to and reads from JSON under
 * the given key names. addEvent and setEvents keep eventCount equal to the list size, with
 * setEvents giving 0 for a null list. duration is not touched when events are added; it changes
 * only through recalculateDuration, which sums every event's delay, or through setDuration.
 */
package com.dalvevik.recording;

import com.dalvevik.RandomRecordMod;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Serialized to/from JSON via Gson.
 */
public class Recording {

    @SerializedName("name")
    private String name;

    @SerializedName("minecraftVersion")
    private String minecraftVersion = "1.8.9";

    @SerializedName("modVersion")
    private String modVersion = RandomRecordMod.VERSION;

    @SerializedName("createdAt")
    private long createdAt;

    @SerializedName("duration")
    private long duration;

    @SerializedName("eventCount")
    private int eventCount;

    @SerializedName("events")
    private List<RecordingEvent> events;

    public Recording(String name) {
        this.name = name;
        this.createdAt = System.currentTimeMillis();
        // createdAt is wall-clock milliseconds at construction; the no-arg constructor leaves it
        // at 0 and name null until a setter or Gson fills them.
        this.events = new ArrayList<RecordingEvent>();
    }

    // No-arg constructor for Gson deserialization
    public Recording() {
        this.events = new ArrayList<RecordingEvent>();
    }

    public void addEvent(RecordingEvent event) {
        events.add(event);
        // eventCount is a cached copy, so adding to the list returned by getEvents directly leaves
        // it stale.
        eventCount = events.size();
    }

    /** Recalculate duration as sum of all event delays. */
    public void recalculateDuration() {
        // Delays are gaps since the previous event, so delays 0, 120 and 35 give a duration of 155
        // ms.
        long total = 0;
        for (RecordingEvent e : events) {
            total += e.getDelay();
        }
        duration = total;
    }

    // ── Getters / Setters ────────────────────────────────────────────────────

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getMinecraftVersion() { return minecraftVersion; }
    public void setMinecraftVersion(String minecraftVersion) { this.minecraftVersion = minecraftVersion; }

    public String getModVersion() { return modVersion; }
    public void setModVersion(String modVersion) { this.modVersion = modVersion; }

    public long getCreatedAt() { return createdAt; }
    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }

    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }

    public int getEventCount() { return eventCount; }
    public void setEventCount(int eventCount) { this.eventCount = eventCount; }

    public List<RecordingEvent> getEvents() { return events; }
    public void setEvents(List<RecordingEvent> events) {
        this.events = events;
        this.eventCount = events != null ? events.size() : 0;
    }
}
