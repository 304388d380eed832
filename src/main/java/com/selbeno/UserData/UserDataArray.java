/*
 * Mirrors a JSON array to a single settings file: every constructor resolves a directory and
 * filename and chains to the two-argument one, which creates the file or loads it. readData
 * replaces the list contents from the file and writeData overwrites the file with them, both
 * synchronized on the instance.
 */
package com.selbeno.UserData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;

import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public abstract class UserDataArray extends JSONArray implements UserData {
    private final File settingsFile;

    public UserDataArray(String appName) throws IOException {
        this(UserData.getSystemDefaultConfigFolder(), appName, "userData.json");
    }

    public UserDataArray(Path parent, String appName, String fileName) throws IOException {
        // For example, a parent of ~/.config and an app name of demo give the file
        // ~/.config/demo/fileName.
        this(Paths.get(String.valueOf(parent), appName), fileName);
    }

    /**
     * Uses last component of `settingsPath` as filename
     *
     * @param settingsPath json file to read/write to
     * @throws IOException if there are errors creating the settings file
     */
    public UserDataArray(Path settingsPath) throws IOException {
        // Making the path absolute first gives a bare name such as data.json a non-null parent,
        // the working directory.
        this(settingsPath.toAbsolutePath().getParent(), String.valueOf(settingsPath.getFileName()));
    }

    public UserDataArray(Path parent, String filename) throws IOException {
        settingsFile = Paths.get(String.valueOf(parent), filename).toFile();
        parent.toFile().mkdirs();
        // True only when no file existed, so a new empty file gets the defaults and an existing
        // file is read instead.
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
            // The file's elements replace those in memory; a top-level object here throws
            // ClassCastException.
            clear();
            addAll((Collection<?>) new JSONParser().parse(reader));
        }
    }

    @Override
    public synchronized void writeData() throws FileNotFoundException {
        PrintWriter writer = new PrintWriter(settingsFile);
        writer.write(toJSONString());
        writer.flush();
        writer.close();
    }
}
