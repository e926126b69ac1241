/*
 * Plays recordings through the console client and checks the player line (yaw, pitch, hotbar slot
 * and the descriptions of pressed key bindings), the chat output and the playback state. Recording
 * files are written directly as JSON. event builds a zero-delay event. saveHold keeps forward held
 * for a minute, so a stop or a disconnect, not the recording's end, must release it. Tests that
 * sleep rely on event delays being measured in wall-clock milliseconds and checked on each tick.
 */
package com.dalvevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import com.dalvevik.playback.PlaybackManager;
import com.dalvevik.recording.Recorder;

import net.minecraft.client.main.Main;

import org.junit.Test;

/** Playback jobs: one, looped, in sequence and at random, and what stops or pauses them. */
public class PlaybackJobsTest extends ClientTest {

    /**
     * Printed before playback starts while the config leaves the warning on, as the config written
     * at start does.
     */
    private static final String WARNING = "WARNING: Automated input may violate individual server rules.";

    private static String event(String type, String field, int value) {
        return "\"type\":\"" + type + "\",\"delay\":0,\"" + field + "\":" + value;
    }

    /** Holds forward, jump and attack, then lets forward go a minute later. */
    private void saveHold() throws Exception {
        // Key 17 is W and key 57 space in LWJGL's table, and button 0 is the left mouse button.
        save("hold", event("KEY_PRESS", "key", 17), event("KEY_PRESS", "key", 57),
                event("MOUSE_BUTTON_PRESS", "button", 0), "\"type\":\"KEY_RELEASE\",\"delay\":60000,\"key\":17");
    }

    @Test
    public void playOneDrivesBindingsHotbarCameraAndButtonsThenLetsGo() throws Exception {
        // Key 4 is the 3 key, expected to select slot index 2. A dy of 120 would pass the pitch
        // limit, and the expected pitch of 90 shows playback clamps it.
        save("run", event("KEY_PRESS", "key", 17), event("KEY_PRESS", "key", 4),
                "\"type\":\"MOUSE_MOVE\",\"delay\":0,\"dx\":10.0,\"dy\":120.0",
                event("MOUSE_BUTTON_PRESS", "button", 0), event("MOUSE_BUTTON_PRESS", "button", 1),
                "\"type\":\"KEY_RELEASE\",\"delay\":100,\"key\":17");
        String out = run("/rr play run", "player");
        assertTrue(out.contains(WARNING));
        assertTrue(out.contains("Playing: run"));
        // All zero-delay events are applied in the tick after the play line, while the release
        // waits 100 ms.
        assertTrue(out.contains("yaw 10.0 pitch 90.0 slot 2 held: forward attack use hotbar.3"));

        Thread.sleep(150);
        // After 150 ms this tick plays the release, and the recording's end lets go of every
        // binding still held, including attack, use and hotbar.3.
        client.tick();
        assertEquals("yaw 10.0 pitch 90.0 slot 2 held:", run("player").trim());
        assertTrue(run("/rr play nope").contains("Recording not found: nope"));
    }

    @Test
    public void loopStartsTheRecordingAgainAtItsEnd() throws Exception {
        save("step", move(10, 0));
        // Each line is followed by one tick, and with loop on each tick plays one step: the play
        // line gives yaw 10, and the two empty lines give 20 and 30, with playback still running.
        String out = run("/rr loop on", "/rr play step", "", "", "player", "/rr status");
        assertTrue(out.contains("yaw 30.0"));
        assertTrue(out.contains("Playback: PLAYING (step)"));
    }

