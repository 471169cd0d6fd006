/*
 * Unit checks for the math helpers, using hand-worked numbers: mean and variance, running
 * covariance and correlation, Sturges histograms, cross tables, Cramér's V, the parts of the
 * correlation ratio and the normal distribution. dao() builds a DaoCategoryToCategory proxy that
 * returns a copy of the same fixed row list from any call, so CrossTable and
 * IndependenceCoefficient read known data without a database. The expected numbers show that
 * variances here are population variances, divided by n.
 */
package com.jallevio.garakuta.math;

import com.jallevio.garakuta.graphmaker.data.CategoryToCategory;
import com.jallevio.garakuta.graphmaker.data.DaoCategoryToCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.*;

/** Runs under Robolectric because IndependenceCoefficient logs through android.util.Log. */
@RunWith(RobolectricTestRunner.class)
public class MathTest {
    /**
     * Absolute tolerance for comparisons with exact expected values.
     */
    private static final double D = 1e-9;

    /** Rows "xy": name_x x, name_y y. */
    private static DaoCategoryToCategory dao(String... pairs) {
        List<CategoryToCategory> rows = new ArrayList<>();
        for (String p : pairs) {
            CategoryToCategory r = new CategoryToCategory();
            // The first character is name_x and the rest is name_y, so "ax" gives x "a" and y "x";
            // every pair needs at least one character.
            r.name_x = p.substring(0, 1);
            r.name_y = p.substring(1);
            rows.add(r);
        }
        return (DaoCategoryToCategory) Proxy.newProxyInstance(DaoCategoryToCategory.class.getClassLoader(),
                new Class<?>[]{DaoCategoryToCategory.class}, (o, m, a) -> new ArrayList<>(rows));
    }

    @Test
    public void averageAndVariance() {
        assertEquals(0.0, Average.average(new double[0]), D);
        // Mean 40 / 8 = 5; squared deviations 9, 1, 1, 1, 0, 0, 4, 16 sum to 32, and 32 / 8 = 4.
        Average.Variance v = Average.variance(new double[]{2, 4, 4, 4, 5, 5, 7, 9});
        assertEquals(5.0, v.average, D);
        assertEquals(4.0, v.variance, D);
        v = Average.variance(new double[]{3});
        assertEquals(3.0, v.average, D);
        assertEquals(0.0, v.variance, D);
        // Constant data must not round below 0: the normal distribution chart rejects a negative variance.
        assertTrue(Average.variance(new double[]{0.1, 0.1, 0.1}).variance >= 0.0);
    }

    @Test
    public void covarianceAndCorrelation() {
        double[][] pts = {{1, 2}, {2, 4}, {3, 9}};
        Average.Variance vx = new Average.Variance(), vy = new Average.Variance();
        double cov = 0.0;
        for (int i = 0; i < pts.length; i++) {
            // Covariance is updated before the variances because it uses the averages of the
            // points seen before index i.
            cov = Average.covariance(cov, pts[i][0], pts[i][1], vx.average, vy.average, i);
            vx = Average.variance(vx, pts[i][0], i);
            vy = Average.variance(vy, pts[i][1], i);
        }
        // Means are 2 and 5; products of deviations (-1)(-3) + 0 + (1)(4) = 7, so cov = 7/3; the
        // variances are 2/3 and 26/3, giving r = (7/3) / sqrt(52/9) = 7 / sqrt(52).
        assertEquals(7.0 / 3, cov, D);
        assertEquals(7 / Math.sqrt(52), Correlation.getCorrelationCoefficient(vx.variance, vy.variance, cov), D);
        assertEquals(-1.0, Correlation.getCorrelationCoefficient(1, 4, -2), D);
        // Zero variance makes the coefficient 0 / 0, which is NaN.
        assertTrue(Double.isNaN(Correlation.getCorrelationCoefficient(0, 4, 0)));
    }

    @Test
    public void histogramSturgesClassesAndBoundaries() {
        double[] values = new double[16];
        for (int i = 0; i < 16; i++) values[i] = 15 - i;
        // Sixteen values from 15 down to 0 give floor(1 + log2 16) = 5 classes of width (15 - 0) /
        // 5 = 3.
        Histogram.Result r = Histogram.createHistogram(values);
        assertEquals(0.0, r.min, D);
        assertEquals(15.0, r.max, D);
        assertEquals(3.0, r.duration, D);
        // 3 starts the second class; 15, on the last boundary, stays in the last one.
        assertArrayEquals(new int[]{3, 3, 3, 3, 4}, r.values);
        // The class count follows floor(1 + log2 n): 1 value gives 1 class, 3 give 2 and 100 give
        // 7; three equal values all fall into the first class.
        assertArrayEquals(new int[]{1}, Histogram.createHistogram(new double[]{7}).values);
        assertArrayEquals(new int[]{3, 0}, Histogram.createHistogram(new double[]{3, 3, 3}).values);
        assertEquals(7, Histogram.createHistogram(new double[100]).values.length);
    }

