/*
 * Follows the same single-choice list pattern over plain strings: each row shows one string from
 * stationList, and the check image appears only on the row whose position equals selecePosition.
 * It reuses the insurance-company row layout and its view ids, so changes to that layout affect
 * both lists.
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

import java.util.List;

public class ParkingSpaceChooseListViewAdapter extends BaseAdapter {
    List<String> stationList;
    Context context;
    LayoutInflater layoutInflater;
    /**
     * -1 means no row is selected; callers set the chosen index and redraw the list to move the
     * mark.
     */
    int selecePosition=-1;
    public int getSelecePosition() {
        return selecePosition;
    }

    public void setSelecePosition(int selecePosition) {
        this.selecePosition = selecePosition;
    }

    public ParkingSpaceChooseListViewAdapter(Context context, List<String> stationList) {
        this.context = context;
        this.stationList = stationList;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return stationList.size();
    }

    @Override
    public Object getItem(int i) {
        return stationList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ParkingSpaceItemHolder parkingSpaceItemHolder;
        if(view==null){
            // Inflates the insurance-company row layout; the holder's field names follow that
            // layout's ids rather than this list's content.
            view=layoutInflater.inflate(R.layout.insurance_company_list_item,null);
            parkingSpaceItemHolder =new ParkingSpaceItemHolder();

            parkingSpaceItemHolder.iv_insurance_company_itemSelected =(ImageView)view.findViewById(R.id.iv_insurance_company_itemSelected);
            parkingSpaceItemHolder.tv_insurance_company_itemName=(TextView)view.findViewById(R.id.tv_insurance_company_itemName);

            view.setTag(parkingSpaceItemHolder);
        }else{
            parkingSpaceItemHolder =(ParkingSpaceItemHolder) view.getTag();
        }

        parkingSpaceItemHolder.tv_insurance_company_itemName.setText(stationList.get(position));

        // Both branches set visibility so a recycled row never keeps a check image left over from
        // another position.
        if(selecePosition==position){
            parkingSpaceItemHolder.iv_insurance_company_itemSelected.setVisibility(View.VISIBLE);
        }else{
            parkingSpaceItemHolder.iv_insurance_company_itemSelected.setVisibility(View.GONE);
        }

        return view;
    }

    class ParkingSpaceItemHolder{
        TextView tv_insurance_company_itemName;
        ImageView iv_insurance_company_itemSelected;
    }
}
