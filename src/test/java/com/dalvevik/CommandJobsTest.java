/*
 * Types /rr commands into the console client that ClientTest starts, then checks the chat text
 * they print, the files in the recordings folder and the recorder's in-memory events. Each test
 * begins with a new client and an emptied run folder, so state carries over only between run calls
 * within one test. Files written by save are picked up by list, delete and completion with no
 * extra step.
 */
package com.dalvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import com.dalvevik.recording.Recording;
import com.dalvevik.recording.RecordingEvent;
import com.dalvevik.recording.RecordingEventType;

import org.junit.Test;

/** The /rr jobs that record, save and manage recordings, typed as a user would. */
public class CommandJobsTest extends ClientTest {

    /**
     * Printed both for a bare /rr and after an unknown sub-command, so it must match the
     * sub-command list exactly.
     */
    private static final String USAGE = "/rr <record|stop|save|play|loop|multiple|random|list|delete|clear|status|gui>";

    @Test
    public void modLoadsWritesConfigAndRegistersCommand() throws Exception {
        // The config is read before any command runs, in a folder emptied just before the client
        // started, so the test expects the mod to write it while it initialises.
        String config = new String(java.nio.file.Files.readAllBytes(
                new File(dir, "config/randomrecord/config.json").toPath()), "UTF-8");
        assertTrue(config.contains("\"warningEnabled\": true"));
        String out = run("/rr list");
        assertTrue(out.contains("No saved recordings."));
        // Guards against the line falling through as a command the client does not know.
        assertFalse(out.contains("Unknown command"));
    }

    @Test
    public void recordAndStopTurnInputIntoEvents() throws Exception {
        long start = System.currentTimeMillis();
        // A tick follows each input line, so the events get their own delays. Key 17 is LWJGL's W
        // key and button 1 the right mouse button, and turn 30 5 adds 30 to yaw and 5 to pitch.
        run("/rr record", "key 17 down", "button 1 down", "turn 30 5", "scroll 120");
        String out = run("/rr stop");
        // The delays are checked only against this wall-clock span, since exact timings depend on
        // the machine.
        long elapsed = System.currentTimeMillis() - start;

        Recording rec = RandomRecordMod.getRecorder().getCurrentRecording();
        List<RecordingEvent> events = rec.getEvents();
        assertEquals(4, events.size());
        // The printed duration must be the same value the recording reports.
        assertTrue(out.contains("Recording stopped (4 events, " + rec.getDuration() + "ms)"));
        assertEquals(RecordingEventType.KEY_PRESS, events.get(0).getType());
        assertEquals(17, events.get(0).getKey());
        assertEquals("W", events.get(0).getKeyName());
        assertEquals(RecordingEventType.MOUSE_BUTTON_PRESS, events.get(1).getType());
        assertEquals(1, events.get(1).getButton());
        assertEquals(RecordingEventType.MOUSE_MOVE, events.get(2).getType());
        assertEquals(30f, events.get(2).getDx(), 0f);
        assertEquals(5f, events.get(2).getDy(), 0f);
        assertEquals(RecordingEventType.MOUSE_SCROLL, events.get(3).getType());
        assertEquals(120, events.get(3).getDWheel());
        for (RecordingEvent e : events) assertTrue(e.getDelay() >= 0 && e.getDelay() <= elapsed);
    }

    @Test
    public void saveWritesTheSanitisedFileAndRefusesOtherwise() throws Exception {
        assertTrue(run("/rr save x").contains("No recording in memory. Record first."));
        assertTrue(run("/rr record", "/rr save x").contains("Stop recording first with /rr stop."));
        // The stop here ends the recording begun in the previous run call, so a recording is in
        // memory when save is given no name.
        assertTrue(run("/rr stop", "/rr save").contains("Usage: /rr save <name>"));
        // 'My Run!' is lowercased, its space becomes an underscore and '!' is dropped, giving
        // my_run, which is also the file name before .json.
        assertTrue(run("/rr save My Run!").contains("Recording saved as: my_run"));
        assertTrue(new File(recordings(), "my_run.json").isFile());
    }

    @Test
    public void listShowsSortedNamesOrNone() throws Exception {
        assertTrue(run("/rr list").contains("No saved recordings."));
        // b is written before a, so a sorted list cannot come from creation order.
        save("b", move(1, 0));
        save("a", move(1, 0));
        String out = run("/rr list");
        assertTrue(out.contains("Saved recordings (2):"));
        assertTrue(out.indexOf("  - a") >= 0 && out.indexOf("  - a") < out.indexOf("  - b"));
    }

    @Test
    public void deleteRemovesTheFileOrSaysNotFound() throws Exception {
        save("a", move(1, 0));
        assertTrue(run("/rr delete a").contains("Deleted: a"));
        assertFalse(new File(recordings(), "a.json").exists());
        // A second delete of the same name reports it missing instead of succeeding again.
        assertTrue(run("/rr delete a").contains("Recording not found: a"));
    }

    @Test
    public void clearDropsTheRecordingButNotWhileRecording() throws Exception {
        assertTrue(run("/rr record", "/rr clear").contains("Stop recording first."));
        // After clear, save finds nothing to save.
        String out = run("/rr stop", "/rr clear", "/rr save x");
        assertTrue(out.contains("In-memory recording cleared."));
        assertTrue(out.contains("No recording in memory."));
    }

    @Test
    public void statusReportsRecordingPlaybackAndSettings() throws Exception {
        String out = run("/rr record", "key 17 down", "/rr status");
        // The event count is reported live while recording.
        assertTrue(out.contains("Recording: ACTIVE (1 events)"));
        assertTrue(out.contains("Playback: idle"));
        // The key release is a second event, hence 2 events after stop.
        out = run("key 17 up", "/rr stop", "/rr loop on", "/rr status");
        assertTrue(out.contains("Recording: idle"));
        assertTrue(out.contains("In-memory recording: 2 events"));
        assertTrue(out.contains("Loop: ON"));
    }

    @Test
    public void usageAndUnknownSubCommand() throws Exception {
        assertTrue(run("/rr").contains(USAGE));
        String out = run("/rr foo");
        assertTrue(out.contains("Unknown sub-command: foo"));
        assertTrue(out.contains(USAGE));
    }

    @Test
    public void completionOffersSubCommandsSwitchesAndSavedNames() throws Exception {
        save("a", move(1, 0));
        save("b", move(1, 0));
        // The tab line prints the offered completions; 'pl' matches only play.
        assertEquals("[play]", run("tab /rr pl").trim());
        assertEquals("[on, off]", run("tab /rr loop o").trim());
        // A trailing space asks for the next argument, which offers the saved names in sorted
        // order.
        assertEquals("[a, b]", run("tab /rr play ").trim());
        // Names match without regard to case, so 'B' offers b.
        assertEquals("[b]", run("tab /rr delete B").trim());
    }
}
