/*
 * Edits the list of self-brought materials (OrderBringItem) that arrives in the intent extra
 * "orderBringItems". The first item fills the fixed input fields bound by ButterKnife. Each
 * further item, and each row added with the add icon, is an inflated add_material_item view kept
 * both in materialViews and in ll_add_material_items, and its own delete icon removes it from
 * both. Saving refills the same list object from the fixed fields and then from materialViews in
 * order. It checks names and quantities, turns empty prices into "0.00", and returns the list
 * through setResult.
 */
package com.calvilia.technicianeshop.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.OrderBringItem;
import com.calvilia.technicianeshop.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddMaterialActivity extends BaseActivity {

    /**
     * Passed to setResult as the result code, so the calling activity tells this result apart by
     * it.
     */
    public static final int CustomerCarReceptionOrder_AddMaterial = 1;

    @BindView(R.id.et_material_name)
    EditText et_material_name;
    @BindView(R.id.et_material_number)
    EditText et_material_number;
    @BindView(R.id.et_material_working_hours)
    EditText et_material_working_hours;
    @BindView(R.id.et_add_material)
    ImageView et_add_material;

    @BindView(R.id.ll_add_material_items)
    LinearLayout ll_add_material_items;
    @BindView(R.id.et_material_unit)
    EditText et_material_unit;
    @BindView(R.id.et_material_subtotal)
    EditText et_material_subtotal;
    @BindView(R.id.ll_add_material_save)
    LinearLayout ll_add_material_save;

    LayoutInflater layoutInflater;
    List<OrderBringItem> orderBringItems;
    /**
     * The extra rows in screen order. Each add and each delete updates both this list and
     * ll_add_material_items, and saveData reads the rows from here.
     */
    List<View> materialViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_material);
        // Fills the @BindView fields. It must run before initViews, because initMaterial writes to
        // those fields.
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.add_material_title));
        // The extra must be a List of OrderBringItem. saveData calls clear() on it, so it must be
        // non-null by the time the user saves.
        orderBringItems = (List<OrderBringItem>) getIntent().getSerializableExtra("orderBringItems");
        initViews();
    }

    private void initViews() {
        // Must be set before initMaterial or addMaterial inflate any row.
        layoutInflater = LayoutInflater.from(this);
        initMaterial();
    }

    @OnClick({R.id.et_add_material, R.id.ll_add_material_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_add_material:
                addMaterial();
                break;
            case R.id.ll_add_material_save:
                saveData();
                break;
        }
    }

    private void initMaterial(){
        // A null or empty list leaves the fixed fields blank and adds no extra rows.
        if (orderBringItems!=null&&orderBringItems.size()>0){
            OrderBringItem orderBringItem = orderBringItems.get(0);
            et_material_name.setText(orderBringItem.getItemName());
            et_material_number.setText(orderBringItem.getNum());
            et_material_working_hours.setText(orderBringItem.getWorkingHours());

            et_material_unit.setText(orderBringItem.getUnit());
            et_material_subtotal.setText(orderBringItem.getPrice());

            // Starts at 1 because item 0 went into the fixed fields. With 3 items, for example,
            // the fixed fields show item 0 and two rows show items 1 and 2.
            for (int i=1;i<orderBringItems.size();i++){
                View view = layoutInflater.inflate(R.layout.add_material_item,null);
                final EditText tv_material_name = view.findViewById(R.id.et_material_name);
                final EditText tv_material_number = view.findViewById(R.id.et_material_number);
                final EditText tv_material_working_hours = view.findViewById(R.id.et_material_working_hours);

                // These locals shadow the activity fields of the same name, so only the inflated
                // row's fields are written.
                final EditText et_material_unit = view.findViewById(R.id.et_material_unit);
                final EditText et_material_subtotal = view.findViewById(R.id.et_material_subtotal);
                tv_material_name.setText(orderBringItems.get(i).getItemName());
                tv_material_number.setText(orderBringItems.get(i).getNum());
                tv_material_working_hours.setText(orderBringItems.get(i).getWorkingHours());

                et_material_unit.setText(orderBringItems.get(i).getUnit());
                et_material_subtotal.setText(orderBringItems.get(i).getPrice());
                ImageView et_add_material_delete = view.findViewById(R.id.et_add_material_delete);
                et_add_material_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the row from both materialViews and the layout keeps saveData
                        // from reading a deleted row.
                        materialViews.remove(view);
                        ll_add_material_items.removeView(view);
                    }
                });
                materialViews.add(view);
                ll_add_material_items.addView(view);
            }
        }
    }

    private void addMaterial() {
        // The new row starts empty and is deleted the same way as the rows initMaterial creates.
        View view = layoutInflater.inflate(R.layout.add_material_item,null);
        ImageView et_add_material_delete = view.findViewById(R.id.et_add_material_delete);
        et_add_material_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialViews.remove(view);
                ll_add_material_items.removeView(view);
            }
        });
        materialViews.add(view);
        ll_add_material_items.addView(view);
    }

    private void saveData() {
        // Refills the list received from the intent in place. This same object is then put into
        // the result intent.
        orderBringItems.clear();
        OrderBringItem orderBringItem = new OrderBringItem();
        orderBringItem.setItemName(et_material_name.getText().toString());
        orderBringItem.setNum(et_material_number.getText().toString());
        orderBringItem.setWorkingHours(et_material_working_hours.getText().toString());

        orderBringItem.setUnit(et_material_unit.getText().toString());
        orderBringItem.setPrice(et_material_subtotal.getText().toString());
        // The fixed fields always give the first item, even when blank, so a blank top entry
        // counts as incomplete in the checks below.
        orderBringItems.add(orderBringItem);

        // Rows are appended in materialViews order, so the result keeps the order shown on screen.
        for (int i=0;i<materialViews.size();i++) {
            View view = materialViews.get(i);
            EditText et_material_name = view.findViewById(R.id.et_material_name);
            EditText et_material_number = view.findViewById(R.id.et_material_number);
            EditText et_material_working_hours = view.findViewById(R.id.et_material_working_hours);

            EditText et_material_unit = view.findViewById(R.id.et_material_unit);
            EditText et_material_subtotal = view.findViewById(R.id.et_material_subtotal);

            OrderBringItem obi = new OrderBringItem();
            obi.setItemName(et_material_name.getText().toString());
            obi.setNum(et_material_number.getText().toString());
            obi.setWorkingHours(et_material_working_hours.getText().toString());
            obi.setUnit(et_material_unit.getText().toString());
            obi.setPrice(et_material_subtotal.getText().toString());
            orderBringItems.add(obi);
        }

        boolean isName = false;
        boolean isNumber = false;
        boolean isSubtotal = false;
        int nameNullCount=0;
        int numberNullCount=0;
        // Counts the items missing a name and the items missing a quantity separately. An empty
        // price is not rejected but set to "0.00".
        for (int i=0;i<orderBringItems.size();i++){
            if (orderBringItems.get(i).getItemName()==null||orderBringItems.get(i).getItemName().equals("")){
                isName = true;
                nameNullCount++;
            }
            if (orderBringItems.get(i).getNum()==null||orderBringItems.get(i).getNum().equals("")){
                isNumber = true;
                numberNullCount++;
            }
            if (orderBringItems.get(i).getPrice()==null||orderBringItems.get(i).getPrice().equals("")){
                orderBringItems.get(i).setPrice("0.00");
            }
        }
        // The message reports the larger of the two counts. With 2 items missing a name and 3
        // missing a quantity, it says 3.
        if (isName){
            if (nameNullCount>numberNullCount){
                ToastUtil.show(this,"您有"+nameNullCount+"条自带材料未填写完整，请补充完整或者删除!");
            }else{
                ToastUtil.show(this,"您有"+numberNullCount+"条自带材料未填写完整，请补充完整或者删除!");
            }
        }else if (isNumber){
            if (nameNullCount>numberNullCount){
                ToastUtil.show(this,"您有"+nameNullCount+"条自带材料未填写完整，请补充完整或者删除!");
            }else{
                ToastUtil.show(this,"您有"+numberNullCount+"条自带材料未填写完整，请补充完整或者删除!");
            }
        }else if (isSubtotal){
            ToastUtil.show(this,"您有自带材料信息未填写完整，请补充完整或者删除!");
        }else {
            // This branch is reached only when every item has a name and a quantity. It sends back
            // the list and closes the screen.
            Intent intent = new Intent(this,CustomerCarReceptionOrderActivity.class);
            intent.putExtra("orderBringItems", (Serializable) orderBringItems);
            setResult(CustomerCarReceptionOrder_AddMaterial,intent);
            finish();
        }
    }

}
