/*
 * Draws a centered 300 by 210 panel and turns its button clicks into calls on the recorder, the
 * playback manager with its sequence manager, and the recording manager. Setup fetches the
 * recording names and lays out the fixed buttons, then buildEntryButtons adds three buttons for
 * each visible name. Scrolling and refreshList rebuild only those entry buttons. Entry button ids
 * encode the visible row and column, so click handling adds scrollOffset back to find the
 * recording. Recording, single playback and sequence playback start only when neither recording
 * nor playback is running.
 */
package com.dalvevik.gui;

import com.dalvevik.management.RandomSequenceManager;
import com.dalvevik.management.RecordingManager;
import com.dalvevik.playback.PlaybackManager;
import com.dalvevik.recording.Recorder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.EnumChatFormatting;

import org.lwjgl.input.Mouse;

/**
 * Main mod GUI — a single panel.
 *
 * Layout (panel 300x210):
 *
 * Row 1: [Record] [Stop] [Play Seq]
 * Row 2: [Loop: OFF] [Random: OFF]
 * Row 3: Recording list header
 * Row 4-8: up to 5 recordings, each: [name] [Play] [Del]
 * Bottom: [Close]
 *
 * The recording list scrolls with the mouse wheel.
 */
public class RandomRecordGui extends GuiScreen {

    // Panel size
    private static final int PANEL_W = 300;
    private static final int PANEL_H = 210;

    // Max visible recordings before scroll
    private static final int ENTRIES_PER_PAGE = 5;
    /**
     * Vertical step between list rows; five rows span 110 pixels below LIST_TOP_OFFSET.
     */
    private static final int ENTRY_H = 22;
    private static final int LIST_TOP_OFFSET = 65; // from panel top

    // Button IDs
    private static final int BTN_RECORD = 100;
    private static final int BTN_STOP = 101;
    private static final int BTN_PLAY_SEQ = 102;
    private static final int BTN_LOOP = 103;
    private static final int BTN_RANDOM = 104;
    /**
     * Fixed-button ids stay below BTN_ENTRY_BASE, which lets buildEntryButtons remove the entry
     * buttons by id alone.
     */
    private static final int BTN_CLOSE = 105;

    // Entry buttons: 200 + row*3 + type
    private static final int BTN_ENTRY_BASE = 200;

    private final Recorder recorder;
    private final PlaybackManager playbackManager;
    private final RecordingManager recordingManager;

    /**
     * Snapshot of the names from recordingManager, replaced by setup and refreshList, and indexed
     * by scrollOffset plus the visible row.
     */
    private List<String> recordingNames = new ArrayList<String>();
    /**
     * Index of the first listed recording; wheel scrolling keeps it between 0 and the size minus
     * ENTRIES_PER_PAGE.
     */
    private int scrollOffset = 0;
    /**
     * Top-left corner of the panel, set during setup and used by drawing and by every button
     * layout.
     */
    private int panelX, panelY;

    public RandomRecordGui(Recorder recorder, PlaybackManager playbackManager, RecordingManager recordingManager) {
        this.recorder = recorder;
        this.playbackManager = playbackManager;
        this.recordingManager = recordingManager;
    }

    @Override
    public void func_73866_w_() {
        recordingNames = recordingManager.listRecordings();
        // Centers the panel, e.g. on a screen 427 wide panelX = (427 - 300) / 2 = 63.
        panelX = (this.field_146294_l - PANEL_W) / 2;
        panelY = (this.field_146295_m - PANEL_H) / 2;

        // Clearing first means a repeated setup rebuilds the buttons instead of adding duplicates.
        this.field_146292_n.clear();

        int bw = 88; // button width
        int bh = 20;
        int gap = 6;

        // Row 1: Record / Stop / Play Seq
        int y1 = panelY + 28;
        field_146292_n.add(new GuiButton(BTN_RECORD, panelX + 8, y1, bw, bh, "Record"));
        field_146292_n.add(new GuiButton(BTN_STOP, panelX + 8 + bw + gap, y1, bw, bh, "Stop"));
        // Three buttons 88 wide with 6-pixel gaps sit at offsets 8, 102 and 196, so the row ends
        // at 284, inside the panel.
        field_146292_n.add(new GuiButton(BTN_PLAY_SEQ, panelX + 8 + (bw + gap) * 2, y1, bw, bh, "Play Seq"));

        // Row 2: Loop / Random
        int y2 = y1 + bh + gap;
        int tw = 135;
        // Labels are read from the current playback state here, and clicks later rewrite the text
        // in place.
        field_146292_n.add(new GuiButton(BTN_LOOP, panelX + 8, y2, tw, bh, "Loop: " + (playbackManager.isLoopEnabled() ? "ON" : "OFF")));
        field_146292_n.add(new GuiButton(BTN_RANDOM, panelX + 8 + tw + gap, y2, tw, bh, "Random: " + (playbackManager.getSequenceManager().isRandomEnabled() ? "ON" : "OFF")));

        // Close button at bottom
        int closeY = panelY + PANEL_H - 28;
        // The button is 80 wide, and 300 / 2 - 40 puts it at offset 110, ending at 190.
        field_146292_n.add(new GuiButton(BTN_CLOSE, panelX + PANEL_W / 2 - 40, closeY, 80, bh, "Close"));

        // Entry buttons (rebuilt on refresh and scroll)
        buildEntryButtons();
    }

