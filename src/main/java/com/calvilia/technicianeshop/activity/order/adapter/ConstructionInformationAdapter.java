/*
 * Drives an ExpandableListView of work orders grouped under string headers, with group i's orders
 * stored in childData under the Integer key i. A group row shows only its header text. A child row
 * shows one SimpleOrderModel: the amount due less any rounding write-off, the creation time, a
 * customer and plate label, one nested row per order item, and either a new-order icon or the
 * status text. Both kinds of row reuse convertView through a holder kept in the tag, while the
 * nested item rows are rebuilt on each bind.
 */
package com.calvilia.technicianeshop.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.SimpleOrderItem;
import com.calvilia.technicianeshop.entity.SimpleOrderModel;
import com.calvilia.technicianeshop.utils.Arith;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.List;
import java.util.Map;

public class ConstructionInformationAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<String> groupData;

    /**
     * Keys are group positions, so they must line up with the indexes of groupData.
     */
    private Map<Integer, List<SimpleOrderModel>> childData; //工单数据

    public ConstructionInformationAdapter(Context context, List<String> groupData, Map<Integer, List<SimpleOrderModel>> childData) {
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
        // A missing key yields zero children rather than a call on null, so a header with no
        // orders shows no rows.
        return childData.get(groupPosition) != null ? childData.get(groupPosition).size() : 0;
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
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so different groups share the same id
        // values.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        if (convertView == null) {
            groupHolder = new GroupHolder();
            //加载组元素布局
            convertView = LayoutInflater.from(context).inflate(R.layout.performance_detail_groupitem, parent, false);
            groupHolder.tv_mpg_year = (TextView) convertView.findViewById(R.id.tv_mpg_year);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.tv_mpg_year.setText(groupData.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ConstructionItemHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.construction_information_fragment_list_item, null);
            h = new ConstructionItemHolder();
            h.tv_cifli_money = (TextView) convertView.findViewById(R.id.tv_cifli_money);
            h.tv_cifli_time = (TextView) convertView.findViewById(R.id.tv_cifli_time);
            h.tv_cifli_name = (TextView) convertView.findViewById(R.id.tv_cifli_name);
            h.iv_cifli_new = (ImageView) convertView.findViewById(R.id.iv_cifli_new);
            h.ll_cifli_item = (LinearLayout) convertView.findViewById(R.id.ll_cifli_item);
            h.tv_cifli_sgzt = (TextView) convertView.findViewById(R.id.tv_cifli_sgzt);
            convertView.setTag(h);
        } else {
            h = (ConstructionItemHolder) convertView.getTag();
        }

        SimpleOrderModel simpleOrderModel = childData.get(groupPosition).get(childPosition);

        // Sum of payments recorded as 去零头 (odd change wiped off), counted only when the pay status
        // is 已支付 (paid) or 部分支付 (partly paid). For example, two such records of 0.3 and 0.2 give
        // 0.5. A null or any other status leaves it at 0.
        double systemOutside = 0;
        if (simpleOrderModel.getPayStatus() != null) {
            if (simpleOrderModel.getPayStatus().equals("已支付") || simpleOrderModel.getPayStatus().equals("部分支付")) {
                for (int j = 0; j < simpleOrderModel.getPayRecords().size(); j++) {
                    if (simpleOrderModel.getPayRecords().get(j).getPayment().equals("去零头")) {
                        systemOutside += Utils.getDouble(simpleOrderModel.getPayRecords().get(j).getPayAmount());
                    }
                }
            }
        }
        // The shown amount is the result of Arith.sub on the receivable amount and that sum,
        // formatted by Utils.doubleTwo. A receivable of 100.5 with 0.5 wiped off passes 100.5 and
        // 0.5 to Arith.sub.
        h.tv_cifli_money.setText("￥" + Utils.doubleTwo(Arith.sub(Utils.getDouble(simpleOrderModel.getReceivableAmount()), systemOutside)));
        h.tv_cifli_time.setText(Utils.getYYYYMMDDHHMM(simpleOrderModel.getCreateTime()));
        // The label starts empty and takes the consumer name when it is non-empty. It then appends
        // "-" plus the car code when that is non-empty, so name "N" with code "C1" gives "N-C1".
        // When both values are equal, the label is reduced to the name alone so the same text does
        // not appear twice.
        String cz = "";
        if (simpleOrderModel.getConsumerName() != null && !simpleOrderModel.getConsumerName().equals("")) {
            cz = simpleOrderModel.getConsumerName();
        }
        if (simpleOrderModel.getCarCode() != null && !simpleOrderModel.getCarCode().equals("")) {
            cz = cz + "-" + simpleOrderModel.getCarCode();
        }
        if (simpleOrderModel.getConsumerName() != null && simpleOrderModel.getCarCode() != null && simpleOrderModel.getCarCode().equals(simpleOrderModel.getConsumerName())) {
            cz = simpleOrderModel.getConsumerName();
        }
        h.tv_cifli_name.setText(cz);
        // The item rows are cleared first, so a recycled view keeps none of the previous order's
        // rows, whether or not this order has items.
        h.ll_cifli_item.removeAllViews();
        if (simpleOrderModel.getItems() != null && simpleOrderModel.getItems().size() > 0) {
            // Each order item gets its own inflated row with the product name, "×" plus the sale
            // quantity and "￥" plus the total, appended in list order.
            for (int j = 0; j < simpleOrderModel.getItems().size(); j++) {
                SimpleOrderItem simpleOrderItem = simpleOrderModel.getItems().get(j);
                View view = LayoutInflater.from(context).inflate(R.layout.construction_information_fragment_ll_item, null);
                TextView tv_cifli_itemName = (TextView) view.findViewById(R.id.tv_cifli_itemName);
                TextView tv_cifli_number = (TextView) view.findViewById(R.id.tv_cifli_number);
                TextView tv_cifli_money = (TextView) view.findViewById(R.id.tv_cifli_money);

                tv_cifli_itemName.setText(simpleOrderItem.getProductName());
                tv_cifli_number.setText("×" + simpleOrderItem.getSaleNum());
                tv_cifli_money.setText("￥" + Utils.doubleTwo(simpleOrderItem.getTotalAmount()));

                h.ll_cifli_item.addView(view);
            }
        }

        // Only the exact string New shows the new icon and hides the status. Any other value, null
        // included, hides the icon and shows the getStatus text. Both branches set both views, so
        // recycled rows are reset.
        if (simpleOrderModel.getIsNew() != null && simpleOrderModel.getIsNew().equals("New")) {
            h.iv_cifli_new.setVisibility(View.VISIBLE);
            h.tv_cifli_sgzt.setVisibility(View.GONE);
        } else {
            h.iv_cifli_new.setVisibility(View.GONE);
            h.tv_cifli_sgzt.setVisibility(View.VISIBLE);
            h.tv_cifli_sgzt.setText(simpleOrderModel.getStatus());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be clicked and reported to the list's child click
        // listener.
        return true;
    }

    /**
     * Caches the header TextView of a group row.
     */
    private class GroupHolder {
        TextView tv_mpg_year;
    }

    /**
     * Caches the views of one order row, where ll_cifli_item is the container that holds the
     * nested item rows.
     */
    class ConstructionItemHolder {
        TextView tv_cifli_money;
        TextView tv_cifli_time;
        TextView tv_cifli_name;
        LinearLayout ll_cifli_item;
        ImageView iv_cifli_new;
        TextView tv_cifli_sgzt;
    }
}
