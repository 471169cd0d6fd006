/*
 * Stores the app's theme style id and a first-start flag in the default shared preferences of the
 * given context, through static getters and setters that each read or write one key. The setters
 * use apply(), which updates the in-memory preferences at once and writes to disk in the
 * background, so a read right after a set sees the new value.
 */
package com.jallevio.garakuta.graphmaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreference {

    private static final String CURRENT_THEME = "current_theme";
    private static final String IS_FIRST_START = "is_first_start";

    private static SharedPreferences getPreference(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
    /**
     * Falls back to the AppTheme_Blue style until a theme has been stored.
     */
    public static int getCurrentTheme(Context context) {
        return getPreference(context).getInt(CURRENT_THEME, R.style.AppTheme_Blue);
    }
    public static void setCurrentTheme(Context context, int theme) {
        SharedPreferences.Editor editor = getPreference(context).edit();
        editor.putInt(CURRENT_THEME, theme);
        editor.apply();
    }
    public static Boolean getIsFirstStart(Context context) {
        // Reads true until setIsFirstStart stores false, so a fresh install counts as a first
        // start.
        return getPreference(context).getBoolean(IS_FIRST_START, true);
    }
    public static void setIsFirstStart(Context context, Boolean is_first_start) {
        SharedPreferences.Editor editor = getPreference(context).edit();
        editor.putBoolean(IS_FIRST_START, is_first_start);
        editor.apply();

    }

}
