/*
 * Exercises the JSON array store through a Recent subclass whose defaults are the single element
 * "welcome", and uses each of its three constructors. Each test writes input files into a JUnit
 * temporary folder, builds a store, then compares the in-memory list or the text left on disk, so
 * loading and saving are checked together.
 */
package com.selbeno.UserData;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

@SuppressWarnings("unchecked")
public class UserDataArrayTest {
    /**
     * Exact text expected on disk once defaults are saved; the string comparison also pins compact
     * output with no spaces or trailing newline.
     */
    private static final String DEFAULTS = "[\"welcome\"]";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static class Recent extends UserDataArray {
        Recent(Path parent, String appName, String fileName) throws IOException {
            super(parent, appName, fileName);
        }

        Recent(Path parent, String filename) throws IOException {
            super(parent, filename);
        }

        Recent(Path settingsPath) throws IOException {
            super(settingsPath);
        }

        @Override
        public void populateDefaults() {
            add("welcome");
        }
    }

    /**
     * Writes the content as UTF-8 under the temporary root, replacing any earlier file of that
     * name, and returns the path for a constructor to open.
     */
    private Path file(String name, String content) throws IOException {
        return Files.write(folder.getRoot().toPath().resolve(name), content.getBytes(UTF_8));
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), UTF_8);
    }

    @Test
    public void opensNewExistingAndUnparseableFiles() throws Exception {
        Path root = folder.getRoot().toPath();
        // The "app" folder does not exist yet, so the store must create it as well as the file
        // that holds the defaults.
        new Recent(root.resolve("app"), "new.json");
        assertEquals(DEFAULTS, read(root.resolve("app/new.json")));

        file("old.json", "[\"a\"]");
        assertEquals(Arrays.asList("a"), new Recent(root, "old.json"));
        assertEquals("[\"a\"]", read(root.resolve("old.json")));

        Path bad = file("bad.json", "[oops");
        // A malformed file falls back to the defaults, and the check after it shows that the
        // defaults also replace the broken text on disk.
        assertEquals(Arrays.asList("welcome"), new Recent(root, "bad.json"));
        assertEquals(DEFAULTS, read(bad));
    }

    @Test
    public void savedArrayIsReadByNewInstance() throws Exception {
        Path root = folder.getRoot().toPath();
        Recent recent = new Recent(root, "app", "recent.json");
        recent.add("alpha");
        recent.writeData();
        // The three-argument constructor resolves to parent/appName/fileName, which the
        // single-path constructor reopens to find the default element followed by "alpha".
        assertEquals(Arrays.asList("welcome", "alpha"), new Recent(root.resolve("app/recent.json")));
    }

    @Test
    public void readDataHoldsFileElementsOnce() throws Exception {
        Recent recent = new Recent(file("recent.json", "[\"a\",\"b\"]"));
        // The constructor has already loaded the file once, so this second load must still give
        // two elements, not four: reloading replaces the list instead of appending to it.
        recent.readData();
        assertEquals(Arrays.asList("a", "b"), recent);
    }

    @Test
    public void bareFileNameOpensInWorkingFolder() throws Exception {
        File file = new File("bare-name-array.json");
        try {
            // A bare name has no parent folder, so the file is created in the working folder,
            // outside the temporary folder, which is why finally deletes it.
            new Recent(Paths.get(file.getName()));
            assertEquals(DEFAULTS, read(file.toPath()));
        } finally {
            file.delete();
        }
    }
}
