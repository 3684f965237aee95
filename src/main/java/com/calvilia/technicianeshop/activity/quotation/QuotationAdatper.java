/*
 * Feeds a RecyclerView with quotation rows followed by exactly one load-more footer row, so the
 * row count is always the list size plus one. getItemViewType marks the last position as the
 * footer, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills either a
 * quotation row or the footer. The footer text and spinner follow load_more_status, which callers
 * change through changeMoreStatus. Row taps and delete taps are passed by position to an
 * OnClickListener that callers install with setOnClickListener. The list is held by reference, so
 * changes a caller makes to it show up on the next bind.
 */
package com.calvilia.technicianeshop.activity.quotation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.QuotationSystem;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.view.SwipeMenuLayout;

import java.util.List;

//报价单
public class QuotationAdatper extends RecyclerView.Adapter {

    //上拉加载更多
    public static final int PULLUP_LOAD_MORE = 0;
    //正在加载中
    public static final int LOADING_MORE = 1;
    //加载完成已经没有更多数据了
    public static final int LOADING_END = 2;
    /**
     * Holds one of PULLUP_LOAD_MORE, LOADING_MORE or LOADING_END and starts at PULLUP_LOAD_MORE;
     * any other value matches no case in the footer switch, so the footer views are left
     * unchanged.
     */
    private int load_more_status = 0;
    private boolean isShowSelect = false;
    Context context;
    /**
     * View types returned by getItemViewType; they share the values 0 and 1 with the first two
     * load states but have no link to them.
     */
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView
    List<QuotationSystem> quotationSystemList;
    LayoutInflater layoutInflater;
    OnClickListener onClickListener;

    /**
     * messages is kept as given, so its size at each getItemCount call decides the row count.
     */
    public QuotationAdatper(Context context, List<QuotationSystem> messages) {
        this.context = context;
        quotationSystemList = messages;
        layoutInflater = LayoutInflater.from(context);
    }

    public boolean getIsShowSelect() {
        return isShowSelect;
    }

    public void setIsShowSelect(boolean isShowSelect) {
        this.isShowSelect = isShowSelect;
    }

