/*
 * OK/Cancel dialog whose message and two listeners are public fields read only in onCreateDialog,
 * so all must be set before show. A null listener makes its button close the dialog without a
 * callback. onPause dismisses the dialog, so leaving the page closes the question unanswered.
 */
package com.jallevio.garakuta.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jallevio.garakuta.graphmaker.R;

/**
 * OK/Cancel question about mMessage. Each answer is reported when its listener is set.
 */
public class DialogQuestion extends DialogFragment
{
    public String mMessage = "";
    public DialogInterface.OnClickListener mOkClickListener;
    public DialogInterface.OnClickListener mCancelClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(mMessage)
                .setPositiveButton(getString(R.string.dialog_ok), mOkClickListener)
                .setNegativeButton(getString(R.string.dialog_cancel), mCancelClickListener)
                .create();
    }


    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }


}
