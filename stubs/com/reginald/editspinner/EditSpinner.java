// Stand-in for the EditSpinner widget: free text plus the adapter's list, as an AutoCompleteTextView.
package com.reginald.editspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class EditSpinner extends AutoCompleteTextView {
    public EditSpinner(Context context) {
        super(context);
    }

    public EditSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
