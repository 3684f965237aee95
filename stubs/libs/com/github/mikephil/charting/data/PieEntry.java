// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): not served on the registry.
// One slice of a pie: its value, an optional label and optional data.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value, String label, Object data) {
        super(value, data);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
