// Stand-in for CityPickerView (com.lljjcoder.city_20170724): not served on the registry.
// A province chosen in CityPickerView.
package com.lljjcoder.city_20170724.bean;

public class ProvinceBean {
    private String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
