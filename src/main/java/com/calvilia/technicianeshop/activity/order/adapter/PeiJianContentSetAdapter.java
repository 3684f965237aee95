/*
 * Shows a list of parts, binding each ProdItemModel to one row with its name, brand, spec, model
 * number, remark and selected count. The price depends on priceType: items with a car grade
 * setting pick a tier price for types 1 to 3 and fall back to the base price when that tier is
 * null, while other items ignore priceType. priceType comes from the constructor and can be
 * swapped through setPriceType.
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

public class PeiJianContentSetAdapter extends BaseAdapter {

	List<ProdItemModel> pimList;

	Context context;
	
	/**
	 * Tier selector read by getView: 0 base price, 1 normal, 2 medium, 3 top; any other value sets
	 * no price text for graded items.
	 */
	int priceType = 0;
	
	boolean isShowUpdate = false;
	
	public PeiJianContentSetAdapter(List<ProdItemModel> pimList,
			Context context,int priceType) {
		this.pimList = pimList;
		this.context = context;
		this.priceType = priceType;
	}
	
	/**
	 * Only changes the field; rows already on screen keep the old price until the list binds them
	 * again, for example after notifyDataSetChanged.
	 */
	public void setPriceType(int priceType) {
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

		PeiJianItemHolder peiJianItemHolder;
		// Views are looked up once per inflated row and kept in its tag, so recycled rows reuse
		// the same holder.
		if (convertView == null) {
			peiJianItemHolder = new PeiJianItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.peijian_content_set_list_item, parent, false);

			peiJianItemHolder.tv_pcsli_name = (TextView) convertView
					.findViewById(R.id.tv_pcsli_name);
			peiJianItemHolder.tv_pcsli_model = (TextView) convertView
					.findViewById(R.id.tv_pcsli_model);
			peiJianItemHolder.tv_pcsli_size = (TextView) convertView
					.findViewById(R.id.tv_pcsli_size);
			peiJianItemHolder.tv_pcsli_brand = (TextView) convertView
					.findViewById(R.id.tv_pcsli_brand);
			peiJianItemHolder.tv_pcsli_price = (TextView) convertView
					.findViewById(R.id.tv_pcsli_price);
			peiJianItemHolder.iv_service_listitem_update = (ImageView) convertView
					.findViewById(R.id.iv_service_listitem_update);
			peiJianItemHolder.tv_service_complete_number = (TextView) convertView
					.findViewById(R.id.tv_service_complete_number);
			peiJianItemHolder.tv_pcsli_car_model = (TextView) convertView
					.findViewById(R.id.tv_pcsli_car_model);

			convertView.setTag(peiJianItemHolder);
		} else {
			peiJianItemHolder = (PeiJianItemHolder) convertView.getTag();
		}

		ProdItemModel pim = pimList.get(position);
		peiJianItemHolder.tv_pcsli_name.setText(pim.getProdItemName());
		
		// Example: with priceType 2 and mediumPrice null the row shows "￥" plus the base price;
		// with mediumPrice set it shows "￥" plus that value as stored, while case 0 and ungraded
		// items format the price through Utils.doubleTwo.
		if (pim.isCarGradeSetting()) {
			switch (priceType) {
			case 0:
				peiJianItemHolder.tv_pcsli_price.setText("￥" + Utils.doubleTwo(pim.getPrice()));
				break;
			case 1:
				
				if(pim.getNormalPrice() == null){
					peiJianItemHolder.tv_pcsli_price.setText("￥" + pim.getPrice());
				} else {
					peiJianItemHolder.tv_pcsli_price.setText("￥" + pim.getNormalPrice());
				}
				
				break;
			case 2:
				
				if(pim.getMediumPrice() == null){
					peiJianItemHolder.tv_pcsli_price.setText("￥" + pim.getPrice());
				} else {
					peiJianItemHolder.tv_pcsli_price.setText("￥" + pim.getMediumPrice());
				}
				
				break;
			case 3:
				
				if(pim.getTopPrice() == null){
					peiJianItemHolder.tv_pcsli_price.setText("￥" + pim.getPrice());
				} else {
					peiJianItemHolder.tv_pcsli_price.setText("￥" + pim.getTopPrice());
				}
				
				break;

			default:
				break;
			}
		} else {
			// Items without a car grade setting show the same formatted base price whatever
			// priceType holds.
			peiJianItemHolder.tv_pcsli_price.setText("￥" + Utils.doubleTwo(pim.getPrice()));
		}
		

		peiJianItemHolder.tv_pcsli_brand.setText(pim.getBrandName());
		peiJianItemHolder.tv_pcsli_size.setText(pim.getSpec());
		peiJianItemHolder.tv_pcsli_model.setText(pim.getModelNum());

		// 设置数量
		if (pim.getSelectNumber() == 0) {
			peiJianItemHolder.tv_service_complete_number
					.setVisibility(TextView.INVISIBLE);
		} else {
			peiJianItemHolder.tv_service_complete_number
					.setVisibility(TextView.VISIBLE);
			// Joining the count to "" hands setText a string; an int argument would be taken as a
			// string resource id.
			peiJianItemHolder.tv_service_complete_number.setText(""
					+ pim.getSelectNumber());
		}
		
		// The item's remark fills the car model field.
		peiJianItemHolder.tv_pcsli_car_model.setText(pim.getRemark());
		
		return convertView;
	}

	/**
	 * One holder per inflated row, kept as that row's tag.
	 */
	class PeiJianItemHolder {
		/**
		 * 名称
		 */
		public TextView tv_pcsli_name;
		/**
		 * 型号
		 */
		public TextView tv_pcsli_model;
		/**
		 * 规格
		 */
		public TextView tv_pcsli_size;
		/**
		 * 品牌
		 */
		public TextView tv_pcsli_brand;
		/**
		 * 价格
		 */
		public TextView tv_pcsli_price;

		/**
		 * 更新
		 */
		public ImageView iv_service_listitem_update;
		
		/**
		 * 所选数量
		 */
		public TextView tv_service_complete_number;
		/**
		 * 车型
		 */
		public TextView tv_pcsli_car_model;
	}
}
