/*
 * Shows one car, passed in as the "car" extra, as rows of label and value, and lets it be edited
 * in UpdateCarActivity. initViews rebuilds every row from the car field. onClick sends the car and
 * type to the editor, using type as the request code, and onActivityResult swaps in the returned
 * car and rebuilds the rows.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.Constants;

/**
 * 车辆信息: shows the customer's car ("car"); 编辑 opens UpdateCarActivity with "type" (30), whose
 * result 30 brings the saved car back.
 */
public class CarActivity extends BaseActivity {
    LinearLayout ll_car_info;
    TextView tv_right;
    Car car;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        initBaseViews();
        setTitle("车辆信息");
        // The car extra is required, because initViews reads it straight away without a null
        // check.
        car = (Car) getIntent().getSerializableExtra("car");
        type = getIntent().getIntExtra("type", Constants.CustomerDetails_Car);
        ll_car_info = (LinearLayout) findViewById(R.id.ll_car_info);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        initViews();
    }

    private void initViews() {
        // Removing the old rows first lets initViews run again after an edit without doubling the
        // list.
        ll_car_info.removeAllViews();
        addRow("车牌号", car.getCarCode());
        addRow("品牌车型", join(car.getBrand(), car.getModel()));
        addRow("年款", car.getYears());
        addRow("排量", car.getDisplacement());
        addRow("销售车型", car.getCarSaleName());
        addRow("变速箱", car.getGearbox());
        addRow("颜色", car.getColor());
        addRow("车架号", car.getVINCode());
        addRow("发动机号", car.getEngineCode());
        // A mileage of "12000" shows as "12000KM"; null or empty shows nothing rather than a bare
        // "KM".
        addRow("行驶里程", car.getMileage() == null || car.getMileage().equals("") ? "" : car.getMileage() + "KM");
        addRow("购车日期", Utils.getYYYYMMDD(car.getBuyDate()));
        addRow("行驶证车主", car.getDrivingPermitOwnerName());
        addRow("年检日期", Utils.getYYYYMM(car.getAnnualDate()));
        addRow("保险公司", car.getInsuranceCompany());
        addRow("交强险到期", Utils.getYYYYMMDD(car.getTCIDueDate()));
        addRow("商业险到期", Utils.getYYYYMMDD(car.getVCIDueDate()));
    }

    private String join(String brand, String model) {
        // Null parts count as empty, so brand "X" with no model shows "X" instead of "Xnull".
        return (brand == null ? "" : brand) + (model == null ? "" : model);
    }

    private void addRow(String name, String value) {
        // Inflating against the container with attach set to false gives the row its layout
        // params; addRow then adds the row itself.
        View view = LayoutInflater.from(this).inflate(R.layout.item_car_info, ll_car_info, false);
        ((TextView) view.findViewById(R.id.tv_car_info_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_car_info_value)).setText(value);
        ll_car_info.addView(view);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_right) {
            Intent intent = new Intent(this, UpdateCarActivity.class);
            intent.putExtra("car", car);
            intent.putExtra("type", type);
            startActivityForResult(intent, type);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, and it has to equal the type that was sent as the
        // request code. Any other answer, such as a cancel, keeps the car already shown.
        if (resultCode == type && data != null) {
            car = (Car) data.getSerializableExtra("car");
            initViews();
        }
    }
}
