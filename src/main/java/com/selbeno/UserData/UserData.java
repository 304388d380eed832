package com.selbeno.UserData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.simple.JSONAware;
import org.json.simple.parser.ParseException;

/**
 * Interface that allows any json abstraction to read/write data
 */
public interface UserData extends JSONAware {

    /**
     * Get the default config folder on the current system. Does not create anything at the moment
     *
     * @return {@link Path} containing the path to the default config folder
     */
    static Path getSystemDefaultConfigFolder() {
        // Matched by substring, so any name containing "Windows" or "Mac" picks that branch;
        // everything else falls through to the XDG-style home folder.
        String osName = System.getProperty("os.name");
        String home = System.getProperty("user.home");
        Path result;
        if (osName.contains("Windows")) {
            result = Paths.get(home, "AppData", "Local");
        } else if (osName.contains("Mac")) {
            result = Paths.get(home, "Library", "Application Support");
        } else {
            // Used for every non-Windows, non-Mac system, Linux included; no environment variable
            // is consulted.
            result = Paths.get(home, ".config");
        }
        return result;
    }

    /**
     * Populate any defaults when the settings file is empty. Used in constructor
     */
    void populateDefaults();

    /**
     * Read data into memory from a file
     *
     * @throws FileNotFoundException Userdata file not found
     * @throws ParseException        Error parsing the json data
     * @throws IOException           Input output exception whilst trying to read file
     */
    void readData() throws IOException, ParseException;

    /**
     * Write data to filesystem. Overwrites
     *
     * @throws FileNotFoundException File cannot be found or created
     */
    void writeData() throws FileNotFoundException;

    /**
     * Write data to a custom file. Overwrites
     *
     * @param settingsFile custom file to write to
     * @throws FileNotFoundException File cannot be found or created
     */
    default void writeData(File settingsFile) throws FileNotFoundException {
        // Opening a PrintWriter truncates an existing file at once, so a failure after this line
        // leaves the file empty.
        PrintWriter writer = new PrintWriter(settingsFile);
        // PrintWriter swallows IOExceptions, so only a file that cannot be opened or created
        // surfaces as an error.
        writer.write(toJSONString());
        writer.flush();
        writer.close();
    }
}
