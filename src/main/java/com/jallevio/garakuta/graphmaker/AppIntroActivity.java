/*
 * Shows a five-slide introduction, with each slide built from a title and a description in string
 * resources, an image and the same pair of blue backgrounds. The slides appear in the order they
 * are added in onCreate, after the base activity is set up by super.onCreate. onNavigationBlocked
 * is implemented empty, so a blocked forward or back move triggers nothing here.
 */
package com.jallevio.garakuta.graphmaker;

import android.os.Bundle;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.app.OnNavigationBlockedListener;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

public class AppIntroActivity extends IntroActivity implements OnNavigationBlockedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first slide presents the app; scrollable(true) lets a long description scroll within
        // the slide rather than being cut off.
        addSlide(new SimpleSlide.Builder()
                .title(getString(R.string.intro_about_title))
                .description(getString(R.string.intro_about_explain))
                .image(R.mipmap.intro_graph_2)
                .background(R.color.material_blue_800)
                .backgroundDark(R.color.material_blue_400)
                .scrollable(true)
                .build()
        );
        // The next four slides follow the intro_001 to intro_004 strings in order, and their
        // images are a mix of mipmap and drawable resources.
        addSlide(new SimpleSlide.Builder()
                .title(getString(R.string.intro_001_title))
                .description(getString(R.string.intro_001_explain))
                .image(R.drawable.ic_input_data)
                .background(R.color.material_blue_800)
                .backgroundDark(R.color.material_blue_400)
                .scrollable(true)
                .build()
        );
        // The images come from mipmap and drawable resources, and both kinds are accepted by
        // image().
        addSlide(new SimpleSlide.Builder()
                .title(getString(R.string.intro_002_title))
                .description(getString(R.string.intro_002_explain))
                .image(R.mipmap.intro_graph_1)
                .background(R.color.material_blue_800)
                .backgroundDark(R.color.material_blue_400)
                .scrollable(true)
                .build()
        );
        addSlide(new SimpleSlide.Builder()
                .title(getString(R.string.intro_003_title))
                .description(getString(R.string.intro_003_explain))
                .image(R.drawable.ic_scatter_chart)
                .background(R.color.material_blue_800)
                .backgroundDark(R.color.material_blue_400)
                .scrollable(true)
                .build()
        );
        addSlide(new SimpleSlide.Builder()
                .title(getString(R.string.intro_004_title))
                .description(getString(R.string.intro_004_explain))
                .image(R.drawable.ic_normal_dist)
                .background(R.color.material_blue_800)
                .backgroundDark(R.color.material_blue_400)
                .scrollable(true)
                .build()
        );
    }

    /**
     * Empty body: a blocked navigation attempt is ignored.
     */
    @Override
    public void onNavigationBlocked(int position, int direction) {
    }


}
