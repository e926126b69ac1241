/*
 * Keeps one boolean warning flag and persists it as pretty-printed JSON in
 * config/randomrecord/config.json under the working directory. The constructor creates the
 * directory and then loads the file, or writes the defaults when no file exists. Each call to
 * setWarningEnabled rewrites the whole file at once. Read and write errors are printed to standard
 * error and swallowed, so the value in memory stays usable.
 */
package com.dalvevik.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON-based configuration manager per client.
 * Config stored at: config/randomrecord/config.json under the working directory.
 */
public class ConfigManager {

    private static final String CONFIG_DIR = "config/randomrecord";
    private static final String CONFIG_FILE = "config.json";

    private final File configFile;
    private final Gson gson;

    /**
     * Default used when the file is missing, has no warningEnabled key, or fails to load.
     */
    private boolean warningEnabled = true;

    public ConfigManager() {
        File mcDir = new File(System.getProperty("user.dir"));
        File dir = new File(mcDir, CONFIG_DIR);
        if (!dir.exists()) dir.mkdirs();
        this.configFile = new File(dir, CONFIG_FILE);
        this.gson = new GsonBuilder().setPrettyPrinting().create();
        // Must run after configFile and gson are assigned, since load and save use both.
        load();
    }

    public boolean isWarningEnabled() { return warningEnabled; }

    public void setWarningEnabled(boolean enabled) {
        this.warningEnabled = enabled;
        save();
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (!configFile.exists()) {
            save(); // создаём с дефолтами
            return;
        }
        FileReader reader = null;
        try {
            reader = new FileReader(configFile);
            // Gson turns a JSON object into a Map whose booleans come back as Boolean; an empty
            // file yields null, which the next check handles.
            Map<String, Object> data = gson.fromJson(reader, Map.class);
            if (data != null) {
                if (data.containsKey("warningEnabled")) {
                    // A non-boolean value throws ClassCastException, and a JSON null throws on
                    // unboxing; both are caught below and leave the previous value.
                    warningEnabled = (Boolean) data.get("warningEnabled");
                }
            }
        } catch (Exception e) {
            System.err.println("[Random Record] Failed to load config, using defaults: " + e.getMessage());
        } finally {
            if (reader != null) {
                try { reader.close(); } catch (IOException ignored) {}
            }
        }
    }

    private void save() {
        FileWriter writer = null;
        try {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("warningEnabled", warningEnabled);
            // FileWriter truncates the existing file, so only the keys put in data survive.
            writer = new FileWriter(configFile);
            gson.toJson(data, writer);
        } catch (Exception e) {
            System.err.println("[Random Record] Failed to save config: " + e.getMessage());
        } finally {
            if (writer != null) {
                try { writer.close(); } catch (IOException ignored) {}
            }
        }
    }

    public File getConfigDir() {
        return configFile.getParentFile();
    }
}
