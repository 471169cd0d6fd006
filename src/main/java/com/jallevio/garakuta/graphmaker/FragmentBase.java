/*
 * Base class for the app's page fragments. Its helpers pass title, home-button, navigation and
 * database requests on to the hosting MainActivity, and do nothing or return null when the host is
 * not a MainActivity. The home action button calls onBack, which subclasses override to navigate.
 * exportPDF asks for confirmation, then on a background thread renders a view to a timestamped PDF
 * in the public Documents directory and registers the file with the media store. It then returns
 * to the UI thread to show a completion dialog carrying an ad.
 */
package com.jallevio.garakuta.graphmaker;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jallevio.garakuta.dialog.DialogQuestion;
import com.jallevio.garakuta.dialog.DialogResource;
import com.jallevio.garakuta.graphmaker.data.DBCategoryToCategory;
import com.jallevio.garakuta.graphmaker.data.DBCategoryToValue;
import com.jallevio.garakuta.graphmaker.data.DBDataSet;
import com.jallevio.garakuta.graphmaker.data.DBDataValue;
import com.jallevio.garakuta.graphmaker.data.DBValueToValue;
import com.jallevio.garakuta.graphmaker.data.DataSet;
import com.jallevio.garakuta.util.UtilCommon;
import com.jallevio.garakuta.util.UtilPDF;

import java.io.File;
import java.util.Calendar;

public class FragmentBase extends Fragment {
    private final String TAG = "FragmentBase";

    /**
     * Returns null both when the fragment is detached (getActivity gives null) and when the host
     * is another activity type; every helper below checks for this.
     */
    public MainActivity getMainActivity(){
        FragmentActivity activity = getActivity();
        if (!(activity instanceof MainActivity)) return null;
        return (MainActivity) activity;
    }

    /**
     * The default reports the back press as unhandled by returning false; pages that navigate on
     * back override it.
     */
    public boolean onBack() {
        Log.v(TAG,"onBack >>");
        Log.v(TAG,"onBack <<");
        return false;
    }
    public void setTitle(String title){
        MainActivity activity = getMainActivity();
        if(activity == null) return;
        activity.setTitle(title);
    }
    public void setHomeButtonEnabled(Boolean is_enable){
        MainActivity activity = getMainActivity();
        if (activity == null) return;
        activity.setHomeButtonEnabled(is_enable);
    }

    /**
     * A no-op hook that subclasses override to replace their arguments with new data.
     */
    public void updateBundle(Object ... args){
    }
    public void showPage(Fragment fragment, MainActivity.TRANSITION trans){
        MainActivity activity = getMainActivity();
        if(activity == null) return ;
        activity.showPage(fragment, trans);
    }
    public Fragment getFragment(MainActivity.PAGE_TYPE type){
        MainActivity activity = getMainActivity();
        if(activity == null) return null;
        return activity.getFragment(type);
    }
    public Fragment getFragment(MainActivity.PAGE_TYPE type, Object ... args){
        MainActivity activity = getMainActivity();
        if(activity == null) return null;
        return activity.getFragment(type, args);
    }
    public DBDataSet getDBDataSet(){
        MainActivity activity = getMainActivity();
        if (activity == null) return null;
        return activity.getDBDataSet();
    }
    public DBCategoryToValue getDBCategoryToValue(DataSet data_set) {
        MainActivity activity = getMainActivity();
        if (activity == null) return null;
        return activity.getDBCategoryToValue(data_set);
    }
    public DBValueToValue getDBValueToValue(DataSet data_set) {
        MainActivity activity = getMainActivity();
        if (activity == null) return null;
        return activity.getDBValueToValue(data_set);
    }
    public DBCategoryToCategory getDBCategoryToCategory(DataSet data_set) {
        MainActivity activity = getMainActivity();
        if (activity == null) return null;
        return activity.getDBCategoryToCategory(data_set);
    }
    public DBDataValue getDBDataValue(DataSet data_set) {
        MainActivity activity = getMainActivity();
        if (activity == null) return null;
        return activity.getDBDataValue(data_set);
    }

