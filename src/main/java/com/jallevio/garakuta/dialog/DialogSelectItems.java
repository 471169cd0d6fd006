/*
 * Single-choice list. The builder shows one row for each entry of mItems and passes the tapped
 * row's index as the which argument of mOkClickListener. Cancel closes the dialog with no
 * callback. Both fields are read only in onCreateDialog, and onPause dismisses the dialog.
 */
package com.jallevio.garakuta.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jallevio.garakuta.graphmaker.R;

/**
 * Lists mItems; a tap hands the chosen index to mOkClickListener.
 */
public class DialogSelectItems extends DialogFragment
{
    public String[] mItems;
    public DialogInterface.OnClickListener mOkClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(mItems, mOkClickListener)
                .setNegativeButton(getString(R.string.dialog_cancel), null)
                .create();
    }


    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }


}
