package com.jallevio.garakuta.graphmaker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start under Robolectric, the app's host here: launches StartActivity as the Android launcher
 * does, follows each activity it opens, and prints what each screen shows. Run it with
 * mvn test -Dtest=AppLauncher (its name keeps it out of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.jallevio.garakuta.graphmaker", StartActivity.class.getName());
        Activity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        Activity current = start;
        while (true) {
            ShadowActivity shadow = shadowOf(current);
            Intent next = shadow.getNextStartedActivity();
            if (next == null) break;
            Activity activity = open(next);
            if (activity instanceof AppIntroActivity) {
                walkIntro(activity);
                // The intro was started for a result: hand it back to the activity that waits.
                shadowOf(start).receiveResult(next, shadowOf(activity).getResultCode(), null);
                current = start;
            } else {
                current = activity;
            }
        }
    }

    private Activity open(Intent intent) {
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity activity = controller.setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        print(activity);
        return activity;
    }

    /** Presses the intro's button, slide by slide, until the intro finishes. */
    private void walkIntro(Activity intro) {
        while (!intro.isFinishing()) {
            Button button = AppTestBase.find(intro.getWindow().getDecorView(), Button.class);
            button.performClick();
            if (!intro.isFinishing()) print(intro);
        }
    }

    private void print(Activity activity) {
        Toolbar toolbar = AppTestBase.find(activity.getWindow().getDecorView(), Toolbar.class);
        CharSequence title = toolbar != null && toolbar.getTitle() != null ? toolbar.getTitle() : activity.getTitle();
        System.out.println("=== " + activity.getClass().getSimpleName() + ": " + title);
        printTexts(activity.getWindow().getDecorView());
    }

    private void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
