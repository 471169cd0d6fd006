// Stand-in for MPAndroidChart's CombinedData: holds one scatter and one line data, each as set.
package com.github.mikephil.charting.data;

public class CombinedData extends ChartData<DataSet<?>> {
    private ScatterData mScatterData;
    private LineData mLineData;

    public void setData(ScatterData data) {
        mScatterData = data;
    }

    public void setData(LineData data) {
        mLineData = data;
    }

    public ScatterData getScatterData() {
        return mScatterData;
    }

    public LineData getLineData() {
        return mLineData;
    }
}
