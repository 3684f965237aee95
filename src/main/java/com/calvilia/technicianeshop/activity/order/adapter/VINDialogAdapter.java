/*
 * Lists the vehicle candidates of a VIN lookup, one row each, using the insurance-company row
 * layout. Its name text holds the joined description and its image is the check mark. The adapter
 * reads the caller's list in place and takes the mark from each VIN's isSelect flag. Code that
 * changes the selection updates those flags and then notifies the adapter.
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
import com.calvilia.technicianeshop.entity.VIN;

import java.util.List;

/**
 * Candidates of a VIN lookup, one row each: brand/model/displacement/year/sales name, with the
 * check mark on the candidate marked isSelect.
 */
public class VINDialogAdapter extends BaseAdapter {
    List<VIN> list;
    Context context;
    LayoutInflater layoutInflater;

    public VINDialogAdapter(List<VIN> list, Context context) {
        this.list = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        VINItemHolder holder;
        if (view == null) {
            // The row layout and its view ids are reused from the insurance company list. Only the
            // text and the check mark are set here.
            view = layoutInflater.inflate(R.layout.insurance_company_list_item, viewGroup, false);
            holder = new VINItemHolder();
            holder.iv_insurance_company_itemSelected = (ImageView) view.findViewById(R.id.iv_insurance_company_itemSelected);
            holder.tv_insurance_company_itemName = (TextView) view.findViewById(R.id.tv_insurance_company_itemName);
            view.setTag(holder);
        } else {
            holder = (VINItemHolder) view.getTag();
        }
        VIN vin = list.get(position);
        // Brand and model are always joined. Each later part is added only when it is non-null and
        // non-empty, so brand A, model B, empty displacement and year 2015 give A/B/2015.
        String name = vin.getBrand() + "/" + vin.getModel();
        if (vin.getDisplacement() != null && !vin.getDisplacement().equals("")) {
            name += "/" + vin.getDisplacement();
        }
        if (vin.getYear() != null && !vin.getYear().equals("")) {
            name += "/" + vin.getYear();
        }
        if (vin.getSalesName() != null && !vin.getSalesName().equals("")) {
            name += "/" + vin.getSalesName();
        }
        holder.tv_insurance_company_itemName.setText(name);
        // GONE frees the mark's space on unselected rows. The visibility is set on every bind
        // because recycled rows keep the previous state.
        holder.iv_insurance_company_itemSelected.setVisibility(vin.isSelect() ? View.VISIBLE : View.GONE);
        return view;
    }

    class VINItemHolder {
        TextView tv_insurance_company_itemName;
        ImageView iv_insurance_company_itemSelected;
    }
}
