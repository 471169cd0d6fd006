/*
 * Covers the launch path: StartActivity opens AppIntroActivity for a result or goes straight on to
 * MainActivity, and it finishes in both cases. launch() either walks the intro by clicking a
 * button until the intro finishes or backs out of it. It then passes the intro's result code back
 * to StartActivity and returns whatever StartActivity starts next. The first-start flag in
 * AppPreference decides whether the intro appears, and the theme tests check which theme
 * MainActivity applies and saves.
 */
package com.jallevio.garakuta.graphmaker;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import com.jallevio.garakuta.theme.MaterialTheme;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {
    private final android.content.Context context = RuntimeEnvironment.getApplication();

    /** Starts the app as the launcher does: expects the intro unless walkIntro is null, then walks it
     *  to its end or backs out of it. Returns what StartActivity opens next, if anything. */
    private Intent launch(Boolean walkIntro) {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity.IntentForResult next = shadowOf(start).getNextStartedActivityForResult();
        boolean intro = next.intent.getComponent().getClassName().equals(AppIntroActivity.class.getName());
        assertEquals(walkIntro != null, intro);
        if (intro) {
            Activity introActivity = Robolectric.buildActivity(AppIntroActivity.class, next.intent).setup().get();
            while (walkIntro && !introActivity.isFinishing()) find(introActivity.getWindow().getDecorView(), Button.class).performClick();
            if (!walkIntro) introActivity.onBackPressed();
            // Passing the intro's result code lets StartActivity decide whether to open
            // MainActivity.
            shadowOf(start).receiveResult(next.intent, shadowOf(introActivity).getResultCode(), null);
            next = shadowOf(start).getNextStartedActivityForResult();
        }
        assertTrue(start.isFinishing());
        // A null return means StartActivity finished without opening anything else.
        return next == null ? null : next.intent;
    }

    private void openMain(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        assertTrue(current() instanceof FragmentDataSetList);
    }

    @Test
    public void firstStartShowsIntroThenListAndLaterStartsSkipIt() {
        openMain(launch(true));
        // Walking the intro to its end clears the first-start flag, so the next launch must skip
        // the intro.
        assertFalse(AppPreference.getIsFirstStart(context));
        openMain(launch(null));
    }

    @Test
    public void leavingTheIntroEarlyClosesAndShowsItAgainNextTime() {
        assertNull(launch(false));
        // Backing out leaves the flag set, so the intro shows again and again leads nowhere.
        assertTrue(AppPreference.getIsFirstStart(context));
        assertNull(launch(false));
    }

    @Test
    public void themeGivenByIntentIsKeptAppliedAndSaved() {
        // Theme_AppCompat is saved as a theme that is not one of the app's own; the theme given by
        // the intent must win and replace it in the preferences.
        AppPreference.setCurrentTheme(context, R.style.Theme_AppCompat);
        openMain(MainActivity.newInstanceIntent(context, MaterialTheme.THEME_BLUE));
        assertEquals(MaterialTheme.THEME_BLUE, activity.getCurrentTheme());
        // getThemeResId is called by reflection.
        assertEquals(R.style.AppTheme_Blue, (int) ReflectionHelpers.callInstanceMethod(activity, "getThemeResId"));
        assertEquals(R.style.AppTheme_Blue, AppPreference.getCurrentTheme(context));
    }

    @Test
    public void unknownSavedThemeFallsBackToBlue() {
        // With the same unknown theme saved and no theme in the intent, MainActivity falls back to
        // blue.
        AppPreference.setCurrentTheme(context, R.style.Theme_AppCompat);
        startMain();
        assertEquals(MaterialTheme.THEME_BLUE, activity.getCurrentTheme());
        assertEquals(R.style.AppTheme_Blue, (int) ReflectionHelpers.callInstanceMethod(activity, "getThemeResId"));
    }
}
