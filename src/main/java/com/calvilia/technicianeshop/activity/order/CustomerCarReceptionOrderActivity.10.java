package com.calvilia.technicianeshop.activity.order;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.DialogEmployeeNameAdapter;
import com.calvilia.technicianeshop.entity.EShop_Employee;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.entity.QuotationSystem;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerCarReceptionOrderActivity extends BaseActivity {

    List<EShop_Employee> employees;// 员工
    Gson gson;
    String orderResult;
    QuotationSystem oldQuotationSystem;

    // 员工姓名
    private void dialogEmployee(final TextView textView, final ProdItemModel prodItemModel) {

        final AlertDialog builder = new AlertDialog.Builder(this).create();
        // The dialog is shown before its content is set, so the custom layout replaces the default
        // dialog body and the lookups below find their views in it.
        builder.show();
        Window window = builder.getWindow();
        window.setContentView(R.layout.dialog_income_employee);

        TextView tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择");
        ListView lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);
        ImageView iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(this, employees);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes employees directly, so this list must be the same one, in
                // the same order, that the adapter was given.
                textView.setText(employees.get(position).getEmployeeName());
                // The salesman id and name are both written onto the item so they stay in step
                // with the name shown in the text view.
                prodItemModel.setSalesMan(employees.get(position).getEmployeeId());
                prodItemModel.setSalesManName(employees.get(position).getEmployeeName());
                builder.dismiss();
            }
        });
    }


    /**
     * 提交报价修改
     */
    private void saveQuotationSystemData() {

        if (oldQuotationSystem != null) {

            // The order code is set before serializing so the submitted quotation carries it.
            oldQuotationSystem.setOrderCode(orderResult);
        }

        String jUser = gson.toJson(oldQuotationSystem);
        MLog.i("新增报价：" + jUser);
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(jUser);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("修改报价:" + jsonObject.toString());

                try {
                    // A reply without a Success field throws and is only logged below; either way
                    // the result is only logged and nothing is shown to the user.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        MLog.i("报价修改成功");
                    } else {
                        MLog.i("报价修改失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // With no network the request is skipped without any message.
        if (Utils.isNetworkAvailable(this))
            HttpVolley.sendNetworkConnectionJson(Urls.EditQuotationSystem, jsonObject, lj, handler);

    }
}
