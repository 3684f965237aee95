/*
 * Lists insurance companies fetched from the server, filters them by a typed keyword, and lets the
 * user mark one; when started with type 1, the confirm button returns the marked company to the
 * caller. The full server list and the filtered list the adapter shows are kept apart, and both
 * the text watcher and the network callback rebuild the filtered list from the full one. The
 * choice is held twice: as the company object and as the adapter's position in the filtered list.
 * onCreate must build the adapter in initViews before the first fetch, because the response
 * callback uses it.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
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
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.InsuranceCompanyListApdater;
import com.calvilia.technicianeshop.entity.InsuranceCompany;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.AutoListView;
import com.calvilia.technicianeshop.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceCompanyActivity extends BaseActivity {


    /**
     * The unfiltered server list, replaced as a whole on each successful fetch; filtering only
     * ever reads it.
     */
    List<InsuranceCompany> staticInsuranceCompanyList;
    /**
     * The same list instance is handed to the adapter, so it is always cleared and refilled in
     * place, never reassigned.
     */
    List<InsuranceCompany> insuranceCompanyList;
    InsuranceCompanyListApdater adapter;
    /**
     * Taken from the "type" extra with default 0; only 1 makes the confirm button return a result.
     */
    int type;
    /**
     * The current choice, first taken from the "insuranceCompany" extra; it is null when nothing
     * is marked.
     */
    InsuranceCompany insuranceCompany;
    @BindView(R.id.tv_determine)
    TextView tv_determine;
    @BindView(R.id.et_insurance_company_search_keyword)
    EditText et_insurance_company_search_keyword;
    @BindView(R.id.iv_insurance_company_search_keywordDelete)
    ImageView iv_insurance_company_search_keywordDelete;
    @BindView(R.id.lv_insurance_company)
    AutoListView lv_insurance_company;

    /**
     * what 1001 shows a waiting dialog; what 2001 shows the server's message, or the generic
     * network error when that message is empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001://数据加载
                    //加载一个等待动画
                    Utils.showBuilder(null, InsuranceCompanyActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(InsuranceCompanyActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(InsuranceCompanyActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Gates the preselection by name that runs when a fetch arrives while the keyword is empty.
     */
    boolean isInitSelect = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_company);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.insurance_company_title));
        // Starts empty so that typing before the first response filters nothing instead of
        // failing.
        staticInsuranceCompanyList = new ArrayList<>();
        type = getIntent().getIntExtra("type", 0);
        insuranceCompany = getIntent().getParcelableExtra("insuranceCompany");
        // initViews creates the adapter, which getInsuranceCompanyList's callback needs.
        initViews();
        getInsuranceCompanyList();

    }


    private void initViews() {
        insuranceCompanyList = new ArrayList<>();
        et_insurance_company_search_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                List<InsuranceCompany> newInsuranceCompanys;
                // Matching is a case-sensitive substring test on the name: the keyword "Life"
                // keeps "Sun Life" but drops "Sunlife".
                if (s.length() > 0) {
                    iv_insurance_company_search_keywordDelete.setVisibility(View.VISIBLE);
                    newInsuranceCompanys = new ArrayList<>();
                    for (int i = 0; i < staticInsuranceCompanyList.size(); i++) {
                        if (staticInsuranceCompanyList.get(i).getInsuranceCompanyName().contains(s.toString())) {
                            newInsuranceCompanys.add(staticInsuranceCompanyList.get(i));
                        }
                    }
                    // Refilled in place because the adapter holds this list instance.
                    insuranceCompanyList.clear();
                    insuranceCompanyList.addAll(newInsuranceCompanys);
                    adapter.notifyDataSetChanged();
                } else {
                    insuranceCompanyList.clear();
                    iv_insurance_company_search_keywordDelete.setVisibility(View.GONE);
                    insuranceCompanyList.addAll(staticInsuranceCompanyList);
                    adapter.notifyDataSetChanged();
                }
                // The check mark follows the chosen company into the new list.
                adapter.setSelecePosition(insuranceCompanyList.indexOf(insuranceCompany));
                adapter.notifyDataSetChanged();
            }
        });
        lv_insurance_company.setLoadEnable(false);
        adapter = new InsuranceCompanyListApdater(insuranceCompanyList, this);
        lv_insurance_company.setAdapter(adapter);
        lv_insurance_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view's positions are one higher than the list indexes, so position 3
                // means insuranceCompanyList index 2. Tapping the row that is already marked
                // clears both the mark and insuranceCompany.
                if (adapter.getSelecePosition() == position - 1) {
                    insuranceCompany = null;
                    adapter.setSelecePosition(-1);
                    adapter.notifyDataSetChanged();
                } else {
                    insuranceCompany = insuranceCompanyList.get(position - 1);
                    adapter.setSelecePosition(position - 1);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        lv_insurance_company.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh fetches the whole list again; the callback reapplies the current
                // keyword.
                getInsuranceCompanyList();
            }
        });

    }

    @OnClick({R.id.tv_determine, R.id.iv_insurance_company_search_keywordDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_determine:
                // With any other type the confirm tap does nothing. The returned company can be
                // null if the user cleared the mark.
                if (type ==1){
                    Intent intent = new Intent(this, UpdateCarActivity.class);
                    intent.putExtra("insuranceCompany", insuranceCompany);
                    setResult(Constants.UpdateCar_InsuranceCompany, intent);
                    finish();
                }

                break;
            case R.id.iv_insurance_company_search_keywordDelete:
                // Setting empty text fires afterTextChanged, which restores the full list and
                // hides this icon.
                et_insurance_company_search_keyword.setText("");
                break;
        }
    }


    /**
     * Builds the response callback, then sends the request only if the network is available;
     * otherwise nothing is sent and no callback runs.
     */
    private void getInsuranceCompanyList() {
        NetCallBackVolley netCallBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取保险公司:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The response must carry a boolean "Success"; when it is true, "Result" holds
                    // a JSON array that Gson turns into the full list.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        Gson g = new Gson();
                        staticInsuranceCompanyList = g.fromJson(result, new TypeToken<List<InsuranceCompany>>() {
                        }.getType());
                        // The current keyword is reapplied so that a refresh made while filtering
                        // keeps the filter.
                        String keyword = et_insurance_company_search_keyword.getText().toString();
                        insuranceCompanyList.clear();
                        if (!keyword.equals("")) {
                            List<InsuranceCompany> newInsuranceCompanys = new ArrayList<>();
                            for (int i = 0; i < staticInsuranceCompanyList.size(); i++) {
                                if (staticInsuranceCompanyList.get(i).getInsuranceCompanyName().contains(keyword)) {
                                    newInsuranceCompanys.add(staticInsuranceCompanyList.get(i));
                                }
                            }
                            insuranceCompanyList.addAll(newInsuranceCompanys);
                        } else {
                            insuranceCompanyList.addAll(staticInsuranceCompanyList);
                            // The preselection matches by name rather than equals, and only on the
                            // unfiltered list; with duplicate names, the last match wins.
                            if (isInitSelect) {
                                if (insuranceCompany != null) {
                                    for (int i = 0; i < insuranceCompanyList.size(); i++) {
                                        if (insuranceCompanyList.get(i).getInsuranceCompanyName().equals(insuranceCompany.getInsuranceCompanyName())) {
                                            adapter.setSelecePosition(i);
                                        }
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Ends the refresh indicator started by a pull to refresh.
                        lv_insurance_company.onRefreshComplete();
                    } else {
                        // On failure, the server's "Message" goes to the handler as what 2001 and
                        // is shown as a toast.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                        lv_insurance_company.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed; the list and the refresh state stay as
                    // they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError arg0) {
                MLog.i(arg0.toString());
                // Request errors show the generic network error and end the refresh indicator.
                ToastUtil.showNetworkError(InsuranceCompanyActivity.this);
                lv_insurance_company.onRefreshComplete();

            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.InsuranceCompanyList;
            MLog.i("获取保险公司：" + path);
            HttpVolley.volleStringRequestGetString(
                    path, netCallBack, handler);
        }
    }


}
