// Stand-in for CityPickerView (com.lljjcoder.city_20170724): not served on the registry.
// A district chosen in CityPickerView.
package com.lljjcoder.city_20170724.bean;

public class DistrictBean {
    private String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
