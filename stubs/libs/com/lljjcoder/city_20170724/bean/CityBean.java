// Stand-in for CityPickerView (com.lljjcoder.city_20170724): not served on the registry.
// A city chosen in CityPickerView.
package com.lljjcoder.city_20170724.bean;

public class CityBean {
    private String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
