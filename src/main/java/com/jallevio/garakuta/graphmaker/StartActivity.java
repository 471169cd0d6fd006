/*
 * On launch, goes straight to MainActivity once the intro has been completed; otherwise it shows
 * the intro first and marks the first start done only when the intro returns RESULT_OK.
 */
package com.jallevio.garakuta.graphmaker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class StartActivity extends AppCompatActivity {
    private final int REQUEST_CODE_INTRO = 0x1111;

    private final String TAG = "StartActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isFirstStart = AppPreference.getIsFirstStart(this);

        // 初回起動チェック
        if(!isFirstStart){
            // finish removes this activity, so pressing back in MainActivity does not return here.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        // 初回起動時はイントロ画面
        startActivityForResult(new Intent(this, AppIntroActivity.class), REQUEST_CODE_INTRO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v(TAG, "onActivityResult >>");

        if (requestCode == REQUEST_CODE_INTRO) {
            if (resultCode == RESULT_OK) {
                AppPreference.setIsFirstStart(this, false);

                // HOME画面へ遷移
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                // Any other result leaves the first-start flag set, so the intro appears again on
                // the next launch.
                finish();
            }
        }
        Log.v(TAG, "onActivityResult <<");
    }
}
