/*
 * Shows the check report for one check order fetched from the server and offers follow-up actions
 * on it. onCreate reads the order id and type from the Intent and calls GetCheckOrder. On success,
 * that callback parses the order and calls initData, which fills the header and sorts the items
 * into four lists: repair, observe, normal and unchecked. initData then calls initViews, which
 * builds a four-page pager kept in step with a radio group through the radioButtonId map. Click
 * handlers use the loaded checkOrder and lists to request maintenance recommendations, open
 * related screens, send a reminder or share a link through a dialog. All three requests reuse the
 * dialog field and post server error messages to handler.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.technicianeshop.activity.maintain.MaintainRecommendedActivity;
import com.calvilia.technicianeshop.activity.myTask.NotifyOwnerActivity;
import com.calvilia.technicianeshop.activity.myTask.TaskDetailsActivity;
import com.calvilia.technicianeshop.activity.myTask.TaskListActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.fragment.CheckCarReportBadlyNeedMaintenanceFragment;
import com.calvilia.technicianeshop.activity.pickCarDispatching.fragment.CheckCarReportGoodFragment;
import com.calvilia.technicianeshop.activity.pickCarDispatching.fragment.CheckCarReportObserveFragment;
import com.calvilia.technicianeshop.activity.pickCarDispatching.fragment.CheckCarReportUnCheckedFragment;
import com.calvilia.technicianeshop.activity.pickCarDispatching.fragment.FragmentViewPageAdapter;
import com.calvilia.technicianeshop.entity.CheckOrder;
import com.calvilia.technicianeshop.entity.CheckOrderItem;
import com.calvilia.technicianeshop.entity.CheckOrderItemElement;
import com.calvilia.technicianeshop.entity.EShop_Employee;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.MaintenanceProject;
import com.calvilia.technicianeshop.entity.OrderHelper;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ShareUtil.ShareDiaog;
import com.calvilia.technicianeshop.utils.ShareUtil.ShareUtils;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查车报告
 */
