// Stand-in for MPAndroidChart's BarDataSet, which Maven Central does not serve: bars that share a
// label and colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
    final List<BarEntry> entries;
    final String label;
    /**
     * Unset colours stay 0, transparent, unlike the library's defaults.
     */
    int color, valueTextColor, barBorderColor;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /** Kept only: as in the chart's default, borders are 0 wide, so none is drawn. */
    public void setBarBorderColor(int color) {
        barBorderColor = color;
    }
}
