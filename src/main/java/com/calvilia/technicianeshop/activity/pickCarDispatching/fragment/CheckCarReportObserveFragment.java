/*
 * Shows the inspection items that were marked for observation as a read-only list of rows, one per
 * item, taken from the fragment arguments. onCreateView reads the page index and item list from
 * the arguments and registers the root view with the host activity's custom pager at that index.
 * It then binds the two containers and calls initViews, which inflates a row into ll_content for
 * each item and finally shows or hides the empty-state panel. Each row shows the item's name,
 * advice, next maintenance date, remark, fault text, photos that open a full-screen preview, and
 * summaries built from the item's elements. Ticking a row's checkbox writes the choice back into
 * the shared item list and asks the host activity to refresh its selection, so the host must be a
 * CheckCarReportActivity.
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
import com.calvilia.technicianeshop.entity.ImageOfObj;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * 显示留意观察检测项的fragment
 */
public class CheckCarReportObserveFragment extends Fragment {

    View view;
    Unbinder unbinder;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_check_car_report_observe_noData)
    LinearLayout ll_check_car_report_observe_noData;

    /**
     * Page position read from the "index" argument; the root view is registered with the host
     * pager under this position.
     */
    int index;

    LayoutInflater layoutInflater;
    //保存留意观察的所有检测项
    List<CheckOrderItem> checkOrderItems;

    /**
     * The returned fragment has no arguments, so the caller must set a bundle holding "index" and
     * "checkOrderItems" before the view is created, because onCreateView reads both.
     */
    public static CheckCarReportObserveFragment getInstance(){
        return new CheckCarReportObserveFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.check_car_report_observe_fragment,null);
        // getArguments() must be non-null here; a missing "index" key yields 0.
        index = getArguments().getInt("index");
        ((CheckCarReportActivity)(getActivity())).getCustomViewPager().setObjectForPosition(view,index);

        // Binding must come before initViews, which writes into ll_content and the empty-state
        // panel.
        unbinder = ButterKnife.bind(this,view);
        // The checkbox listeners update the items of this list through setIsSelect, so it is the
        // state that setAccessoriesChoose is told about.
        checkOrderItems = (List<CheckOrderItem>) getArguments().getSerializable("checkOrderItems");
        layoutInflater = LayoutInflater.from(getActivity());
        initViews();
        return view;
    }


    private void initViews(){
        // Rows are added in list order; an empty list adds none and leaves only the empty-state
        // panel visible.
        for(int i=0;i<checkOrderItems.size();i++){
            final CheckOrderItem checkOrderItem = checkOrderItems.get(i);
            // Each row is inflated without a parent and attached to ll_content at the end of the
            // loop body.
            View view = layoutInflater.inflate(R.layout.check_car_report_tire_item,null);
            CheckBox cb_check_item_selected = (CheckBox) view.findViewById(R.id.cb_check_item_selected);
            TextView tv_check_item_name = (TextView) view.findViewById(R.id.tv_check_item_name);
            TextView tv_check_car_report_tire_testing_way = (TextView) view.findViewById(R.id.tv_check_car_report_tire_testing_way);
            TextView tv_check_car_report_tire_testing_results = (TextView) view.findViewById(R.id.tv_check_car_report_tire_testing_results);
            TextView tv_check_item_standard = (TextView) view.findViewById(R.id.tv_check_item_standard);
            TextView tv_check_car_report_tire_fault_description = (TextView) view.findViewById(R.id.tv_check_car_report_tire_fault_description);
            RecyclerView rv_check_car_report_tire_fault_description = (RecyclerView) view.findViewById(R.id.rv_check_car_report_tire_fault_description);
            LinearLayout ll_check_car_report_tire_video = (LinearLayout) view.findViewById(R.id.ll_check_car_report_tire_video);
            TextView tv_check_car_report_tire_video_size = (TextView) view.findViewById(R.id.tv_check_car_report_tire_video_size);
            TextView tv_check_car_report_tire_testing_advice = (TextView) view.findViewById(R.id.tv_check_car_report_tire_testing_advice);
            TextView tv_check_car_report_tire_next_time_maintenance = (TextView) view.findViewById(R.id.tv_check_car_report_tire_next_time_maintenance);
            TextView tv_check_car_report_tire_remark = (TextView) view.findViewById(R.id.tv_check_car_report_tire_remark);

            //项目描述
            TextView tv_check_items = (TextView)view.findViewById(R.id.tv_check_items);
            //项目规格
            TextView tv_check_item_standard_specification = (TextView)view.findViewById(R.id.tv_check_item_standard_specification);

            tv_check_item_name.setText(checkOrderItem.getCarCheckItemName());

            // The result label is the same fixed observe text in yellow for every row, whatever
            // the element results are.
            tv_check_car_report_tire_testing_results.setText("留意观察");
            tv_check_car_report_tire_testing_results.setTextColor(getResources().getColor(R.color.yellow));

            // The photo grid is built only when there is at least one picture; otherwise the
            // RecyclerView is left with no adapter.
            if(checkOrderItem.getPicList()!=null&&checkOrderItem.getPicList().size()>0){
                final ArrayList<String> images = new ArrayList<>();
                for(int j=0;j<checkOrderItem.getPicList().size();j++){
                    // Each photo URL is Urls.BASE followed by the picture's code, in picture
                    // order.
                    images.add(Urls.BASE+checkOrderItem.getPicList().get(j).getCode());
                }
                PhotoTwoAdapter adapter = new PhotoTwoAdapter(getActivity(), images);
                // Photos are laid out in a vertical grid five columns wide.
                rv_check_car_report_tire_fault_description.setLayoutManager(new StaggeredGridLayoutManager(5,StaggeredGridLayoutManager.VERTICAL));
                adapter.setMAX(5);
                rv_check_car_report_tire_fault_description.setAdapter(adapter);
                // The tapped position indexes the same images list, so the preview opens on the
                // photo that was tapped, with deleting turned off.
                rv_check_car_report_tire_fault_description.addOnItemTouchListener(
                        new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                                //点击放大图片，查看大图，设置为不可删除的模式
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

            // The video row is made visible only for a non-null, non-empty video value; otherwise
            // it keeps the visibility set in the layout.
            if(checkOrderItem.getVideo()!=null&&!checkOrderItem.getVideo().equals("")){
                ll_check_car_report_tire_video.setVisibility(View.VISIBLE);
                ll_check_car_report_tire_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }

            // A final copy of i is needed because the anonymous listener can capture only final
            // locals.
            final int finalI = i;
            cb_check_item_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The item is looked up by its position in checkOrderItems, so the rows and
                    // the list must stay in the same order.
                    checkOrderItems.get(finalI).setIsSelect(b);

                    //勾选变化时通知CheckCarReportActivity更新选择
                    ((CheckCarReportActivity)getActivity()).setAccessoriesChoose();

                }
            });

            // items joins, with " ,  ", each element whose result is "2" as "name：value". Example:
            // A with result "2" and number "12", and B with result "2" and a null number, give
            // "A：12 ,  B：留意观察". standard lists every element that has a standard, one
            // "name：standard" per line.
            String items = "";
            String standard = "";
            for(int j=0;j<checkOrderItem.getElements().size();j++){
                CheckOrderItemElement checkOrderItemElement = checkOrderItem.getElements().get(j);
                if(checkOrderItemElement.getResult().equals("2")){
                    if(items.equals("")){
                        items = checkOrderItemElement.getName();
                        // A null, empty or literal "null" check number is replaced by the observe
                        // label.
                        if(checkOrderItemElement.getCheckNumber() == null || checkOrderItemElement.getCheckNumber().equals("")|| checkOrderItemElement.getCheckNumber().equals("null")){
                            items +="："+"留意观察";
                        }else{
                            items+="："+checkOrderItemElement.getCheckNumber();
                        }
                    }else{
                        items +=" ,  "+checkOrderItemElement.getName();
                        if(checkOrderItemElement.getCheckNumber() == null || checkOrderItemElement.getCheckNumber().equals("") || checkOrderItemElement.getCheckNumber().equals("null")){
                            items +="："+"留意观察";
                        }else{
                            items+="："+checkOrderItemElement.getCheckNumber();
                        }
                    }
                }
                // An element without a usable standard is only left out of standard; its result
                // was already handled above.
                if(checkOrderItemElement.getStandard()==null||checkOrderItemElement.getStandard().equals("")||checkOrderItemElement.getStandard().equals("null")){
                    continue;
                }
                if(standard.equals("")){
                    standard = checkOrderItemElement.getName()+"："+checkOrderItemElement.getStandard();
                }else{
                    standard +="\n"+checkOrderItemElement.getName()+"："+checkOrderItemElement.getStandard();
                }
            }
            // tv_check_items is shown only when at least one element has result "2"; otherwise it
            // keeps its layout visibility.
            if(!items.equals("")){
                tv_check_items.setVisibility(View.VISIBLE);
                tv_check_items.setText(items);
            }

            // The standard text is set even when it is empty, so the row's spec field is cleared.
            tv_check_item_standard_specification.setText(standard);

            ll_content.addView(view);

        }

        // The empty-state panel depends only on whether the item list has entries, and is decided
        // after every row has been added.
        if(checkOrderItems.size() > 0){
            ll_check_car_report_observe_noData.setVisibility(View.GONE);
        }else{
            ll_check_car_report_observe_noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound container fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
