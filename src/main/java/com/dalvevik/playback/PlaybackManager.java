/*
 * Replays a loaded recording's events through the InputController, timed against the wall clock
 * each time tick is called. playOne and playSequence load a recording and hand it to
 * startPlayback, which resets the timing fields; tick then runs every event whose cumulative delay
 * has elapsed. When the events run out, onRecordingFinished takes the next name from the
 * RandomSequenceManager, reloads the same recording when looping, or returns to IDLE. Pausing,
 * which GUI open and close also trigger, shifts the time bases by the paused span so pending
 * delays resume where they left off.
 */
package com.dalvevik.playback;

import com.dalvevik.config.ConfigManager;
import com.dalvevik.input.InputController;
import com.dalvevik.management.RandomSequenceManager;
import com.dalvevik.management.RecordingManager;
import com.dalvevik.recording.Recording;
import com.dalvevik.recording.RecordingEvent;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;

/**
 * Replays a Recording using real-time delays.
 *
 * Timing strategy:
 *   Each RecordingEvent's 'delay' is relative to the previous event.
 *   We compare System.currentTimeMillis() against the previous event's time plus the
 *   event's delay.
 */
public class PlaybackManager {

    private final InputController inputController;
    private final RecordingManager recordingManager;
    private final ConfigManager configManager;
    private final RandomSequenceManager sequenceManager;

    private PlaybackState state = PlaybackState.IDLE;

    // Current playback queue
    private List<RecordingEvent> currentEvents;
    /**
     * Index of the next event to execute in currentEvents.
     */
    private int eventIndex;
    private long playbackStartTime;
    /**
     * Absolute time in ms at which the previous event was due; the next event is due at this value
     * plus its own delay.
     */
    private long nextEventAbsTime;

    // Sequence / loop
    private boolean loopEnabled = false;
    private boolean paused = false;
    private long pauseStartTime;

    // The name of the current recording (for display)
    private String currentRecordingName;

    public PlaybackManager(InputController inputController,
                           RecordingManager recordingManager,
                           ConfigManager configManager,
                           RandomSequenceManager sequenceManager) {
        this.inputController = inputController;
        this.recordingManager = recordingManager;
        this.configManager = configManager;
        this.sequenceManager = sequenceManager;
    }

    // ── Commands ──────────────────────────────────────────────────────────────

    /** Load and start a single recording by name */
    public String playOne(String name) {
        StringBuilder err = new StringBuilder();
        Recording rec = recordingManager.load(name, err);
        if (rec == null) return err.toString();

        // The name is shown as given, not sanitised; looping reloads it through load, which
        // sanitises it again.
        return startPlayback(rec, name);
    }

    /** Start playback of the sequence (multiple / random) */
    public String playSequence() {
        if (!sequenceManager.hasSequence()) {
            return "No recordings in sequence. Use /rr multiple <names>";
        }
        // Resetting first makes an ordered sequence start again from its first name.
        sequenceManager.reset();
        return loadAndStartNext();
    }

    /** Stop playback completely */
    public void stopPlayback() {
        if (state != PlaybackState.PLAYING && state != PlaybackState.STOPPING) {
            return;
        }
        // STOPPING is set while inputs are released and cleared to IDLE before returning.
        state = PlaybackState.STOPPING;
        inputController.releaseAll();
        currentEvents = null;
        currentRecordingName = null;
        eventIndex = 0;
        paused = false;
        state = PlaybackState.IDLE;
    }

    public void pausePlayback() {
        if (state != PlaybackState.PLAYING) return;
        paused = true;
        pauseStartTime = System.currentTimeMillis();
    }

    public void resumePlayback() {
        if (state != PlaybackState.PLAYING || !paused) return;
        long pausedDuration = System.currentTimeMillis() - pauseStartTime;
        // Example: paused at 10000 and resumed at 13000 shifts both bases by 3000, so an event due
        // at 10500 becomes due at 13500, keeping its remaining 500 ms.
        playbackStartTime += pausedDuration;
        nextEventAbsTime += pausedDuration;
        paused = false;
    }

    public void onGuiOpened() {
        if (state == PlaybackState.PLAYING) pausePlayback();
    }

    public void onGuiClosed() {
        if (state == PlaybackState.PLAYING && paused) resumePlayback();
    }

    // ── Tick ─────────────────────────────────────────────────────────────────

