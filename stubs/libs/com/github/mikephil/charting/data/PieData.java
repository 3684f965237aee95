// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): not served on the registry.
// The data of a pie chart: one data set, and the size of the value texts drawn on the slices.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;
    private float valueTextSize = 13f;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /**
     * Text size of the slice values, in dp; 0 draws none.
     */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry entry : dataSet.getEntries()) {
            sum += Math.abs(entry.getY());
        }
        return sum;
    }
}
