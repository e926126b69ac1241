package com.dalvevik;

import com.dalvevik.command.RandomRecordCommand;
import com.dalvevik.config.ConfigManager;
import com.dalvevik.input.InputController;
import com.dalvevik.management.RandomSequenceManager;
import com.dalvevik.management.RecordingManager;
import com.dalvevik.playback.PlaybackManager;
import com.dalvevik.recording.Recorder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

import org.lwjgl.input.Mouse;

/**
 * Main entry point for the Random Record mod.
 *
 * <p>Lifecycle:</p>
 * <ol>
 *   <li>FMLInitializationEvent – register command, event handlers.</li>
 *   <li>Every client tick – call {@link Recorder#tick()} and
 *       {@link PlaybackManager#tick()}.</li>
 *   <li>On {@link InputEvent.MouseInputEvent} – feed scroll from
 *       {@link org.lwjgl.input.Mouse#getEventDWheel()} into the recorder.</li>
 *   <li>On GUI open/close – notify the recorder and {@link PlaybackManager}.</li>
 *   <li>On disconnect – stop any active recording or playback.</li>
 * </ol>
 */
@Mod(modid = RandomRecordMod.MODID, name = RandomRecordMod.NAME,
     version = RandomRecordMod.VERSION, clientSideOnly = true,
     acceptedMinecraftVersions = "[1.8.9]")
public class RandomRecordMod {

    public static final String MODID   = "randomrecord";
    public static final String NAME    = "Random Record";
    public static final String VERSION = "1.0.0";

    // ── Core singletons ────────────────────────────────────────────────
    private static ConfigManager    configManager;
    /**
     * These fields are set only in init and stay null until then, so the static getters below
     * return null if called earlier.
     */
    private static RecordingManager recordingManager;
    private static RandomSequenceManager sequenceManager;
    private static InputController  inputController;
    private static Recorder         recorder;
    private static PlaybackManager  playbackManager;
    /** A screen that a chat command asked for, shown on the next tick, once the chat screen has closed. */
    private static GuiScreen        pendingScreen;

    // ── Initialisation ─────────────────────────────────────────────────

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // ── Configuration ──────────────────────────────────────────
        configManager = new ConfigManager();

        // ── Management ────────────────────────────────────────────
        recordingManager = new RecordingManager(configManager.getConfigDir());
        // No static getter exposes the sequence manager; commands reach it only through
        // playbackManager.getSequenceManager().
        sequenceManager  = new RandomSequenceManager();

        // ── Input / camera ─────────────────────────────────────────
        inputController = new InputController();

        // ── Recording / playback ───────────────────────────────────
        recorder = new Recorder();
        // Built after the four objects it receives, so the construction order in init must keep
        // those earlier.
        playbackManager = new PlaybackManager(
                inputController, recordingManager, configManager, sequenceManager);

        // ── Commands ───────────────────────────────────────────────
        RandomRecordCommand cmd = new RandomRecordCommand();
        // The command's fields stay null until init runs, so this call has to come before the
        // command can be executed.
        cmd.init(recorder, playbackManager, recordingManager);
        ClientCommandHandler.instance.func_71560_a(cmd);

        // ── Event registration ─────────────────────────────────────
        MinecraftForge.EVENT_BUS.register(this);
        // Registered on both buses: GuiOpenEvent is posted on the Forge bus, while tick, input and
        // network events are posted on the FML bus.
        FMLCommonHandler.instance().bus().register(this);
    }

    // ── Per-tick processing ────────────────────────────────────────────

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent is posted in both START and END phases; filtering to END runs each
        // manager once per client tick. The recorder is ticked before playback.
        if (event.phase != TickEvent.Phase.END) return;

        // Shown here, since the chat screen that ran the command closes itself right after it.
        if (pendingScreen != null) {
            GuiScreen screen = pendingScreen;
            pendingScreen = null;
            Minecraft.func_71410_x().func_147108_a(screen);
        }

        // Tick the recorder
        recorder.tick();

        // Tick playback
        playbackManager.tick();
    }

    // ── Mouse input ────────────────────────────────────────────────────

    /**
     * {@link InputEvent.MouseInputEvent} is posted once per mouse event,
     * used here to record scroll-wheel events.
     */
    @SubscribeEvent
    public void onMouseInput(InputEvent.MouseInputEvent event) {
        // Scrolling while a screen is open is not recorded.
        if (!recorder.isRecording() || recorder.isGuiOpen()) return;
        // Pick up scroll-wheel events
        int dWheel = Mouse.getEventDWheel();
        // getEventDWheel returns 0 for button and movement events, so only wheel events are
        // recorded. Its sign gives the scroll direction.
        if (dWheel != 0) {
            recorder.recordScroll(dWheel);
        }
    }

    // ── GUI open/close ─────────────────────────────────────────────────

    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent event) {
        // A null gui means the current screen is closing and none is replacing it.
        if (event.gui != null) {
            recorder.setGuiOpen(true);
            playbackManager.onGuiOpened();
        } else {
            recorder.setGuiOpen(false);
            playbackManager.onGuiClosed();
        }
    }

    // ── Disconnect handling ───────────────────────────────────────────

    @SubscribeEvent
    public void onDisconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
        // Recording and playback are checked separately, so both are stopped if both are active.
        if (recorder.isRecording()) {
            recorder.stopRecording();
            // chat() returns silently when there is no player, so this message is dropped if the
            // player is already gone.
            chat(EnumChatFormatting.YELLOW, "Recording stopped (disconnected from server)");
        }
        if (playbackManager.isPlaying()) {
            playbackManager.stopPlayback();
        }
    }

    // ── Accessors for GUI / commands ──────────────────────────────────

    public static Recorder getRecorder()            { return recorder; }
    public static PlaybackManager getPlaybackManager() { return playbackManager; }
    public static RecordingManager getRecordingManager() { return recordingManager; }
    public static ConfigManager getConfigManager()  { return configManager; }
    public static void openScreenNextTick(GuiScreen screen) { pendingScreen = screen; }

    // ── Helpers ────────────────────────────────────────────────────────

    private static void chat(EnumChatFormatting colour, String message) {
        Minecraft mc = Minecraft.func_71410_x();
        // With no player, for example on the main menu, the message is dropped.
        if (mc.field_71439_g == null) return;
        // The root is empty so the colour applies only to the prefix sibling and the message text
        // keeps the default style.
        ChatComponentText text = new ChatComponentText("");
        text.func_150257_a(new ChatComponentText("[Random Record] ")
                .func_150255_a(new ChatStyle().func_150238_a(colour)));
        text.func_150257_a(new ChatComponentText(message));
        mc.field_71439_g.func_145747_a(text);
    }
}
