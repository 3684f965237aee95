/*
 * Shows one row per appointment in a list: each row has the start time, the car code, a coloured
 * status label, an "order" area, and up to three item lines. getView inflates each row once and
 * caches its child views in a ViewHolder stored as the row's tag. Every later call rebinds those
 * cached views to the entry at the given position. Tapping the order area passes the row position
 * to the OnClickListener that was registered through setOnClickListener.
 */
package com.calvilia.technicianeshop.activity.makeAppointment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.ApptPageModel;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.List;

public class MakeAppointmentListViewAdapter extends BaseAdapter {
    Context context;
    List<ApptPageModel> apptPageModelList;
    LayoutInflater layoutInflater;
    /**
     * getView's click handler calls this listener directly, so it must be set before any order
     * area can be tapped.
     */
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void ToOrder(int position);
    }

    public MakeAppointmentListViewAdapter(List<ApptPageModel> orderList, Context context) {
        this.apptPageModelList = orderList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return apptPageModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return apptPageModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids follow list order rather than the entries
        // themselves.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Only a new row is inflated and has its children looked up; a recycled row already
        // carries its holder in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.make_appointment_listview_item, null);
            final ViewHolder holder = new ViewHolder();
            holder.tv_cph = (TextView) view.findViewById(R.id.carNumber);
            holder.ll_order = (LinearLayout) view.findViewById(R.id.ll_order);
            holder.tv_time = (TextView) view.findViewById(R.id.yuyue_time);
            holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
            holder.ll_yyContent = (LinearLayout) view.findViewById(R.id.ll_yyContent);
            view.setTag(holder);
        }
        // Everything below runs for both new and recycled rows, so each view must be set again
        // here, or it keeps what it showed for an earlier position.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.tv_time.setText(Utils.getDate(apptPageModelList.get(i).getStartTime(), "yyyy-MM-dd HH:mm"));

        if (apptPageModelList.get(i).getCarCode() != null) {
            holder.tv_cph.setText(apptPageModelList.get(i).getCarCode());
        } else {
            holder.tv_cph.setText("无");
        }
        // Statuses 2 and 6 show the order area, while 4 and 5 hide it; 2 and 4 use blue and 5 and
        // 6 use red. Any other status sets nothing here, so the label keeps whatever the view last
        // showed.
        switch (apptPageModelList.get(i).getStatus()) {
            case 2://已申请
                holder.tv_state.setText("已申请");
                holder.ll_order.setVisibility(View.VISIBLE);
                holder.tv_state.setTextColor(context.getResources().getColor(R.color.blue));
                break;
            case 4://已完成
                holder.tv_state.setText("已完成");
                holder.ll_order.setVisibility(View.GONE);
                holder.tv_state.setTextColor(context.getResources().getColor(R.color.blue));
                break;
            case 5://已取消
                holder.tv_state.setText("已取消");
                holder.ll_order.setVisibility(View.GONE);
                holder.tv_state.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 6://已过期
                holder.tv_state.setText("已过期");
                holder.ll_order.setVisibility(View.VISIBLE);
                holder.tv_state.setTextColor(context.getResources().getColor(R.color.red));
                break;
        }
        //部分约车内容
        if (apptPageModelList.get(i).getApptItemList() != null) {
            // A recycled row still holds the item lines of its previous entry, so they are cleared
            // before new ones are added.
            holder.ll_yyContent.removeAllViews();
            for (int j = 0; j < apptPageModelList.get(i).getApptItemList().size(); j++) {
                View view1 = LayoutInflater.from(context).inflate(R.layout.make_appointment_listview_item_item, null);
                TextView tv_content_number = (TextView) view1.findViewById(R.id.tv_content_number);
                TextView tv_content_name = (TextView) view1.findViewById(R.id.tv_content_name);
                // At most three items are listed, followed by an ellipsis line. For example, five
                // items give rows for j = 0, 1 and 2, then "……" at j = 3, and the loop stops with
                // four rows. Exactly three items give three rows and no ellipsis.
                if (j == 3) {
                    tv_content_name.setText("……");
                    holder.ll_yyContent.addView(view1);
                    break;
                }
                tv_content_number.setText("×" + apptPageModelList.get(i).getApptItemList().get(j).getNum());
                tv_content_name.setText(apptPageModelList.get(i).getApptItemList().get(j).getProductName());
                holder.ll_yyContent.addView(view1);
            }
        } else {
            // With no item list, the row is still cleared so that it doesn't keep a previous
            // entry's items.
            holder.ll_yyContent.removeAllViews();
        }

        // The click listener is set again on every bind so that it reports the current position i,
        // not the position the row had when it was first inflated.
        holder.ll_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.ToOrder(i);
            }
        });
        return view;
    }

    class ViewHolder {
        private View view;
        private TextView tv_time, tv_cph;
        TextView tv_state;
        LinearLayout ll_order;
        private LinearLayout ll_yyContent;
    }
}
