/*
 * Shows the vehicle brand list the server returns for the category name 品牌 and lets the user pick
 * one. Brands arrive through a Volley callback that posts handler messages: the first ten go,
 * unsorted, to a grid of popular brands, and the full list is copied, tagged with a pinyin initial
 * and sorted for the indexed list. The side letter bar and the search box both work only once that
 * data and its adapter exist. Tapping a brand opens ChooseCarsActivity, and its result is
 * repackaged for the caller according to the type extra before this screen finishes.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.CarBrandHotGridViewAdapter;
import com.calvilia.technicianeshop.entity.CarBrand;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.sortlistutil.CharacterParser;
import com.calvilia.technicianeshop.view.sortlistutil.ClearEditText;
import com.calvilia.technicianeshop.view.sortlistutil.PinyinComparator;
import com.calvilia.technicianeshop.view.sortlistutil.SideBar;
import com.calvilia.technicianeshop.view.sortlistutil.SortAdapter;
import com.calvilia.technicianeshop.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description - 品牌首字母搜索页面
 */
public class CarBrandSortActivity extends BaseActivity {

    private ClearEditText mClearEditText;

    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;

    private CharacterParser characterParser;
    /**
     * Null until the first successful response; after that it holds the copied and sorted brands,
     * which filterData searches.
     */
    private List<CarBrand> SourceDateList;

