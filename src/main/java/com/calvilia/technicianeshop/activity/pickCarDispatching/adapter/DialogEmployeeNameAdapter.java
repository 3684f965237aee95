/*
 * Binds a list that may hold either EShop_Employee or ProdItemModel objects to rows of a one-line
 * dialog layout, recycling row views through a ViewHolder kept in each view's tag. getView picks
 * the shown text by runtime type: an employee shows its name, and any other element is cast to
 * ProdItemModel and shows its item name followed by its brand and model number when they are
 * present.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.EShop_Employee;
import com.calvilia.technicianeshop.entity.ProdItemModel;

import java.util.List;

public class DialogEmployeeNameAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The wildcard type lets one adapter serve both element kinds, but any element that is not an
     * EShop_Employee must be a ProdItemModel or the cast in getView fails.
     */
    private List<?> eList;

    public DialogEmployeeNameAdapter(Context context, List<?> eList) {
        this.context = context;
        this.eList = eList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return eList.size();
    }

    @Override
    public Object getItem(int position) {
        return eList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they do not stay with an element if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when the list offers no recycled view; otherwise the holder
        // stored in the tag saves another findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_dialog_item, null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.tv_employee_name = (TextView) convertView.findViewById(R.id.tv_employee_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (eList.get(position) instanceof EShop_Employee) {
            viewHolder.tv_employee_name.setText(((EShop_Employee) eList.get(position)).getEmployeeName());
        } else {
            ProdItemModel prodItemModel = (ProdItemModel) eList.get(position);
            String name = prodItemModel.getProdItemName();
            // Brand and model are each appended after a slash only when non-null and non-empty,
            // e.g. item "Oil", brand "X" and an empty model give "Oil/X".
            if (prodItemModel.getBrandName() != null && !prodItemModel.getBrandName().equals("")) {
                name += "/" + prodItemModel.getBrandName();
            }
            if (prodItemModel.getModelNum() != null && !prodItemModel.getModelNum().equals("")) {
                name += "/" + prodItemModel.getModelNum();
            }

            viewHolder.tv_employee_name.setText(name);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_employee_name;
        private View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}
