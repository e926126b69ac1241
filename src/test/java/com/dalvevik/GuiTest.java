/*
 * Drives the /rr gui panel through the console client's screen, click and scroll lines and checks
 * the button texts it prints and the files on disk. The click helper finds a button by the text
 * and position printed for it and clicks just inside it, so each test first prints the screen and
 * then clicks.
 */
package com.dalvevik;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The /rr gui panel, clicked and scrolled as a user would. */
public class GuiTest extends ClientTest {

    /** Clicks the first button drawn with that text, in its lower part (the list's first row overlaps the toggles). */
    private String click(String text) throws Exception {
        // The screen line prints each button as [text] at x,y; Pattern.quote keeps texts such as
        // 'Loop: OFF' literal.
        Matcher m = Pattern.compile("\\[" + Pattern.quote(text) + "\\] at (\\d+),(\\d+)").matcher(run("screen"));
        assertTrue("no button " + text, m.find());
        // A button printed at 10,40 is clicked at 11,55.
        return run("click " + (Integer.parseInt(m.group(1)) + 1) + " " + (Integer.parseInt(m.group(2)) + 15));
    }

    @Test
    public void panelButtonsDriveRecordingPlaybackAndSettings() throws Exception {
        save("r0", move(1, 0));
        run("/rr gui");
        click("Record");
        assertTrue(run("screen").contains("REC at"));
        click("Stop");
        assertFalse(run("screen").contains("REC at"));

        // Clicking a listed name adds it to the sequence, as the status line then shows.
        click("r0");
        // The chat line closes the panel, as in the game, so it is opened again.
        assertTrue(run("/rr status", "/rr gui").contains("Sequence (1): r0"));
        click("Play Seq");
        assertTrue(run("player").contains("yaw 1.0 "));
        click("Play");
        // Yaw rising from 1 to 2 shows Play turned the camera by one more step.
        assertTrue(run("player").contains("yaw 2.0 "));

        click("Loop: OFF");
        click("Random: OFF");
        String screen = run("screen");
        assertTrue(screen.contains("[Loop: ON]"));
        assertTrue(screen.contains("[Random: ON]"));
        click("Close");
        assertTrue(run("screen").contains("no screen is open"));
    }

    @Test
    public void listDeletesAndScrollsWithinItsBounds() throws Exception {
        for (int i = 0; i < 7; i++) save("r" + i, move(1, 0));
        String screen = run("/rr gui", "screen");
        assertTrue(screen.contains("Saved Recordings (7):"));
        // With seven saved, r0 to r4 show and r5 does not, so five rows are visible at a time.
        assertTrue(screen.contains("[r4]") && !screen.contains("[r5]"));
        assertTrue(screen.contains("Scroll with mouse wheel"));

        // The first Del button is on the top row, r0.
        click("Del");
        assertFalse(new File(recordings(), "r0.json").exists());
        assertTrue(run("screen").contains("Saved Recordings (6):"));

        // Six names remain with five shown, so scrolling down can reach only r2 to r6, however
        // many times it is done. One scroll up brings r1 back.
        screen = run("scroll -120", "scroll -120", "scroll -120", "screen");
        assertTrue(screen.contains("[r6]") && !screen.contains("[r1]"));
        assertTrue(run("scroll 120", "screen").contains("[r1]"));
    }
}
