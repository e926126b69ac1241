// Stand-in of the host (Minecraft 1.8.9 with Forge): a console client. It starts the client with
// a player in a world, loads the mod as Forge does, then runs the game loop at 20 ticks a second
// and takes one typed line between two ticks. README.md lists the lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class Main {

    private static final String LINES = "lines: /<command>, tab <partial line>, key <code> down|up,"
            + " button <0|1|2> down|up, turn <yaw> <pitch>, scroll <amount>, click <x> <y>, screen,"
            + " open, esc, player, disconnect, wait <ms>, quit";

    private final Minecraft mc;

    /** Starts a new client, with new buses and no input held, and loads the mod class. */
    public Main(String modClass) throws Exception {
        MinecraftForge.EVENT_BUS = new EventBus();
        FMLCommonHandler.INSTANCE = new FMLCommonHandler();
        ClientCommandHandler.instance = new ClientCommandHandler();
        for (int i = 0; i < 256; i++) Keyboard.setKeyDown(i, false);
        for (int i = 0; i < 3; i++) Mouse.setButtonDown(i, false);
        mc = new Minecraft();

        Class<?> c = Class.forName(modClass);
        if (!c.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(modClass + " is not a @Mod");
        Object mod = c.newInstance();
        for (Method m : c.getMethods()) {
            if (m.isAnnotationPresent(Mod.EventHandler.class)
                    && m.getParameterTypes()[0] == FMLInitializationEvent.class) {
                m.invoke(mod, new FMLInitializationEvent());
            }
        }
    }

    /** One client tick: its start, then its end, on the FML bus. */
    public void tick() {
        EventBus bus = FMLCommonHandler.instance().bus();
        // In this stub nothing happens between the two posts. In the game, the world and the
        // player update between the start and end phases of a client tick.
        bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Handles one typed line; false when it ends the client. */
    public boolean handle(String line) throws IOException {
        String[] w = line.trim().split(" +");
        EntityPlayerSP player = mc.field_71439_g;
        GuiScreen screen = mc.currentScreen;
        if (line.startsWith("/")) {
            // As in the game, the line is typed into the chat screen, which closes itself right after.
            mc.func_147108_a(new GuiScreen());
            ClientCommandHandler.instance.executeCommand(player, line);
            mc.func_147108_a(null);
        } else if (w[0].equals("tab")) {
            System.out.println(ClientCommandHandler.instance.complete(player, line.substring(4)));
        } else if (w[0].equals("key") || w[0].equals("button")) {
            boolean key = w[0].equals("key");
            int code = Integer.parseInt(w[1]);
            boolean held = w[2].equals("down");
            if (key) Keyboard.setKeyDown(code, held);
            else Mouse.setButtonDown(code, held);
            // As in the game, a screen keeps the input from the key bindings.
            if (screen == null) KeyBinding.func_74510_a(key ? code : code - 100, held);
        } else if (w[0].equals("turn")) {
            player.field_70177_z += Float.parseFloat(w[1]);
            player.field_70125_A = MathHelper.func_76131_a(player.field_70125_A + Float.parseFloat(w[2]), -90, 90);
        } else if (w[0].equals("scroll")) {
            Mouse.setEvent(-1, false, 0, 0, Integer.parseInt(w[1]));
            if (screen != null) screen.func_146274_d();
            else FMLCommonHandler.instance().bus().post(new InputEvent.MouseInputEvent());
            Mouse.setEvent(-1, false, 0, 0, 0);
        } else if (w[0].equals("click")) {
            if (screen == null) {
                System.out.println("no screen is open");
                return true;
            }
            Mouse.setEvent(0, true, Integer.parseInt(w[1]), Integer.parseInt(w[2]), 0);
            screen.func_146274_d();
            Mouse.setEvent(-1, false, 0, 0, 0);
        } else if (w[0].equals("screen")) {
            System.out.println(screen == null ? "no screen is open" : "screen " + screen.getClass().getSimpleName());
            if (screen != null) screen.func_73863_a(0, 0, 0);
        } else if (w[0].equals("open") || w[0].equals("esc")) {
            mc.func_147108_a(w[0].equals("open") ? new GuiScreen() : null);
        } else if (w[0].equals("player")) {
            StringBuilder held = new StringBuilder();
            for (KeyBinding b : mc.field_71474_y.all) {
                if (b.isPressed()) held.append(' ').append(b.getDescription());
            }
            System.out.println("yaw " + player.field_70177_z + " pitch " + player.field_70125_A
                    + " slot " + player.field_71071_by.field_70461_c + " held:" + held);
        } else if (w[0].equals("disconnect")) {
            FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
        } else if (w[0].equals("quit")) {
            return false;
        } else if (!w[0].isEmpty()) {
            System.out.println(LINES);
        }
        return true;
    }

    /**
     * This stub ignores args, whereas the game's Main reads launch options such as the username
     * from them.
     */
    public static void main(String[] args) throws Exception {
        Main client = new Main("com.dalvevik.RandomRecordMod");
        System.out.println("Client started; " + LINES);
        final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        Thread reader = new Thread(new Runnable() {
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                    for (String line; (line = in.readLine()) != null; ) lines.add(line);
                } catch (IOException ignored) {
                }
                lines.add("quit");
            }
        });
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.currentTimeMillis();
        long waitUntil = 0;
        while (true) {
            String line = System.currentTimeMillis() >= waitUntil ? lines.poll() : null;
            if (line != null && line.startsWith("wait ")) {
                waitUntil = System.currentTimeMillis() + Long.parseLong(line.substring(5).trim());
            } else if (line != null) {
                try {
                    if (!client.handle(line)) return;
                } catch (RuntimeException e) {
                    System.out.println("bad line: " + line + " (" + e + ")");
                }
            }
            client.tick();
            nextTick += 50;
            Thread.sleep(Math.max(0, nextTick - System.currentTimeMillis()));
        }
    }
}