    public void tick() {
        if (state != PlaybackState.PLAYING) return;

        if (paused) {
            return; // freeze during GUI
        }

        // Playback ends when field_71439_g is null.
        if (currentEvents == null) return;

        // Safety: abort if player left world
        if (Minecraft.func_71410_x().field_71439_g == null) {
            stopPlayback();
            return;
        }

        long currentTime = System.currentTimeMillis();

        // Drain all events that are due
        while (eventIndex < currentEvents.size()) {
            // Example: delays 0, 200 and 50 starting at 1000 are due at 1000, 1200 and 1250; a
            // tick at 1260 runs all three in one pass.
            long eventTime = nextEventAbsTime + currentEvents.get(eventIndex).getDelay();

            if (currentTime < eventTime) break;

            try {
                // A failing event is logged and counted as done, so one bad event cannot stall
                // playback.
                inputController.executeEvent(currentEvents.get(eventIndex));
            } catch (Exception e) {
                System.err.println("[Random Record] Error executing event: " + e.getMessage());
                // Non-fatal: skip this event and continue
            }

            // Advance the step time based on the event's scheduled delay
            nextEventAbsTime = eventTime;
            // The base moves to the scheduled time, not currentTime, so late ticks do not add
            // drift to later events.
            eventIndex++;
        }

        // Finished all events of current recording
        if (eventIndex >= currentEvents.size()) {
            // An empty event list also ends here, on the first tick.
            onRecordingFinished();
        }
    }

    // ── Internal ──────────────────────────────────────────────────────────────

    private String startPlayback(Recording rec, String displayName) {
        // Release any pressed keys from a previous run
        if (state == PlaybackState.PLAYING) {
            // The previous recording's held inputs are released before the new recording starts.
            inputController.releaseAll();
        }

        currentEvents = rec.getEvents();
        currentRecordingName = displayName;
        eventIndex = 0;
        playbackStartTime = System.currentTimeMillis();
        nextEventAbsTime = playbackStartTime; // first event's delay counts from playback start
        paused = false;
        state = PlaybackState.PLAYING;

        // The warning repeats for every start, including each loop pass and each sequence item.
        if (configManager.isWarningEnabled()) {
            chat(EnumChatFormatting.YELLOW,
                    "WARNING: Automated input may violate individual server rules. Use responsibly.");
        }

        return null; // null = success
    }

    private void onRecordingFinished() {
        // Release all held inputs cleanly
        inputController.releaseAll();

        // Check sequence
        if (sequenceManager.hasSequence()) {
            // In random mode with more than one name getNext never returns null, so a random
            // sequence keeps going without loop mode; ordered mode returns null once every name
            // has played.
            String nextName = sequenceManager.getNext();
            if (nextName != null) {
                StringBuilder err = new StringBuilder();
                Recording next = recordingManager.load(nextName, err);
                if (next != null) {
                    startPlayback(next, nextName);
                    return;
                } else {
                    // After a load failure the rest of the sequence is not tried; control falls
                    // through to loop handling.
                    chat(EnumChatFormatting.RED, "Failed to load next recording (" + nextName + "): " + err.toString());
                }
            }
            // Sequence end
            if (loopEnabled) {
                // Looping restarts the sequence; if its first name fails to load, playback ends.
                sequenceManager.reset();
                String first = sequenceManager.getNext();
                if (first != null) {
                    StringBuilder err = new StringBuilder();
                    Recording rec = recordingManager.load(first, err);
                    if (rec != null) {
                        startPlayback(rec, first);
                        return;
                    }
                }
            }
        } else if (loopEnabled && currentRecordingName != null) {
            // Single recording loop
            StringBuilder err = new StringBuilder();
            // The recording is reloaded from disk on every pass, so changes to its file apply to
            // the next pass.
            Recording rec = recordingManager.load(currentRecordingName, err);
            if (rec != null) {
                startPlayback(rec, currentRecordingName);
                return;
            }
        }

        // Done
        state = PlaybackState.IDLE;
        // eventIndex is left as is because startPlayback resets it before any further use.
        currentEvents = null;
        currentRecordingName = null;
    }

    private String loadAndStartNext() {
        String name = sequenceManager.getNext();
        if (name == null) return "Sequence is empty.";

        StringBuilder err = new StringBuilder();
        Recording rec = recordingManager.load(name, err);
        if (rec == null) return err.toString();

        return startPlayback(rec, name);
    }

    // ── State queries ─────────────────────────────────────────────────────────

    public PlaybackState getState() { return state; }
    public boolean isPlaying()      { return state == PlaybackState.PLAYING; }

    public boolean isLoopEnabled()  { return loopEnabled; }
    public void setLoopEnabled(boolean loopEnabled) { this.loopEnabled = loopEnabled; }

    public String getCurrentRecordingName() { return currentRecordingName; }

    public RandomSequenceManager getSequenceManager() { return sequenceManager; }

    // ── Chat ──────────────────────────────────────────────────────────────────

    private void chat(EnumChatFormatting color, String message) {
        Minecraft mc = Minecraft.func_71410_x();
        // Messages are dropped while field_71439_g is null.
        if (mc.field_71439_g == null) return;
        ChatComponentText text = new ChatComponentText("");
        // Only the prefix carries the colour; the message itself is appended unstyled.
        text.func_150257_a(new ChatComponentText("[Random Record] ")
                .func_150255_a(new ChatStyle().func_150238_a(color)));
        text.func_150257_a(new ChatComponentText(message));
        mc.field_71439_g.func_145747_a(text);
    }
}
