/*
 * Exercises the JSON object store through a Settings subclass whose only default sets launches to
 * 0. The tests cover creating a fresh file, keeping a valid existing file, replacing empty or
 * malformed input, reloading, saving, and exporting to another file. One test redirects os.name
 * and user.home so that the default-folder constructor resolves inside the temporary folder.
 */
package com.selbeno.UserData;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

@SuppressWarnings("unchecked")
public class UserDataObjectTest {
    /**
     * Expected text when only the defaults are saved, compared as an exact string.
     */
    private static final String DEFAULTS = "{\"launches\":0}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Read when each test instance is created, so restoreProperties can put back the JVM-wide
     * values that a test overwrites.
     */
    private final String osName = System.getProperty("os.name");
    private final String home = System.getProperty("user.home");

    static class Settings extends UserDataObject {
        Settings(String appName) throws IOException {
            super(appName);
        }

        Settings(Path settingsPath) throws IOException {
            super(settingsPath);
        }

        @Override
        public void populateDefaults() {
            put("launches", 0L);
        }
    }

    /**
     * System properties are shared by every test in the JVM; without this reset, later tests would
     * resolve folders under the temporary home or a faked OS.
     */
    @After
    public void restoreProperties() {
        System.setProperty("os.name", osName);
        System.setProperty("user.home", home);
    }

    private Path file(String content) throws IOException {
        return Files.write(folder.getRoot().toPath().resolve("settings.json"), content.getBytes(UTF_8));
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), UTF_8);
    }

    @Test
    public void newStoreUnderDefaultFolderGetsFolderAndDefaults() throws Exception {
        System.setProperty("user.home", folder.getRoot().getPath());
        System.setProperty("os.name", "Linux");
        // With user.home at the temporary root and os.name set to Linux, the app name resolves to
        // .config/app/userData.json under that root.
        new Settings("app");
        assertEquals(DEFAULTS, read(folder.getRoot().toPath().resolve(".config/app/userData.json")));
    }

    @Test
    public void existingFileIsReadAndNotOverwritten() throws Exception {
        Path file = file("{\"launches\":5}");
        // The expected value is boxed as a Long, and Long.equals rejects an Integer, so a parsed
        // JSON number must come back as a Long.
        assertEquals(5L, new Settings(file).get("launches"));
        assertEquals("{\"launches\":5}", read(file));
    }

    @Test
    public void emptyOrUnparseableFileIsReplacedByDefaults() throws Exception {
        // Both an empty file and text that is not JSON must take the fallback path to the
        // defaults.
        for (String content : new String[] {"", "not json"}) {
            Path file = file(content);
            assertEquals(0L, new Settings(file).get("launches"));
            assertEquals(DEFAULTS, read(file));
        }
    }

    @Test
    public void readDataLoadsChangedFile() throws Exception {
        Settings settings = new Settings(file(DEFAULTS));
        file("{\"launches\":4}");
        // The store was built from the defaults before the file changed on disk, so readData must
        // pick up the new value 4.
        settings.readData();
        assertEquals(4L, settings.get("launches"));
    }

    @Test
    public void savedValueIsReadByNewInstance() throws Exception {
        Path file = folder.getRoot().toPath().resolve("app/settings.json");
        Settings settings = new Settings(file);
        settings.put("launches", 3L);
        settings.writeData();
        assertEquals(3L, new Settings(file).get("launches"));
    }

    @Test
    public void writeDataToOtherFileWritesSameJson() throws Exception {
        Settings settings = new Settings(file("{\"launches\":2}"));
        File other = folder.newFile("export.json");
        // Exports to a second file, which must hold the same compact JSON that was read from the
        // first.
        settings.writeData(other);
        assertEquals("{\"launches\":2}", read(other.toPath()));
    }

    @Test
    public void bareFileNameOpensInWorkingFolder() throws Exception {
        File file = new File("bare-name-object.json");
        try {
            new Settings(Paths.get(file.getName()));
            assertEquals(DEFAULTS, read(file.toPath()));
        } finally {
            file.delete();
        }
    }
}
