/*
 * Shows a list of KuCunBean.ResultBean.DataBean records in an AdapterView, one row per list
 * element. getView inflates layout_kcinquiry_item only when no recycled row is supplied. It caches
 * the row's six TextViews in a ViewHolder stored as the row's tag, then fills them from the
 * element at the given position.
 */
package com.calvilia.technicianeshop.activity.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.inventory.bean.KuCunBean;
import com.calvilia.technicianeshop.utils.Utils;

import java.util.List;

public class KuCunInquiryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so whatever the caller later puts in this list is what
     * getCount and getView see. It must be non-null, since getCount calls size() on it.
     */
    private List<KuCunBean.ResultBean.DataBean> dataBeenList;

    public KuCunInquiryAdapter(Context context, List<KuCunBean.ResultBean.DataBean> dataBeen) {
        this.context = context;
        this.dataBeenList = dataBeen;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataBeenList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the slot, not the record, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no row is available for reuse. Only then is the layout inflated
        // and the findViewById lookups paid for, so every row this adapter hands out carries a
        // ViewHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_kcinquiry_item, null);

            ViewHolder holder = new ViewHolder(convertView);
            holder.tv_peijain_guige = (TextView) convertView.findViewById(R.id.tv_peijian_guige);
            holder.tv_peijian_brand = (TextView) convertView.findViewById(R.id.tv_peijian_brand);
            holder.tv_peijian_count = (TextView) convertView.findViewById(R.id.tv_peijian_count);
            holder.tv_peijian_name = (TextView) convertView.findViewById(R.id.tv_peijian_name);
            holder.tv_peijian_xinghao = (TextView) convertView.findViewById(R.id.tv_peijian_xinghao);
            holder.tv_peijian_price = (TextView) convertView.findViewById(R.id.tv_peijian_price);
            convertView.setTag(holder);
        }

        // Works for fresh and recycled rows alike, because each row created above got its holder
        // as the tag.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // All six fields are rewritten on every call, since a recycled row still shows the
        // previous item's text. StoreNum is a String appended after the label as is, so a null
        // shows as the text "null".
        holder.tv_peijian_count.setText("剩余" + dataBeenList.get(position).getStoreNum());
        holder.tv_peijian_brand.setText(dataBeenList.get(position).getBrandName());
        holder.tv_peijain_guige.setText(dataBeenList.get(position).getSpec());
        holder.tv_peijian_xinghao.setText(dataBeenList.get(position).getModelNum());
        // Price is passed through Utils.doubleTwo before the ￥ sign is put in front.
        holder.tv_peijian_price.setText("￥" + Utils.doubleTwo(dataBeenList.get(position).getPrice()));
        holder.tv_peijian_name.setText(dataBeenList.get(position).getProdItemName());
        return convertView;
    }


    /**
     * Caches the row's TextViews so recycled rows skip findViewById; view keeps the row the holder
     * was built for.
     */
    class ViewHolder {

        private View view;

        private TextView tv_peijian_name;   // 品名
        private TextView tv_peijian_brand;  // 品牌
        private TextView tv_peijian_xinghao;   // 型号
        private TextView tv_peijain_guige;   // 规格
        private TextView tv_peijian_price;   // 价格
        private TextView tv_peijian_count;   // 数量

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}
