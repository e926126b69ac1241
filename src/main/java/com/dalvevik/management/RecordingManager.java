/*
 * Stores each recording as a pretty-printed JSON file in a subdirectory of the given config
 * directory, and offers save, load, delete, list and existence checks on those files. Every method
 * that takes a name first passes it through sanitiseName, so "My Run!" and "my_run" both map to
 * my_run.json. Failures come back as strings: save and delete return null on success or a message,
 * and load appends its message to a caller-supplied StringBuilder and returns null.
 */
package com.dalvevik.management;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dalvevik.recording.Recording;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Handles reading and writing recordings to disk.
 *
 * Storage location: <configDir>/randomrecord/<name>.json
 */
public class RecordingManager {

    private final File recordingsDir;
    private final Gson gson;

    private static final Type RECORDING_TYPE =
            new TypeToken<Recording>() {}.getType();

    public RecordingManager(File configDir) {
        // The mkdirs result is not checked; if the directory cannot be created, listFiles later
        // returns null and listRecordings yields an empty list.
        this.recordingsDir = new File(configDir, "randomrecord");
        if (!recordingsDir.exists()) {
            recordingsDir.mkdirs();
        }
        this.gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();
    }

    /** Sanitise: trims, lowercases, turns spaces into underscores; null if nothing usable remains */
    public static String sanitiseName(String name) {
        if (name == null || name.trim().isEmpty()) return null;
        // Locale.US keeps lowercasing independent of the default locale, so the same input always
        // yields the same file name.
        String result = name.trim().toLowerCase(Locale.US).replace(' ', '_');
        // Only allow alphanumeric, underscores, and hyphens
        StringBuilder sb = new StringBuilder();
        // Only ASCII lowercase letters, digits, underscore and hyphen survive; for example "My Run
        // #2" becomes "my_run_#2" and then "my_run_2", while "###" leaves nothing and returns
        // null.
        for (char c : result.toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '-') {
                sb.append(c);
            }
        }
        return sb.length() > 0 ? sb.toString() : null;
    }

    // ── Save ──────────────────────────────────────────────────────────────────

    /**
     * Saves a recording to disk.
     * @return null on success, or an error message on failure.
     */
    public String save(Recording recording) {
        String safeName = sanitiseName(recording.getName());
        if (safeName == null) return "Invalid recording name.";

        // The caller's recording is renamed in place, so after saving its name matches the file it
        // was written to.
        recording.setName(safeName);
        File file = new File(recordingsDir, safeName + ".json");

        FileWriter writer = null;
        try {
            recording.recalculateDuration();
            // FileWriter truncates any existing file of the same name, so saving under an existing
            // name replaces that recording.
            writer = new FileWriter(file);
            gson.toJson(recording, writer);
            return null; // success
        } catch (Exception e) {
            return "Failed to save recording: " + e.getMessage();
        } finally {
            if (writer != null) {
                try { writer.close(); } catch (IOException ignored) {}
            }
        }
    }

    // ── Load ──────────────────────────────────────────────────────────────────

    /**
     * Loads a recording from disk.
     * @return The recording, or null if not found / error.
     */
    public Recording load(String name, StringBuilder errorMsg) {
        String safeName = sanitiseName(name);
        if (safeName == null) {
            // This message shows the raw name, because no sanitised form exists; the later
            // messages show the sanitised name.
            errorMsg.append("Invalid recording name: ").append(name);
            return null;
        }

        File file = new File(recordingsDir, safeName + ".json");
        if (!file.exists()) {
            errorMsg.append("Recording not found: ").append(safeName);
            return null;
        }

        FileReader reader = null;
        try {
            reader = new FileReader(file);
            // Gson returns null for an empty file, which the next check reports as empty or
            // corrupt.
            Recording recording = gson.fromJson(reader, RECORDING_TYPE);

            if (recording == null) {
                errorMsg.append("Recording file is empty or corrupt: ").append(safeName);
                return null;
            }
            // A file without an events field gets an empty list, so callers can iterate the events
            // without a null check.
            if (recording.getEvents() == null) {
                recording.setEvents(new ArrayList<>());
            }
            return recording;

        } catch (JsonSyntaxException e) {
            // This specific catch comes before the general one so malformed JSON gets its own
            // message.
            errorMsg.append("Recording file is corrupted (invalid JSON): ").append(safeName);
            return null;
        } catch (Exception e) {
            errorMsg.append("Failed to load recording: ").append(e.getMessage());
            return null;
        } finally {
            if (reader != null) {
                try { reader.close(); } catch (IOException ignored) {}
            }
        }
    }

    // ── Delete ────────────────────────────────────────────────────────────────

    /**
     * Deletes a recording file.
     * @return null on success, or error message.
     */
    public String delete(String name) {
        String safeName = sanitiseName(name);
        if (safeName == null) return "Invalid recording name.";

        File file = new File(recordingsDir, safeName + ".json");
        if (!file.exists()) return "Recording not found: " + safeName;
        if (!file.delete()) return "Failed to delete recording file: " + safeName;
        return null;
    }

    // ── List ──────────────────────────────────────────────────────────────────

    /**
     * Returns all saved recording names (without .json extension), sorted.
     */
    public List<String> listRecordings() {
        File[] files = recordingsDir.listFiles();
        if (files == null) {
            return Collections.emptyList();
        }
        List<String> names = new ArrayList<String>();
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(".json")) {
                // Names are read back from disk without re-sanitising; the 5 characters removed
                // are ".json", so "my_run.json" lists as "my_run".
                names.add(f.getName().substring(0, f.getName().length() - 5));
            }
        }
        // Natural String order, which is case-sensitive.
        Collections.sort(names);
        return names;
    }

    // ── Exists ────────────────────────────────────────────────────────────────

    public boolean exists(String name) {
        String safeName = sanitiseName(name);
        if (safeName == null) return false;
        return new File(recordingsDir, safeName + ".json").exists();
    }

    public File getRecordingsDir() {
        return recordingsDir;
    }
}
