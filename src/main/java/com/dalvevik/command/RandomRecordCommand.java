/*
 * Implements the client-side /rr command, which checks the first argument and sends it to one
 * private handler per sub-command. Each handler reads the shared Recorder and PlaybackManager
 * state to refuse clashing actions, passes disk work to RecordingManager, and reports every
 * outcome as a prefixed, coloured chat line. The manager methods used here return an error string,
 * or null on success, which the handlers show in red. init must run before the command executes,
 * since every handler uses the injected fields. Tab completion offers sub-command names, on/off
 * values and saved recording names.
 */
package com.dalvevik.command;

import com.dalvevik.RandomRecordMod;
import com.dalvevik.gui.RandomRecordGui;
import com.dalvevik.management.RandomSequenceManager;
import com.dalvevik.management.RecordingManager;
import com.dalvevik.playback.PlaybackManager;
import com.dalvevik.recording.Recorder;
import com.dalvevik.recording.Recording;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;

/**
 * Client-side command <code>/rr</code> with the following sub-commands:
 * <pre>
 *   /rr record              – start recording
 *   /rr stop                – stop recording / playback
 *   /rr save &lt;name&gt;         – save current in-memory recording
 *   /rr list                – list saved recordings
 *   /rr play [&lt;name&gt;]         – play a single recording, or the sequence if no name
 *   /rr loop on|off         – toggle looping
 *   /rr multiple &lt;r1&gt; &lt;r2&gt;... – set random sequence
 *   /rr random on|off       – toggle random selection
 *   /rr delete &lt;name&gt;        – delete a saved recording
 *   /rr clear               – clear current in-memory recording
 *   /rr status              – print current state
 *   /rr gui                 – open the GUI
 * </pre>
 */
public class RandomRecordCommand extends CommandBase {

    /**
     * These three are null until init is called; RandomRecordMod calls init before registering the
     * command, and any earlier call would fail inside the handlers.
     */
    private Recorder          recorder;
    private PlaybackManager   playbackManager;
    private RecordingManager  recordingManager;

    public void init(Recorder recorder, PlaybackManager playbackManager,
                     RecordingManager recordingManager) {
        // The same instances are shared with the mod class and the GUI, so state changed here,
        // such as loop or sequence settings, shows up everywhere.
        this.recorder        = recorder;
        this.playbackManager = playbackManager;
        this.recordingManager = recordingManager;
    }

    // ── CommandBase boilerplate ────────────────────────────────────────

    @Override
    public String func_71517_b() { return "rr"; }

    @Override
    public String func_71518_a(ICommandSender sender) {
        // The usage string is also printed for an empty command and for an unknown sub-command.
        return "/rr <record|stop|save|play|loop|multiple|random|list|delete|clear|status|gui>";
    }

    @Override
    public int func_82362_a() { return 0; } // usable by anyone

    /**
     * Returning true lets any sender run the command, whatever the permission level.
     */
    @Override
    public boolean func_71519_b(ICommandSender sender) { return true; }

