/*
 * Hosts each page of the app as a fragment in one content container and switches among them,
 * remembering the page type so a recreated activity can show it again. getFragment maps a
 * PAGE_TYPE to a fragment, either reusing one found under its class-name tag or building a new one
 * from a DataSet. showPage swaps that fragment in under the same tag, which is what makes the
 * lookup work. The theme comes from the launching intent, then the stored preference, then a blue
 * default, and must be applied before the layout is set. Room databases for each DataSet are
 * opened on demand under file names built from the DataSet id, while the DataSet list database
 * lives as long as the activity.
 */
package com.jallevio.garakuta.graphmaker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.room.Room;

import com.google.android.gms.ads.MobileAds;
import com.jallevio.garakuta.graphmaker.data.DBCategoryToCategory;
import com.jallevio.garakuta.graphmaker.data.DBCategoryToValue;
import com.jallevio.garakuta.graphmaker.data.DBDataSet;
import com.jallevio.garakuta.graphmaker.data.DBDataValue;
import com.jallevio.garakuta.graphmaker.data.DBValueToValue;
import com.jallevio.garakuta.graphmaker.data.DataSet;
import com.jallevio.garakuta.theme.MaterialTheme;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";

    /** DB(DataSet) */
    private DBDataSet mDBDataSet = null;

    /** テーマ保持キー */
    private static final String KEY_ARG_CURRENT_THEME = "KEY_ARG_CURRENT_THEME";
    /** テーマデータ */
    private MaterialTheme mCurrentTheme;

    /** 現在ページ */
    private PAGE_TYPE mCurrentPage;
    /** 画面ページ保持用キー */
    private static final String KEY_SAVE_CURRENT_PAGE = "KEY_SAVE_CURRENT_PAGE";
    /** 現在画面 */
    private Fragment mCurrentFragment;

    /** 画面disable用 */
    private ConstraintLayout mLayoutDisable;
    /** マスク用メッセージ */
    private TextView mTextDisable;

    /** テーマ指定のintent生成 */
    public static Intent newInstanceIntent(Context context, MaterialTheme theme){
        // A new Intent carries no extras yet, so getExtras returns null and a new Bundle is made.
        // The theme goes in under the key setUpTheme reads.
        Intent intent = new Intent(context, MainActivity.class);
        Bundle args = intent.getExtras();

        if(args == null)
            args = new Bundle();

        args.putSerializable(KEY_ARG_CURRENT_THEME, theme);
        intent.putExtras(args);

        return intent;
    }

    /** 現在のテーマを取得 */
    public MaterialTheme getCurrentTheme(){
        return mCurrentTheme;
    }

    /** テーマ設定 */
    public void setUpTheme(){

        // A theme passed in the intent is also stored as the current-theme preference, so later
        // launches without one keep it. Otherwise the preference is looked up, and if
        // MaterialTheme.Find returns null, THEME_BLUE is used. setTheme only affects views
        // inflated afterwards, so onCreate calls this before setContentView.
        Bundle extras = getIntent().getExtras();
        if(extras == null){
            mCurrentTheme = null;
        }else{
            mCurrentTheme = (MaterialTheme)extras.getSerializable(KEY_ARG_CURRENT_THEME);
            if(mCurrentTheme != null){
                AppPreference.setCurrentTheme(MainActivity.this, mCurrentTheme.getThemeResId());
            }
        }

        if(mCurrentTheme == null){
            mCurrentTheme = MaterialTheme.Find(AppPreference.getCurrentTheme(this));
            if(mCurrentTheme == null){
                mCurrentTheme = MaterialTheme.THEME_BLUE;
            }
        }

        setTheme(mCurrentTheme.getThemeResId());
    }

    /**
     * 現在ページ
     */
    public enum PAGE_TYPE {
        unknown(-1),
        data_set_list(0),
        data_cate_to_val_list(1),
        data_val_to_val_list(2),
        data_cate_to_cate_list(3),
        chart_pie(4),  // pie
        chart_bar(5),  // bar
        chart_line(6), // line
        chart_normal_dist(7), // normal distribution
        data_value_list(8), // data value list
        chart_histogram(9),  // histogram
        chart_scatter(10),  // scatter
        chart_scatter_cate_val(11),  // scatter(category to value)
        ;

        public final int value;
        PAGE_TYPE(int value){
            this.value = value;
        }
        /**
         * This is a linear scan by value. An int with no match, such as 12, gives unknown rather
         * than an exception. It overloads, and does not replace, the enum's built-in
         * valueOf(String).
         */
        public static PAGE_TYPE valueOf(int value){
            for(PAGE_TYPE type : values()){
                if(type.value == value){
                    return type;
                }
            }
            return unknown;
        }
    }

    /** ページ遷移アニメーション */
    public enum TRANSITION {
        none,
        toLeft,
        toRight,
        fadeOut,
        popUp,
        popDown,
    }

    /** DBDataSet 取得 */
    public DBDataSet getDBDataSet(){
        return mDBDataSet;
    }

    /** DBCategoryToValue 取得 */
    public DBCategoryToValue getDBCategoryToValue(DataSet dataSet){
        // Each call builds a new Room instance on a file named from the DataSet id (id 3 gives
        // db_cate_to_val_3.db), so every DataSet has its own database and the caller holds the
        // instance. Main-thread queries are allowed because fragments read the DAO directly on the
        // UI thread. Multi-instance invalidation lets separate instances open on the same file see
        // each other's writes.
        final String DB_CATEG_TO_VALUE = "db_cate_to_val_%d.db";

        return Room.databaseBuilder(getApplicationContext(),
                DBCategoryToValue.class, String.format(DB_CATEG_TO_VALUE, dataSet.id))
                .allowMainThreadQueries()
                .enableMultiInstanceInvalidation()
                .build();
    }

    /** DBValueToValue 取得 */
    public DBValueToValue getDBValueToValue(DataSet dataSet){
        // This follows the same pattern as getDBCategoryToValue with its own file prefix, so the
        // four kinds of data for one DataSet id never share a file.
        final String DB_VAL_TO_VALUE = "db_val_to_val_%d.db";

        return  Room.databaseBuilder(getApplicationContext(),
                DBValueToValue.class, String.format(DB_VAL_TO_VALUE, dataSet.id))
                .allowMainThreadQueries()
                .enableMultiInstanceInvalidation()
                .build();
    }

    /** DBCategoryToCategory 取得 */
    public DBCategoryToCategory getDBCategoryToCategory(DataSet dataSet){
        final String DB_CATE_TO_CATE = "db_cate_to_cate_%d.db";

        return  Room.databaseBuilder(getApplicationContext(),
                DBCategoryToCategory.class, String.format(DB_CATE_TO_CATE, dataSet.id))
                .allowMainThreadQueries()
                .enableMultiInstanceInvalidation()
                .build();
    }

    /** DBDataValue 取得 */
    public DBDataValue getDBDataValue(DataSet dataSet){
        final String DB_VALUE = "db_value_%d.db";

        return Room.databaseBuilder(getApplicationContext(),
                DBDataValue.class, String.format(DB_VALUE, dataSet.id))
                .allowMainThreadQueries()
                .enableMultiInstanceInvalidation()
                .build();
    }

    /** 画面取得 */
    public Fragment getFragment(PAGE_TYPE pageType){
        // The cast makes obj itself null, not an array holding one null, which is what the obj !=
        // null checks in getFragment test for.
        return getFragment(pageType, (Object[])null);
    }
    /**
     * Records pageType as the current page even when nothing is returned, so onSaveInstanceState
     * saves the last requested page. Fragments are looked up by the simple class name that
     * showPage uses as their tag. The data set list needs no arguments and is always returned. Any
     * other page is built fresh from obj[0] as a DataSet when none is found, or gets obj through
     * updateBundle when one is found. If nothing is found and obj is null, or the page type is
     * unknown, the result is null.
     */
    public Fragment getFragment(PAGE_TYPE pageType, Object... obj) {
        Fragment ret = null;

        FragmentManager fragmentManager = getSupportFragmentManager();

        mCurrentPage = pageType;

        switch (pageType) {
            case data_set_list:
                // FragmentDataSetList
                ret = fragmentManager.findFragmentByTag(FragmentDataSetList.class.getSimpleName());
                if(ret == null){
                    ret = FragmentDataSetList.newInstance();
                }
                return ret;
            case data_cate_to_val_list:
                // FragmentListCateToVal
                ret = fragmentManager.findFragmentByTag(FragmentListCateToVal.class.getSimpleName());
                if(ret == null && obj != null){
                    return FragmentListCateToVal.newInstance((DataSet)obj[0]);
                }
                break;
            case data_val_to_val_list:
                // FragmentListValueToValue
                ret = fragmentManager.findFragmentByTag(FragmentListValueToValue.class.getSimpleName());
                if(ret == null && obj != null){
                    return FragmentListValueToValue.newInstance((DataSet)obj[0]);
                }
                break;
            case data_cate_to_cate_list:
                // FragmentListCateToCate
                ret = fragmentManager.findFragmentByTag(FragmentListCateToCate.class.getSimpleName());
                if(ret == null && obj != null){
                    return FragmentListCateToCate.newInstance((DataSet)obj[0]);
                }
                break;
            case data_value_list:
                // FragmentListValue
                ret = fragmentManager.findFragmentByTag(FragmentListValue.class.getSimpleName());
                if(ret == null && obj != null){
                    return FragmentListValue.newInstance((DataSet)obj[0]);
                }
                break;
            case chart_pie:
                // FragmentPieChart
                ret = fragmentManager.findFragmentByTag(FragmentPieChart.class.getSimpleName());
                if(ret == null && obj != null){
                    return FragmentPieChart.newInstance((DataSet)obj[0]);
                }
                break;
            case chart_bar:
                // FragmentBarChart
                ret = fragmentManager.findFragmentByTag(FragmentBarChart.class.getSimpleName());
                if(ret == null && obj != null){
                    return FragmentBarChart.newInstance((DataSet)obj[0]);
                }
                break;
            case chart_line:
                // FragmentLineChart
                ret = fragmentManager.findFragmentByTag(FragmentLineChart.class.getSimpleName());
                if(ret == null && obj != null){
                    return FragmentLineChart.newInstance((DataSet)obj[0]);
                }
                break;
            case chart_normal_dist:
                // FragmentNormalDistChart
                ret = fragmentManager.findFragmentByTag(FragmentNormalDistChart.class.getSimpleName());
                if(ret == null && obj != null){
                    return FragmentNormalDistChart.newInstance((DataSet)obj[0]);
                }
                break;
            case chart_histogram:
                // FragmentHistogram
                ret = fragmentManager.findFragmentByTag(FragmentHistogram.class.getSimpleName());
                if(ret == null && obj != null){
                    return FragmentHistogram.newInstance((DataSet)obj[0]);
                }
                break;
            case chart_scatter:
                // FragmentScatterChart
                ret = fragmentManager.findFragmentByTag(FragmentScatterChart.class.getSimpleName());
                if(ret == null && obj != null){
                    return FragmentScatterChart.newInstance((DataSet)obj[0]);
                }
                break;
            case chart_scatter_cate_val:
                // FragmentScatterChartCateVal
                ret = fragmentManager.findFragmentByTag(FragmentScatterChartCateVal.class.getSimpleName());
                if(ret == null && obj != null){
                    return FragmentScatterChartCateVal.newInstance((DataSet)obj[0]);
                }
                break;
        }

        // A reused fragment gets the new arguments here; a freshly built one has already returned
        // with the arguments set by newInstance.
        if(ret != null){
            ((FragmentBase)ret).updateBundle(obj);
        }

        return ret;
    }

    /** 表示画面切り替え */
    public void showPage(Fragment fragment, TRANSITION transition){
        // Every transition replaces the fragment in the content container. Only popUp also adds
        // the change to the back stack, so only a popUp page can be popped to reveal the page
        // beneath it. The tag is the simple class name that getFragment searches for.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        switch(transition){
            case toLeft:
                fragmentTransaction.setCustomAnimations(R.anim.in_right, R.anim.out_left);
                break;
            case toRight:
                fragmentTransaction.setCustomAnimations(R.anim.in_left, R.anim.out_right);
                break;
            case fadeOut:
                fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                break;
            case popUp:
                fragmentTransaction.setCustomAnimations(R.anim.in_up, R.anim.fade_out);
                fragmentTransaction.addToBackStack(null);
                break;
            case popDown:
                fragmentTransaction.setCustomAnimations(R.anim.stay, R.anim.out_down);
                break;
            case none:
            default:
                break;
        }

        fragmentTransaction.replace(R.id.content, fragment, fragment.getClass().getSimpleName());
        // commit schedules the transaction rather than running it at once, but mCurrentFragment is
        // updated immediately, so back-key handling already targets the new page.
        fragmentTransaction.commit();

        mCurrentFragment = fragment;
    }

    /** ActionBarのタイトル設定 */
    public void setTitle(String title){
        // With no action bar yet (before setSupportActionBar runs in onCreate), the title is
        // skipped.
        ActionBar actionBar = getSupportActionBar();
        if(actionBar == null){
            return;
        }
        actionBar.setTitle(title);
    }

    /** ActionBarのホームボタンの表示設定 */
    public void setHomeButtonEnabled(Boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(enabled);
        actionBar.setHomeButtonEnabled(enabled);
    }

    /** 操作不可可視化 */
    public void showDisableView(Boolean show){
        // mLayoutDisable is assigned in onCreate, so this must not be called before that. While
        // the overlay is shown, FLAG_NOT_TOUCHABLE makes the window ignore touches until this is
        // called with false.
        if(show){
            mLayoutDisable.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }else{
            mLayoutDisable.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DB準備
        if(mDBDataSet == null){
            final String DB_DATA_SET = "db_data_set";
            mDBDataSet = Room.databaseBuilder(getApplicationContext(),
                    DBDataSet.class, DB_DATA_SET)
                    .allowMainThreadQueries()
                    .enableMultiInstanceInvalidation()
                    .build();
        }

        // 画面
        PAGE_TYPE pageType = PAGE_TYPE.data_set_list;
        // With no DataSet available, a data page comes back only if the FragmentManager restored
        // its fragment under its tag. Otherwise getFragment returns null, and the page that the
        // FragmentManager restored on screen stays (a popUp page popped off again).
        if(savedInstanceState != null){
            pageType = (PAGE_TYPE)savedInstanceState.getSerializable(KEY_SAVE_CURRENT_PAGE);
            if(pageType == null) pageType = PAGE_TYPE.data_set_list;
        }

        setUpTheme();

        // 表示
        setContentView(R.layout.activity_main);

        // The toolbar becomes the support action bar before any page is shown, so fragments that
        // call setTitle and setHomeButtonEnabled find it.
        Toolbar toolbar = findViewById(R.id.activity_home_toolbar);
        setSupportActionBar(toolbar);

        mLayoutDisable = findViewById(R.id.layout_disable);
        mTextDisable = findViewById(R.id.text_message);

        // 広告初期化
        MobileAds.initialize(this);

        // A popped popUp page leaves the page under it on screen, so the back key goes there.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                mCurrentFragment = getSupportFragmentManager().findFragmentById(R.id.content);
            }
        });

        // 画面表示
        Fragment page = getFragment(pageType);
        // When no fragment comes back, the one the FragmentManager restored into the content
        // container is shown again, so mCurrentFragment points at it.
        if(page == null) page = getSupportFragmentManager().findFragmentById(R.id.content);
        showPage(page, TRANSITION.none);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each onCreate builds its own instance, so this one is closed with its activity.
        mDBDataSet.close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Log.v(TAG, "onKeyDown >>");

        // The back key is consumed here only when the current page is a FragmentBase whose onBack
        // returns true. Every other key and case goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(mCurrentFragment != null){
                if(mCurrentFragment instanceof FragmentBase){
                    // 前画面に戻る
                    if(((FragmentBase)mCurrentFragment).onBack()){
                        // 子fragmentで処理が行われているため、ここでは何もしない
                        Log.v(TAG, "onKeyDown << call fragment");
                        return true;
                    }
                }
            }
        }
        Log.v(TAG, "onKeyDown <<");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        // mCurrentPage is a Serializable enum. onCreate reads it back under the same key and falls
        // back to the data set list when it is missing.
        outState.putSerializable(KEY_SAVE_CURRENT_PAGE, mCurrentPage);
    }
}
