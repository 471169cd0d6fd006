/*
 * Supplies a static InputFilter, and an array holding it for setFilters, that rejects inserted
 * text containing a comma.
 */
package com.jallevio.garakuta.graphmaker;

import android.text.InputFilter;
import android.text.Spanned;

public class CategoryInputFilter{
    public static InputFilter Filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String s = source.toString();

            // コンマが含まれていたらはじく
            if (s.contains(",")) {
                // Drops the whole inserted chunk, so pasting "a,b" inserts nothing.
                return "";
            }
            return source;
        }
    };
    public static InputFilter[] filters = new InputFilter[] {
            Filter
    };

}