    /**
     * Suggestions depend only on how many arguments have been typed so far; a null return offers
     * no suggestions.
     */
    @Override
    public List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos) {
        if (args.length == 1) {
            // The first argument is matched against the sub-command names, so typing "pl" offers
            // only "play".
            return func_71530_a(args,
                    "record", "stop", "save", "play", "loop",
                    "multiple", "random", "list", "delete", "clear", "status", "gui");
        }
        if (args.length == 2) {
            String sub = args[0].toLowerCase();
            // The sub-command is lowercased here too, so "/rr LOOP" still gets on/off suggestions.
            if (sub.equals("loop") || sub.equals("random")) {
                return func_71530_a(args, "on", "off");
            }
            if (sub.equals("play") || sub.equals("delete")) {
                // Only the second word is completed, although play and delete accept names of
                // several words through joinArgs.
                return func_175762_a(args, recordingManager.listRecordings());
            }
        }
        return null;
    }

    // ── Execution ──────────────────────────────────────────────────────

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
        // A bare "/rr" prints the usage line instead of failing.
        if (args.length == 0) {
            chat(EnumChatFormatting.GOLD, func_71518_a(sender));
            return;
        }

        // Only the sub-command is lowercased; names and other arguments are passed on as typed.
        String sub = args[0].toLowerCase();
        // Any exception thrown by a handler or a manager is caught and shown as a red "Error:"
        // chat line instead of leaving the command.
        try {
            switch (sub) {
                case "record":    cmdRecord();                   break;
                case "stop":      cmdStop();                     break;
                case "save":      cmdSave(args);                 break;
                case "play":      cmdPlay(args);                 break;
                case "loop":      cmdLoop(args);                 break;
                case "multiple":  cmdMultiple(args);             break;
                case "random":    cmdRandom(args);               break;
                case "list":      cmdList();                     break;
                case "delete":    cmdDelete(args);               break;
                case "clear":     cmdClear();                    break;
                case "status":    cmdStatus();                   break;
                case "gui":       cmdGui();                      break;
                default:
                    chat(EnumChatFormatting.RED, "Unknown sub-command: " + sub);
                    chat(EnumChatFormatting.GOLD, func_71518_a(sender));
            }
        } catch (Exception e) {
            chat(EnumChatFormatting.RED, "Error: " + e.getMessage());
        }
    }

    // ── Sub-commands ───────────────────────────────────────────────────

    private void cmdRecord() {
        // Recording and playback are checked in turn, so this command never starts a recording
        // while playback is running.
        if (recorder.isRecording()) {
            chat(EnumChatFormatting.YELLOW, "Already recording. Use /rr stop first.");
            return;
        }
        if (playbackManager.isPlaying()) {
            chat(EnumChatFormatting.YELLOW, "Stop playback first with /rr stop.");
            return;
        }
        recorder.startRecording();
        chat(EnumChatFormatting.GREEN, "Recording started");
    }

    /**
     * Recording is checked first, so when both are active a single "/rr stop" ends only the
     * recording.
     */
    private void cmdStop() {
        if (recorder.isRecording()) {
            recorder.stopRecording();
            // Statistics are read after stopRecording, so they describe the finished recording.
            Recording rec = recorder.getCurrentRecording();
            if (rec != null) {
                chat(EnumChatFormatting.GREEN,
                        "Recording stopped (" + rec.getEventCount() + " events, " +
                        rec.getDuration() + "ms). Use /rr save <name> to save.");
            } else {
                chat(EnumChatFormatting.GREEN, "Recording stopped");
            }
            return;
        }
        if (playbackManager.isPlaying()) {
            playbackManager.stopPlayback();
            chat(EnumChatFormatting.GREEN, "Playback stopped");
            return;
        }
        chat(EnumChatFormatting.YELLOW, "Nothing to stop.");
    }

    private void cmdSave(String[] args) {
        // The order of checks decides which message appears: "/rr save" with no name while
        // recording gets the stop-first message, not the usage line.
        if (!recorder.isRecording() && recorder.getCurrentRecording() == null) {
            chat(EnumChatFormatting.RED, "No recording in memory. Record first.");
            return;
        }
        if (recorder.isRecording()) {
            chat(EnumChatFormatting.YELLOW, "Stop recording first with /rr stop.");
            return;
        }
        if (args.length < 2) {
            chat(EnumChatFormatting.RED, "Usage: /rr save <name>");
            return;
        }
        // Every word after "save" is joined, so "/rr save my run" names the recording "my run".
        String name = joinArgs(args, 1);
        recorder.setRecordingName(name);
        String err = recordingManager.save(recorder.getCurrentRecording());
        if (err != null) {
            chat(EnumChatFormatting.RED, err);
        } else {
            // The reply shows the name after sanitiseName, which can differ from the text that was
            // typed.
            chat(EnumChatFormatting.GREEN, "Recording saved as: " + RecordingManager.sanitiseName(name));
        }
    }

    private void cmdPlay(String[] args) {
        if (recorder.isRecording()) {
            chat(EnumChatFormatting.YELLOW, "Stop recording first.");
            return;
        }
        if (playbackManager.isPlaying()) {
            chat(EnumChatFormatting.YELLOW, "Stop current playback first.");
            return;
        }
        // /rr play with no name = play sequence if one is set
        if (args.length < 2) {
            // With no name, a stored sequence is started if one exists; unlike playOne, a
            // successful start prints nothing here.
            if (playbackManager.getSequenceManager().hasSequence()) {
                String err = playbackManager.playSequence();
                if (err != null) chat(EnumChatFormatting.RED, err);
                return;
            }
            chat(EnumChatFormatting.RED, "Usage: /rr play <name>");
            return;
        }
        String name = joinArgs(args, 1);
        // The joined name goes to playOne without sanitising, unlike the names given to multiple.
        String err = playbackManager.playOne(name);
        if (err != null) {
            chat(EnumChatFormatting.RED, err);
        } else {
            chat(EnumChatFormatting.GREEN, "Playing: " + name);
        }
    }

    private void cmdLoop(String[] args) {
        if (args.length < 2) {
            chat(EnumChatFormatting.RED, "Usage: /rr loop <on|off>");
            return;
        }
        String val = args[1].toLowerCase();
        if (val.equals("on")) {
            playbackManager.setLoopEnabled(true);
            chat(EnumChatFormatting.GREEN, "Loop enabled");
        } else if (val.equals("off")) {
            playbackManager.setLoopEnabled(false);
            chat(EnumChatFormatting.GREEN, "Loop disabled");
        } else {
            chat(EnumChatFormatting.RED, "Usage: /rr loop <on|off>");
        }
    }

    /**
     * Each argument is a separate name, so names with spaces cannot be used in a sequence.
     */
    private void cmdMultiple(String[] args) {
        if (args.length < 2) {
            chat(EnumChatFormatting.RED, "Usage: /rr multiple <rec1> <rec2> ... <recN>");
            return;
        }
        List<String> names = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            // sanitiseName can return null, which is treated as an invalid name.
            String name = RecordingManager.sanitiseName(args[i]);
            if (name == null) {
                chat(EnumChatFormatting.RED, "Invalid recording name: " + args[i]);
                return;
            }
            // Any invalid or missing name returns before setSequence, so "/rr multiple a b
            // missing" keeps the previous sequence unchanged.
            if (!recordingManager.exists(name)) {
                chat(EnumChatFormatting.RED, "Recording not found: " + name);
                return;
            }
            names.add(name);
        }
        // The new list replaces the old sequence as a whole, in the order the names were typed.
        playbackManager.getSequenceManager().setSequence(names);
        chat(EnumChatFormatting.GREEN, "Sequence set: " + joinStrings(names, ", "));
        chat(EnumChatFormatting.GRAY, "Use /rr play to start the sequence.");
    }

    private void cmdRandom(String[] args) {
        if (args.length < 2) {
            chat(EnumChatFormatting.RED, "Usage: /rr random <on|off>");
            return;
        }
        String val = args[1].toLowerCase();
        if (val.equals("on")) {
            // This only sets a flag on the sequence manager; a playback that is already running is
            // not restarted.
            playbackManager.getSequenceManager().setRandomEnabled(true);
            chat(EnumChatFormatting.GREEN, "Random selection enabled");
        } else if (val.equals("off")) {
            playbackManager.getSequenceManager().setRandomEnabled(false);
            chat(EnumChatFormatting.GREEN, "Random selection disabled");
        } else {
            chat(EnumChatFormatting.RED, "Usage: /rr random <on|off>");
        }
    }

    private void cmdList() {
        // An empty list gets its own message instead of a header with a count of zero.
        List<String> names = recordingManager.listRecordings();
        if (names.isEmpty()) {
            chat(EnumChatFormatting.GRAY, "No saved recordings.");
            return;
        }
        chat(EnumChatFormatting.GREEN, "Saved recordings (" + names.size() + "):");
        for (String name : names) {
            chat(EnumChatFormatting.WHITE, "  - " + name);
        }
    }

    private void cmdDelete(String[] args) {
        if (args.length < 2) {
            chat(EnumChatFormatting.RED, "Usage: /rr delete <name>");
            return;
        }
        // Names are joined as in save, and RecordingManager decides whether the file exists and
        // reports any failure through the returned string.
        String name = joinArgs(args, 1);
        String err = recordingManager.delete(name);
        if (err != null) {
            chat(EnumChatFormatting.RED, err);
        } else {
            chat(EnumChatFormatting.GREEN, "Deleted: " + RecordingManager.sanitiseName(name));
        }
    }

    private void cmdClear() {
        // Clearing is refused while recording, because the in-memory recording is the one being
        // written.
        if (recorder.isRecording()) {
            chat(EnumChatFormatting.YELLOW, "Stop recording first.");
            return;
        }
        recorder.clearRecording();
        chat(EnumChatFormatting.GREEN, "In-memory recording cleared.");
    }

    private void cmdStatus() {
        chat(EnumChatFormatting.GOLD, "--- Random Record Status ---");
        // Recording state
        if (recorder.isRecording()) {
            // This expects getCurrentRecording to be non-null whenever isRecording is true.
            chat(EnumChatFormatting.GREEN, "Recording: ACTIVE (" +
                    recorder.getCurrentRecording().getEventCount() + " events)");
        } else {
            chat(EnumChatFormatting.GRAY, "Recording: idle");
        }
        // Playback state
        if (playbackManager.isPlaying()) {
            chat(EnumChatFormatting.GREEN, "Playback: PLAYING (" +
                    playbackManager.getCurrentRecordingName() + ")");
        } else {
            chat(EnumChatFormatting.GRAY, "Playback: idle");
        }
        // Current recording
        if (recorder.getCurrentRecording() != null && !recorder.isRecording()) {
            chat(EnumChatFormatting.WHITE, "In-memory recording: " +
                    recorder.getCurrentRecording().getEventCount() + " events");
        }
        // Loop
        chat(playbackManager.isLoopEnabled() ? EnumChatFormatting.GREEN : EnumChatFormatting.GRAY,
                "Loop: " + (playbackManager.isLoopEnabled() ? "ON" : "OFF"));
        // Random / sequence
        RandomSequenceManager seq = playbackManager.getSequenceManager();
        // Random is shown even when no sequence is set, because the flag is stored apart from the
        // sequence.
        chat(seq.isRandomEnabled() ? EnumChatFormatting.GREEN : EnumChatFormatting.GRAY,
                "Random: " + (seq.isRandomEnabled() ? "ON" : "OFF"));
        if (seq.hasSequence()) {
            chat(EnumChatFormatting.WHITE, "Sequence (" + seq.getSequenceSize() + "): " +
                    joinStrings(seq.getSequence(), ", "));
        }
    }

    private void cmdGui() {
        // The screen is stored and opened on the next client tick, because the chat screen that
        // ran the command closes right after and would replace a screen opened now.
        RandomRecordMod.openScreenNextTick(new RandomRecordGui(recorder, playbackManager, recordingManager));
    }

    // ── Chat helpers ───────────────────────────────────────────────────

    private void chat(EnumChatFormatting colour, String message) {
        Minecraft mc = Minecraft.func_71410_x();
        // With no client player, for example before a world is joined, the message is silently
        // dropped.
        if (mc.field_71439_g == null) return;
        ChatComponentText text = new ChatComponentText("");
        // The colour is set only on the prefix component, so the message after it keeps the
        // default chat colour.
        text.func_150257_a(new ChatComponentText("[Random Record] ")
                .func_150255_a(new ChatStyle().func_150238_a(colour)));
        text.func_150257_a(new ChatComponentText(message));
        mc.field_71439_g.func_145747_a(text);
    }

    /**
     * Example: args ["save", "my", "run"] with start 1 gives "my run"; a start equal to
     * args.length gives an empty string.
     */
    private static String joinArgs(String[] args, int start) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < args.length; i++) {
            if (i > start) sb.append(' ');
            sb.append(args[i]);
        }
        return sb.toString();
    }

    /**
     * Example: ["a", "b", "c"] with ", " gives "a, b, c"; an empty list gives an empty string.
     */
    private static String joinStrings(List<String> list, String sep) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append(sep);
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
