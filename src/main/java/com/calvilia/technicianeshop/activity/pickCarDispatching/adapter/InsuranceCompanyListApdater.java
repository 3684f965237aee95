/*
 * Lists insurance companies by name and marks at most one row as selected with a check image. A
 * caller stores the chosen index through setSelecePosition, and getView compares each row's
 * position with that index, so the mark moves only when the list redraws its rows.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.entity.InsuranceCompany;

import java.util.List;

public class InsuranceCompanyListApdater extends BaseAdapter {
    List<InsuranceCompany> list;
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Index of the selected row; the start value -1 matches no position, so nothing is marked
     * until a caller sets one.
     */
    int selecePosition=-1;
    public int getSelecePosition() {
        return selecePosition;
    }

    public void setSelecePosition(int selecePosition) {
        this.selecePosition = selecePosition;
    }

    public InsuranceCompanyListApdater(List<InsuranceCompany> list, Context context) {
        this.list = list;
        this.context = context;
        layoutInflater=LayoutInflater.from(context);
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
        InsuranceCompanyItemHolder insuranceCompanyItemHolder;
        // Rows are recycled: a new view and holder are made only when the list offers none, and
        // the holder is carried in the view's tag.
        if(view==null){
            view=layoutInflater.inflate(R.layout.insurance_company_list_item,null);
            insuranceCompanyItemHolder=new InsuranceCompanyItemHolder();

            insuranceCompanyItemHolder.iv_insurance_company_itemSelected=(ImageView)view.findViewById(R.id.iv_insurance_company_itemSelected);
            insuranceCompanyItemHolder.tv_insurance_company_itemName=(TextView)view.findViewById(R.id.tv_insurance_company_itemName);

            view.setTag(insuranceCompanyItemHolder);
        }else{
            insuranceCompanyItemHolder=(InsuranceCompanyItemHolder) view.getTag();
        }

        insuranceCompanyItemHolder.tv_insurance_company_itemName.setText(list.get(position).getInsuranceCompanyName());

        // Visibility is set in both branches because a recycled row may still show the check image
        // from the position it held before.
        if(selecePosition==position){
            insuranceCompanyItemHolder.iv_insurance_company_itemSelected.setVisibility(View.VISIBLE);
        }else{
            insuranceCompanyItemHolder.iv_insurance_company_itemSelected.setVisibility(View.GONE);
        }

        return view;
    }

    class InsuranceCompanyItemHolder{
        TextView tv_insurance_company_itemName;
        ImageView iv_insurance_company_itemSelected;
    }
}
