/*
 * Lists service items from ProdItemModel, one row each with name, price, work hours, search code
 * and a selected-count badge. Items with a car grade setting choose a price tier by priceType and
 * fall back to the base price when that tier is null. Items without that setting show the base
 * price through Utils.doubleTwo whatever priceType holds.
 */
package com.calvilia.technicianeshop.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.List;

public class ServiceContentSetAdapter extends BaseAdapter {

	List<ProdItemModel> pimList;

	Context context;

	/**
	 * 0 selects the base price and 1, 2, 3 the normal, medium and top tiers; another value sets no
	 * price on a graded item, so a recycled row keeps the text it showed before.
	 */
	int priceType = 0;
	
	boolean isShowUpdate = false;

	/**
	 * Affects rows bound after the call; visible rows change only once the list binds them again.
	 */
	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public ServiceContentSetAdapter(List<ProdItemModel> pimList,
			Context context, int priceType) {
		this.pimList = pimList;
		this.context = context;
		this.priceType = priceType;
	}
	
	public void setIsShowUpdate(boolean isShowUpdate) {
		this.isShowUpdate = isShowUpdate;
	}

	@Override
	public int getCount() {
		return pimList.size();
	}

	@Override
	public Object getItem(int position) {
		return pimList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ServiceContentItemHolder serviceContentItemHolder;
		// Inflation and findViewById run only for a new row; a recycled row returns its holder
		// from the tag.
		if (convertView == null) {
			serviceContentItemHolder = new ServiceContentItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_service_list_fw_item, parent, false);

			// 名称
			serviceContentItemHolder.tv_ss_listitem_fwname = (TextView) convertView
					.findViewById(R.id.tv_ss_listitem_fwname);

			// 价格
			serviceContentItemHolder.tv_ss_listitem_fwjg = (TextView) convertView
					.findViewById(R.id.tv_ss_listitem_fwjg);

			// 搜索码
			serviceContentItemHolder.tv_ss_listitem_search_code = (TextView) convertView
					.findViewById(R.id.tv_ss_listitem_search_code);

			// 工时
			serviceContentItemHolder.tv_ss_listitem_working_hours = (TextView) convertView
					.findViewById(R.id.tv_ss_listitem_working_hours);

			// 是否更改
			serviceContentItemHolder.iv_service_listitem_update = (ImageView) convertView
					.findViewById(R.id.iv_service_listitem_update);

			// 所选数量
			serviceContentItemHolder.tv_service_complete_number = (TextView) convertView
					.findViewById(R.id.tv_service_complete_number);

			convertView.setTag(serviceContentItemHolder);
		} else {
			serviceContentItemHolder = (ServiceContentItemHolder) convertView
					.getTag();
		}

		ProdItemModel pim = pimList.get(position);
		serviceContentItemHolder.tv_ss_listitem_fwname.setText(pim
				.getProdItemName());

		// Example: priceType 3 with topPrice null shows "￥" and the base price unformatted; with
		// topPrice set it shows that value as stored. Only case 0 passes the price through
		// Utils.doubleTwo.
		if (pim.isCarGradeSetting()) {
			switch (priceType) {
			case 0:
				serviceContentItemHolder.tv_ss_listitem_fwjg
						.setText("￥" + Utils.doubleTwo(pim.getPrice()));
				break;
			case 1:

				if (pim.getNormalPrice() == null) {
					serviceContentItemHolder.tv_ss_listitem_fwjg.setText("￥"
							+ pim.getPrice());
				} else {
					serviceContentItemHolder.tv_ss_listitem_fwjg.setText("￥"
							+ pim.getNormalPrice());
				}

				break;
			case 2:

				if (pim.getMediumPrice() == null) {
					serviceContentItemHolder.tv_ss_listitem_fwjg.setText("￥"
							+ pim.getPrice());
				} else {
					serviceContentItemHolder.tv_ss_listitem_fwjg.setText("￥"
							+ pim.getMediumPrice());
				}

				break;
			case 3:

				if (pim.getTopPrice() == null) {
					serviceContentItemHolder.tv_ss_listitem_fwjg.setText("￥"
							+ pim.getPrice());
				} else {
					serviceContentItemHolder.tv_ss_listitem_fwjg.setText("￥"
							+ pim.getTopPrice());
				}

				break;

			default:
				break;
			}
		} else {
			// The ungraded branch ignores priceType entirely.
			serviceContentItemHolder.tv_ss_listitem_fwjg.setText("￥"
					+ Utils.doubleTwo(pim.getPrice()));
		}

		// 工时
		serviceContentItemHolder.tv_ss_listitem_working_hours.setText(pim
				.getWorkHour());
		// 搜索码
		serviceContentItemHolder.tv_ss_listitem_search_code.setText(pim
				.getSearchCode());

		// A zero count makes the badge INVISIBLE so it still reserves its space; a nonzero count
		// sets VISIBLE again, as the recycled row may have hidden it.
		if (pim.getSelectNumber() == 0) {
			serviceContentItemHolder.tv_service_complete_number
					.setVisibility(TextView.INVISIBLE);
		} else {
			serviceContentItemHolder.tv_service_complete_number
					.setVisibility(TextView.VISIBLE);
			// The count is joined to "" so setText receives text rather than an int it would read
			// as a resource id.
			serviceContentItemHolder.tv_service_complete_number.setText(""
					+ pim.getSelectNumber());
		}

		return convertView;
	}

	/**
	 * Row view cache stored as the tag of each inflated service row.
	 */
	class ServiceContentItemHolder {
		// 名称
		public TextView tv_ss_listitem_fwname;
		// 价格
		public TextView tv_ss_listitem_fwjg;
		// 搜索码
		public TextView tv_ss_listitem_search_code;
		// 工时
		public TextView tv_ss_listitem_working_hours;
		// 更新
		public ImageView iv_service_listitem_update;
		/**
		 * 所选数量
		 */
		public TextView tv_service_complete_number;
	}
}