public class CheckCarReportActivity extends FragmentActivity {
	/**
	 * Holds the latest created instance so other screens can reach and finish it. It is set in
	 * onCreate and cleared in onDestroy while it still refers to that instance.
	 */
	public static CheckCarReportActivity myActivity;
	/**
	 * Parses the check order JSON in GetCheckOrder; it is created in onCreate before that request
	 * is sent.
	 */
	Gson gson;
	Employee employee;
	String checkOrderId;
	int type;//当type=1的时候，显示退出检测
	@BindView(R.id.tv_check_car_report_carCode)
	TextView tv_check_car_report_carCode;//车牌号
	@BindView(R.id.tv_check_car_report_customer_type)
	TextView tv_check_car_report_customer_type;//客户类型 深普快自
	@BindView(R.id.tv_check_car_report_shop_mileage)
	TextView tv_check_car_report_shop_mileage;//进店公里数
	@BindView(R.id.tv_check_car_report_check_people)
	TextView tv_check_car_report_check_people;//检查人
	@BindView(R.id.tv_check_car_report_check_time)
	TextView tv_check_car_report_check_time;//检查时间
	@BindView(R.id.tv_check_car_report_check_unit)
	TextView tv_check_car_report_check_unit;//检查单位
	@BindView(R.id.iv_check_car_report_check_carIcon)
	ImageView iv_check_car_report_check_carIcon;//汽车图标
	@BindView(R.id.tv_check_car_report_badly_need_maintenance_number)
	TextView tv_check_car_report_badly_need_maintenance_number;//建议维修项目
	@BindView(R.id.tv_check_car_report_observe_number)
	TextView tv_check_car_report_observe_number;//建议观察项目
	@BindView(R.id.tv_check_car_report_good_number)
	TextView tv_check_car_report_good_number;//正常项目
	@BindView(R.id.tv_check_car_report_unchecked_number)
	TextView tv_check_car_report_unchecked_number;//未检项目
	@BindView(R.id.tv_check_car_report_summary_one)
	TextView tv_check_car_report_summary_one;//检查汇总1
	@BindView(R.id.tv_check_car_report_summary_two)
	TextView tv_check_car_report_summary_two;//检查汇总2
	@BindView(R.id.tv_check_car_report_badly_need_maintenance_line)
	TextView tv_check_car_report_badly_need_maintenance_line;//建议维修的那个下划线
	@BindView(R.id.tv_check_car_report_observe_line)
	TextView tv_check_car_report_observe_line;//建议关注的那个下划线
	@BindView(R.id.tv_check_car_report_good_line)
	TextView tv_check_car_report_good_line;//正常的那个下划线
	@BindView(R.id.tv_check_car_report_unchecked_line)
	TextView tv_check_car_report_unchecked_line;//未检查的下划线
	@BindView(R.id.ll_check_car_report_accessories_order)
	LinearLayout ll_check_car_report_accessories_order;//配件购买
	@BindView(R.id.ll_check_car_report_accessories_choose)
	LinearLayout ll_check_car_report_accessories_choose;//生成配件选购单
	@BindView(R.id.ll_check_car_report_recommended_owner)
	LinearLayout ll_check_car_report_recommended_owner;//推荐给车主
	@BindView(R.id.tv_check_car_report_recommended_owner)
	TextView tv_check_car_report_recommended_owner;
	@BindView(R.id.ll_check_car_report_badly_need_maintenance)
	LinearLayout ll_check_car_report_badly_need_maintenance;//建议维修的项目
	@BindView(R.id.ll_check_car_report_observe)
	LinearLayout ll_check_car_report_observe;//建议关注的项目
	@BindView(R.id.ll_check_car_report_good)
	LinearLayout ll_check_car_report_good;//正常的项目
	@BindView(R.id.ll_check_car_report_unchecked)
	LinearLayout ll_check_car_report_unchecked;//未检查的项目
	@BindView(R.id.tv_close)
	TextView tv_close;
	@BindView(R.id.iv_left)
	ImageView iv_left;
	@BindView(R.id.vp_check_car_report)
	CustomViewPager vp_check_car_report;//选项页
	@BindView(R.id.rg_check_car_report)
	RadioGroup rg_check_car_report;//放置选项的按钮的一个布局
	@BindView(R.id.ll_check_car_report_return_detect)
	LinearLayout ll_check_car_report_return_detect;//退出检测
	@BindView(R.id.rb_check_car_report_badly_need_maintenance)
	RadioButton rb_check_car_report_badly_need_maintenance;//建议维修的项目的标题
	@BindView(R.id.rb_check_car_report_observe)
	RadioButton rb_check_car_report_observe;//建议观察的项目的标题
	@BindView(R.id.rb_check_car_report_good)
	RadioButton rb_check_car_report_good;//正常的项目的标题
	@BindView(R.id.rb_check_car_report_unchecked)
	RadioButton rb_check_car_report_unchecked;//未检查的项目的标题
	@BindView(R.id.tv_title)
	TextView tv_title;
	/**
	 * Null until GetCheckOrder succeeds. The recommend-to-owner and accessory-order clicks test it
	 * for null. initData and the recommendation callback run only after it is set.
	 */
	CheckOrder checkOrder;
	/**
	 * Title, link and description for the share dialog, filled in by the recommend-to-owner click
	 * before the dialog opens.
	 */
	private String share_title;
	private String share_url;
	private String share_desc;
	private String share_img;
	ShareDiaog shareDiaog;
	/**
	 * Loading dialog of the latest request: each request creates and shows a new one just before
	 * sending, and both callbacks of that request dismiss it.
	 */
	Dialog dialog;
	/**
	 * The four category lists are null until initData builds them. One item can sit in more than
	 * one list, and each list is handed to one pager fragment.
	 */
	List<CheckOrderItem> uncheckedCheckOrderItemList;//未检项目
	List<CheckOrderItem> goodCheckOrderItemList;//正常项目
	List<CheckOrderItem> observeCheckOrderItemList;//建议关注项目
	List<CheckOrderItem> errorCheckOrderItemList;//建议维修项目

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_car_report);
		Utils.setStatusBarColor(getWindow(), this);
		// Views are bound before GetCheckOrder so that the response callback can fill them.
		ButterKnife.bind(this);
		myActivity = this;
		gson = new Gson();
		// Logged-in employee, later set as the market employee in the recommendation OrderHelper.
		employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
		checkOrderId = getIntent().getStringExtra("checkOrderId");
		// Defaults to 0 when the extra is missing; only 1 makes the return-detect button visible
		// in initData.
		type = getIntent().getIntExtra("type", 0);
		// Starts the asynchronous fetch; the page stays unfilled until it succeeds.
		GetCheckOrder();
		// Pre-decodes the share icon. newOpts is a field initializer, so it already exists here.
		// The share callbacks decode the icon again if onDestroy has cleared it.
		bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon,newOpts);
	}

	/**
	 * Reads checkOrder and its car without null checks, so it runs only from the success callback.
	 * It fills the header, builds the four lists, sets the count badges, and then builds the pager
	 * from those lists.
	 */
	private void initData() {

		//车牌号
		tv_check_car_report_carCode.setText(checkOrder.getCarCode());
		// Check type codes "1" to "4" map to one-character labels; any other code leaves the label
		// unchanged.
		switch (checkOrder.getCheckType()){
			case "1":
				tv_check_car_report_customer_type.setText("深");
				break;
			case "2":
				tv_check_car_report_customer_type.setText("普");
				break;
			case "3":
				tv_check_car_report_customer_type.setText("快");
				break;
			case "4":
				tv_check_car_report_customer_type.setText("自");
				break;
		}
		//进店公里数
		tv_check_car_report_shop_mileage.setText((checkOrder.getMileage()==null||checkOrder.getMileage().equals("")?"0":checkOrder.getMileage())+"KM");
		//检测人
		String checkName = "";
		// Joins technician names with "、", so names A and B give "A、B"; a null or empty list
		// leaves the field empty. The mileage just above falls back to "0KM" when it is null or
		// empty.
		if (checkOrder.getTechnicians()!=null&&checkOrder.getTechnicians().size() > 0) {
			for (int i = 0; i < checkOrder.getTechnicians().size(); i++) {
				if (checkName.equals("")){
					checkName = checkOrder.getTechnicians().get(i).getEmployeeName();
				}else {
					checkName = checkName+"、" + checkOrder.getTechnicians().get(i).getEmployeeName();
				}
			}
		}
		tv_check_car_report_check_people.setText(checkName);
		//检查时间
		tv_check_car_report_check_time.setText(Utils.getYYYYMMDD(checkOrder.getTaskTime()));
		//检查单位
		tv_check_car_report_check_unit.setText(checkOrder.getShopName());
		//汽车图标
		Glide.with(this).load(Urls.BASE_SHOP + "/Images/BrandLogo/" + checkOrder.getCar().getBrandImg()).centerCrop().thumbnail(0.1f).placeholder(R.mipmap.image_loading).error(R.mipmap.image_error_car).into(iv_check_car_report_check_carIcon);
		//汇总检测项目
		goodCheckOrderItemList = new ArrayList<>();
		observeCheckOrderItemList = new ArrayList<>();
		errorCheckOrderItemList = new ArrayList<>();
		uncheckedCheckOrderItemList = new ArrayList<>();
		// An item is added to a category for each distinct element result it has. An item whose
		// elements read "1" and "3" is listed under both normal and repair. The contains test
		// keeps it from appearing twice in one category, and results other than "0" to "3" place
		// it nowhere.
		for (int i = 0; i < checkOrder.getItems().size(); i++) {
			CheckOrderItem checkOrderItem = checkOrder.getItems().get(i);
			if (checkOrderItem.isChecked()) {
				for (int j = 0; j < checkOrderItem.getElements().size(); j++) {
					CheckOrderItemElement checkOrderItemElement = checkOrderItem.getElements().get(j);
					switch (checkOrderItemElement.getResult()) {
						case "0"://未检,进入未检分类
							if (!uncheckedCheckOrderItemList.contains(checkOrderItem)) {
								uncheckedCheckOrderItemList.add(checkOrderItem);
							}
							break;
						case "1"://正常,进入正常分类
							if (!goodCheckOrderItemList.contains(checkOrderItem)) {
								goodCheckOrderItemList.add(checkOrderItem);
							}
							break;
						case "2"://关注,进入建议关注分类
							if (!observeCheckOrderItemList.contains(checkOrderItem)) {
								observeCheckOrderItemList.add(checkOrderItem);
							}
							break;
						case "3"://维修，进入建议维修分类
							if (!errorCheckOrderItemList.contains(checkOrderItem)) {
								errorCheckOrderItemList.add(checkOrderItem);
							}
							break;
					}
				}
			} else {
				// An item that is not checked goes straight into the unchecked list, whatever its
				// elements say.
				uncheckedCheckOrderItemList.add(checkOrderItem);
			}
		}
		//同步角标
		tv_check_car_report_badly_need_maintenance_number.setText(errorCheckOrderItemList.size()>99?"99+":""+errorCheckOrderItemList.size());
		// Each count badge shows the list size up to 99 and "99+" above that: a size of 5 gives
		// "5" and 120 gives "99+".
		tv_check_car_report_observe_number.setText(observeCheckOrderItemList.size()>99?"99+":""+observeCheckOrderItemList.size());
		tv_check_car_report_good_number.setText(goodCheckOrderItemList.size()>99?"99+":""+goodCheckOrderItemList.size());
		tv_check_car_report_unchecked_number.setText(uncheckedCheckOrderItemList.size()>99?"99+":""+uncheckedCheckOrderItemList.size());
		// Must follow the list building, since the fragments receive these lists as arguments.
		initViews();
		if (type == 1) {
			ll_check_car_report_return_detect.setVisibility(View.VISIBLE);
		}
		// The car icon is shown only once the order data has been filled in.
		iv_check_car_report_check_carIcon.setVisibility(View.VISIBLE);
	}



	/**
	 * Builds the pager first and attaches the radio listener afterwards, so the initial check in
	 * initViewPager runs before any listener exists.
	 */
	private void initViews() {
		initViewPager();
		rg_check_car_report.setOnCheckedChangeListener(
				new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup
														 radioGroup, int checkedId) {
						// RadioButtonId still holds the previously selected button, which is
						// greyed here before the new one is darkened below.
						RadioButton rb = (RadioButton) findViewById(RadioButtonId);
						rb.setTextColor(Color.rgb(139, 139,139));
						RadioButton rb1 = null;
						// Each case shows the underline of the chosen category and hides the other
						// three.
						switch (checkedId) {
							case R.id.rb_check_car_report_badly_need_maintenance:
								rb1 = (RadioButton) findViewById(R.id
										.rb_check_car_report_badly_need_maintenance);
								tv_check_car_report_badly_need_maintenance_line.setVisibility(View.VISIBLE);
								tv_check_car_report_observe_line.setVisibility(View.INVISIBLE);
								tv_check_car_report_good_line.setVisibility(View.INVISIBLE);
								tv_check_car_report_unchecked_line.setVisibility(View.INVISIBLE);
								break;
							case R.id.rb_check_car_report_observe:
								rb1 = (RadioButton) findViewById(R.id
									.rb_check_car_report_observe);
								tv_check_car_report_badly_need_maintenance_line.setVisibility(View.INVISIBLE);
								tv_check_car_report_observe_line.setVisibility(View.VISIBLE);
								tv_check_car_report_good_line.setVisibility(View.INVISIBLE);
								tv_check_car_report_unchecked_line.setVisibility(View.INVISIBLE);
								break;
							case R.id.rb_check_car_report_good:
								rb1 = (RadioButton) findViewById(R.id.rb_check_car_report_good);
								tv_check_car_report_badly_need_maintenance_line.setVisibility(View.INVISIBLE);
								tv_check_car_report_observe_line.setVisibility(View.INVISIBLE);
								tv_check_car_report_good_line.setVisibility(View.VISIBLE);
								tv_check_car_report_unchecked_line.setVisibility(View.INVISIBLE);
								break;
							case R.id.rb_check_car_report_unchecked:
								rb1 = (RadioButton) findViewById(R.id.rb_check_car_report_unchecked);
								tv_check_car_report_badly_need_maintenance_line.setVisibility(View.INVISIBLE);
								tv_check_car_report_observe_line.setVisibility(View.INVISIBLE);
								tv_check_car_report_good_line.setVisibility(View.INVISIBLE);
								tv_check_car_report_unchecked_line.setVisibility(View.VISIBLE);
								break;
						}
						/**
						 * 根据 Radio 的Id 切换页面
						 */
						for (Integer key : radioButtonId.keySet()) {
							// Finds the page index mapped to this radio id; checking the observe
							// button finds key 1 and moves the pager there. The resulting
							// onPageSelected checks the same id again. RadioGroup ignores a check
							// of the id that is already checked, so the two listeners stop there.
							if (radioButtonId.get(key) ==
									checkedId) {
								vp_check_car_report.setCurrentItem(key);
								break;
							}
						}
						rb1.setTextColor(Color.rgb(13, 13,13));
						// Remembered so that the next change can grey this button.
						RadioButtonId = checkedId;
					}
				});

	}

	/**
	 * Starts at the repair button, matching page 0, which initViewPager checks first.
	 */
	int RadioButtonId = R.id.rb_check_car_report_badly_need_maintenance;
	/**
	 * Maps page index to radio button id. initViewPager fills it in page order: 0 repair, 1
	 * observe, 2 normal, 3 unchecked. The radio listener and the page listener both read it.
	 */
	Map<Integer, Integer> radioButtonId = new HashMap<>();

	@OnClick({R.id.tv_close, R.id.iv_left, R.id.ll_check_car_report_return_detect, R.id.rb_check_car_report_badly_need_maintenance,
			R.id.ll_check_car_report_badly_need_maintenance, R.id
			.ll_check_car_report_observe, R.id.rb_check_car_report_observe, R.id.ll_check_car_report_good,
			R.id.rb_check_car_report_good, R
			.id.ll_check_car_report_unchecked, R.id.rb_check_car_report_unchecked, R.id
			.ll_check_car_report_recommended_owner, R.id.ll_check_car_report_accessories_choose, R.id
			.ll_check_car_report_accessories_order})
	public void onViewClicked(View view) {
		// Each row container shares a case with its radio button, so tapping either one checks the
		// same button and lets the radio listener switch the page.
		switch (view.getId()) {
			case R.id.iv_left:
				finish();
				break;

			// Finishes the task detail, check car and task list screens through their static
			// instances when present, then finishes this one.
			case R.id.tv_close://关闭事件
				if (TaskDetailsActivity.myActivity != null) {
					TaskDetailsActivity.myActivity.finish();
				}
				if (CheckCarActivity.myActivity != null) {
					CheckCarActivity.myActivity.finish();
				}
				if (TaskListActivity.myActivity != null) {
					TaskListActivity.myActivity.finish();
				}
				finish();
				break;


			// This button is visible only when type is 1, and it just finishes this screen.
			case R.id.ll_check_car_report_return_detect://继续检测事件
				finish();
				break;
			case R.id.ll_check_car_report_badly_need_maintenance:
			case R.id.rb_check_car_report_badly_need_maintenance:
				rg_check_car_report.check(R.id.
						rb_check_car_report_badly_need_maintenance);
				break;
			case R.id.ll_check_car_report_observe:
			case R.id.rb_check_car_report_observe:
				rg_check_car_report.check(R.id.
						rb_check_car_report_observe);

				break;
			case R.id.ll_check_car_report_good:
			case R.id.rb_check_car_report_good:
				rg_check_car_report.check(R.id.
						rb_check_car_report_good);

				break;
			case R.id.ll_check_car_report_unchecked:
			case R.id.rb_check_car_report_unchecked:
				rg_check_car_report.check(R.id.
						rb_check_car_report_unchecked);

				break;
			case R.id.ll_check_car_report_recommended_owner://推荐给车主，其他包名时直接发送提醒通知
				// When the package name is com.calvilia.technicianeshop, the report is shared
				// through a dialog; under any other package name, the reminder request is sent at
				// once.
				if (getPackageName().equals("com.calvilia.technicianeshop")) {
					share_title = "查车报告";
					// The link carries the check order id as a query parameter; the description
					// includes the car code only when the order has loaded.
					share_url = Urls.CheckCarDetail + "?checkOrderId=" + checkOrderId;
					if (checkOrder!=null) {
						share_desc = "点击查看" + checkOrder.getCarCode()+"车检报告描述";
					}else{
						share_desc = "点击查看车检报告描述";
					}
					shareDiaog = new ShareDiaog(this);
					shareDiaog.builder().show();
					shareDiaog.setShareClickListener(shareClickListener);
				} else {
					SendRemindToCustomer();
				}
				break;

			// Builds a comma-joined id list, for example "a1,b2,c3", of the items with getIsSelect()
			// true in the repair and observe lists. An empty result shows a toast and makes no request.
			case R.id.ll_check_car_report_accessories_choose://配件选购单
				//检查选择的项目
				String chckIdList = "";
				// Repair ids come first, then observe ids, each in list order. A null list is
				// skipped, which is the case before initData has run.
				if (errorCheckOrderItemList != null) {
					for (int i = 0; i < errorCheckOrderItemList.size(); i++) {
						if (errorCheckOrderItemList.get(i).getIsSelect()) {
							if (chckIdList.equals("")){//如果为空，则直接拼接
								chckIdList = errorCheckOrderItemList.get(i).getCarCheckItemId();
							}else{//不为空，则需要拼接“，”
								chckIdList = chckIdList+","+errorCheckOrderItemList.get(i).getCarCheckItemId();
							}
						}
					}
				}
				if (observeCheckOrderItemList != null) {
					for (int i = 0; i < observeCheckOrderItemList.size(); i++) {
						if (!observeCheckOrderItemList.get(i).getIsSelect()) {
							continue;
						}
						if (chckIdList.equals("")){//如果为空，则直接拼接
							chckIdList = observeCheckOrderItemList.get(i).getCarCheckItemId();
						}else{//不为空，则需要拼接“，”
							chckIdList = chckIdList+","+observeCheckOrderItemList.get(i).getCarCheckItemId();
						}
					}
				}
				if (!chckIdList.equals("")){
					GetMaintainRecommendBychckIdList(chckIdList);
				}else {
					ToastUtil.show(CheckCarReportActivity.this,"请选择项目");
				}
				break;

			case R.id.ll_check_car_report_accessories_order://配件购买 可在查车报告中跳转
				// Ignored until the order has loaded, since the car passed on comes from it.
				if (checkOrder == null) {
					break;
				}
				Intent intent = new Intent(this, CustomerCarReceptionOrderActivity.class);
				intent.putExtra("car", checkOrder.getCar());
				intent.putExtra("type", 9);
				startActivity(intent);
				break;

		}

	}

	/**
	 * 建议维修、观察都没选中任何一个时，配件选购单置灰且不可点
	 */
	public void setAccessoriesChoose() {
		// Reads the repair and observe lists without null checks, so it must only be called after
		// initData has built them. Selection comes from getIsSelect on each item.
		boolean anyObserveSelected = false;//观察
		for (int i = 0; i < observeCheckOrderItemList.size(); i++) {
			if (observeCheckOrderItemList.get(i).getIsSelect()) {
				anyObserveSelected = true;
				break;
			}
		}
		boolean anyRepairSelected = false;//维修
		for (int i = 0; i < errorCheckOrderItemList.size(); i++) {
			if (errorCheckOrderItemList.get(i).getIsSelect()) {
				anyRepairSelected = true;
				break;
			}
		}
		// Any selection gives the button a white background and makes it clickable. No selection
		// gives it a grey background and stops its clicks, so onViewClicked is not reached for
		// this row.
		if (anyRepairSelected || anyObserveSelected) {
			ll_check_car_report_accessories_choose.setBackgroundResource(R.drawable.white_button);
			ll_check_car_report_accessories_choose.setClickable(true);
		} else {
			ll_check_car_report_accessories_choose.setBackgroundResource(R.drawable.gray_button);
			ll_check_car_report_accessories_choose.setClickable(false);
		}

	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		// Each fragment gets its list under "checkOrderItems" and its page index under "index".
		// The index is flist.size() read before the fragment is added, so pages are numbered 0 to
		// 3 in insertion order, and the same number keys radioButtonId.
		List<Fragment> flist = new ArrayList<>();

		//建议维修项目
		CheckCarReportBadlyNeedMaintenanceFragment checkCarReportBadlyNeedMaintenanceFragment = CheckCarReportBadlyNeedMaintenanceFragment.getInstance();
		Bundle checkCarReportBadlyNeedMaintenanceBundle = new Bundle();
		// The lists are ArrayLists created in initData, so the Serializable cast holds.
		checkCarReportBadlyNeedMaintenanceBundle.putSerializable("checkOrderItems", (Serializable) errorCheckOrderItemList);
		checkCarReportBadlyNeedMaintenanceBundle.putInt("index", flist.size());
		checkCarReportBadlyNeedMaintenanceFragment.setArguments(checkCarReportBadlyNeedMaintenanceBundle);
		radioButtonId.put(flist.size(), R.id.rb_check_car_report_badly_need_maintenance);
		flist.add(checkCarReportBadlyNeedMaintenanceFragment);

		//建议观察项目
		CheckCarReportObserveFragment checkCarReportObserveFragment = CheckCarReportObserveFragment.getInstance();
		Bundle checkCarReportObserveBundle = new Bundle();
		checkCarReportObserveBundle.putInt("index", flist.size());
		checkCarReportObserveBundle.putSerializable("checkOrderItems", (Serializable) observeCheckOrderItemList);
		checkCarReportObserveFragment.setArguments(checkCarReportObserveBundle);
		radioButtonId.put(flist.size(), R.id.rb_check_car_report_observe);
		flist.add(checkCarReportObserveFragment);

		//正常项目
		CheckCarReportGoodFragment checkCarReportGoodFragment = CheckCarReportGoodFragment.getInstance();
		Bundle checkCarReportGoodBundle = new Bundle();
		checkCarReportGoodBundle.putInt("index", flist.size());
		checkCarReportGoodBundle.putSerializable("checkOrderItems", (Serializable) goodCheckOrderItemList);
		checkCarReportGoodFragment.setArguments(checkCarReportGoodBundle);
		radioButtonId.put(flist.size(), R.id.rb_check_car_report_good);
		flist.add(checkCarReportGoodFragment);

		//未检项目
		CheckCarReportUnCheckedFragment checkCarReportUnCheckedFragment = CheckCarReportUnCheckedFragment.getInstance();
		Bundle checkCarReportUnCheckedBundle = new Bundle();
		checkCarReportUnCheckedBundle.putInt("index", flist.size());
		checkCarReportUnCheckedBundle.putSerializable("checkOrderItems", (Serializable) uncheckedCheckOrderItemList);
		checkCarReportUnCheckedFragment.setArguments(checkCarReportUnCheckedBundle);
		radioButtonId.put(flist.size(), R.id.rb_check_car_report_unchecked);
		flist.add(checkCarReportUnCheckedFragment);


		// Checks the repair button for page 0. The radio listener is not attached yet, so this
		// neither moves the pager nor changes the underlines.
		if (radioButtonId != null && radioButtonId.size() > 0) {
			rg_check_car_report.check(radioButtonId.get(0));
		}

		// Swipes keep the radio group in step by checking the button mapped to the newly selected
		// page.
		vp_check_car_report.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float v, int i1) {

			}

			@Override
			public void onPageSelected(int position) {
				// resetHeight gets the page index on every selection, and gets 0 once after setup
				// below.
				vp_check_car_report.resetHeight(position);
				rg_check_car_report.check(radioButtonId.get(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		vp_check_car_report.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), flist, this));
		// A limit of 4 covers all four pages, so no page fragment is dropped while switching
		// between them.
		vp_check_car_report.setOffscreenPageLimit(4);
		vp_check_car_report.resetHeight(0);
	}

	public CustomViewPager getCustomViewPager() {
		return vp_check_car_report;
	}

	//获取检车单
	private void GetCheckOrder() {
		// On success, parses Result into checkOrder and fills the screen. A false Success sends
		// the Message text to handler as code 2001 for a toast. A malformed body is only printed.
		NetCallBackVolley ncbv = new NetCallBackVolley() {
			@Override
			public void onMyRespone(String response) {
				// Dismisses the dialog that was created just before the request was sent.
				dialog.dismiss();
				MLog.i("查车报告:"+response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");
					if (status) {
						String result = jsonObject.getString("Result");
						checkOrder = gson.fromJson(result, CheckOrder.class);
						MLog.i("consumerId:"+checkOrder.getCar().getConsumerId());
						initData();
					} else {
						String strmsg = jsonObject.getString("Message");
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
				dialog.dismiss();
				MLog.i(error.toString());
				ToastUtil.showNetworkError(CheckCarReportActivity.this);
			}
		};
		// Without network nothing is sent and no dialog appears, so the screen stays unfilled.
		if (Utils.isNetworkAvailable(this)) {
			dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
			dialog.show();
			String path = Urls.GetCheckOrder + "?checkOrderId=" + checkOrderId;
			MLog.i("查车报告：" + path);
			// The handler is passed to HttpVolley together with the callback.
			HttpVolley.volleStringRequestGetString(path, ncbv, handler);
		}

	}

	//查车项目获取保养推荐
	private void GetMaintainRecommendBychckIdList(String chckIdList) {
		// On success, converts Result into a MaintenanceProject list, builds an OrderHelper tied
		// to this check order and opens MaintainRecommendedActivity. A false Success is toasted
		// through handler as code 2001.
		NetCallBackVolley ncbv = new NetCallBackVolley() {
			@Override
			public void onMyRespone(String response) {
				dialog.dismiss();
				MLog.i("查车项目获取保养推荐:"+response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");
					if (status) {
						String result = jsonObject.getString("Result");
						List<MaintenanceProject> maintenanceProjectList = new Gson().fromJson(result,new TypeToken< List<MaintenanceProject>>(){}.getType());
						OrderHelper orderHelperMaintain = new OrderHelper();
						// The helper records the check order id, the current time as reception
						// time, the check's mileage and the logged-in employee as market employee.
						orderHelperMaintain.setCheckCarID(checkOrder.getCheckOrderId());
						orderHelperMaintain.setReceptionTime(Utils.getCurrentTime());
						orderHelperMaintain.setReceptionShopMileage(checkOrder.getMileage());
						EShop_Employee eShop_employee = new EShop_Employee();
						eShop_employee.setEmployeeId(employee.getId());
						eShop_employee.setEmployeeName(employee.getRealName());
						orderHelperMaintain.setMarketEmployee(eShop_employee);
					Intent maintainRecommended = new Intent(CheckCarReportActivity.this, MaintainRecommendedActivity.class);
						// Copies getConsumerId into setComsumerId on the same car object before
						// that car is put into the Intent.
						checkOrder.getCar().setComsumerId(checkOrder.getCar().getConsumerId());
						maintainRecommended.putExtra("car", checkOrder.getCar());
						maintainRecommended.putExtra("orderHelper", orderHelperMaintain);
						maintainRecommended.putExtra("currentMileage", checkOrder.getMileage());
						// Gson builds a List type as an ArrayList, which lets the Serializable
						// cast hold.
						maintainRecommended.putExtra("maintenanceProjectList", (Serializable) maintenanceProjectList);
						startActivity(maintainRecommended);
					} else {
						String strmsg = jsonObject.getString("Message");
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
				dialog.dismiss();
				MLog.i(error.toString());
				ToastUtil.showNetworkError(CheckCarReportActivity.this);
			}
		};
		if (Utils.isNetworkAvailable(this)) {
			dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
			dialog.show();
			// The query joins carCode, storeId (taken from the order's shop id) and the
			// comma-joined id list, for example carCode=X&storeId=S&chckIdList=a1,b2.
			String path = Urls.GetMaintainRecommendBychckIdList + "?carCode=" + checkOrder.getCarCode() + "&storeId=" + checkOrder.getShopId()+"&chckIdList=" + chckIdList;
			MLog.i("查车项目获取保养推荐：" + path);
			HttpVolley.volleStringRequestGetString(path, ncbv,handler);
		}
	}

	//推荐给车主，发送提醒通知
	private void SendRemindToCustomer() {
		// Opens NotifyOwnerActivity after any parseable response and passes Success and Message
		// along, so that screen receives both the success and failure outcomes. Only network
		// errors stay on this screen, shown as a toast.
		NetCallBackVolley ncbv = new NetCallBackVolley() {
			@Override
			public void onMyRespone(String response) {
				dialog.dismiss();
				MLog.i("推荐给车主:"+response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					Boolean status = jsonObject.getBoolean("Success");
					String strmsg = jsonObject.getString("Message");
					Intent intent = new Intent(CheckCarReportActivity.this, NotifyOwnerActivity.class);
					intent.putExtra("status",status);
					intent.putExtra("checkOrderId",checkOrderId);
					// The car code is passed only when the order has loaded; otherwise the extra
					// is null.
					intent.putExtra("carCode",checkOrder != null ? checkOrder.getCarCode() : null);
					intent.putExtra("message",strmsg);
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onMyErrorResponse(VolleyError error) {
				dialog.dismiss();
				MLog.i(error.toString());
				ToastUtil.showNetworkError(CheckCarReportActivity.this);
			}
		};
		if (Utils.isNetworkAvailable(this)) {
			dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
			dialog.show();
			// Reached from the recommend row under other package names and from the share dialog's
			// shareGongZhongHao option.
			String path = Urls.SendRemindToCustomer + "?checkOrderId=" + checkOrderId;
			MLog.i("推荐给车主：" + path);
			HttpVolley.volleStringRequestGetString(path, ncbv, handler);
		}

	}

	/**
	 * Share icon: decoded in onCreate, recycled and nulled in onDestroy, and decoded again on
	 * demand by the WeChat and QQ callbacks.
	 */
	Bitmap bitmap;

	@Override
	public void onResume() {
		// Page tracking starts under the report title string when the screen resumes; onPause ends
		// it.
		super.onResume();
		//友盟页面统计
		MobclickAgent.onPageStart(getString(R.string.check_car_report_title));
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		//友盟页面统计，onPageEnd 在 onPause 之前调用
		MobclickAgent.onPageEnd(getString(R.string.check_car_report_title));
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myActivity == this) {
			myActivity = null;
		}
		// 回收Bitmap
		if (bitmap != null) {
			// Recycling frees the pixels. Nulling the field makes a later share call decode a
			// fresh icon instead of passing the recycled one.
			bitmap.recycle();
			bitmap = null;
		}

	}

	/**
	 * Default decode options shared by every decode of the share icon.
	 */
	BitmapFactory.Options newOpts = new BitmapFactory.Options();

	/**
	 * Callbacks of ShareDiaog. The WeChat and QQ options first check that the app is installed,
	 * then share share_title, share_url and share_desc with the icon, and report the outcome
	 * through platformActionListener.
	 */
	private ShareDiaog.ShareClickListener shareClickListener = new ShareDiaog.ShareClickListener() {
		@Override
		public void shareWechat() {
			if (!Utils.isAvilible(CheckCarReportActivity.this,"com.tencent.mm")){
				ToastUtil.show(CheckCarReportActivity.this,"请先安装微信");
				return;
			}
			if (bitmap==null){
				bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon,newOpts);
			}
			String url = share_url.replace("https", "");
			url = "http"+url;
			ShareUtils.shareWechat(share_title, url, share_desc, null, bitmap, platformActionListener);

		}

		@Override
		public void sharePyq() {

		}

		@Override
		public void shareQQ() {
			if (!Utils.isAvilible(CheckCarReportActivity.this,"com.tencent.mobileqq")){
				ToastUtil.show(CheckCarReportActivity.this,"请先安装QQ");
				return;
			}
			if (bitmap==null){
				bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon,newOpts);
			}
			// QQ receives share_url unchanged.
			ShareUtils.shareQQ(share_title, share_url, share_desc, null, bitmap, platformActionListener);
		}

		@Override
		public void shareQzone() {

		}

		@Override
		public void shareGongZhongHao() {
			// This option sends the reminder request instead of sharing a link.
			SendRemindToCustomer();
		}
	};

	/**
	 * Reports the share outcome as a toast: success, failure or cancel.
	 */
	PlatformActionListener platformActionListener = new PlatformActionListener() {
		@Override
		public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
			ToastUtil.show(CheckCarReportActivity.this, "推荐成功");

		}

		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			ToastUtil.show(CheckCarReportActivity.this, "推荐失败");
		}

		@Override
		public void onCancel(Platform platform, int i) {
			ToastUtil.show(CheckCarReportActivity.this, "推荐取消");
		}
	};

	/**
	 * Built with the activity on the main thread, so handleMessage runs there and can show dialogs
	 * and toasts. Code 1001 calls Utils.showBuilder with null and this activity. Code 2001 toasts
	 * a server message.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1001:
					Utils.showBuilder(null, CheckCarReportActivity.this);
					break;
				case 2001:
					// An empty message falls back to the generic network-error toast.
					String msgStr = msg.obj.toString();
					if (msgStr == null || msgStr.equals("")) {
						ToastUtil.showNetworkError(CheckCarReportActivity.this);
					} else {
						ToastUtil.show(CheckCarReportActivity.this, msgStr);
					}
					break;
			}

		}

	};
}
