/*
 * Builds an AlertDialog from public fields the caller sets before the fragment is shown: title,
 * message, a custom view and up to three buttons. A button appears only when its listener field is
 * non-null, and a button with no title set takes a title from a string resource. onCreateDialog
 * reads the fields once, so changing them afterwards has no effect on a dialog already built. The
 * fragment dismisses itself on pause, so the dialog closes whenever the host leaves the
 * foreground.
 */
package com.jallevio.garakuta.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jallevio.garakuta.graphmaker.R;

public class DialogResource extends DialogFragment
{
    /**
     * Custom content placed under the title and message; it is passed to setView even when null.
     */
    public View mView;
    public DialogInterface.OnClickListener mOkClickListener;
    public DialogInterface.OnClickListener mCancelClickListener;
    public DialogInterface.OnClickListener mNeutralClickListener;
    /**
     * A null or empty title or message is left off the dialog rather than shown as a blank line.
     */
    public String mTitle = "";
    public String mMessage = "";
    public String titleOKButton;
    public String titleCancelButton;
    public String titleNeutralButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        if (mTitle != null && !mTitle.isEmpty()) {
            builder.setTitle(mTitle);
        }
        if (mMessage != null && !mMessage.isEmpty()) {
            builder.setMessage(mMessage);
        }
        builder.setView(mView);


        DialogInterface.OnClickListener okListener = null;
        if (mOkClickListener != null) {
            // The fallback title is written back into the field, so a later rebuild of the dialog
            // reuses it.
            if (titleOKButton == null) {
                titleOKButton = getString(R.string.dialog_ok);
            }
            okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The listener is checked again at click time because the public field can be
                    // set to null after the dialog is built.
                    if (mOkClickListener != null) {
                        mOkClickListener.onClick(dialogInterface, i);
                    }
                    // Only the OK wrapper calls dismiss() on the fragment, after the caller's
                    // listener has run; the cancel and neutral wrappers just forward the click.
                    dismiss();
                }
            };
        }
        if (okListener != null) {
            builder.setPositiveButton(titleOKButton, okListener);
        }


        DialogInterface.OnClickListener cancelListener = null;
        if (mCancelClickListener != null) {
            if (titleCancelButton == null) {
                titleCancelButton = getString(R.string.dialog_cancel);
            }
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (mCancelClickListener != null) {
                        mCancelClickListener.onClick(dialogInterface, i);
                    }
                }
            };
        }
        if (cancelListener != null) {
            builder.setNegativeButton(titleCancelButton, cancelListener);
        }


        DialogInterface.OnClickListener neutralListener = null;
        if (mNeutralClickListener != null) {
            if (titleNeutralButton == null) {
                titleNeutralButton = getString(R.string.dialog_cancel);
            }
            neutralListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (mNeutralClickListener != null) {
                        mNeutralClickListener.onClick(dialogInterface, i);
                    }
                }
            };
        }
        if (neutralListener != null) {
            builder.setNeutralButton(titleNeutralButton, neutralListener);
        }

        return builder.create();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Because the fields are not written to savedInstanceState, dismissing here keeps the
        // dialog from outliving the fragment state it was built from.
        dismiss();
    }


}
