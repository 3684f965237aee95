// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): not served on the registry.
// A highlighted value of a chart, as handed to OnChartValueSelectedListener. The stand-in chart
// takes no taps (every caller turns touch off), so it never makes one.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