    @Test
    public void crossTableCountsPairsAndFillsZeros() {
        // a pairs with x twice and y once, b pairs with y once, so the missing (b, x) cell must be
        // filled with 0.
        HashMap<String, HashMap<String, Integer>> map = CrossTable.createDataHash(dao("ax", "by", "ax", "ay"));
        CrossTable.Result r = CrossTable.createCrossTableData(map);
        // The header row starts with an empty corner cell and then lists the y categories.
        assertArrayEquals(new String[]{"", "x", "y"}, r.headers);
        assertEquals(2, r.listData.size());
        assertArrayEquals(new String[]{"a", "2", "1"}, r.listData.get(0).values);
        assertArrayEquals(new String[]{"b", "0", "1"}, r.listData.get(1).values);
        assertTrue(CrossTable.createDataHash(dao()).isEmpty());
    }

    @Test
    public void cramersV() {
        // a and b split between x and y in the same 1:2 ratio, so the table is independent and V
        // is 0.
        assertEquals(0.0, IndependenceCoefficient.calcIndependenceCoefficient(dao("ax", "ay", "ay", "bx", "by", "by")), D);
        // 2x3 and perfectly dependent: the divisor uses the smaller side.
        assertEquals(1.0, IndependenceCoefficient.calcIndependenceCoefficient(dao("ax", "ay", "bz", "bz")), D);
        // Table a: {2, 1}, b: {1, 2} with n = 6 has every expected count 1.5, so chi² = 4 · 0.25 /
        // 1.5 = 2/3 and V = sqrt((2/3) / 6) = 1/3.
        assertEquals(1.0 / 3, IndependenceCoefficient.calcIndependenceCoefficient(dao("ax", "ax", "ay", "bx", "by", "by")), D);
    }

    @Test
    public void correlationRatio() {
        // Class means are 2 and 6, and the grand mean is 4: intraclass (1 + 1) + (1 + 1) = 4,
        // interclass 2·(2-4)² + 2·(6-4)² = 16.
        double[][] classes = {{1, 3}, {5, 7}};
        double intra = 0, inter = 0;
        for (double[] c : classes) {
            double avg = Average.average(c);
            intra += CorrelationRatio.calcIntraclassFluctuation(c, avg);
            inter += CorrelationRatio.calcInterclassFluctuation(c.length, avg, 4.0);
        }
        assertEquals(4.0, intra, D);
        assertEquals(16.0, inter, D);
        assertEquals(0.0, CorrelationRatio.calcIntraclassFluctuation(new double[0], 4.0), D);
    }

    @Test
    public void normalDistributionDensityAndEdges() {
        // The second argument is the variance: at mean 1 and variance 4, x = 3 is one standard
        // deviation out, so the density is exp(-0.5) / (2·sqrt(2π)).
        assertEquals(1 / Math.sqrt(2 * Math.PI), new NormalDistribution(0, 1).frequencyOf(0), D);
        assertEquals(Math.exp(-0.5) / Math.sqrt(8 * Math.PI), new NormalDistribution(1, 4).frequencyOf(3), D);
        // Zero variance gives density 1 at the mean and 0 everywhere else, compared exactly.
        NormalDistribution point = new NormalDistribution(2, 0);
        assertEquals(1.0, point.frequencyOf(2), 0);
        assertEquals(0.0, point.frequencyOf(2.5), 0);
        assertThrows(IllegalArgumentException.class, () -> new NormalDistribution(0, -1));
        // draws spread with the given variance
        NormalDistribution wide = new NormalDistribution(1, 4);
        Average.Variance drawn = new Average.Variance();
        // 20000 draws are fed through the running variance; the tolerances are loose because the
        // draws are random.
        for (int i = 0; i < 20000; i++) drawn = Average.variance(drawn, wide.random(), i);
        assertEquals(1.0, drawn.average, 0.1);
        assertEquals(4.0, drawn.variance, 0.4);
    }
}
