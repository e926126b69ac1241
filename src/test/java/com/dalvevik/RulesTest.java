/*
 * Checks the rules the commands rest on, through the mod's managers and recorder: how names are
 * sanitised, the errors for files that cannot be loaded, where the sequence index goes after
 * removals and how camera turns are recorded.
 */
package com.dalvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import com.dalvevik.management.RandomSequenceManager;
import com.dalvevik.management.RecordingManager;
import com.dalvevik.recording.Recording;
import com.dalvevik.recording.RecordingEvent;

import org.junit.Test;

/** The rules that the jobs rest on. */
public class RulesTest extends ClientTest {

    @Test
    public void namesAreSanitised() {
        // Outer spaces are trimmed, inner spaces become underscores, '!' is dropped and letters
        // are lowercased; hyphens and underscores stay.
        assertEquals("my_run_2", RecordingManager.sanitiseName(" My Run 2! "));
        assertEquals("a-b_c", RecordingManager.sanitiseName("a-b_C"));
        // A name with nothing left after sanitising gives null.
        assertNull(RecordingManager.sanitiseName("!!!"));
        assertNull(RecordingManager.sanitiseName("   "));
        assertNull(RecordingManager.sanitiseName(null));
    }

    private String loadError(String name) {
        StringBuilder err = new StringBuilder();
        // On failure load returns null and writes the reason into the builder it is given.
        assertNull(RandomRecordMod.getRecordingManager().load(name, err));
        return err.toString();
    }

    @Test
    public void loadingMissingEmptyCorruptOrEventlessFiles() throws Exception {
        assertEquals("Recording not found: none", loadError("none"));
        write(new File(recordings(), "empty.json"), "");
        assertEquals("Recording file is empty or corrupt: empty", loadError("empty"));
        write(new File(recordings(), "bad.json"), "{ \"events\": [");
        assertEquals("Recording file is corrupted (invalid JSON): bad", loadError("bad"));
        // A file with no events array loads as a recording with no events instead of failing.
        write(new File(recordings(), "bare.json"), "{\"name\": \"bare\"}");
        Recording bare = RandomRecordMod.getRecordingManager().load("bare", new StringBuilder());
        assertTrue(bare.getEvents().isEmpty());
    }

    @Test
    public void sequenceIndexStaysInsideTheListAfterARemoval() {
        RandomSequenceManager seq = new RandomSequenceManager();
        seq.setSequence(Arrays.asList("a", "b", "c"));
        seq.getNext();
        seq.getNext();
        seq.getNext();
        // Removing names from the list must leave the index on a remaining entry. Here that is 1,
        // pointing at b, and once the list is empty the index is 0 and getNext gives null.
        seq.removeFromSequence("c");
        assertEquals(1, seq.getCurrentIndex());
        assertEquals("b", seq.getNext());
        seq.removeFromSequence("a");
        seq.removeFromSequence("b");
        assertEquals(0, seq.getCurrentIndex());
        assertNull(seq.getNext());
    }

    @Test
    public void recorderWrapsYawRoundAndDropsTinyTurns() throws Exception {
        // Yaw is 350 before recording starts. The turn of -340 reaches 10 and is recorded as +20,
        // as if crossing 360. The turn of +340 back to 350 is recorded as -20. Both 0.008 turns
        // are dropped, leaving exactly two events.
        run("turn 350 0", "/rr record", "turn -340 0", "turn 340 0", "turn 0.008 0.008", "turn 0.008 0.008", "/rr stop");
        List<RecordingEvent> events = RandomRecordMod.getRecorder().getCurrentRecording().getEvents();
        assertEquals(2, events.size());
        assertEquals(20f, events.get(0).getDx(), 0.001f);
        assertEquals(-20f, events.get(1).getDx(), 0.001f);
    }
}
