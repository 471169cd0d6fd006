/*
 * Checks the boundaries at which UtilData picks a relation word from a correlation ratio and from
 * a correlation coefficient. Each threshold is tested together with a value just below it: 0.5,
 * 0.25 and 0.1 for the ratio, and 0.7, 0.4 and 0.2 for r. A value on a threshold gets the stronger
 * word.
 */
package com.jallevio.garakuta.graphmaker;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class UtilDataTest extends AppTestBase {
    @Test
    public void relationWordThresholds() {
        Context c = RuntimeEnvironment.getApplication();
        String[] w = {c.getString(R.string.relation_strong), c.getString(R.string.relation_moderate),
                c.getString(R.string.relation_weak), c.getString(R.string.relation_hardly)};
        double[] ratio = {0.5, 0.49, 0.25, 0.24, 0.1, 0.09};
        double[] corr = {0.7, 0.69, 0.4, 0.39, 0.2, 0.19};
        // Index into w for each pair: for example 0.49 and 0.69 give moderate, and 0.09 and 0.19
        // give hardly.
        int[] word = {0, 1, 1, 2, 2, 3};
        for (int i = 0; i < word.length; i++) {
            assertEquals("ratio " + ratio[i], w[word[i]], UtilData.getRelationWord(c, ratio[i]));
            assertEquals("r " + corr[i], w[word[i]], UtilData.getRelationWordByCorrelation(c, corr[i]));
        }
    }
}