    /**
     * Needs panelX and panelY from setup. It removes every button whose id is BTN_ENTRY_BASE or
     * more, then adds name, Play and Del buttons for at most ENTRIES_PER_PAGE names starting at
     * scrollOffset.
     */
    private void buildEntryButtons() {
        // Remove old entry buttons
        Iterator<GuiButton> it = field_146292_n.iterator();
        while (it.hasNext()) {
            if (it.next().field_146127_k >= BTN_ENTRY_BASE) {
                it.remove();
            }
        }

        int start = scrollOffset;
        int nameWidth = 130;
        int btnW = 42;
        int btnH = 20;
        int gap = 4;
        int listTop = panelY + LIST_TOP_OFFSET;

        // With 7 names and scrollOffset 4, end = min(9, 7) = 7, so rows are built only for indexes
        // 4 to 6; an empty list builds none.
        int end = Math.min(start + ENTRIES_PER_PAGE, recordingNames.size());
        for (int i = start; i < end; i++) {
            String name = recordingNames.get(i);
            int row = i - start;
            // Ids come from the visible row, not the list index: row 2 gives 206, 207 and 208 for
            // name, Play and Del.
            int baseId = BTN_ENTRY_BASE + row * 3;
            int y = listTop + row * ENTRY_H;

            // Name button adds the recording to the sequence
            field_146292_n.add(new GuiButton(baseId, panelX + 8, y, nameWidth, btnH, name));
            // The name button sits at offset 8 and is 130 wide; Play sits at 142 and Del at 188,
            // each 42 wide.
            field_146292_n.add(new GuiButton(baseId + 1, panelX + 8 + nameWidth + gap, y, btnW, btnH, "Play"));
            field_146292_n.add(new GuiButton(baseId + 2, panelX + 8 + nameWidth + gap + btnW + gap, y, btnW, btnH, "Del"));
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();

        // Panel background
        func_73734_a(panelX, panelY, panelX + PANEL_W, panelY + PANEL_H, 0xCC000000);
        // Border
        func_73734_a(panelX, panelY, panelX + PANEL_W, panelY + 1, 0xFF444444);
        func_73734_a(panelX, panelY + PANEL_H - 1, panelX + PANEL_W, panelY + PANEL_H, 0xFF444444);
        func_73734_a(panelX, panelY, panelX + 1, panelY + PANEL_H, 0xFF444444);
        func_73734_a(panelX + PANEL_W - 1, panelY, panelX + PANEL_W, panelY + PANEL_H, 0xFF444444);

        // Title
        this.field_146289_q.func_175063_a("Random Record", panelX + 8, panelY + 8, 0xFFFFFF);

        // Status indicators
        if (recorder.isRecording()) {
            this.field_146289_q.func_175063_a(EnumChatFormatting.RED.toString() + "REC", panelX + PANEL_W - 50, panelY + 8, 0xFF0000);
        }
        if (playbackManager.isPlaying()) {
            this.field_146289_q.func_175063_a(EnumChatFormatting.GREEN.toString() + "PLAY", panelX + PANEL_W - 90, panelY + 8, 0x00FF00);
        }

        // Recordings header
        int listTop = panelY + LIST_TOP_OFFSET;
        // The count covers all recordings, not just the visible page.
        this.field_146289_q.func_175063_a("Saved Recordings (" + recordingNames.size() + "):", panelX + 8, listTop - 14, 0xAAAAAA);

        // Scroll hint
        if (recordingNames.size() > ENTRIES_PER_PAGE) {
            // The hint sits 4 pixels under the fifth row slot: 65 + 5 * 22 + 4 = 179 below the
            // panel top.
            this.field_146289_q.func_175063_a("Scroll with mouse wheel", panelX + 8, listTop + ENTRIES_PER_PAGE * ENTRY_H + 4, 0x666666);
        }

        // Runs after the panel is filled, so the buttons in field_146292_n are drawn on top of it.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        switch (button.field_146127_k) {
            case BTN_RECORD:
                // Recording and playback are kept exclusive, so a new recording starts only when
                // neither is running.
                if (!recorder.isRecording() && !playbackManager.isPlaying()) {
                    recorder.startRecording();
                    refreshList();
                }
                break;
            case BTN_STOP:
                // Stop ends whichever activity is running, and each branch re-reads the listing
                // afterwards.
                if (recorder.isRecording()) { recorder.stopRecording(); refreshList(); }
                if (playbackManager.isPlaying()) { playbackManager.stopPlayback(); refreshList(); }
                break;
            case BTN_PLAY_SEQ:
                // Sequence playback also needs hasSequence() to be true; clicking name buttons
                // adds to the sequence in handleEntryButton.
                if (!recorder.isRecording() && !playbackManager.isPlaying() && playbackManager.getSequenceManager().hasSequence()) {
                    playbackManager.playSequence();
                }
                break;
            case BTN_LOOP:
                playbackManager.setLoopEnabled(!playbackManager.isLoopEnabled());
                // Setup is not re-run on a click, so the label is rewritten here from the state
                // just set.
                button.field_146126_j = "Loop: " + (playbackManager.isLoopEnabled() ? "ON" : "OFF");
                break;
            case BTN_RANDOM:
                RandomSequenceManager seq = playbackManager.getSequenceManager();
                seq.setRandomEnabled(!seq.isRandomEnabled());
                button.field_146126_j = "Random: " + (seq.isRandomEnabled() ? "ON" : "OFF");
                break;
            case BTN_CLOSE:
                this.field_146297_k.func_147108_a(null);
                break;
            default:
                // Any other id, including entry ids from 200 upward, goes to handleEntryButton.
                handleEntryButton(button);
                break;
        }
    }

