/*
 * Feeds a RecyclerView with one text row per ProdCateModel, each showing the category name. Each
 * bound row forwards taps and long presses on its name view to one OnItemClickListener, registered
 * through setOnItemClickLitener. The listener receives the tapped view and the row's position, so
 * the caller looks the category up in its own list.
 */
package com.calvilia.technicianeshop.activity.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.ProdCateModel;

import java.util.List;

public class CategorySelectionMenuRecyclerViewAdapter extends RecyclerView.Adapter<CategorySelectionMenuRecyclerViewAdapter.ViewHolder> {

    List<ProdCateModel> prodCateModels;
    Context context;

    private LayoutInflater inf;

    /**
     * Read at the moment of each tap, not at bind time, so a listener set after rows are bound
     * still receives events.
     */
    private OnItemClickListener mOnItemClickLitener;

    /**
     * 条目点击监听器
     */
    public interface OnItemClickListener {
        void onClickListener(View view, int position);

        void OnLongClickListener(View view, int position);
    }

    /**
     * 条目添加点击监听器方法
     *
     * @param mOnItemClickLitener
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    public CategorySelectionMenuRecyclerViewAdapter(Context context, List<ProdCateModel> prodCateModels) {
        this.context = context;
        this.prodCateModels = prodCateModels;
        inf = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView itself.
        View v = inf.inflate(R.layout.select_service_type_pop_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder != null) {
            holder.tv_sstpi_name.setText(prodCateModels.get(position).getProdCateName());
            // Fresh listeners are set on every bind and replace those from the row's previous
            // position. Each one captures the position it was bound at.
            holder.tv_sstpi_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickLitener.onClickListener(view, position);
                }
            });
            holder.tv_sstpi_name.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnItemClickLitener.OnLongClickListener(view, position);
                    // Returning true consumes the long press, so no ordinary click is delivered
                    // after it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return prodCateModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_sstpi_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_sstpi_name = (TextView) itemView.findViewById(R.id.tv_sstpi_name);
        }
    }

}
