/*
 * Loads the system build.prop file under the Android root directory into a Properties object and
 * answers key lookups with a caller-supplied fallback.
 */
package com.telrevia.callrecord.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProp {
    private final Properties properties;

    private BuildProp() throws IOException {
        properties = new Properties();

        File file = new File(Environment.getRootDirectory(), "build.prop");
        FileInputStream in = new FileInputStream(file);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    /**
     * Each call reads the file again, and a missing or unreadable file surfaces to the caller as
     * an IOException.
     */
    public static BuildProp getInstance() throws IOException {
        return new BuildProp();
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
