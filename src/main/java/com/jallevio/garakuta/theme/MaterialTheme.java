package com.jallevio.garakuta.theme;

import com.jallevio.garakuta.graphmaker.R;

/**
 * The app's themes, each with its style resource.
 */
public enum MaterialTheme {
    THEME_BLUE(R.style.AppTheme_Blue);

    private final int mThemeResId;

    MaterialTheme(int themeResId) {
        mThemeResId = themeResId;
    }

    public int getThemeResId() {
        return mThemeResId;
    }

    /**
     * null for an unknown id.
     */
    public static MaterialTheme Find(int themeResId) {
        for (MaterialTheme theme : values()) {
            if (theme.mThemeResId == themeResId) return theme;
        }
        return null;
    }
}
