package com.dalvevik;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

import net.minecraft.client.main.Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;

/**
 * Starts the stand-in client with the mod loaded, in a folder of the test's own under target/,
 * and drives it by the console client's lines, one line a tick.
 */
public abstract class ClientTest {

    private static final String HOME = System.getProperty("user.dir");

    @Rule public TestName test = new TestName();

    protected File dir;
    protected Main client;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream console;

    @Before
    public void startClient() throws Exception {
        dir = new File(HOME, "target/runs/" + getClass().getSimpleName() + "." + test.getMethodName());
        delete(dir);
        recordings().mkdirs();
        System.setProperty("user.dir", dir.getPath());
        console = System.out;
        System.setOut(new PrintStream(out, true));
        client = new Main("com.dalvevik.RandomRecordMod");
    }

    @After
    public void restore() {
        System.setOut(console);
        System.setProperty("user.dir", HOME);
    }

    /** Handles each line, then a tick; returns what they printed. */
    protected String run(String... lines) throws IOException {
        out.reset();
        for (String line : lines) {
            client.handle(line);
            client.tick();
        }
        return out.toString();
    }

    protected File recordings() {
        return new File(dir, "config/randomrecord/randomrecord");
    }

    /** A camera turn by dx, delay ms after the event before it. */
    protected static String move(float dx, long delay) {
        return "\"type\":\"MOUSE_MOVE\",\"delay\":" + delay + ",\"dx\":" + dx;
    }

    /** Saves a recording file; each event is a JSON object's members. */
    protected void save(String name, String... events) throws IOException {
        StringBuilder json = new StringBuilder("{\"name\":\"" + name + "\",\"events\":[");
        for (int i = 0; i < events.length; i++) json.append(i > 0 ? "," : "").append('{').append(events[i]).append('}');
        write(new File(recordings(), name + ".json"), json.append("]}").toString());
    }

    protected static void write(File file, String text) throws IOException {
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }
}
