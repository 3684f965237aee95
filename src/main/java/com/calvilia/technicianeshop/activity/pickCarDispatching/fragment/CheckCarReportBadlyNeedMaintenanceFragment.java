/*
 * Shows the check items of a car inspection report as one inflated card per CheckOrderItem in a
 * vertical container, with a no-data panel when the list is empty. onCreateView reads the page
 * index and the serialized item list from the fragment arguments and registers its view with the
 * host CheckCarReportActivity's pager, then initViews builds the cards. Each card lists photos,
 * advice, next maintenance date, remark and fault text, plus a summary of the elements whose
 * result is "3". A card's checkbox writes the selection into checkOrderItems and then calls the
 * activity's setAccessoriesChoose.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.pickCarDispatching.CheckCarReportActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.PhotoTwoAdapter;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.RecyclerItemClickListener;
import com.calvilia.technicianeshop.entity.CheckOrderItem;
import com.calvilia.technicianeshop.entity.CheckOrderItemElement;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class CheckCarReportBadlyNeedMaintenanceFragment  extends Fragment{
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    LayoutInflater layoutInflater;
    View view;
    Unbinder unbinder;
    List<CheckOrderItem> checkOrderItems;
    @BindView(R.id.ll_check_car_report_error_noData)LinearLayout ll_check_car_report_error_noData;
    /**
     * Position of this page in the host's pager, read from the "index" argument.
     */
    int index;

    /**
     * Returns a bare instance; the caller must set arguments holding "index" and "checkOrderItems"
     * before the view is created, since onCreateView reads both without null checks.
     */
    public static CheckCarReportBadlyNeedMaintenanceFragment getInstance(){
        return new CheckCarReportBadlyNeedMaintenanceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.check_car_report_badly_need_maintenance_fragment,null);
        // Binding has to happen before initViews, which adds cards to ll_content and toggles the
        // no-data panel.
        unbinder = ButterKnife.bind(this, view);

        // setObjectForPosition ties this page's view to its index in the host's custom pager; the
        // cast requires the host activity to be a CheckCarReportActivity.
        index=getArguments().getInt("index");
        ((CheckCarReportActivity) getActivity()).getCustomViewPager().setObjectForPosition(view, index);

        // Unchecked cast: the argument must hold a List of CheckOrderItem, or later element access
        // fails.
        checkOrderItems=(List<CheckOrderItem>) getArguments().getSerializable("checkOrderItems");
        layoutInflater=LayoutInflater.from(getActivity());
        initViews();
        return view;
    }

    private void initViews() {
        // One card per item; finalI is captured so each checkbox listener updates its own element
        // later.
        for(int i=0;i<checkOrderItems.size();i++){
            final int finalI = i;
            final CheckOrderItem checkOrderItem=checkOrderItems.get(i);
            View view=layoutInflater.inflate(R.layout.check_car_report_tire_item,null);
            CheckBox cb_check_item_selected=(CheckBox)view.findViewById(R.id.cb_check_item_selected);

            TextView tv_check_item_name=(TextView)view.findViewById(R.id.tv_check_item_name);
            TextView tv_check_car_report_tire_testing_way=(TextView)view.findViewById(R.id.tv_check_car_report_tire_testing_way);
            TextView tv_check_car_report_tire_testing_results=(TextView)view.findViewById(R.id.tv_check_car_report_tire_testing_results);
            TextView tv_check_item_standard=(TextView)view.findViewById(R.id.tv_check_item_standard);
            TextView tv_check_car_report_tire_fault_description=(TextView)view.findViewById(R.id.tv_check_car_report_tire_fault_description);
            RecyclerView rv_check_car_report_tire_fault_description=(RecyclerView)view.findViewById(R.id.rv_check_car_report_tire_fault_description);
            LinearLayout ll_check_car_report_tire_video=(LinearLayout)view.findViewById(R.id.ll_check_car_report_tire_video);
            TextView tv_check_car_report_tire_video_size=(TextView)view.findViewById(R.id.tv_check_car_report_tire_video_size);
            TextView tv_check_car_report_tire_testing_advice=(TextView)view.findViewById(R.id.tv_check_car_report_tire_testing_advice);
            TextView tv_check_car_report_tire_next_time_maintenance=(TextView)view.findViewById(R.id.tv_check_car_report_tire_next_time_maintenance);
            TextView tv_check_car_report_tire_remark=(TextView)view.findViewById(R.id.tv_check_car_report_tire_remark);
            TextView tv_check_items=(TextView)view.findViewById(R.id.tv_check_items);
            TextView tv_check_item_standard_specification=(TextView)view.findViewById(R.id.tv_check_item_standard_specification);

            tv_check_item_name.setText(checkOrderItem.getCarCheckItemName());
            // Every card shows the same fixed result text in red; no result is read from the item
            // itself.
            tv_check_car_report_tire_testing_results.setText("异常");
            tv_check_car_report_tire_testing_results.setTextColor(getResources().getColor(R.color.red));

            // Photos are shown only when the item has at least one picture; each URL is Urls.BASE
            // followed by the picture's code.
            if(checkOrderItem.getPicList()!=null&&checkOrderItem.getPicList().size()>0) {
                final ArrayList<String> images=new ArrayList<>();
                for(int j = 0; j< checkOrderItem.getPicList().size(); j++) {
                    images.add(Urls.BASE+checkOrderItem.getPicList().get(j).getCode());
                }

                PhotoTwoAdapter adapter = new PhotoTwoAdapter(getActivity(),images);
                // A five-column vertical staggered grid, with the adapter's MAX also set to 5.
                rv_check_car_report_tire_fault_description.setLayoutManager(new StaggeredGridLayoutManager(5,StaggeredGridLayoutManager.VERTICAL));
                adapter.setMAX(5);
                rv_check_car_report_tire_fault_description.setAdapter(adapter);

                // Tapping a thumbnail opens a full-screen preview of all the item's images,
                // starting at the tapped position and without a delete button.
                rv_check_car_report_tire_fault_description.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        PhotoPreview.builder()
                                .setPhotos(images)
                                .setCurrentItem(position)
                                .setShowDeleteButton(false)
                                .start(getActivity());
                    }
                }));
            }

            tv_check_car_report_tire_testing_advice.setText(checkOrderItem.getCheckAdvice());
            tv_check_car_report_tire_next_time_maintenance.setText(Utils.getYYYYMMDD(checkOrderItem.getNextMaintainTime()));
            tv_check_car_report_tire_remark.setText(checkOrderItem.getRemark());

            tv_check_car_report_tire_fault_description.setText(checkOrderItem.getErrorDescription());

            // The video row is made visible only for a non-null, non-empty video value.
            if(checkOrderItem.getVideo()!=null&&!checkOrderItem.getVideo().equals("")){
                ll_check_car_report_tire_video.setVisibility(View.VISIBLE);
                ll_check_car_report_tire_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }

            // Toggling a card records the choice on its item in checkOrderItems and then has the
            // activity recompute its accessories choice.
            cb_check_item_selected.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    checkOrderItems.get(finalI).setIsSelect(b);
                    ((CheckCarReportActivity)getActivity()).setAccessoriesChoose();
                }
            });

            // items gathers qualifying elements as "name：value" joined by " ,  ", and standard
            // gathers their standards one per line.
            String items="",standard="";
            for(int j=0;j<checkOrderItem.getElements().size();j++){
                CheckOrderItemElement checkOrderItemElement=checkOrderItem.getElements().get(j);
                // Only elements whose result equals "3" contribute; getResult must not return null
                // here, or equals throws.
                if(checkOrderItemElement.getResult().equals("3")){
                    if(items.equals("")){
                        items+=checkOrderItemElement.getName();
                        // A check number that is null, empty or the literal text "null" is
                        // replaced by a fixed phrase; e.g. element A with number 12 and element B
                        // with none give "A：12 ,  B：" followed by that phrase.
                        if(checkOrderItemElement.getCheckNumber()!=null&&!checkOrderItemElement.getCheckNumber().equals("")&&!checkOrderItemElement.getCheckNumber().equals("null")) {
                            items+="："+checkOrderItemElement.getCheckNumber();
                        }else{
                            items+="："+"急需保养";
                        }
                    }else{
                        items+=" ,  "+checkOrderItemElement.getName();
                        if(checkOrderItemElement.getCheckNumber()!=null&&!checkOrderItemElement.getCheckNumber().equals("")&&!checkOrderItemElement.getCheckNumber().equals("null")) {
                            items+="："+checkOrderItemElement.getCheckNumber();
                        }else{
                            items+="："+"急需保养";
                        }
                    }

                    // Standards use the same null, empty and "null" filter, and elements without a
                    // usable standard are skipped, e.g. A with standard "1.6" gives "A：1.6" and
                    // the next entry starts after a newline.
                    if(checkOrderItemElement.getStandard()!=null&&!checkOrderItemElement.getStandard().equals("")&&!checkOrderItemElement.getStandard().equals("null")) {
                        if(standard.equals("")){
                            standard+=checkOrderItemElement.getName()+"："+checkOrderItemElement.getStandard();
                        }else{
                            standard+="\n"+checkOrderItemElement.getName()+"："+checkOrderItemElement.getStandard();
                        }
                    }
                }
            }
            // The items line is made visible only when at least one element qualified; otherwise
            // it keeps the layout's own visibility.
            if(!items.equals("")){
                tv_check_items.setVisibility(View.VISIBLE);
                tv_check_items.setText(items);
            }
            tv_check_item_standard_specification.setText(standard);

            ll_content.addView(view);
        }

        // The no-data panel depends only on the item count, not on whether any element matched
        // result "3".
        if(checkOrderItems.size()>0){
            ll_check_car_report_error_noData.setVisibility(View.GONE);
        }else{
            ll_check_car_report_error_noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the fragment's view is destroyed; calling unbind a second
        // time would throw.
        unbinder.unbind();
    }
}
