/*
 * Builds the technician workbench screen: a grid of five menu entries, a row of shortcut tiles,
 * and an advertisement carousel loaded from the server. onCreateView binds the views, fills the
 * menu grid, and then requests the first page of ten advertisements. A successful response builds
 * one indicator dot per ad and the pager adapter, and when there is more than one ad it starts a
 * five-second auto-advance loop on handlerviewPager. A failure reported by the server is sent as
 * message 2001 through the shared handler, which shows the text as a toast. onDestroyView cancels
 * the auto-advance before unbinding the views, and menu and tile taps start activities, some only
 * after a Utils.getPermission check.
 */
package com.calvilia.technicianeshop.activity.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.MainActivity;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.adapter.MainMenuGridViewAdapter;
import com.calvilia.technicianeshop.activity.adapter.MainViewPagerAdatper;
import com.calvilia.technicianeshop.activity.advertising.AdvertisingActivity;
import com.calvilia.technicianeshop.activity.checkCar.WeiChaCheActivity;
import com.calvilia.technicianeshop.activity.checkCar.YiChaCheActivity;
import com.calvilia.technicianeshop.activity.checkCar.fragment.BaseFragment;
import com.calvilia.technicianeshop.activity.checkCarTeaching.CheckCarTeachingActivity;
import com.calvilia.technicianeshop.activity.inventory.KuCunInquiryActivity;
import com.calvilia.technicianeshop.activity.inventory.QiXiuKeTangActivity;
import com.calvilia.technicianeshop.activity.maintenanceRemind.CustomerRemindActivity;
import com.calvilia.technicianeshop.activity.makeAppointment.MakeAppointmentActivity;
import com.calvilia.technicianeshop.activity.myTask.TaskListActivity;
import com.calvilia.technicianeshop.activity.opportunitiesTracking.OpportunitiesTrackingActivity;
import com.calvilia.technicianeshop.activity.order.CarWashOrderActivity;
import com.calvilia.technicianeshop.activity.order.ReceptionOrderActivity;
import com.calvilia.technicianeshop.activity.order.ShiGongZActivity;
import com.calvilia.technicianeshop.activity.order.YiWanGActivity;
import com.calvilia.technicianeshop.activity.performance.MyPerformanceActivity;
import com.calvilia.technicianeshop.activity.personalCenter.CheckCarToolActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CheckCarTaskActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CustomerQueryActivity;
import com.calvilia.technicianeshop.activity.quotation.QuotationSystemActivity;
import com.calvilia.technicianeshop.entity.Advertisement;
import com.calvilia.technicianeshop.entity.Menu;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.Permission;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkbenchFragment extends BaseFragment {


    @BindView(R.id.gv_main_menu)
    MyGridView gv_main_menu;
    @BindView(R.id.ll_main_pointgroup)
    LinearLayout ll_main_pointgroup;
    @BindView(R.id.ll_wb_fg_ksjc)
    LinearLayout ll_wb_fg_ksjc;
    @BindView(R.id.ll_wb_fg_bj)
    LinearLayout ll_wb_fg_bj;
    @BindView(R.id.ll_wb_fg_sgz)
    LinearLayout ll_wb_fg_sgz;
    @BindView(R.id.ll_wb_fg_ywg)
    LinearLayout ll_wb_fg_ywg;
    @BindView(R.id.ll_wb_fg_ycc)
    LinearLayout ll_wb_fg_ycc;
    @BindView(R.id.ll_wb_fg_wcc)
    LinearLayout ll_wb_fg_wcc;
    @BindView(R.id.ll_wb_fg_ccsj)
    LinearLayout ll_wb_fg_ccsj;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Created only when there is more than one ad. It runs the auto-advance loop, and
     * onDestroyView clears it.
     */
    Handler handlerviewPager;

    Unbinder unbinder;
    View view;

    /**
     * The grid click handler reads this list by adapter position, so its order is the on-screen
     * order of the cells.
     */
    List<Menu> menuList;
    MainMenuGridViewAdapter menuGridViewAdapter;

    /**
     * Replaced on each successful response. The dot listener and the banner click both index it
     * modulo its size.
     */
    List<Advertisement> advertisementList;


    TextView tv_main_today_tracking_notice;
    /**
     * Created and shown only when the network check passes and a request is sent. Each of the two
     * callbacks dismisses it first.
     */
    Dialog loadingDialog;

    /**
     * Created before GetAdvertisements runs, because the response callback parses the ad list with
     * it.
     */
    Gson gson;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params come from the container that
        // adds it, not from this XML.
        view = inflater.inflate(R.layout.workbench_fragment, null);
        // Binding must come before initViews, because initMenuData sets an adapter on
        // gv_main_menu.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        gson = new Gson();
        ((MainActivity)getActivity()).setRightIcon(false,0,null);
        GetAdvertisements();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    private void initViews() {
        initMenuData();
    }

    private void GetAdvertisements() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("幻灯片广告:"+response);
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "Success" key throws JSONException. That is caught below after the
                    // dialog is already dismissed, so nothing is shown to the user.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {

                        String str = jsonObject.getString("Result");
                        // "Result" is parsed again as its own object, and its "Data" text is
                        // passed to Gson as a JSON array.
                        JSONObject jsonObject1 = new JSONObject(str);
                        String data = jsonObject1.getString("Data");
                        // The anonymous TypeToken subclass keeps the generic List<Advertisement>
                        // type, which Gson needs to build Advertisement elements.
                        advertisementList = gson.fromJson(data, new TypeToken<List<Advertisement>>() {
                        }.getType());
                        // A null or empty list leaves the carousel and dot row unbuilt, as does a
                        // response that arrives after the views were unbound.
                        if (advertisementList != null && advertisementList.size() > 0
                                && viewPager != null && getActivity() != null) {
                            initviewPager();
                        }
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        // The server's error text goes through the shared handler as what 2001,
                        // which is handled in handleMessage below.
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                loadingDialog.dismiss();
                // Network errors always show the generic error toast, whatever the VolleyError
                // holds.
                ToastUtil.showNetworkError(getActivity());
            }
        };
        // With no network, nothing is requested and no dialog appears, so the carousel and dot row
        // stay empty.
        if (Utils.isNetworkAvailable(getActivity())) {
            loadingDialog = Utils.createLoadingDialog(getActivity(), getString(R.string.app_dialog_getData));
            loadingDialog.show();
            // Always asks for page 1 with ten items, so at most that many ads are requested.
            String path = Urls.GetAdvertisements + "?" + "page=1" + "&size=10";
            MLog.i("幻灯片广告：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * The grid order is: customer query, appointment, car wash, inventory, maintenance reminder.
     * The tapped entry's getId() selects the target activity.
     */
    private void initMenuData() {
        menuList = new ArrayList<>();
        Menu main_customer = new Menu(5, R.mipmap.khcx_new, getString(R.string.main_customer), 0);
        menuList.add(main_customer);
        Menu main_make_appointment = new Menu(6, R.mipmap.yycx_new, getString(R.string.main_make_appointment), 0);
        menuList.add(main_make_appointment);
        Menu main_CarWash = new Menu(13, R.mipmap.main_car_wash, getString(R.string.main_carWash), 0);
        menuList.add(main_CarWash);
        Menu main_inventory = new Menu(8, R.mipmap.kccx_new, getString(R.string.main_inventory), 0);
        menuList.add(main_inventory);
        Menu main_maintenance_remind = new Menu(7, R.mipmap.bytx_new, getString(R.string.main_maintenance_remind), 0);
        menuList.add(main_maintenance_remind);

        menuGridViewAdapter = new MainMenuGridViewAdapter(menuList, getActivity());
        gv_main_menu.setAdapter(menuGridViewAdapter);
        gv_main_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps to menuList.get(i). For example, the third cell is the car wash
                // entry, and it opens CarWashOrderActivity without a permission check.
                switch (menuList.get(i).getId()) {
                    case 1:
                        // When getPermission returns false, this branch starts nothing and only
                        // breaks.
                        if (Utils.getPermission(Permission.Tech_CheckCar,getActivity())){
                            Intent checkCarTask = new Intent(getActivity(), CheckCarTaskActivity.class);
                            startActivity(checkCarTask);
                        }
                        break;
                    case 2:
                        if (Utils.getPermission(Permission.Tech_Order,getActivity())){
                            Intent receptionOrder = new Intent(getActivity(), ReceptionOrderActivity.class);
                            // The grid and the quick-check tile both send type 1 to
                            // ReceptionOrderActivity.
                            receptionOrder.putExtra("type", 1);
                            startActivity(receptionOrder);
                        }
                        break;
                    case 3:
                        if (Utils.getPermission(Permission.Tech_Order,getActivity())){
                            Intent quotation = new Intent(getActivity(), QuotationSystemActivity.class);
                            startActivity(quotation);
                        }
                        break;
                    case 4:
                        Intent taskList = new Intent(getActivity(), TaskListActivity.class);
                        startActivity(taskList);
                        break;
                    case 5:
                        if (Utils.getPermission(Permission.Tech_Consumer,getActivity())){
                            Intent customerQuery = new Intent(getActivity(), CustomerQueryActivity.class);
                            customerQuery.putExtra("type", 1);
                            startActivity(customerQuery);
                        }
                        break;
                    case 6:
                        if (Utils.getPermission(Permission.Tech_Order,getActivity())){
                            Intent makeAppointmentnew = new Intent(getActivity(), MakeAppointmentActivity.class);
                            startActivity(makeAppointmentnew);
                        }
                        break;
                    case 7:
                        if (Utils.getPermission(Permission.Tech_Consumer,getActivity())){

                             Intent customerRemind = new Intent(getActivity(), CustomerRemindActivity.class);
                             startActivity(customerRemind);
                        }
                        break;
                    case 8:

                            if (Utils.getPermission(Permission.Tech_IO,getActivity())){
                                Intent kuCunInquiry = new Intent(getActivity(), KuCunInquiryActivity.class);
                                startActivity(kuCunInquiry);
                            }
                        break;
                    case 9:
                        Intent checkCarTool = new Intent(getActivity(), CheckCarToolActivity.class);
                        startActivity(checkCarTool);
                        break;
                    case 10:
                        if (Utils.getPermission(Permission.Tech_School,getActivity())){
                            Intent qxkt = new Intent(getActivity(), QiXiuKeTangActivity.class);
                            startActivity(qxkt);
                        }
                        break;
                    case 11:
                        Intent myPerformance = new Intent(getActivity(), MyPerformanceActivity.class);
                        startActivity(myPerformance);
                        break;
                    case 12:
                        Intent checkCarTeaching = new Intent(getActivity(), CheckCarTeachingActivity.class);
                        startActivity(checkCarTeaching);
                        break;
                    case 13:
                        Intent carWash = new Intent(getActivity(), CarWashOrderActivity.class);
                        startActivity(carWash);
                        break;
                }
            }
        });
    }

    /**
     * Call this only with a non-empty advertisementList and bound views. Both dots and pages are
     * built from the same list, so their counts match.
     */
    private void initviewPager() {
        for (int i = 0; i < advertisementList.size(); i++) {
            //给无数与pagerView 同样数量的点
            ImageView pointImage = new ImageView(getActivity());
            //选择器
            pointImage.setImageResource(R.drawable.main_pointgroup_selector);
            // LayoutParams take raw pixels, so the dots are 13×13 px whatever the screen density.
            int PointSize = 13;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PointSize, PointSize);

            if (i > 0) {//让第一个点挨着最左边，往后的点和它相隔5px
                params.leftMargin = 5;
                pointImage.setSelected(false);//设置不被选中点的样式
            } else {
                pointImage.setSelected(true);//设置被选中点的样式
            }
            //设置给点添加 设置好的宽高
            pointImage.setLayoutParams(params);
            ll_main_pointgroup.addView(pointImage);
        }

        // The adapter receives the same list the dots were built from, so the dot count matches
        // the ad count.
        MainViewPagerAdatper adatper = new MainViewPagerAdatper(advertisementList, getActivity());
        viewPager.setAdapter(adatper);
        // Keeps up to three pages on each side of the current one attached instead of recreating
        // them while scrolling.
        viewPager.setOffscreenPageLimit(3);


        //监听页面选择
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0, matching the first dot, which was marked selected when the dots were
            // built.
            int lastPosition;

            //当页面滑动之后回调
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Folds the page index into the dot range. For example, with 3 ads, page 4 maps to
                // dot 1.
                position = position % advertisementList.size();
                ll_main_pointgroup.getChildAt(position).setSelected(true);
                ll_main_pointgroup.getChildAt(lastPosition).setSelected(false);
                // Remembered so the next selection can clear this dot.
                lastPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        adatper.setOnClickListener(new MainViewPagerAdatper.OnClickListener() {
            @Override
            public void OnClickListener(View view) {
                // The same modulo mapping as the dots, so the tapped page's ad content goes to
                // AdvertisingActivity.
                int currentPosition = viewPager.getCurrentItem();
                Intent intent = new Intent(getActivity(), AdvertisingActivity.class);
                intent.putExtra("advertising", advertisementList.get(currentPosition%advertisementList.size()).getContent());
                startActivity(intent);
            }
        });

        // A single ad gets no auto-advance loop.
        if (advertisementList.size() > 1) {
            handlerviewPager = new Handler();
            handlerviewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int currentPosition = viewPager.getCurrentItem();
                    // Wraps at the adapter's last page. For example, with a count of 3, page 2
                    // goes back to 0, and page 0 moves to 1.
                    if (currentPosition == viewPager.getAdapter().getCount() - 1) {//说明是为最后一个，我们要让跳回第一个
                        viewPager.setCurrentItem(0);
                    } else {
                        viewPager.setCurrentItem(currentPosition + 1);
                    }
                    // Reposts itself, so the loop runs every 5000 ms until its callbacks are
                    // removed.
                    handlerviewPager.postDelayed(this, 5000);

                }
            }, 5000);
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stop the auto-scroll before the bound views are released
        if (handlerviewPager != null) {
            // Removes the pending runnable. Without this it would keep calling viewPager after the
            // bound fields are cleared.
            handlerviewPager.removeCallbacksAndMessages(null);
        }
        // Must run after the callbacks are removed, since unbinding releases the views the
        // runnable uses.
        unbinder.unbind();
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, so the
     * toasts run on that thread.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
                case 2001://错误信息
                    // On the 2001 path, obj is always the "Message" string taken from the
                    // response, so toString does not see null there.
                    String msgStr = msg.obj.toString();
                    if (msgStr==null || msgStr.equals("")){
                        ToastUtil.showNetworkError(getActivity());
                    }else {
                        ToastUtil.show(getActivity(), msgStr);
                    }
                    break;
            }
        }
    };

    /**
     * Only the quick-check and quote tiles are gated by Tech_Order. The other tiles open their
     * screens directly.
     */
    @OnClick({R.id.ll_wb_fg_bj, R.id.ll_wb_fg_ksjc, R.id.ll_wb_fg_sgz, R.id.ll_wb_fg_ywg, R.id.ll_wb_fg_wcc, R.id.ll_wb_fg_ycc, R.id.ll_wb_fg_ccsj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wb_fg_ksjc:
                if (Utils.getPermission(Permission.Tech_Order,getActivity())){
                    Intent receptionOrder = new Intent(getActivity(), ReceptionOrderActivity.class);
                    receptionOrder.putExtra("type", 1);
                    startActivity(receptionOrder);
                }
                break;
            case R.id.ll_wb_fg_bj:
                if (Utils.getPermission(Permission.Tech_Order,getActivity())){
                    Intent quotation = new Intent(getActivity(), QuotationSystemActivity.class);
                    startActivity(quotation);
                }
                break;
            case R.id.ll_wb_fg_sgz:
                Intent shigongz = new Intent(getActivity(), ShiGongZActivity.class);
                startActivity(shigongz);
                break;
            case R.id.ll_wb_fg_ywg:
                Intent yiwang = new Intent(getActivity(), YiWanGActivity.class);
                startActivity(yiwang);
                break;
            case R.id.ll_wb_fg_ccsj:
                Intent business_opportunities = new Intent(getActivity(), OpportunitiesTrackingActivity.class);
                // Opportunity tracking is opened with type 0, while the reception order and
                // customer query screens receive type 1.
                business_opportunities.putExtra("type", 0);
                startActivity(business_opportunities);
                break;
            case R.id.ll_wb_fg_wcc:
                Intent taskList = new Intent(getActivity(), WeiChaCheActivity.class);
                startActivity(taskList);
                break;
            case R.id.ll_wb_fg_ycc:
                Intent taskList1 = new Intent(getActivity(), YiChaCheActivity.class);
                startActivity(taskList1);
                break;
        }
    }
}