    /**
     * Resolves the theme attribute to a resource id, then looks up the colour in that theme. This
     * works only when the attribute points to a colour resource: an inline colour leaves
     * resourceId at 0, and getColor then throws Resources.NotFoundException.
     */
    public static @ColorInt
    int getThemeColor(Activity activity, int theme_color) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = activity.getTheme();
        theme.resolveAttribute(theme_color, typedValue, true);
        return ResourcesCompat.getColor(activity.getResources(), typedValue.resourceId, theme);
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        boolean result;
        // The action bar home button always counts as handled, whatever onBack returns.
        switch (item.getItemId()) {
            case android.R.id.home:{
                onBack();
                result = true;
            }break;
            default:{
                result = super.onOptionsItemSelected(item);
            }break;
        }
        return result;
    }

    /**
     * Holds the most recent export thread, so a new export can be refused while it is still alive.
     */
    protected Thread mThreadPDF;
    protected void exportPDF(final View view, final String name){
        Log.v(TAG, "exportPDF >>");

        // PDF保存中
        if(mThreadPDF != null && mThreadPDF.isAlive()){
            // A second export requested while one is running is dropped without any dialog.
            Log.v(TAG, "exportPDF << thread is running");
            return;
        }

        // PDF出力先のディレクトリを作成・確認
        final File output_directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        if(!output_directory.exists()){
            // mkdir creates only the last path level. A failure is only logged, and the export
            // goes ahead.
            if(!output_directory.mkdir()){
                Log.v(TAG, "exportPDF Error can't create dir = %s" + output_directory.getAbsolutePath());
            }
        }
        Log.v(TAG, "exportPDF output dir = " + output_directory.getAbsolutePath());

        // 確認ダイアログを表示
        DialogQuestion dialog = new DialogQuestion();
        // Everything else happens in the OK listener below, so nothing is written unless the user
        // confirms.
        dialog.mMessage = getString(R.string.chart_message_question_export_file);
        dialog.mOkClickListener = new DialogInterface.OnClickListener() {
            // OKボタンをクリック
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.v(TAG, "exportPDF::onClick >>");

                MainActivity activity = getMainActivity();
                // The blocking view goes up before the thread starts and comes down in the
                // UI-thread callback. If the activity is gone by the time the thread finishes,
                // that callback never runs.
                if (activity != null) activity.showDisableView(true);

                // PDFを保存するスレッドを動かす
                mThreadPDF = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v(TAG, "exportPDF tread >>");
                        // The name is year, month (Calendar months start at 0, hence the +1), day,
                        // hour, minute and second, each after the year zero-padded to two digits,
                        // then the given name and ".pdf".
                        Calendar calendar = Calendar.getInstance();

                        // ファイル名を生成
                        File destFile = new File(output_directory, String.format("%d%02d%02d_%02d%02d%02d_%s.pdf",
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1,
                                calendar.get(Calendar.DAY_OF_MONTH),
                                calendar.get(Calendar.HOUR_OF_DAY),
                                calendar.get(Calendar.MINUTE),
                                calendar.get(Calendar.SECOND),
                                name
                        ));

                        // 保存
                        UtilPDF.CreateFromView(destFile, view);


                        // 保存場所をメディアストアに登録
                        Context context = getContext();
                        // The fragment may be detached by the time the PDF is written, so
                        // registration is skipped when there is no context.
                        if(context != null){
                            UtilCommon.RegistFileToMediaStore(context, destFile.getAbsoluteFile());
                        }

                        // Dialogs and views must be touched on the main thread, so the completion
                        // work is posted there through the activity.
                        final MainActivity activity = getMainActivity();
                        if (activity != null) {
                            // 完了ダイアログを表示
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.v(TAG, "exportPDF UI Thread >>");

                                    // 保存完了ダイアログ
                                    activity.showDisableView(false);

                                    DialogResource dialog = new DialogResource();
                                    dialog.mTitle= getString(R.string.chart_message_output_pdf);
                                    dialog.mView = getLayoutInflater().inflate(R.layout.dialog_finish_pdf, null);

                                    // 広告を表示
                                    AdView ad_view = dialog.mView.findViewById(R.id.adView);
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    ad_view.loadAd(adRequest);

                                    // The OK listener has no action of its own.
                                    dialog.mOkClickListener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    };
                                    dialog.show(getFragmentManager(), "");
                                    Log.v(TAG, "exportPDF UI Thread <<");
                                }
                            });
                        }

                        Log.v(TAG, "exportPDF tread <<");
                    }
                });
                // スレッドスタート
                mThreadPDF.start();
                Log.v(TAG, "exportPDF::onClick <<");
            }
        };
        // exportPDF returns as soon as the confirmation is shown; the save thread starts only from
        // its OK click.
        dialog.show(getActivity().getSupportFragmentManager(), "tag");

        Log.v(TAG, "exportPDF <<");
    }
}
