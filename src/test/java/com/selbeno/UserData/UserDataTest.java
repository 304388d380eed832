/*
 * Checks that the default configuration folder is chosen from os.name and built under user.home,
 * using Windows, Mac and Linux names that each give a different chain of subfolders. Both
 * properties are restored after the test because they are global to the JVM.
 */
package com.selbeno.UserData;

import static org.junit.Assert.assertEquals;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;

public class UserDataTest {
    private final String osName = System.getProperty("os.name");
    private final String home = System.getProperty("user.home");

    @After
    public void restoreProperties() {
        System.setProperty("os.name", osName);
        System.setProperty("user.home", home);
    }

    @Test
    public void defaultConfigFolderFollowsOsName() {
        // A relative home keeps the expected paths independent of the machine running the test.
        System.setProperty("user.home", "home");
        System.setProperty("os.name", "Windows 11");
        assertEquals(Paths.get("home", "AppData", "Local"), UserData.getSystemDefaultConfigFolder());
        System.setProperty("os.name", "Mac OS X");
        assertEquals(Paths.get("home", "Library", "Application Support"), UserData.getSystemDefaultConfigFolder());
        System.setProperty("os.name", "Linux");
        assertEquals(Paths.get("home", ".config"), UserData.getSystemDefaultConfigFolder());
    }
}