    private PinyinComparator pinyinComparator;
    /**
     * The most recently tapped brand, from either list; onActivityResult later forwards it to the
     * caller alongside the model chosen on the next screen.
     */
    CarBrand carBrand;
    /**
     * Chooses the result code and carrier intent in onActivityResult; 1 and 6 are the only values
     * handled, and the default of 0 finishes without setting any result.
     */
    int type;
    Dialog CarBrandDialog;
    GridView gv_car_brand_hot;
    /**
     * Holds at most ten brands in server order, filled in place so the grid adapter created over
     * this same list picks them up on notifyDataSetChanged.
     */
    List<CarBrand> hotList;
    CarBrandHotGridViewAdapter carBrandHotGridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_brand_sort);
        // Read before initViews so the value is in place before any brand can be picked.
        type=getIntent().getIntExtra("type",0);
        initTitle();
        initViews();

    }

    /**
     * description - 标题栏初始化
     */
    private void initTitle() {
        initBaseViews();
        // 显示标题
        setTitle("车辆品牌");
    }

    /**
     * description - 组件初始化
     */
    private void initViews() {
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 数据尚未加载时没有适配器
                if (adapter == null) {
                    return;
                }
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no brand carries that letter, and the list
                // is then left where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter currently attached, so after filtering it is
                // the brand shown at that row and not the one at that index of the full list.
                carBrand = (CarBrand) parent.getAdapter().getItem(position);
                Intent intent = new Intent(CarBrandSortActivity.this, ChooseCarsActivity.class);
                intent.putExtra("carBrand", carBrand);
                startActivityForResult(intent, Constants.BRANDFORMODEL);
            }
        });
        // The request goes out before hotList and the grid exist, which works because the reply is
        // handled through handler messages that run on the main thread only after initViews has
        // returned.
        getCarBrandList();
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        //根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        hotList=new ArrayList<>();
        gv_car_brand_hot=(GridView)findViewById(R.id.gv_car_brand_hot);
        carBrandHotGridViewAdapter = new CarBrandHotGridViewAdapter(this, hotList);

        gv_car_brand_hot.setAdapter(carBrandHotGridViewAdapter);//设置适配器
        gv_car_brand_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                carBrand =hotList.get(i);
                Intent intent = new Intent(CarBrandSortActivity.this, ChooseCarsActivity.class);
                intent.putExtra("carBrand", carBrand);
                startActivityForResult(intent, Constants.BRANDFORMODEL);
            }
        });
    }

    /**
     * A no-argument Handler created during construction binds to the main looper, so every case
     * below may touch views.
     */
    Handler handler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Hands the loading dialog to Utils.showBuilder on message 1001.
                    Utils.showBuilder( CarBrandDialog, CarBrandSortActivity.this);
                    break;
                case 3001:
                    String result = msg.obj.toString();
                    Gson gson = new Gson();
                    SourceDateList = gson.fromJson(result, new TypeToken<List<CarBrand>>() {}.getType());
                    hotList.clear();
                    // Caps the popular grid at ten: with 25 brands, indexes 0 to 9 are copied;
                    // with 7, all seven are.
                    if(SourceDateList.size()>10){
                        for(int i=0;i<10;i++){
                            hotList.add(SourceDateList.get(i));
                        }
                    }else{
                        hotList.addAll(SourceDateList);
                    }
                    carBrandHotGridViewAdapter.notifyDataSetChanged();
                    // 根据a-z进行排序源数据
                    SourceDateList = filledData(SourceDateList);
                    if (SourceDateList != null) {
                        Collections.sort(SourceDateList, pinyinComparator);
                        // A new adapter is built on every successful load, and from then on the
                        // side bar and the search box stop returning early.
                        adapter = new SortAdapter(CarBrandSortActivity.this, SourceDateList);
                        sortListView.setAdapter(adapter);
                    }
                    break;
                case 2001:
                    String msgStr=msg.obj.toString();
                    if(msgStr==null||msgStr.equals("")){
                        ToastUtil.showNetworkError(CarBrandSortActivity.this);
                    }else{
                        ToastUtil.show(CarBrandSortActivity.this,msgStr);
                    }
                    break;
            }
        }
    };
    /**
     * 获取车辆品牌信息
     */
    private void getCarBrandList(){
        // Dismisses the loading dialog first so it closes on both the success and the failure
        // branch; a response that is not valid JSON shows the network error toast.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                CarBrandDialog.dismiss();
                MLog.i("获取车辆品牌信息返回："+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws JSONException when Success is missing, which sends the
                    // 2001 message with an empty text, so the generic network error toast appears.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    }else{
                        // The server's own failure text is passed on, and case 2001 shows it as it
                        // stands.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 2001;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // A transport failure shows the network error toast directly, without going
                // through the handler.
                MLog.i(error.toString());
                CarBrandDialog.dismiss();
                ToastUtil.showNetworkError(CarBrandSortActivity.this);
            }
        };
        // With no network the method returns before creating the dialog, so no request goes out,
        // SourceDateList stays null and the lists stay empty.
        if(!Utils.isNetworkAvailable(this)){
            return;
        }
        CarBrandDialog= Utils.createLoadingDialog(this,getString(R.string.app_dialog_hint));
        CarBrandDialog.show();
        String path = Urls.GetCarInfoCateByName;
        // The category name is appended without URL encoding.
        path=path+"?name="+"品牌";
        HttpVolley.volleStringRequestGetString(path, ncbv, handler);
    }

    /**
     * 为ListView填充数据
     */
    private List<CarBrand> filledData(List<CarBrand> date) {
        List<CarBrand> mSortList = new ArrayList<CarBrand>();

        for (int i = 0; i < date.size(); i++) {
            CarBrand sortModel = new CarBrand();
            sortModel.setParentId(date.get(i).getParentId());
            sortModel.setCateName(date.get(i).getCateName());
            sortModel.setCarInfoCateId(date.get(i).getCarInfoCateId());
            sortModel.setCateCode(date.get(i).getCateCode());
            sortModel.setCateType(date.get(i).getCateType());
            sortModel.setCreateId(date.get(i).getCreateId());
            sortModel.setCreateName(date.get(i).getCreateName());
            sortModel.setImgPath(date.get(i).getImgPath());
            sortModel.setCreateTime(date.get(i).getCreateTime());
            sortModel.setRemark(date.get(i).getRemark());
            sortModel.setSortNum(date.get(i).getSortNum());
            sortModel.setStatus(date.get(i).getStatus());
            //汉字转换成拼音
            String sortString = characterParser.getSelling(date.get(i).getCateName()).substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                // Any first character outside A to Z, such as a digit, puts the brand in the #
                // section.
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // 数据尚未加载时不过滤
        if (SourceDateList == null || adapter == null) {
            return;
        }
        List<CarBrand> filterDateList = new ArrayList<CarBrand>();

        // On an empty query the full list itself is sorted and handed to the adapter, with no copy
        // made.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (CarBrand sortModel : SourceDateList) {
                String name = sortModel.getCateName();
                // Two tests in one: typing 宝 keeps every name containing that character, while a
                // Latin query is compared only against the start of the pinyin and with matching
                // case.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case Constants.BRANDFORMODEL:
                    // Year, displacement and sales type may be missing and are forwarded only by
                    // name, while the model object is forwarded as it was received, even when
                    // null.
                    CarBrand carYear = (CarBrand) data.getSerializableExtra("carYear");
                    CarBrand carDisplacement = (CarBrand) data.getSerializableExtra("carDisplacement");
                    CarBrand carModel = (CarBrand) data.getSerializableExtra("carModel");
                    CarBrand salesCars = (CarBrand) data.getSerializableExtra("salesCars");

                    if (type==1){
                        // The intent only carries the extras back through setResult; it is never
                        // started.
                        Intent intent = new Intent(this, AddCustomerActivity.class);
                        if (carYear!=null){
                            intent.putExtra("carYear", carYear.getCateName());
                        }
                        if (carDisplacement!=null){
                            intent.putExtra("carDisplacement", carDisplacement.getCateName());
                        }
                        intent.putExtra("carModel", carModel);
                        intent.putExtra("carBrand", carBrand);
                        if (salesCars!=null){
                            intent.putExtra("salesCars", salesCars.getCateName());
                            // intakeType takes the cate code of the sales-type entry, whereas
                            // salesCars takes its name.
                            intent.putExtra("intakeType", salesCars.getCateCode());
                        }
                        setResult(Constants.ADD_CUSTOMER_BRAND, intent);
                    }else if (type==6){
                        // Same payload as the type 1 branch; only the carrier class and the result
                        // code differ.
                        Intent intent = new Intent(this, UpdateCarActivity.class);
                        if (carYear!=null){
                            intent.putExtra("carYear", carYear.getCateName());
                        }
                        if (carDisplacement!=null){
                            intent.putExtra("carDisplacement", carDisplacement.getCateName());
                        }
                        intent.putExtra("carModel", carModel);
                        intent.putExtra("carBrand", carBrand);
                        if (salesCars!=null){
                            intent.putExtra("salesCars", salesCars.getCateName());
                            intent.putExtra("intakeType", salesCars.getCateCode());
                        }
                        setResult(Constants.UpdateCar_CarBrandSort, intent);
                    }
                    // Finishing here closes this screen for every type, including types other than
                    // 1 and 6, for which no result was set.
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
