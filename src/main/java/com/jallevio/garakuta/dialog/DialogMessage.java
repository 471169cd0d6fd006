/*
 * Message dialog with a single OK button. mMessage is read only when the dialog is built, so set
 * it before show. OK has no listener and just closes the dialog, and onPause dismisses it.
 */
package com.jallevio.garakuta.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jallevio.garakuta.graphmaker.R;

/**
 * Shows mMessage with an OK button.
 */
public class DialogMessage extends DialogFragment
{
    public String mMessage = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(mMessage)
                .setPositiveButton(getString(R.string.dialog_ok), null)
                .create();
    }


    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }


}
