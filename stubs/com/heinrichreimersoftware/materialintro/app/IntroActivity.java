// Stand-in for material-intro's IntroActivity: shows the added slides one at a time, a button
// goes on ("Next", "Done" on the last), and past the last slide it finishes with RESULT_OK.
package com.heinrichreimersoftware.materialintro.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {
    private final List<SimpleSlide> mSlides = new ArrayList<>();
    private int mPosition;
    private LinearLayout mRoot;
    private ImageView mImage;
    private TextView mTitle;
    private TextView mDescription;
    private Button mButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(48, 48, 48, 48);
        mImage = new ImageView(this);
        mTitle = new TextView(this);
        mTitle.setTextSize(24);
        mTitle.setTextColor(Color.WHITE);
        mDescription = new TextView(this);
        mDescription.setTextColor(Color.WHITE);
        content.addView(mImage);
        content.addView(mTitle);
        content.addView(mDescription);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);

        mButton = new Button(this);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });

        mRoot = new LinearLayout(this);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mRoot.addView(mButton);
        setContentView(mRoot);
    }

    /**
     * Redraws the current slide on each add, so a subclass must call this after super.onCreate,
     * when the views exist; the library pages through slides by swiping, with back navigation this
     * stub lacks.
     */
    public void addSlide(SimpleSlide slide) {
        mSlides.add(slide);
        showSlide();
    }

    private void next() {
        if (mPosition < mSlides.size() - 1) {
            mPosition++;
            showSlide();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void showSlide() {
        SimpleSlide slide = mSlides.get(mPosition);
        mRoot.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundRes));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, slide.backgroundDarkRes));
        mImage.setImageResource(slide.imageRes);
        mTitle.setText(slide.title);
        mDescription.setText(slide.description);
        mButton.setText(mPosition < mSlides.size() - 1 ? "Next" : "Done");
    }
}
