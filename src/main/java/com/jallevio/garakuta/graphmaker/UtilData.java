package com.jallevio.garakuta.graphmaker;

import android.content.Context;

/**
 * Words that tell how strong a relation is.
 */
public class UtilData {
    /**
     * For a correlation ratio or Cramér's V.
     */
    public static String getRelationWord(Context context, double value) {
        if (value >= 0.5) return context.getString(R.string.relation_strong);
        if (value >= 0.25) return context.getString(R.string.relation_moderate);
        if (value >= 0.1) return context.getString(R.string.relation_weak);
        return context.getString(R.string.relation_hardly);
    }

    /**
     * For the absolute value of a correlation coefficient.
     */
    public static String getRelationWordByCorrelation(Context context, double value) {
        if (value >= 0.7) return context.getString(R.string.relation_strong);
        if (value >= 0.4) return context.getString(R.string.relation_moderate);
        if (value >= 0.2) return context.getString(R.string.relation_weak);
        return context.getString(R.string.relation_hardly);
    }
}