    @Test
    public void sequencePlaysInOrderThenIdles() throws Exception {
        save("a", move(1, 0));
        save("b", move(10, 0));
        assertTrue(run("/rr multiple a b").contains("Sequence set: a, b"));
        // a plays in the tick after /rr play and b in the next, reaching yaw 11, after which the
        // sequence ends.
        assertTrue(run("/rr play", "player").contains("yaw 1.0 "));
        String out = run("player", "/rr status");
        assertTrue(out.contains("yaw 11.0 "));
        assertTrue(out.contains("Playback: idle"));

        // One missing name rejects the whole new sequence, leaving a, b in place.
        assertTrue(run("/rr multiple a zzz").contains("Recording not found: zzz"));
        assertTrue(run("/rr status").contains("Sequence (2): a, b"));

        run("/rr delete b");
        // With b deleted, the sequence plays a (yaw 12) and then fails on b. The message is
        // matched as a whole printed line.
        assertTrue(Arrays.asList(run("/rr play", "player").split("\\R")).contains(
                "[Random Record] Failed to load next recording (b): Recording not found: b"));

        // A recording with no events ends at once, and the sequence goes on.
        save("none");
        out = run("/rr multiple none a", "/rr play", "", "player", "/rr status");
        // Yaw goes from 12 to 13 because only a turns the camera.
        assertTrue(out.contains("yaw 13.0 "));
        assertTrue(out.contains("Playback: idle"));
    }

    @Test
    public void randomNeverPlaysTheSameNameTwiceInARow() throws Exception {
        for (String name : new String[] {"a", "b", "c"}) save(name, move(1, 0));
        // Each one-event recording ends within a tick, so every tick below picks a new name.
        run("/rr random on", "/rr multiple a b c", "/rr play");
        PlaybackManager playback = RandomRecordMod.getPlaybackManager();
        String previous = playback.getCurrentRecordingName();
        for (int i = 0; i < 50; i++) {
            client.tick();
            // Over fifty picks the next name must never equal the one just played.
            assertNotEquals(previous, playback.getCurrentRecordingName());
            previous = playback.getCurrentRecordingName();
        }
        // Unlike a plain sequence, random mode keeps going after every name has played.
        assertTrue(playback.isPlaying());
    }

    @Test
    public void stopDuringPlaybackLetsEveryInputGo() throws Exception {
        saveHold();
        // The forward release is a minute away, so only the stop can let these inputs go.
        assertTrue(run("/rr play hold", "player").contains("held: forward jump attack"));
        String out = run("/rr stop", "player");
        assertTrue(out.contains("Playback stopped"));
        assertTrue(out.trim().endsWith("held:"));
    }

    @Test
    public void openScreenPausesRecordingAndClosingResumes() throws Exception {
        run("/rr record", "open", "key 17 down", "turn 5 0");
        Recorder recorder = RandomRecordMod.getRecorder();
        // While the screen is open, neither the key press nor the turn becomes an event.
        assertEquals(0, recorder.getCurrentRecording().getEventCount());
        run("esc");
        // Closing the screen yields two events from the input made while it was open.
        assertEquals(2, recorder.getCurrentRecording().getEventCount());
    }

    @Test
    public void openScreenPausesPlaybackAndClosingResumes() throws Exception {
        // The second turn is due 100 ms after the first.
        save("slow", move(1, 0), move(1, 100));
        run("/rr play slow", "open");
        Thread.sleep(150);
        // The 150 ms spent with the screen open does not count toward the 100 ms delay, so after
        // closing only the first turn has been applied.
        assertTrue(run("esc", "player").contains("yaw 1.0"));
        Thread.sleep(150);
        assertTrue(run("player", "player").contains("yaw 2.0"));
    }

    @Test
    public void disconnectStopsRecordingAndPlayback() throws Exception {
        String out = run("/rr record", "disconnect", "/rr status");
        assertTrue(out.contains("Recording stopped (disconnected from server)"));
        assertTrue(out.contains("Recording: idle"));

        saveHold();
        out = run("/rr play hold", "disconnect", "player", "/rr status");
        // 'held:' followed directly by a line break means no binding is still held.
        assertTrue(out.contains("held:" + System.lineSeparator()));
        assertTrue(out.contains("Playback: idle"));
    }

    @Test
    public void warningDisabledInConfigIsSilent() throws Exception {
        write(new File(dir, "config/randomrecord/config.json"), "{\"warningEnabled\": false}");
        // The config is rewritten and a new client started, so the mod reads the new setting when
        // it loads.
        client = new Main("com.dalvevik.RandomRecordMod");
        save("x", move(1, 0));
        String out = run("/rr play x");
        assertTrue(out.contains("Playing: x"));
        assertFalse(out.contains(WARNING));
    }
}
