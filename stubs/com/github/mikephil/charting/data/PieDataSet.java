// Stand-in for MPAndroidChart's PieDataSet: the slices and the colours they take in turn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private int[] colors = {Color.CYAN};

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
