/*
 * Reports a MIUI device when build.prop defines any of three MIUI version or storage keys. Each
 * call reads the file afresh, and a read failure quietly yields false.
 */
package com.telrevia.callrecord.util;

import java.io.IOException;

/**
 * 判断当前设备是否为小米(MIUI)
 */

public class MiuiChecker {
    public static boolean isMiui() {
        boolean isMiui = false;
        try {
            BuildProp prop = BuildProp.getInstance();

            if (prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name", null) != null
                    || prop.getProperty("ro.miui.internal.storage", null) != null) {
                isMiui = true;
            }
        } catch (IOException e) {
        }

        return isMiui;
    }

}
