/*
 * Lets the user pick customer labels from a server-supplied pool or type new ones, then hands the
 * chosen list back to the caller. onCreate reads the current selection from the "labels" extra and
 * starts a GET for every label. When that request answers, each server label whose id matches a
 * selected one is flagged, and initFluidLayout draws the pool. The two FluidLayouts share state:
 * tapping a pool item adds that same object to labels and redraws the added row. Tapping an added
 * item removes it and clears its flag in labelAll. Saving returns labels as a Serializable extra
 * under the result code UpdateCustomer_CustomerLabel.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.fiuidLayout.FluidLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签
 */
public class CustomerLabelActivity extends BaseActivity {

    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.et_customer_label)
    EditText et_customer_label;
    @BindView(R.id.et_customer_labelDelete)
    ImageView et_customer_labelDelete;

    @BindView(R.id.customer_label_fluid_layout)
    FluidLayout customer_label_fluid_layout;
    @BindView(R.id.customer_label_fluid_layout_added)
    FluidLayout customer_label_fluid_layout_added;

    /**
     * Labels chosen so far, drawn in the added row and returned on save. A label typed here enters
     * with an empty id, while a picked one is the same object held in labelAll.
     */
    List<Customer.ConsumerLabelEntity> labels;
    /**
     * Every label from the server, each carrying its own selected flag. It starts empty and is
     * replaced wholesale by the parsed list when the request succeeds.
     */
    List<Customer.ConsumerLabelEntity> labelAll;
    Gson gson;

    /**
     * Loading dialog for the label request. It is created only when the network is available,
     * which is also the only case in which the callbacks that dismiss it can run.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_label);

        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.customer_label));
        initViews();
        // Volley delivers the answer asynchronously on the main thread, so the callback runs after
        // the rest of onCreate has set labels and gson, both of which it reads.
        GetAllConsumerLabel();
        labels = (List<Customer.ConsumerLabelEntity>) getIntent().getSerializableExtra("labels");
        // A missing extra falls back to an empty list, so the later add, remove and id-matching
        // loops have something to work on.
        if (labels == null){
            labels = new ArrayList<Customer.ConsumerLabelEntity>();
        }
        labelAll = new ArrayList<>();
        gson = new Gson();
        // Draws the preselected labels at once; the pool stays empty until the server answers.
        initFluidLayoutAdded();
    }

    private void initViews(){
        et_customer_label.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon is visible only while the field holds text, so clearing the
                // field hides it again.
                if (editable.length() > 0){
                    et_customer_labelDelete.setVisibility(View.VISIBLE);
                }
                else {
                    et_customer_labelDelete.setVisibility(View.GONE);
                }
            }
        });

        et_customer_label.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action with non-empty text adds a label. The text is taken as
                // typed, so repeated names are added again. Returning true consumes every editor
                // action, including those that add nothing.
                if(actionId==EditorInfo.IME_ACTION_DONE && !et_customer_label.getText().toString().equals("")){

                    Customer.ConsumerLabelEntity consumerLabelEntity = new Customer.ConsumerLabelEntity();
                    consumerLabelEntity.setName(et_customer_label.getText().toString());
                    // An empty id marks a typed label, so it matches no server label with a
                    // non-empty id when flags are set or cleared.
                    consumerLabelEntity.setId("");
                    labels.add(consumerLabelEntity);
                    initFluidLayoutAdded();
                    // Clearing the field after the redraw also hides the delete icon through the
                    // text watcher.
                    et_customer_label.setText("");
                }
                return true;
            }
        });
    }

    @OnClick({R.id.tv_save, R.id.et_customer_labelDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Text still in the field is added as one more label on save, so the user need not
                // press Done first.
                if (!et_customer_label.getText().toString().equals("")){
                    Customer.ConsumerLabelEntity consumerLabelEntity = new Customer.ConsumerLabelEntity();
                    consumerLabelEntity.setName(et_customer_label.getText().toString());
                    consumerLabelEntity.setId("");
                    labels.add(consumerLabelEntity);
                }
                Intent intent = new Intent(this, UpdateCustomerActivity.class);
                intent.putExtra("labels", (Serializable) labels);
                // The caller recognises this result by the UpdateCustomer_CustomerLabel code
                // rather than by RESULT_OK.
                setResult(UpdateCustomerActivity.UpdateCustomer_CustomerLabel, intent);
                finish();
                break;
            case R.id.et_customer_labelDelete:
                et_customer_label.setText("");
                break;
        }
    }

    /**
     * 初始化标签，要明显的区分状态
     */
    private void initFluidLayout(){
        // The pool is rebuilt from scratch on every call, so it always mirrors labelAll and its
        // flags.
        customer_label_fluid_layout.removeAllViews();
        customer_label_fluid_layout.setGravity(Gravity.CENTER);
        for (int i = 0; i < labelAll.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.customer_label_item, null);
            final Customer.ConsumerLabelEntity consumerLabelEntity = labelAll.get(i);
            final TextView tv_customer_label_item = (TextView) view.findViewById(R.id.tv_customer_label_item);
            // The background shows the selected state, so the pool marks which server labels are
            // already in the added row.
            if (consumerLabelEntity.getIsSelected()){
                tv_customer_label_item.setBackgroundResource(R.drawable.customer_label_bg_selected);
            }
            else {
                tv_customer_label_item.setBackgroundResource(R.drawable.customer_label_bg);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping an already-selected label does nothing; a label can be deselected
                    // only from the added row.
                    if (!consumerLabelEntity.getIsSelected()){
                        tv_customer_label_item.setBackgroundResource(R.drawable.customer_label_bg_selected);
                        consumerLabelEntity.setIsSelected(true);
                        // The same object goes into both lists, so the added row can later clear
                        // this flag and remove this entry by reference.
                        labels.add(consumerLabelEntity);
                        initFluidLayoutAdded();
                    }
                }
            });

            tv_customer_label_item.setText(labelAll.get(i).getName());
            FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT,FluidLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, giving 12 on every side of each chip.
            params.setMargins(12, 12, 12, 12);
            customer_label_fluid_layout.addView(view,params);
        }
    }

    /**
     * 初始化已选择的标签，在标签中点击后可以进行删除操作
     */
    private void initFluidLayoutAdded(){
        // Rebuilt fully after every add or remove, in list order.
        customer_label_fluid_layout_added.removeAllViews();
        customer_label_fluid_layout_added.setGravity(Gravity.CENTER);
        if (labels != null){
            for (int i = 0; i < labels.size(); i++){
                View view = LayoutInflater.from(this).inflate(R.layout.customer_label_item, null);
                final TextView tv_customer_label_item = (TextView) view.findViewById(R.id.tv_customer_label_item);
                final Customer.ConsumerLabelEntity consumerLabelEntity = labels.get(i);
                tv_customer_label_item.setText(consumerLabelEntity.getName());
                tv_customer_label_item.setBackgroundResource(R.drawable.customer_label_bg_selected);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records whether the removed label matched a server label, which decides
                        // whether the pool needs redrawing.
                        boolean isUi = false;
                        for (int i=0;i<labelAll.size();i++){
                            if (consumerLabelEntity.getId().equals(labelAll.get(i).getId())){
                                labelAll.get(i).setIsSelected(false);
                                isUi = true;
                            }
                        }

                        // The added row is redrawn after the removal. The pool is redrawn only
                        // when a server flag changed, so removing a typed label leaves the pool
                        // untouched.
                        labels.remove(consumerLabelEntity);
                        initFluidLayoutAdded();
                        if (isUi){
                            initFluidLayout();
                        }
                    }
                });
                FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT,FluidLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(12, 12, 12, 12);
                customer_label_fluid_layout_added.addView(view,params);
            }
        }
    }

    /**
     * 获取所有标签
     */
    private void GetAllConsumerLabel(){
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取标签:" + response);
                // The dialog is dismissed before parsing, so it closes even when the JSON is
                // malformed.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status){
                        String result = jsonObject.getString("Result");
                        // The whole list is replaced, so flags are rebuilt from the current
                        // selection rather than kept.
                        labelAll = gson.fromJson(result, new TypeToken<List<Customer.ConsumerLabelEntity>>() {}.getType());

                        // Marks each server label whose id appears in labels. For example, if
                        // labels holds the id "5" and the server returns the ids "3" and "5", only
                        // "5" is marked.
                        for (int i=0;i<labelAll.size();i++){
                            for (int j=0;j<labels.size();j++){
                                if (labelAll.get(i).getId().equals(labels.get(j).getId())){
                                    labelAll.get(i).setIsSelected(true);
                                }
                            }
                        }
                        initFluidLayout();
                    }
                    else {
                        // On a failure answer, the server's Message text goes to the handler as
                        // what 2001, which shows it as a toast.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    // A JSON error is only printed, so the pool keeps whatever it last showed.
                    e.printStackTrace();
                }
            }
            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(CustomerLabelActivity.this);
            }
        };

        // When offline, no dialog is shown and no request is sent, so the pool stays empty while
        // the added row still works.
        if (Utils.isNetworkAvailable(this)){
            dialog = Utils.createLoadingDialog(this, "正在获取信息...");
            dialog.show();
            HttpVolley.volleStringRequestGetString(Urls.GetAllConsumerLabel, ncbv, handler);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001://显示
                    Utils.showBuilder(null, CustomerLabelActivity.this);
                    break;
                case 2001://异常报错
                    // Case 2001 toasts the server text, or a generic network error when the text
                    // is empty.
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(CustomerLabelActivity.this);
                    } else {
                        ToastUtil.show(CustomerLabelActivity.this, msgStr);
                    }
                    break;
            }
        }
    };
}
