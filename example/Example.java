import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.selbeno.UserData.UserData;
import com.selbeno.UserData.UserDataArray;
import com.selbeno.UserData.UserDataObject;

/**
 * A caller of the library: counts launches in DIR/settings.json and appends each ITEM to DIR/recent.json.
 * Usage: Example DIR [ITEM...]
 */
@SuppressWarnings("unchecked")
public class Example {

    /**
     * Settings whose defaults start the launch count at 0
     */
    static class Settings extends UserDataObject {
        Settings(Path settingsPath) throws IOException {
            super(settingsPath);
        }

        @Override
        public void populateDefaults() {
            put("launches", 0L);
        }
    }

    /**
     * Recent items whose defaults hold one entry
     */
    static class Recent extends UserDataArray {
        Recent(Path parent, String filename) throws IOException {
            super(parent, filename);
        }

        @Override
        public void populateDefaults() {
            add("welcome");
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Default config folder: " + UserData.getSystemDefaultConfigFolder());
        // DIR is required; running with no arguments fails here before anything is read or
        // written.
        Path dir = Paths.get(args[0]);

        Settings settings = new Settings(dir.resolve("settings.json"));
        // The count comes back as a Long both from the file and from the 0L default, so this cast
        // holds on first and later runs.
        settings.put("launches", (Long) settings.get("launches") + 1);
        settings.writeData();

        // New items are appended after whatever recent.json already holds, or after "welcome" on a
        // fresh file, so each run lengthens the list.
        Recent recent = new Recent(dir, "recent.json");
        for (int i = 1; i < args.length; i++) {
            recent.add(args[i]);
        }
        recent.writeData();

        // Reading the files back shows what writeData put on disk, not the in-memory state.
        System.out.println("settings.json: " + Files.readString(dir.resolve("settings.json")));
        System.out.println("recent.json: " + Files.readString(dir.resolve("recent.json")));
    }
}
