/*
 * Fills each row of a maintenance-due list from a shared list of Maintain items. It masks 11-digit
 * phone numbers, joins brand and model, shows the due date and item, and shows a marker only when
 * a send time is set. The batch-remind flag decides whether a row shows a checkbox or a "more"
 * icon. Checkbox changes are written back into the item's isCheck, so the caller reads the
 * selection from its own list.
 */
package com.calvilia.technicianeshop.activity.maintenanceRemind.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.Maintain;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.List;

/**
 * 保养到期适配器
 */
public class BaoYangDaoQiListViewAdapter extends BaseAdapter {

    Context context;
    List<Maintain> list;

    /**
     * Read only in getView, so rows already drawn keep their old controls until the list is
     * redrawn, for example after notifyDataSetChanged.
     */
    private boolean isBatchRemind; //是否在批量提醒

    public void setIsBatchRemid(boolean isBatchRemind) {
        this.isBatchRemind = isBatchRemind;
    }

    /**
     * Keeps the caller's list reference rather than a copy. getCount, getItem and getView read it
     * directly, so the caller's edits show after notifyDataSetChanged.
     */
    public BaoYangDaoQiListViewAdapter(Context context, List<Maintain> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it changes when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ChildHolder childHolder = null;
        // A new row is inflated only when there is no recycled view; the holder is stored in the
        // view's tag so later binds skip the lookups.
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bao_yang_dao_qi_item, null, false);
            childHolder.tv_hydq_name = (TextView) convertView.findViewById(R.id.tv_hydq_name);
            childHolder.tv_hydq_phone = (TextView) convertView.findViewById(R.id.tv_hydq_phone);
            childHolder.tv_hydq_hykh = (TextView) convertView.findViewById(R.id.tv_hydq_hykh);
            childHolder.tv_hydq_hyklx = (TextView) convertView.findViewById(R.id.tv_hydq_hyklx);
            childHolder.tv_hydq_sftxg = (TextView) convertView.findViewById(R.id.tv_hydq_sftxg);
            childHolder.tv_hydq_time = (TextView) convertView.findViewById(R.id.tv_hydq_time);
            childHolder.cb_hydq_check = (CheckBox) convertView.findViewById(R.id.cb_hydq_check);
            childHolder.iv_hydq_more = (ImageView) convertView.findViewById(R.id.iv_hydq_more);
            childHolder.tv_hydq_item = (TextView) convertView.findViewById(R.id.tv_hydq_item);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        childHolder.tv_hydq_name.setText(list.get(i).getConsumerName());
        String phone = list.get(i).getMobile();
        // Both checks test the same value. A null or empty number skips masking and goes to
        // setText as is.
        if (list.get(i).getMobile() != null && !list.get(i).getMobile().equals("") && phone != null && !phone.equals("")) {
            // Only 11-character numbers are masked: "13812345678" becomes "138 **** 5678". Other
            // lengths are shown unchanged.
            if (phone.length() == 11) {
                phone = phone.substring(0, 3) + " **** " + phone.substring(7, phone.length());
            }
        }
        childHolder.tv_hydq_phone.setText(phone);

        // Brand and model are joined with no separator. If one is missing only the other shows,
        // and if both are missing the text is empty.
        String bradModel = "";
        if (list.get(i).getBrand() != null && !list.get(i).getBrand().equals("")) {
            bradModel = list.get(i).getBrand();
        }
        if (list.get(i).getModel() != null && !list.get(i).getModel().equals("")) {
            bradModel = bradModel + list.get(i).getModel();
        }
        childHolder.tv_hydq_hykh.setText(bradModel);
        childHolder.tv_hydq_hyklx.setText(list.get(i).getCarCode());
        childHolder.tv_hydq_time.setText(Utils.getYYYYMMDD(list.get(i).getMaintainTime()));
        childHolder.tv_hydq_item.setText(list.get(i).getMaintainName());

        // A null or empty send time hides the marker.
        if (list.get(i).getSendtime() != null && !list.get(i).getSendtime().equals("")) {
            childHolder.tv_hydq_sftxg.setVisibility(View.VISIBLE);
        } else {
            childHolder.tv_hydq_sftxg.setVisibility(View.GONE);
        }

        if (isBatchRemind) {
            childHolder.cb_hydq_check.setVisibility(View.VISIBLE);
            childHolder.iv_hydq_more.setVisibility(View.GONE);
        } else {
            childHolder.iv_hydq_more.setVisibility(View.VISIBLE);
            childHolder.cb_hydq_check.setVisibility(View.GONE);
        }
        // 复用视图时先移除旧监听，避免改动其他条目的选中状态
        childHolder.cb_hydq_check.setOnCheckedChangeListener(null);
        // The state comes from the item, not the recycled view, so a reused row never shows
        // another item's tick.
        if (list.get(i).getIsCheck()){
            childHolder.cb_hydq_check.setChecked(true);
        } else {
            childHolder.cb_hydq_check.setChecked(false);
        }

        // A new listener is set on every bind and captures this row's position, so a click updates
        // the item that is shown right now.
        childHolder.cb_hydq_check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    list.get(i).setIsCheck(true);
                } else {
                    list.get(i).setIsCheck(false);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once for each inflated row.
     */
    class ChildHolder {
        private TextView tv_hydq_name;
        TextView tv_hydq_phone;
        private TextView tv_hydq_hykh;
        private TextView tv_hydq_hyklx;
        TextView tv_hydq_sftxg;
        TextView tv_hydq_time;
        TextView tv_hydq_item;
        CheckBox cb_hydq_check;
        ImageView iv_hydq_more;

    }
}
