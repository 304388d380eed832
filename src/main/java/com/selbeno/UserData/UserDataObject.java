/*
 * Mirrors a JSON object to a single settings file: constructors chain to the two-argument one,
 * which creates the directory and file, then writes subclass defaults to a new file or loads an
 * existing one. Reads and writes are synchronized on the instance.
 */
package com.selbeno.UserData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public abstract class UserDataObject extends JSONObject implements UserData {
    private final File settingsFile;

    public UserDataObject(String appName) throws IOException {
        this(UserData.getSystemDefaultConfigFolder(), appName, "userData.json");
    }

    public UserDataObject(Path parent, String appName, String fileName) throws IOException {
        this(Paths.get(String.valueOf(parent), appName), fileName);
    }

    /**
     * Uses last component of `settingsPath` as filename
     *
     * @param settingsPath json file to read/write to
     * @throws IOException if there are errors creating the settings file
     */
    public UserDataObject(Path settingsPath) throws IOException {
        this(settingsPath.toAbsolutePath().getParent(), String.valueOf(settingsPath.getFileName()));
    }

    public UserDataObject(Path parent, String filename) throws IOException {
        settingsFile = Paths.get(String.valueOf(parent), filename).toFile();
        // The boolean result is ignored; if the directory still does not exist, createNewFile
        // below throws IOException.
        parent.toFile().mkdirs();
        if (settingsFile.createNewFile()) {
            populateDefaults();
            writeData();
        } else {
            try {
                readData();
            } catch (ParseException e) {
                populateDefaults();
                writeData();
            }
        }
    }

    @Override
    public synchronized void readData() throws IOException, ParseException {
        try (FileReader reader = new FileReader(settingsFile)) {
            // Merges rather than replaces: keys found only in memory stay and keys in the file
            // overwrite them; a top-level array throws ClassCastException.
            putAll((Map<?, ?>) new JSONParser().parse(reader));
        }
    }

    @Override
    public synchronized void writeData() throws FileNotFoundException {
        // PrintWriter truncates the file, so the whole object is rewritten each time.
        PrintWriter writer = new PrintWriter(settingsFile);
        writer.write(toJSONString());
        writer.flush();
        writer.close();
    }
}
