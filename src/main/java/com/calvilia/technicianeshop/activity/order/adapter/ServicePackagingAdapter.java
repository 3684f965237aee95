/*
 * Lists ServicePackage entries, each row with a checkbox, the package name and sum, and a
 * collapsible block listing the package's service items with their quantities. Checkbox taps write
 * the checked state back into the package's isCheck field, so the package list itself carries the
 * selection for whoever reads it. Tapping the row toggles the block and swaps its icon, and every
 * bind starts the block collapsed.
 */
package com.calvilia.technicianeshop.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.ServicePackage;

import java.util.List;

public class ServicePackagingAdapter extends BaseAdapter {

	List<ServicePackage> mList;

	Context context;

	public ServicePackagingAdapter(List<ServicePackage> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ServicePackagingItemHolder servicePackagingItemHolder;
		// New rows are inflated and their views cached in the tag; recycled rows read the holder
		// back.
		if (convertView == null) {
			servicePackagingItemHolder = new ServicePackagingItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.service_packaging_item, parent, false);

			// 是否选择
			servicePackagingItemHolder.cb = (CheckBox) convertView
					.findViewById(R.id.cb);

			// 名称
			servicePackagingItemHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);

			// 数量
			servicePackagingItemHolder.tv_num = (TextView) convertView
					.findViewById(R.id.tv_num);

			// 整个布局
			servicePackagingItemHolder.ll_item = (LinearLayout) convertView
					.findViewById(R.id.ll_item);

			// 内容
			servicePackagingItemHolder.ll_content = (LinearLayout) convertView
					.findViewById(R.id.ll_content);

			servicePackagingItemHolder.iv_cqli_itemShowHidden = (ImageView) convertView
					.findViewById(R.id.iv_cqli_itemShowHidden);
			servicePackagingItemHolder.ll_cqli_itemShowHidden = (LinearLayout) convertView
					.findViewById(R.id.ll_cqli_itemShowHidden);

			convertView.setTag(servicePackagingItemHolder);
		} else {
			servicePackagingItemHolder = (ServicePackagingItemHolder) convertView
					.getTag();
		}

		final ServicePackage servicePackage = mList.get(position);

		// The checkbox listens for clicks, not check changes, so this programmatic setChecked on
		// rebind writes nothing back to a package.
		servicePackagingItemHolder.cb.setChecked(servicePackage.isCheck);

		// Final copy of the holder for the listeners below, because the original variable is
		// assigned in two branches.
		final ServicePackagingItemHolder viewHolder = servicePackagingItemHolder;
		// 选中事件
		servicePackagingItemHolder.cb
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 赋值选中状态
						servicePackage.isCheck = viewHolder.cb.isChecked();
					}
				});

		// 套餐名称
		servicePackagingItemHolder.tv_name.setText(servicePackage.getSPName());

		// 套餐数量
		servicePackagingItemHolder.tv_num.setText(servicePackage.getSum());

		// Expansion is not stored per package, so a row that scrolls away and is bound again comes
		// back collapsed.
		servicePackagingItemHolder.ll_content.setVisibility(View.GONE);

		// 内容展开
		servicePackagingItemHolder.iv_cqli_itemShowHidden
				.setImageResource(R.mipmap.cr_xl);

		// The toggle reads this row's current visibility, so a second tap collapses it again; the
		// icon switches between the cr_sl and cr_xl images.
		servicePackagingItemHolder.ll_item
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (viewHolder.ll_content.getVisibility() == View.GONE) {
							viewHolder.ll_content.setVisibility(View.VISIBLE);
							viewHolder.iv_cqli_itemShowHidden
									.setImageResource(R.mipmap.cr_sl);
						} else {
							viewHolder.ll_content.setVisibility(View.GONE);
							viewHolder.iv_cqli_itemShowHidden
									.setImageResource(R.mipmap.cr_xl);
						}

					}
				});

		// 服务项目
		servicePackagingItemHolder.ll_content.removeAllViews();
		// The block was emptied just above since a recycled row keeps the previous package's item
		// views; each item is inflated with the list as parent for its layout params but added to
		// the block, not to the list.
		if (servicePackage.getServicePKItem() != null
				&& servicePackage.getServicePKItem().size() > 0) {
			for (int k = 0; k < servicePackage.getServicePKItem().size(); k++) {
				View item = LayoutInflater.from(context).inflate(
						R.layout.service_packaging_item_content_child, parent,
						false);
				// 名称
				TextView tv_name = (TextView) item.findViewById(R.id.tv_name);
				// 数量
				TextView tv_num = (TextView) item.findViewById(R.id.tv_num);
				tv_name.setText(servicePackage.getServicePKItem().get(k)
						.getObjName());
				// Joining the quantity to "" hands setText a string, so the number is not taken as
				// a resource id.
				tv_num.setText(""
						+ servicePackage.getServicePKItem().get(k).getQuantity());

				servicePackagingItemHolder.ll_content.addView(item);
			}
		}

		return convertView;
	}

	/**
	 * One holder per inflated package row, kept as its tag and shared with the row's click
	 * listeners.
	 */
	class ServicePackagingItemHolder {
		// 是否选择
		public CheckBox cb;
		// 名称
		public TextView tv_name;
		// 数量
		public TextView tv_num;
		// 点击item
		public LinearLayout ll_item;
		// 显示与隐藏
		public LinearLayout ll_cqli_itemShowHidden;
		public ImageView iv_cqli_itemShowHidden;
		// 内容
		public LinearLayout ll_content;
	}

}
