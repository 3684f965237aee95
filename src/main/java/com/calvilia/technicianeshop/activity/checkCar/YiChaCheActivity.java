/*
 * Shows a paged list of check-car orders grouped by creation date, plus a filter screen that
 * narrows the query. onCreate binds the views, reads the employee and requests page 1. The refresh
 * and load-more listeners set PageIndex and httpType before each request. GetCheckOrderRecords
 * captures httpType so its Volley callbacks post a 3001 or 2001 message carrying that type to the
 * handler, which replaces or extends checkOrderList, calls convertData to rebuild the adapter's
 * groups and expands them. A result for request 18 brings new conditions, restarts at page 1 and
 * redraws the condition labels.
 */
package com.calvilia.technicianeshop.activity.checkCar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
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
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.checkCar.adapter.CheckCarRecordListViewAdapter;
import com.calvilia.technicianeshop.activity.opportunitiesTracking.OpportunitiesTrackingScreeningActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CheckCarReportActivity;
import com.calvilia.technicianeshop.entity.CheckConditions;
import com.calvilia.technicianeshop.entity.CheckOrder;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.ListenerJSONObject;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.view.MyExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YiChaCheActivity extends Activity {

	LayoutInflater layoutInflater;
	@BindView(R.id.iv_left)
    ImageView iv_left;
	@BindView(R.id.iv_right)
    ImageView iv_right;
	@BindView(R.id.tv_checkcar_record_checkcar_time)
    TextView tv_checkcar_record_checkcar_time;
	@BindView(R.id.ll_check_car_record_conditions_time)
    LinearLayout ll_check_car_record_conditions_time;
	@BindView(R.id.ll_check_car_record_conditions_items)
    LinearLayout ll_check_car_record_conditions_items;
	@BindView(R.id.ll_check_car_record_conditions)
    LinearLayout ll_check_car_record_conditions;
	@BindView(R.id.elv_checkcar_record)
    MyExpandableListView elv_checkcar_record;
    Unbinder unbinder;
	Gson gson;
	Employee employee;
	CheckConditions checkConditions;
	List<CheckOrder> checkOrderList;

	/**
	 * Page to request, starting at 1. Refresh and a new filter reset it to 1, load-more increments
	 * it, and endFailedLoad takes a failed load-more's page back, never going below 1.
	 */
	int PageIndex = 1;

	/** ExpandableListView 组列表 */
	private List<String> groupData;

	/** ExpandableListView 数据列表 */
	private Map<Integer, List<CheckOrder>> childData;

	/**
	 * Built in initViews with the same groupData and childData instances, so the handler clears
	 * and refills those collections in place and then notifies it.
	 */
	CheckCarRecordListViewAdapter checkCarRecordListViewAdapter;

	/**
	 * Message codes: 3001 is success, with the Data JSON text in obj; 2001 is a server-side
	 * failure, with the server Message in obj; 1001 calls Utils.showBuilder. For 2001 and 3001,
	 * arg1 is the httpType captured when the request was sent. The handler is also passed to
	 * HttpVolley.sendNetworkConnectionJson.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2001: {// 失败
				endFailedLoad(msg.arg1);

				// An empty server message falls back to the generic network-error toast.
				String str = msg.obj.toString();
				if (str != null && !str.equals("")) {
					ToastUtil.show((YiChaCheActivity.this), str);
				} else {
					ToastUtil.showNetworkError((YiChaCheActivity.this));
				}
				break;
			}
			case 3001: {// 成功
				// unbind in onDestroy sets this field to null, so a reply that arrives after the
				// activity is destroyed is dropped here.
				if (elv_checkcar_record == null) {
					break;
				}
				// Both views of the data are rebuilt by convertData from the whole checkOrderList,
				// so an appended page is regrouped together with the earlier pages.
				groupData.clear();
				childData.clear();
				String Data = msg.obj.toString();
				List<CheckOrder> newList = gson.fromJson(Data,
						new TypeToken<List<CheckOrder>>() {
						}.getType());
				// arg1 carries the httpType captured when the request was sent. 0
				// replaces the list (first load, pull-to-refresh, new filter); 2 appends the page
				// to what is loaded.
				if (msg.arg1 == 0) {
					checkOrderList.clear();
					checkOrderList.addAll(newList);
					elv_checkcar_record.onRefreshComplete();
					elv_checkcar_record.onLoadComplete();
					// Given the size of this page alone, which is requested with a page size of
					// 10.
					elv_checkcar_record.setResultSize(newList.size());
					convertData();
				} else if (msg.arg1 == 2) {
					elv_checkcar_record.onLoadComplete();
					checkOrderList.addAll(newList);
					elv_checkcar_record.setResultSize(newList.size());
					convertData();
				} else {
					elv_checkcar_record.onRefreshComplete();
					checkOrderList.clear();
					checkOrderList.addAll(newList);
					elv_checkcar_record.setResultSize(checkOrderList.size());
					convertData();
				}
				// Notifying only after convertData means the adapter reads the rebuilt groups.
				if (checkCarRecordListViewAdapter != null) {
					checkCarRecordListViewAdapter.notifyDataSetChanged();
				}
				// 控制全部展开
				for (int i = 0; i < groupData.size(); i++) {
					elv_checkcar_record.expandGroup(i);
				}
				break;
			}
			case 1001:// 链接开始
				Utils.showBuilder(null, YiChaCheActivity.this);
				break;
			}
		}
	};
	/**
	 * Request mode read by GetCheckOrderRecords at send time: 0 replaces the list and 2 appends a
	 * page.
	 */
	int httpType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yichache);
		Utils.setStatusBarColor(getWindow(), this);
		gson = new Gson();
		unbinder = ButterKnife.bind(this);
		// The employee's position and id decide which filter field GetCheckOrderRecords fills.
		employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
		checkConditions = new CheckConditions();
		layoutInflater = LayoutInflater.from(this);
		setTitle(getString(R.string.check_car_record_title));
		// Must run before the first request, because the handler writes into the lists created in
		// initViews.
		initViews();
		GetCheckOrderRecords();
	}

	private void initViews() {
		checkOrderList = new ArrayList<CheckOrder>();
		groupData = new ArrayList<String>();
		childData = new HashMap<Integer, List<CheckOrder>>();
		checkCarRecordListViewAdapter = new CheckCarRecordListViewAdapter(this,
		 groupData, childData);
		elv_checkcar_record.setAdapter(checkCarRecordListViewAdapter);
		// 不允许点击组
		elv_checkcar_record
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning true consumes the tap, so a group cannot be collapsed by touch
						// and stays expanded after each load.
						return true;
					}
				});
		// 刷新监听
		elv_checkcar_record
				.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Returns to the first page so the reply replaces the list.
						PageIndex = 1;
						// android 刷新和加载的异步处理
						httpType = 0;
						GetCheckOrderRecords();
					}
				});
		// 更多监听
		elv_checkcar_record
				.setOnLoadListener(new MyExpandableListView.OnLoadListener() {
					@Override
					public void onLoad() {
						// Moves to the next page. If the request fails or no network is available,
						// endFailedLoad decrements PageIndex again.
						PageIndex++;
						// android 刷新和加载的异步处理
						httpType = 2;
						GetCheckOrderRecords();
					}
				});
		// 子点击事件
		elv_checkcar_record
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView expandableListView,
							View view, int groupPosition, int childPosition, long id) {
						Intent intent = new Intent(YiChaCheActivity.this,
								CheckCarReportActivity.class);
						// childData is keyed by group position, so this looks up the tapped order
						// within its date group. The report screen also receives type 4.
						intent.putExtra("checkOrderId",
								childData.get(groupPosition).get(childPosition).getCheckOrderId());
						intent.putExtra("type", 4);
						startActivity(intent);
						return true;
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no result Intent, the current conditions and list stay unchanged.
		if(data==null){
			return;
		}
		switch (requestCode) {
		case 18:
			checkConditions = (CheckConditions) data
					.getSerializableExtra("checkConditions");
			// Copies the car code into Keywords before the request is built from these conditions.
			checkConditions.setKeywords(checkConditions.getCarCode());
			PageIndex = 1;
			httpType = 0;
			GetCheckOrderRecords();
			// Time row: hidden when there is no start time. With both dates it shows "start 至
			// end"; with only a start it shows "start - 至今".
			if (checkConditions.getStartTime() == null
					|| checkConditions.getStartTime().equals("")) {
				ll_check_car_record_conditions_time.setVisibility(View.GONE);
			} else {
				ll_check_car_record_conditions_time.setVisibility(View.VISIBLE);
				if (checkConditions.getEndTime() != null
						&& !checkConditions.getEndTime().equals("")) {
					tv_checkcar_record_checkcar_time.setText(checkConditions
							.getStartTime()
							+ " 至 "
							+ checkConditions.getEndTime());
				} else {
					tv_checkcar_record_checkcar_time
							.setText(checkConditions.getStartTime() + " - 至今");
				}
			}
			// Clears the previous labels so they don't pile up over repeated filters. Each
			// non-empty field then adds one label row. The technician, model-type and status rows
			// test the id field but display the matching ...Name value.
			ll_check_car_record_conditions_items.removeAllViews();
			View view;
			TextView tv_checkcar_record_checkcar_condition_name;
			TextView tv_checkcar_record_checkcar_condition_value;
			if (checkConditions.getCarCode() != null
					&& !checkConditions.getCarCode().equals("")) {
				view = layoutInflater.inflate(
						R.layout.check_car_record_condition_item, null);
				tv_checkcar_record_checkcar_condition_name = (TextView) view
						.findViewById(R.id.tv_checkcar_record_checkcar_condition_name);
				tv_checkcar_record_checkcar_condition_value = (TextView) view
						.findViewById(R.id.tv_checkcar_record_checkcar_condition_value);
				tv_checkcar_record_checkcar_condition_name.setText("客户车牌号：");
				tv_checkcar_record_checkcar_condition_value
						.setText(checkConditions.getCarCode());
				ll_check_car_record_conditions_items.addView(view);
			}
			if (checkConditions.getTechnician() != null
					&& !checkConditions.getTechnician().equals("")) {
				view = layoutInflater.inflate(
						R.layout.check_car_record_condition_item, null);
				tv_checkcar_record_checkcar_condition_name = (TextView) view
						.findViewById(R.id.tv_checkcar_record_checkcar_condition_name);
				tv_checkcar_record_checkcar_condition_value = (TextView) view
						.findViewById(R.id.tv_checkcar_record_checkcar_condition_value);
				tv_checkcar_record_checkcar_condition_name.setText("查车人：");
				tv_checkcar_record_checkcar_condition_value
						.setText(checkConditions.getTechnicianName());
				ll_check_car_record_conditions_items.addView(view);
			}
			if (checkConditions.getModelType() != null
					&& !checkConditions.getModelType().equals("")) {
				view = layoutInflater.inflate(
						R.layout.check_car_record_condition_item, null);
				tv_checkcar_record_checkcar_condition_name = (TextView) view
						.findViewById(R.id.tv_checkcar_record_checkcar_condition_name);
				tv_checkcar_record_checkcar_condition_value = (TextView) view
						.findViewById(R.id.tv_checkcar_record_checkcar_condition_value);
				tv_checkcar_record_checkcar_condition_name.setText("查车类型：");
				tv_checkcar_record_checkcar_condition_value
						.setText(checkConditions.getModelTypeName());
				ll_check_car_record_conditions_items.addView(view);
			}
			if (checkConditions.getStatus() != null
					&& !checkConditions.getStatus().equals("")) {
				view = layoutInflater.inflate(
						R.layout.check_car_record_condition_item, null);
				tv_checkcar_record_checkcar_condition_name = (TextView) view
						.findViewById(R.id.tv_checkcar_record_checkcar_condition_name);
				tv_checkcar_record_checkcar_condition_value = (TextView) view
						.findViewById(R.id.tv_checkcar_record_checkcar_condition_value);
				tv_checkcar_record_checkcar_condition_name.setText("查车单状态：");
				tv_checkcar_record_checkcar_condition_value
						.setText(checkConditions.getStatusName());
				ll_check_car_record_conditions_items.addView(view);
			}
			break;
		}
	}

	/**
	 * Writes the page, a page size of 10 and the employee filter into checkConditions, serializes
	 * it with Gson into a JSONObject and posts it. Because checkConditions is changed in place,
	 * these values also travel to the filter screen when iv_right is tapped.
	 */
	private void GetCheckOrderRecords() {
		checkConditions.setPageIndex(PageIndex);
		checkConditions.setPageSize(10);
		// A "技师" employee is filtered as technician and anyone else as service man, using the
		// employee id; this is reapplied on every request.
		if (employee.getPosition().equals("技师")) {
			checkConditions.setTechnician(employee.getId());
		}else{
			checkConditions.setServiceMan(employee.getId());
		}
		MLog.i("查车记录：" + gson.toJson(checkConditions));
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(gson.toJson(checkConditions));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Captured so that a later refresh or load-more changing httpType does not alter how this
		// particular reply is applied.
		final int type = httpType;
		ListenerJSONObject lj = new ListenerJSONObject() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				MLog.i(volleyError.toString());
				// A toast is shown, the list's indicator ends and a failed "load more" is rolled
				// back. No handler message is posted, so the list is left as it was.
				endFailedLoad(type);
				ToastUtil.showNetworkError(YiChaCheActivity.this);
			}

			@Override
			public void onResponse(JSONObject jsonObject) {
				MLog.i("查车记录:" + jsonObject.toString());
				Boolean status;
				try {
					// Expected reply: a Success boolean. On true, Result is a JSON string whose
					// Data field goes to the handler as 3001; on false, Message goes as 2001.
					// Views are touched only through the handler.
					status = jsonObject.getBoolean("Success");
					if (status == true) {
						String str = jsonObject.getString("Result");
						JSONObject json = new JSONObject(str);
						String Data = json.getString("Data");
						Message msg = new Message();
						msg.obj = Data;
						msg.what = 3001;
						msg.arg1 = type;
						handler.sendMessage(msg);
					} else {
						String strmsg = jsonObject.getString("Message");
						Message msg = new Message();
						msg.obj = strmsg;
						msg.what = 2001;
						msg.arg1 = type;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// With no network nothing is sent. endFailedLoad stops the list indicator and undoes a
		// load-more page increment, without showing a toast.
		if (Utils.isNetworkAvailable(this)) {
			HttpVolley.sendNetworkConnectionJson(Urls.GetCheckOrderRecords,
					jsonObject, lj, handler);
		} else {
			endFailedLoad(type);
		}
	}

	/**
	 * 转换数据 方便ExpandableListView显示
	 */
	private void convertData() {
		// Assumes groupData and childData are empty, as the handler ensures. The first pass
		// collects distinct dates from Utils.getYYYYMMDD in first-seen order. The second pass
		// fills childData by group index, keeping list order. Example: orders dated A, B, A give
		// groups [A, B] and childData {0: [first, third], 1: [second]}.
		CheckOrder som;
		// 组数据
		for (int i = 0; i < checkOrderList.size(); i++) {
			som = checkOrderList.get(i);
			// 判断组列表中是否包含该元素， 如果没有则添加
			if (!groupData.contains(Utils.getYYYYMMDD(som.getCreateTime()))) {
				groupData.add(Utils.getYYYYMMDD(som.getCreateTime()));
			}
		}
		// 组对应的子数据
		for (int i = 0; i < groupData.size(); i++) {
			List<CheckOrder> list = new ArrayList<CheckOrder>();
			for (int j = 0; j < checkOrderList.size(); j++) {
				som = checkOrderList.get(j);
				if (Utils.getYYYYMMDD(som.getCreateTime()).equals(groupData.get(i))) {
					list.add(som);
				}
			}
			childData.put(i, list);
		}

	}

	/** Ends a failed request's refresh or load-more indicator; a load-more gives back its page. */
	private void endFailedLoad(int type) {
		// Example: a load-more for page 3 fails, so PageIndex goes back to 2 and the next
		// load-more asks for page 3 again.
		if (type == 2) {
			if (PageIndex > 1) {
				PageIndex--;
			}
			if (elv_checkcar_record != null) {
				elv_checkcar_record.onLoadComplete();
			}
		} else if (elv_checkcar_record != null) {
			elv_checkcar_record.onRefreshComplete();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The binding sets the bound views to null, which is why the handler and endFailedLoad
		// check elv_checkcar_record for null.
		unbinder.unbind();
	}

	@OnClick({R.id.iv_left, R.id.iv_right})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_left:
				finish();
				break;
			// Opens the filter screen with the current conditions and type 2. Request code 18 is
			// what onActivityResult matches.
			case R.id.iv_right:
				Intent intent = new Intent(this, OpportunitiesTrackingScreeningActivity.class);
				intent.putExtra("checkConditions", checkConditions);
				intent.putExtra("type", 2);
				startActivityForResult(intent, 18);
				break;
		}
	}
}
