/*
 * Binds HistoryData records to rows showing the date, a source label, the materials and a text
 * made of mileage plus details. The label and its background come from the record's type and shop
 * id. A top view above each row is hidden only for the first row.
 */
package com.calvilia.technicianeshop.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.HistoryData;
import com.calvilia.technicianeshop.view.TagTextView;

import java.util.List;

public class ServiceHistoryListViewAdapter extends BaseAdapter {

	List<HistoryData> historyDataList;

	/**
	 * Created once in the constructor from the given context and reused for every row inflation.
	 */
	LayoutInflater layoutInflater;

	Context context;

	public ServiceHistoryListViewAdapter(List<HistoryData> historyDataList,
			Context context) {
		this.historyDataList = historyDataList;
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return historyDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return historyDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceHistoryItemHolder serviceHistoryItemHolder;
		// A row is inflated and its views cached in a holder only when the list has none to
		// recycle.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.vehicle_conditiong_history_service_history_item,
					null);

			serviceHistoryItemHolder = new ServiceHistoryItemHolder();

			// 显示时间
			serviceHistoryItemHolder.tv_service_history_item_time = (TextView) convertView
					.findViewById(R.id.tv_service_history_item_time);

			// 显示4s店,非4s店
			serviceHistoryItemHolder.tv_service_history_item_type = (TextView) convertView
					.findViewById(R.id.tv_service_history_item_type);

			// 顶部视图，第一项隐藏
			serviceHistoryItemHolder.view_service_history_item_top = convertView
					.findViewById(R.id.view_service_history_item_top);

			// 保养内容
			serviceHistoryItemHolder.tv_service_history_item_content = (TagTextView) convertView
					.findViewById(R.id.tv_service_history_item_content);

			// 耗材
			serviceHistoryItemHolder.tv_service_history_item_materials = (TextView) convertView
					.findViewById(R.id.tv_service_history_item_materials);

			convertView.setTag(serviceHistoryItemHolder);
		} else {
			serviceHistoryItemHolder = (ServiceHistoryItemHolder) convertView
					.getTag();
		}

		// Both states are set on every bind because a recycled view may last have been row 0;
		// INVISIBLE keeps the view's space, so the first row lines up with the others.
		if (position != 0) {
			serviceHistoryItemHolder.view_service_history_item_top
					.setVisibility(View.VISIBLE);
		} else {
			serviceHistoryItemHolder.view_service_history_item_top
					.setVisibility(View.INVISIBLE);
		}

		HistoryData historyData = historyDataList.get(position);

		serviceHistoryItemHolder.tv_service_history_item_time
				.setText(historyData.getDate());

		// A type of "dealer" gets the "4S店" label on a blue background; any other type, including
		// null, gets a red background and a label chosen by comparing shop_id with the literal
		// "8744": a different id gives "非本店", the same id gives "非4S店".
		if (historyData.getType() != null
				&& historyData.getType().equals("dealer")) {
			serviceHistoryItemHolder.tv_service_history_item_type.setText("4S店");
			serviceHistoryItemHolder.tv_service_history_item_type
					.setBackgroundResource(R.drawable.ll_blue_bg);
		} else {

			if(!historyData.getShop_id().equals("8744")){
				serviceHistoryItemHolder.tv_service_history_item_type.setText("非本店");
			} else {
				serviceHistoryItemHolder.tv_service_history_item_type.setText("非4S店");
			}
			
			serviceHistoryItemHolder.tv_service_history_item_type
					.setBackgroundResource(R.drawable.ll_red_bg);
		}

		// Example: mileage 5000 and detail "换机油" give "5000KM；换机油", which is passed to
		// setContentAndTag with two leading spaces.
		String content = historyData.getKilm() + "KM；" + historyData.getDetail();

		serviceHistoryItemHolder.tv_service_history_item_materials
				.setText(historyData.getCailiao());
		serviceHistoryItemHolder.tv_service_history_item_content
				.setContentAndTag("  " + content);

		return convertView;
	}

	/**
	 * One holder per inflated history row, stored as its tag.
	 */
	class ServiceHistoryItemHolder {
		/**
		 * 显示时间
		 */
		public TextView tv_service_history_item_time;
		/**
		 * 显示4s店,非4s店
		 */
		public TextView tv_service_history_item_type;
		/**
		 * 顶部视图
		 */
		public View view_service_history_item_top;
		/**
		 * 保养内容
		 */
		public TagTextView tv_service_history_item_content;
		/**
		 * 耗材
		 */
		public TextView tv_service_history_item_materials;
	}

}