    /**
     * Must be set before any row is tapped, because the row click handlers call it without a null
     * check.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns TYPE_ITEM or TYPE_FOOTER, so one of the branches below
        // always replaces this null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            // Inflated with attachToRoot false, so the RecyclerView adds the row itself while the
            // parent's layout params still apply.
            View view = layoutInflater.inflate(R.layout.quotation_system_list_item, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View foot_view = layoutInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
            holder = new FootViewHolder(foot_view);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on holder class; the footer holder is only created for the last position.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder h = (ItemViewHolder) holder;
            // position is always below the list size here, because the last position is the
            // footer.
            QuotationSystem quotationSystem = quotationSystemList.get(position);
            h.tv_quotation_carCode.setText(quotationSystem.getCarCode());
            h.tv_quotation_money.setText("￥" + Utils.doubleTwo(quotationSystem.getAmount()));
            h.tv_quotation_model.setText(quotationSystem.getCarModel());
            // Item names are joined with the ideographic comma, so names A, B and C give A、B、C; a
            // null or empty items list leaves the text empty.
            String content = "";
            if (quotationSystem.getItems() != null && quotationSystem.getItems().size() > 0) {
                for (int i = 0; i < quotationSystem.getItems().size(); i++) {
                    if (content.equals("")) {
                        content = quotationSystem.getItems().get(i).getItemName();
                    } else {
                        content += "、" + quotationSystem.getItems().get(i).getItemName();
                    }
                }
            }
            h.tv_quotation_bjnr.setText(content);
            h.tv_quotation_time.setText(Utils.getDate(quotationSystem.getCreateTime(), Utils.YYYYMMDDHHMM));
            h.tv_quotation_name.setText(quotationSystem.getConsumerName());
            h.tv_quotation_phone.setText(quotationSystem.getMobile());
            h.tv_quotation_bjr.setText(quotationSystem.getEmployeeName());
            // position is the final parameter captured at bind time, so a tap reports where the
            // row was when it was last bound.
            h.ll_quotation_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onItemClick(view, position);
                }
            });
            // Only reports the position; removing the entry and notifying the adapter is left to
            // the listener.
            h.ll_quotation_itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onItemDeleteClick(position);
                }
            });
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // Picks the footer look: a pull-up hint with the spinner gone, loading text with the
            // spinner shown, or end-of-data text with the spinner gone.
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    footViewHolder.foot_view_item_tv.setText("上拉加载更多...");
                    footViewHolder.loading.setVisibility(View.GONE);
                    break;
                case LOADING_MORE:
                    footViewHolder.foot_view_item_tv.setText("正在加载更多数据...");
                    footViewHolder.loading.setVisibility(View.VISIBLE);
                    break;
                case LOADING_END:
                    footViewHolder.foot_view_item_tv.setText("已经没有更多数据了~");
                    footViewHolder.loading.setVisibility(View.GONE);
                    break;

            }

        }

    }

    @Override
    public int getItemCount() {
        // The extra row is the footer. With 3 quotations there are 4 rows: positions 0 to 2 are
        // items and 3 is the footer. An empty list still shows the footer on its own.
        return quotationSystemList.size() + 1;
    }

    //加载更多时页面的变化
    public void changeMoreStatus(int status) {
        // notifyDataSetChanged rebinds every row, not just the footer, so the new status shows at
        // once.
        load_more_status = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 quotations getItemCount is 4, so position 3 passes 3 + 1 == 4 and becomes the
        // footer.
        if (position + 1 == getItemCount()) {
            //最后一个item设置为footerView
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Static, so it holds no reference to the adapter; it looks up the row's views once so that
     * each bind can reuse them.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        SwipeMenuLayout sml_quotation;
        LinearLayout ll_quotation_item;
        LinearLayout ll_quotation_itemDelete;
        TextView tv_quotation_carCode;
        TextView tv_quotation_money;
        TextView tv_quotation_name;
        TextView tv_quotation_phone;
        TextView tv_quotation_model;
        TextView tv_quotation_bjnr;
        TextView tv_quotation_time;
        TextView tv_quotation_bjr;

        public ItemViewHolder(View view) {
            super(view);
            tv_quotation_carCode = (TextView) view.findViewById(R.id.tv_quotation_carCode);
            tv_quotation_money = (TextView) view.findViewById(R.id.tv_quotation_money);
            tv_quotation_name = (TextView) view.findViewById(R.id.tv_quotation_name);
            tv_quotation_phone = (TextView) view.findViewById(R.id.tv_quotation_phone);
            tv_quotation_model = (TextView) view.findViewById(R.id.tv_quotation_model);
            tv_quotation_bjnr = (TextView) view.findViewById(R.id.tv_quotation_bjnr);
            tv_quotation_time = (TextView) view.findViewById(R.id.tv_quotation_time);
            tv_quotation_bjr = (TextView) view.findViewById(R.id.tv_quotation_bjr);
            ll_quotation_itemDelete = (LinearLayout) view.findViewById(R.id.ll_quotation_itemDelete);
            sml_quotation = (SwipeMenuLayout) view.findViewById(R.id.sml_quotation);
            ll_quotation_item = (LinearLayout) view.findViewById(R.id.ll_quotation_item);

        }
    }

    /**
     * Non-static, so each instance keeps a reference to the adapter; it caches the footer's
     * tv_more text view and progress bar.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView foot_view_item_tv;
        ProgressBar loading;

        public FootViewHolder(View view) {
            super(view);
            foot_view_item_tv = (TextView) view.findViewById(R.id.tv_more);
            loading = (ProgressBar) view.findViewById(R.id.loading);
        }
    }

    /**
     * Both callbacks get the position captured when the row was bound, and onItemClick also gets
     * the tapped row view.
     */
    public interface OnClickListener {
        void onItemClick(View view, int position);

        void onItemDeleteClick(int position);
    }
}
