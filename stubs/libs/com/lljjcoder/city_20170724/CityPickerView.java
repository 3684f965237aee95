// Stand-in for CityPickerView (com.lljjcoder.city_20170724): not served on the registry.
// A dialog with province, city and district wheels (platform NumberPickers) over the small list in
// DATA, opened on the province/city/district given to the Builder when they are listed; "确定"
// hands the three names to OnCityItemClickListener.onSelected, "取消" calls onCancel, and every
// close calls OnDismissListener.dismiss.
package com.lljjcoder.city_20170724;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows province, city and district wheels in a platform dialog that lists only the ten cities in
 * DATA, where the library loads every province, city and district of China. The itemPadding
 * setting is only kept and never used.
 */
public class CityPickerView {

    /**
     * Each row: province, city, then the city's districts.
     */
    static final String[][] DATA = {
            {"北京市", "北京市", "东城区", "西城区", "朝阳区", "海淀区", "丰台区"},
            {"上海市", "上海市", "黄浦区", "徐汇区", "静安区", "浦东新区"},
            {"广东省", "广州市", "越秀区", "海珠区", "天河区", "白云区"},
            {"广东省", "深圳市", "福田区", "罗湖区", "南山区", "宝安区"},
            {"广东省", "佛山市", "禅城区", "南海区", "顺德区"},
            {"浙江省", "杭州市", "上城区", "西湖区", "滨江区", "萧山区"},
            {"浙江省", "宁波市", "海曙区", "江北区", "鄞州区"},
            {"江苏省", "南京市", "玄武区", "秦淮区", "鼓楼区", "江宁区"},
            {"江苏省", "苏州市", "姑苏区", "吴中区", "相城区", "工业园区"},
            {"四川省", "成都市", "锦江区", "青羊区", "武侯区", "成华区"},
    };

    public interface OnCityItemClickListener {
        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();
    }

    public interface OnDismissListener {
        void dismiss();
    }

    private final Builder builder;
    private OnCityItemClickListener itemClickListener;
    private OnDismissListener dismissListener;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    private CityPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    static List<String> provinces() {
        List<String> names = new ArrayList<>();
        for (String[] row : DATA) {
            if (!names.contains(row[0])) {
                names.add(row[0]);
            }
        }
        return names;
    }

    static List<String[]> cityRows(String province) {
        List<String[]> rows = new ArrayList<>();
        for (String[] row : DATA) {
            if (row[0].equals(province)) {
                rows.add(row);
            }
        }
        return rows;
    }

    public void show() {
        Context context = builder.context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        provincePicker = addWheel(layout, builder.provinceCyclic);
        cityPicker = addWheel(layout, builder.cityCyclic);
        districtPicker = addWheel(layout, builder.districtCyclic);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(null);
            }
        });
        List<String> provinces = provinces();
        fill(provincePicker, provinces.toArray(new String[0]), builder.province);
        fillCities(builder.city, builder.district);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (itemClickListener != null) {
                            itemClickListener.onSelected(new ProvinceBean(selected(provincePicker)),
                                    new CityBean(selected(cityPicker)), new DistrictBean(selected(districtPicker)));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (itemClickListener != null) {
                            itemClickListener.onCancel();
                        }
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.dismiss();
                }
            }
        });
        dialog.show();
    }

    private NumberPicker addWheel(LinearLayout layout, boolean cyclic) {
        NumberPicker picker = new NumberPicker(builder.context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setTag(cyclic);
        // Below API 29 the platform NumberPicker has no text size setter, so textSize is ignored
        // there, unlike the library's wheels.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                    builder.context.getResources().getDisplayMetrics()));
        }
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fillCities(String city, String district) {
        List<String[]> rows = cityRows(selected(provincePicker));
        String[] names = new String[rows.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = rows.get(i)[1];
        }
        fill(cityPicker, names, city);
        fillDistricts(district);
    }

    private void fillDistricts(String district) {
        String[] row = cityRows(selected(provincePicker)).get(cityPicker.getValue());
        String[] names = new String[row.length - 2];
        System.arraycopy(row, 2, names, 0, names.length);
        fill(districtPicker, names, district);
    }

    /**
     * Puts names on the wheel and turns it to the given name, or to the first one when it is not
     * listed.
     */
    private static void fill(NumberPicker picker, String[] names, String current) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel((Boolean) picker.getTag());
        int index = 0;
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(current)) {
                index = i;
            }
        }
        picker.setValue(index);
    }

    private static String selected(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private String province;
        private String city;
        private String district;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int visibleItemsCount = 5;
        private int itemPadding = 5;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Text size of the wheels, in sp.
         */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        /**
         * Kept only: the platform wheel always shows three rows.
         */
        public Builder visibleItemsCount(int count) {
            this.visibleItemsCount = count;
            return this;
        }

        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }
}
