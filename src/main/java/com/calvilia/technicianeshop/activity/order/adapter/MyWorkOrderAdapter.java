/*
 * Feeds an expandable list of work orders: each group is a heading string from groupData, and its
 * children are the SimpleOrderModel list stored in childData under that group's position. Child
 * rows show the plate number and customer name, the receivable amount minus any rounding-off
 * payments, the pay status and one line per consumed item. A completion area appears only for
 * orders whose status is "派工". Tapping it hands the group and child positions to the listener
 * given through setOnClickListener, which needs to be set before such a row is tapped.
 */
package com.calvilia.technicianeshop.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.SimpleOrderModel;
import com.calvilia.technicianeshop.utils.Arith;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.List;
import java.util.Map;

public class MyWorkOrderAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> groupData;
	/**
	 * Keyed by group position, so key 0 holds the children of groupData.get(0); a position with no
	 * key has no children.
	 */
	private Map<Integer, List<SimpleOrderModel>> childData;

	/**
	 * Receives completion taps from child rows; it stays null until setOnClickListener is called.
	 */
	OnClickListener onClickListener;

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public MyWorkOrderAdapter(Context context, List<String> groupData,
			Map<Integer, List<SimpleOrderModel>> childData) {
		this.context = context;
		this.groupData = groupData;
		this.childData = childData;
	}

	@Override
	public int getGroupCount() {
		return groupData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group without a map entry reports zero children instead of failing.
		return childData.get(groupPosition) != null ? childData.get(
				groupPosition).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, and child ids restart at 0 in every group, so the same child id
		// recurs across groups.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupHolder groupHolder;
		// A view is inflated only when the list offers none to recycle; its holder is stored as
		// the tag so later binds skip findViewById.
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.performance_detail_groupitem, parent, false);
			// 年份
			groupHolder.tv_mpg_year = (TextView) convertView
					.findViewById(R.id.tv_mpg_year);

			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}

		groupHolder.tv_mpg_year.setText(groupData.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		MyWorkOrderItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_work_order_list_item, null);
			holder = new MyWorkOrderItemHolder();

			// 消费项目栏
			holder.ll_mwoli_xfitem = (LinearLayout) convertView
					.findViewById(R.id.ll_mwoli_xfitem);
			// 车牌号
			holder.tv_mwoli_carCode = (TextView) convertView
					.findViewById(R.id.tv_mwoli_carCode);
			// 金额
			holder.tv_mwoli_je = (TextView) convertView
					.findViewById(R.id.tv_mwoli_je);
			// 支付状态
			holder.tv_mwoli_zfzt = (TextView) convertView
					.findViewById(R.id.tv_mwoli_zfzt);
			// 完工
			holder.ll_order_completion = (LinearLayout) convertView
					.findViewById(R.id.ll_order_completion);
			convertView.setTag(holder);
		} else {
			holder = (MyWorkOrderItemHolder) convertView.getTag();
		}

		// The order is looked up again on every bind because a recycled row may still show another
		// order's data.
		SimpleOrderModel simpleOrderModel = childData.get(groupPosition).get(
				childPosition);

		// 显示车牌号或者客户名称
		if (simpleOrderModel.getCarCode() == null || simpleOrderModel.getCarCode().equals("")) {
			holder.tv_mwoli_carCode.setText(simpleOrderModel.getConsumerName());
		} else {
			String carCode = simpleOrderModel.getCarCode();
			// 客户名称不为空且不等于车牌号时，显示为"客户名称-车牌号"
			if (simpleOrderModel.getConsumerName() != null && !simpleOrderModel.getConsumerName().equals("") && !simpleOrderModel.getConsumerName().equals(simpleOrderModel.getCarCode())) {
				carCode = simpleOrderModel.getConsumerName() + "-" + carCode;
			}

			holder.tv_mwoli_carCode.setText(carCode);
		}

		// Sum of rounding-off payments, read only for paid or partly paid orders; every other
		// order keeps 0 and shows the full receivable amount.
		double systemOutside = 0;
		// 判断是否支付
		if (simpleOrderModel.getPayStatus() != null
				&& (simpleOrderModel.getPayStatus().equals("已支付") || simpleOrderModel.getPayStatus().equals("部分支付"))) {
			for (int i = 0; i < simpleOrderModel.getPayRecords().size(); i++) {
				// 找出去零头的那个
				if (simpleOrderModel.getPayRecords().get(i).getPayment()
						.equals("去零头")) {
					// Example: receivable "100.50" with one "去零头" record of "0.50" gives
					// systemOutside 0.5, and the difference 100 from Arith.sub goes to
					// Utils.doubleTwo for display; several such records add up.
					systemOutside += Utils.getDouble(simpleOrderModel
							.getPayRecords().get(i).getPayAmount());
				}
			}
		}

		// 相减去除去零头金额
		double amount = Arith.sub(Utils.getDouble(simpleOrderModel.getReceivableAmount()), systemOutside);
		// 金额
		holder.tv_mwoli_je.setText("￥" + Utils.doubleTwo(amount));
		// 支付状态
		holder.tv_mwoli_zfzt.setText(simpleOrderModel.getPayStatus());
		// 显示消费项目
		holder.ll_mwoli_xfitem.removeAllViews();
		// The container was emptied just above because a recycled row still holds the previous
		// order's item lines; each item then gets one inflated line with its product name and a
		// "×" sale count.
		if (simpleOrderModel.getItems() != null
				&& simpleOrderModel.getItems().size() > 0) {
			for (int i = 0; i < simpleOrderModel.getItems().size(); i++) {
				View view = LayoutInflater.from(context).inflate(
						R.layout.my_work_order_ll_item, null);
				TextView tv_mwoli_fwxm_name = (TextView) view
						.findViewById(R.id.tv_mwoli_fwxm_name);
				TextView tv_mwoli_fwxm_number = (TextView) view
						.findViewById(R.id.tv_mwoli_fwxm_number);

				tv_mwoli_fwxm_name.setText(simpleOrderModel.getItems().get(i)
						.getProductName());
				tv_mwoli_fwxm_number.setText("×"
						+ simpleOrderModel.getItems().get(i).getSaleNum());

				holder.ll_mwoli_xfitem.addView(view);
			}
		}

		// Only orders whose status is exactly "派工" offer the completion area; all others hide it
		// with GONE so it takes no space.
		if (simpleOrderModel.getStatus().equals("派工")) {
			holder.ll_order_completion.setVisibility(LinearLayout.VISIBLE);
		} else {
			holder.ll_order_completion.setVisibility(LinearLayout.GONE);
		}

		// A fresh listener is set on every bind so the captured positions belong to the order now
		// shown, not to the row's earlier use.
		holder.ll_order_completion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickListener.onClick(groupPosition, childPosition);

			}
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches the heading text view of a group row.
	 */
	private class GroupHolder {
		// 年份
		public TextView tv_mpg_year;
	}

	/**
	 * Caches a child row's views; the item container inside it is refilled on every bind.
	 */
	class MyWorkOrderItemHolder {
		// 车牌号
		public TextView tv_mwoli_carCode;
		// 金额
		public TextView tv_mwoli_je;
		// 支付状态
		public TextView tv_mwoli_zfzt;
		// 消费项目
		public LinearLayout ll_mwoli_xfitem;
		// 点击完工的
		public LinearLayout ll_order_completion;
	}

	/**
	 * Callback for completion taps; it gets positions only, and the receiver can look up the order
	 * through getChild.
	 */
	public interface OnClickListener {
		public void onClick(int groupPosition, int childPosition);
	}
}
