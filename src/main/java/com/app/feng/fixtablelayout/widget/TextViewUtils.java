/*
 * Builds single-line TextViews for table cells that cut long text with an ellipsis at the end and
 * take their size in raw pixels. setTextView sets the text, gravity, fixed width and padding, so
 * existing views can be set up the same way.
 */
package com.app.feng.fixtablelayout.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public class TextViewUtils {

    public static TextView generateTextView(Context context, String text, int gravity, int minWidth, int height,float textSize, int textColor) {
        TextView textView = new TextView(context);
        setTextView(textView, text, gravity, minWidth, height);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        textView.setTextColor(textColor);
        return textView;
    }

    public static void setTextView(TextView textView, String text, int gravity, int minWidth, int height) {
        textView.setText(text);
        textView.setGravity(gravity);
        textView.setMinWidth(minWidth);
        textView.setWidth(minWidth);
        // Splits height into equal top and bottom padding; integer division turns an odd height
        // such as 7 into 3 and 3.
        textView.setPadding(0, height / 2, 0, height / 2);
    }
}
