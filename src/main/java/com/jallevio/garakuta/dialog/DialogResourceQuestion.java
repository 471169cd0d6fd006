/*
 * Shows a yes/no question as an AlertDialog whose title and custom view come from public fields
 * set before the fragment is shown. Yes runs mOkClickListener if one is set and then dismisses the
 * fragment. No has no listener and only closes the dialog, and the fragment also dismisses itself
 * on pause.
 */
package com.jallevio.garakuta.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jallevio.garakuta.graphmaker.R;

public class DialogResourceQuestion extends DialogFragment
{
    public View mView;
    public DialogInterface.OnClickListener mOkClickListener;
    /**
     * Unlike DialogResource, an empty title is still passed to setTitle as is.
     */
    public String mTitle = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setView(mView)
                .setTitle(mTitle)
                .setPositiveButton(getString(R.string.dialog_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (mOkClickListener != null) {
                            mOkClickListener.onClick(dialogInterface, i);
                        }
                        dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.dialog_no), null)
                .create();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The question closes when the host pauses, so the caller should not count on it still
        // being open after that.
        dismiss();
    }


}
