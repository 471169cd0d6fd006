package com.jallevio.garakuta.graphmaker;

import android.view.View;

public class UtilityView {
    private static final long PREVENT_INPUT_MS = 500;

    /**
     * Disables the view for a moment so a second tap does not land twice.
     */
    public static void preventInput(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, PREVENT_INPUT_MS);
    }
}
