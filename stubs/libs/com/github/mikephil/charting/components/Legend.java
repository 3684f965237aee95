// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting): not served on the registry.
// The legend below a chart; the stand-in draws none, so only the switch is kept.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
