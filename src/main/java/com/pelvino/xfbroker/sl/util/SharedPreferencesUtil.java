/*
 * Reads and writes booleans in the private preferences file "config". putBoolean uses apply, so
 * the value can be read back at once while the write to disk happens in the background.
 */
package com.pelvino.xfbroker.sl.util;

import android.content.Context;

/** Flags kept in the app's "config" preferences. */
public class SharedPreferencesUtil {
    public static boolean getBoolean(Context context, String key, boolean def) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