    @Override
    public void func_146274_d() throws IOException {
        // Superclass handling runs first, then the wheel delta of the same mouse event is read. A
        // positive delta scrolls toward the start of the list and a negative one toward the end.
        super.func_146274_d();
        int scroll = Mouse.getEventDWheel();
        if (scroll != 0) {
            if (scroll > 0) {
                scrollOffset = Math.max(0, scrollOffset - 1);
            } else {
                // With 8 names max = 3, so scrollOffset stays within 0 to 3 and the last page
                // shows indexes 3 to 7; with 5 or fewer names max is 0.
                int max = Math.max(0, recordingNames.size() - ENTRIES_PER_PAGE);
                scrollOffset = Math.min(max, scrollOffset + 1);
            }
            // Only the entry buttons are rebuilt, so the fixed buttons keep their labels.
            buildEntryButtons();
        }
    }

    @Override
    public boolean func_73868_f() {
        return false; // don't pause game
    }

    private void handleEntryButton(GuiButton button) {
        int id = button.field_146127_k;
        if (id < BTN_ENTRY_BASE) return;

        // Decodes the id built in buildEntryButtons: id 208 gives row 8 / 3 = 2 and column 8 % 3 =
        // 2 (Del), and with scrollOffset 4 that is index 6.
        int row = (id - BTN_ENTRY_BASE) / 3;
        int col = (id - BTN_ENTRY_BASE) % 3;
        int idx = scrollOffset + row;

        // Skips an id whose row no longer maps to a listed name.
        if (idx < 0 || idx >= recordingNames.size()) return;
        String name = recordingNames.get(idx);

        switch (col) {
            case 0: // Name: add to sequence
                playbackManager.getSequenceManager().addToSequence(name);
                break;
            case 1: // Play
                if (!recorder.isRecording() && !playbackManager.isPlaying()) {
                    playbackManager.playOne(name);
                }
                break;
            case 2: // Delete
                // Deleting changes the listing, so refreshList re-reads it and rebuilds the rows.
                recordingManager.delete(name);
                refreshList();
                break;
        }
    }

    /**
     * Re-reads the names and pulls scrollOffset back only when it points past the last name:
     * offset 3 with 2 names becomes 1, and an empty list gives 0.
     */
    private void refreshList() {
        recordingNames = recordingManager.listRecordings();
        if (scrollOffset >= recordingNames.size()) {
            scrollOffset = Math.max(0, recordingNames.size() - 1);
        }
        buildEntryButtons();
    }
}
