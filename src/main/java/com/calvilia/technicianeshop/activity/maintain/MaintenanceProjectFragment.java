/*
 * Shows the recommended maintenance projects for one car as an expandable list of product
 * categories. Each group holds the parts chosen for it, a running price total is kept, and a
 * button sends the selection on to the order screen. onCreateView reads the car, the mileage and
 * an earlier project list from the arguments, then initViews normalizes that list, wires the
 * adapter callbacks and computes the first total. A replace callback opens a part picker whose
 * result onActivityResult writes back into the same slot. GetMaintainRecommend fetches
 * recommendations and posts them to the handler, which merges them by category ID. All of these
 * read and edit the one maintenanceProjectList, so the arguments must be read before initViews
 * runs.
 */
package com.calvilia.technicianeshop.activity.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.maintain.adapter.MaintenanceProjectListViewAdapter;
import com.calvilia.technicianeshop.activity.order.AccessoriesInformationSetActivity;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionOrderActivity;
import com.calvilia.technicianeshop.entity.Car;
import com.calvilia.technicianeshop.entity.Employee;
import com.calvilia.technicianeshop.entity.MaintenanceProject;
import com.calvilia.technicianeshop.entity.MaintenanceProjectItem;
import com.calvilia.technicianeshop.entity.ProdItemModel;
import com.calvilia.technicianeshop.utils.Arith;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.utils.Constants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintenanceProjectFragment extends Fragment {
    /**
     * page and size go unchanged into the query string built in GetMaintainRecommend.
     */
    private int page = 1;
    private int size = 50;
    @BindView(R.id.elv_maintenance_project)
    ExpandableListView elv_maintenance_project;
    @BindView(R.id.tv_maintenance_project_count)
    TextView tv_maintenance_project_count;
    @BindView(R.id.rl_maintenance_project_order)
    RelativeLayout rl_maintenance_project_order;
    /**
     * The working list that the adapter callbacks, the totals, the order button, onActivityResult
     * and the handler all read and edit; it is the ArrayList created in initViews.
     */
    List<MaintenanceProject> maintenanceProjectList;
    MaintenanceProjectListViewAdapter maintenanceProjectListViewAdapter;
    Gson gson;
    View view;
    Employee employee;
    Unbinder unbinder;
    Car car;
    String currentMileage;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.maintenance_project_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        gson = new Gson();
        // The stored employee supplies the shop ID sent with the recommendation request.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        // The fragment must be created with arguments holding a Car under "car", since initViews
        // reads its grade for the adapter and the replace intent; a missing mileage or project
        // list just leaves that field null.
        car = (Car) getArguments().getSerializable("car");
        currentMileage = getArguments().getString("currentMileage");
        oldMaintenanceProjectList = (List<MaintenanceProject>) getArguments().getSerializable("maintenanceProjectList");
        initViews();
        return view;
    }

    /**
     * The project list passed in through the arguments. initViews copies its elements into
     * maintenanceProjectList, and because addAll copies references, the edits made there to each
     * MaintenanceProject also show up in this list.
     */
    List<MaintenanceProject> oldMaintenanceProjectList;
    private void initViews() {
        // A fresh list is built even when no earlier list was passed, so the adapter gets a
        // non-null list; with a null argument the screen starts with no groups.
        maintenanceProjectList = new ArrayList<>();
        if(oldMaintenanceProjectList!=null){
            maintenanceProjectList.clear();
            maintenanceProjectList.addAll(oldMaintenanceProjectList);
            List<MaintenanceProject> deleteList=new ArrayList<>();
            // Normalizes every group; getProductItemList must not return null here, since its size
            // is read for each group.
            for(int i=0;i<maintenanceProjectList.size();i++){
                if(maintenanceProjectList.get(i).getProductItemList().size()>0){
                    for(int j=0;j<maintenanceProjectList.get(i).getProductItemList().size();j++){
                        // An item counts as chosen only when its prodItemID is neither null nor
                        // empty; such items are marked selected with quantity 1, whatever quantity
                        // they held before.
                        if(maintenanceProjectList.get(i).getProductItemList().get(j).getProdItemID()!=null&&!maintenanceProjectList.get(i).getProductItemList().get(j).getProdItemID().equals("")){
                            maintenanceProjectList.get(i).getProductItemList().get(j).setIsSelect(true);
                            maintenanceProjectList.get(i).getProductItemList().get(j).setSelectNum(1);
                        }
                    }
                }else{
                    // A group with no parts gets one placeholder item carrying the group's
                    // messageNews, category ID and name but no prodItemID, so the group has a
                    // child row, and if that row is selected the order button refuses to continue.
                    List<MaintenanceProjectItem> maintenanceProjectItems=new ArrayList<>();
                    MaintenanceProjectItem maintenanceProjectItem=new MaintenanceProjectItem();
                    maintenanceProjectItem.setMessageNews(maintenanceProjectList.get(i).getMessageNews());
                    maintenanceProjectItem.setProdCateID(maintenanceProjectList.get(i).getProdCateID());
                    maintenanceProjectItem.setProdCateName(maintenanceProjectList.get(i).getProdCateName());
                    maintenanceProjectItems.add(maintenanceProjectItem);
                    maintenanceProjectList.get(i).setProductItemList(maintenanceProjectItems);
                }
                // Groups without a category name are collected and removed after the loop, because
                // removing while indexing forward would skip the element that slides into index i.
                // For example, with groups A, B (null name), C, deleteList holds B and the list
                // ends as A, C.
                if(maintenanceProjectList.get(i).getProdCateName()==null){
                    deleteList.add(maintenanceProjectList.get(i));
                }
            }
            maintenanceProjectList.removeAll(deleteList);
        }
        // The adapter gets the car grade and the working list; the list edits in onActivityResult
        // and in the handler are each followed by notifyDataSetChanged so the rows are redrawn.
        maintenanceProjectListViewAdapter=new MaintenanceProjectListViewAdapter(car.getCarGrade(),getActivity(),maintenanceProjectList);
        elv_maintenance_project.setAdapter(maintenanceProjectListViewAdapter);
        elv_maintenance_project.setGroupIndicator(null);
        elv_maintenance_project.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Returning true consumes the group click, so tapping a header does not collapse it;
            // with the expandGroup loops this keeps the groups open.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        maintenanceProjectListViewAdapter.setOnClickListener(new MaintenanceProjectListViewAdapter.OnListener() {
            // Opens the part picker for one child row. The category ID is read from the working
            // list at groupId, so groupId must be a valid index into it.
            @Override
            public void OnClickListenerReplace(int groupId, int childId) {
                Intent intent=new Intent(getActivity(), AccessoriesInformationSetActivity.class);
                intent.putExtra("type",8);
                intent.putExtra("carLevel",car.getCarGrade());
                intent.putExtra("groupId",groupId);
                intent.putExtra("childId",childId);
                intent.putExtra("ProdCateID",maintenanceProjectList.get(groupId).getProdCateID());
                // The request code is the one onActivityResult matches. groupId and childId go out
                // and come back so the result can find which item to replace.
                startActivityForResult(intent, Constants.MaintenanceProject_AccessoriesInformationSet);
            }

            // Recomputes the total from scratch when the adapter reports a price change. Only
            // selected items count, each adding its selectNum times its price as combined by
            // Arith.mul; for example a selected item with quantity 2 and a price that
            // Utils.getDouble reads as 30 adds 60, while an unselected one adds nothing.
            @Override
            public void onPriceChangeListener() {
                double count=0;

                for(int i=0;i<maintenanceProjectList.size();i++){
                    for(int j=0;j<maintenanceProjectList.get(i).getProductItemList().size();j++){
                        if(maintenanceProjectList.get(i).getProductItemList().get(j).getIsSelect()){
                            double price= Arith.mul(maintenanceProjectList.get(i).getProductItemList().get(j).getSelectNum(), Utils.getDouble(maintenanceProjectList.get(i).getProductItemList().get(j).getPrice()));
                            count= count+price;
                        }
                    }
                }
                tv_maintenance_project_count.setText(Utils.doubleTwo(count));
            }

        });
        // Before ordering, checks that no selected item lacks a prodItemID. The break leaves only
        // the inner loop, but isNull stays true, so the outcome is the same; on failure a toast
        // says the project's parts cannot be empty and nothing is sent.
        rl_maintenance_project_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isNull=false;
                for(int i=0;i<maintenanceProjectList.size();i++){
                    for(int j=0;j<maintenanceProjectList.get(i).getProductItemList().size();j++){
                        if(maintenanceProjectList.get(i).getProductItemList().get(j).getIsSelect()&&(maintenanceProjectList.get(i).getProductItemList().get(j).getProdItemID()==null||maintenanceProjectList.get(i).getProductItemList().get(j).getProdItemID().equals(""))){
                            isNull=true;
                            break;
                        }
                    }
                }
                if(isNull){
                    ToastUtil.show(getActivity(),"项目内的配件不能为空!");
                }else{
                    // Passes the car, type 8 and the whole working list to the order screen; the
                    // Serializable cast holds because the list is the ArrayList made in initViews.
                    Intent intent=new Intent(getActivity(), CustomerCarReceptionOrderActivity.class);
                    intent.putExtra("car", car);
                    intent.putExtra("type",8);
                    intent.putExtra("maintenanceProjectList", (Serializable) maintenanceProjectList);
                    startActivity(intent);
                }

            }
        });

        // Unlike onPriceChangeListener, this first total does not check getIsSelect, so every item
        // in every group adds its selectNum times its price.
        double count=0;
        for(int i=0;i<maintenanceProjectList.size();i++){
            for(int j=0;j<maintenanceProjectList.get(i).getProductItemList().size();j++){
                double price= Arith.mul(maintenanceProjectList.get(i).getProductItemList().get(j).getSelectNum(), Utils.getDouble(maintenanceProjectList.get(i).getProductItemList().get(j).getPrice()));
                count= count+price;
            }
        }
        tv_maintenance_project_count.setText(Utils.doubleTwo(count));
        // Each group is expanded once the adapter and total are in place; this must come after
        // setAdapter, since expandGroup works on the adapter's groups.
        for (int i = 0; i < maintenanceProjectList.size(); i++) {
            elv_maintenance_project.expandGroup(i);
        }
    }

    /**
     * Handles the part picker's result: only non-null data with the matching request code is used,
     * resultCode is not checked, and groupId and childId default to 0 when missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == Constants.MaintenanceProject_AccessoriesInformationSet) {
                ProdItemModel prodItemModel= (ProdItemModel) data.getSerializableExtra("prodItemModel");
                int groupId=data.getIntExtra("groupId",0);
                int childId=data.getIntExtra("childId",0);
                //替换配件
                MaintenanceProjectItem oldMaintenanceProjectItem=maintenanceProjectList.get(groupId).getProductItemList().get(childId);
                // The replacement is a new item that keeps the old slot's category name and ID but
                // takes the picked part's ID, name and price, selected with quantity 1.
                MaintenanceProjectItem maintenanceProjectItem=new MaintenanceProjectItem();
                maintenanceProjectItem.setIsSelect(true);
                maintenanceProjectItem.setProdCateName(oldMaintenanceProjectItem.getProdCateName());
                maintenanceProjectItem.setProdCateID(oldMaintenanceProjectItem.getProdCateID());
                maintenanceProjectItem.setProdItemID(prodItemModel.getProdItemId());
                maintenanceProjectItem.setProductName(prodItemModel.getProdItemName());
                maintenanceProjectItem.setPrice(prodItemModel.getPrice());
                maintenanceProjectItem.setSelectNum(1);
                // Removing at childId and inserting at the same index keeps the slot's position,
                // so the indexes sent with the next replace still point at this item. For example,
                // with items X, Y, Z and childId 1, Y is swapped and the order stays X, new, Z.
                maintenanceProjectList.get(groupId).getProductItemList().remove(childId);
                 maintenanceProjectList.get(groupId).getProductItemList().add(childId,maintenanceProjectItem);
               // The new item is marked as not being edited before the list is redrawn.
               maintenanceProjectList.get(groupId).getProductItemList().get(childId).setEditor(false);
               maintenanceProjectListViewAdapter.notifyDataSetChanged();
                // The total is rebuilt over selected items only, as in onPriceChangeListener.
                double count=0;
                for(int i=0;i<maintenanceProjectList.size();i++){
                    for(int j=0;j<maintenanceProjectList.get(i).getProductItemList().size();j++){
                        if(maintenanceProjectList.get(i).getProductItemList().get(j).getIsSelect()){
                            double price= Arith.mul(maintenanceProjectList.get(i).getProductItemList().get(j).getSelectNum(), Utils.getDouble(maintenanceProjectList.get(i).getProductItemList().get(j).getPrice()));
                            count= count+price;
                            tv_maintenance_project_count.setText(Utils.doubleTwo(count));
                        }
                    }
                }

            }
        }

    }

    /**
     * Picks how the handler merges a fetched list: 1 starts from the argument list, 2 adds to the
     * current list, and any other value starts from an empty list.
     */
    int type=1;
    /**
     * Receives the outcome of GetMaintainRecommend: 2001 carries the server's Message text and
     * 3001 carries the Result JSON, while 1001 hands off to Utils.showBuilder.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
                case 2001:
                    // An empty server message falls back to the generic network error toast.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(getActivity(), msgStr);
                    } else {
                        ToastUtil.showNetworkError(getActivity());
                    }
                    break;
                case 3001:
                    String data = msg.obj.toString();
                    if (type == 1) {
                        // Type 1 resets the list to the argument list, so
                        // oldMaintenanceProjectList must be non-null here. Earlier edits to those
                        // project objects persist, because both lists hold the same objects.
                        maintenanceProjectList.clear();
                        maintenanceProjectList.addAll(oldMaintenanceProjectList);
                        List<MaintenanceProject> newList = gson.fromJson(data, new TypeToken<List<MaintenanceProject>>() {
                        }.getType());
                        // A fetched project is appended only if no project already in the list has
                        // its category ID. For example, an argument list with categories A and B
                        // plus a fetch of A and C gives A, B, C. Projects appended earlier in this
                        // loop are checked too, so an ID repeated within the fetch is kept once.
                        for (int i = 0; i < newList.size(); i++) {
                            boolean bool=false;
                            for(int j=0;j<maintenanceProjectList.size(); j++){
                                  // getProdCateID must be non-null for each fetched project, since
                                  // equals is called on it.
                                  if(newList.get(i).getProdCateID().equals(maintenanceProjectList.get(j).getProdCateID())){
                                      bool=true;
                                      break;
                                  }
                            }
                            if(!bool){
                                maintenanceProjectList.add(newList.get(i));
                            }

                        }
                        // Applies the same normalization as initViews to the merged list,
                        // including removing groups without a category name.
                        List<MaintenanceProject> deleteList=new ArrayList<>();
                        for(int i=0;i<maintenanceProjectList.size();i++){
                            if(maintenanceProjectList.get(i).getProductItemList().size()>0){
                                for(int j=0;j<maintenanceProjectList.get(i).getProductItemList().size();j++){
                                    if(maintenanceProjectList.get(i).getProductItemList().get(j).getProdItemID()!=null&&!maintenanceProjectList.get(i).getProductItemList().get(j).getProdItemID().equals("")){
                                        maintenanceProjectList.get(i).getProductItemList().get(j).setIsSelect(true);
                                        maintenanceProjectList.get(i).getProductItemList().get(j).setSelectNum(1);
                                    }
                                }
                            }else{
                                List<MaintenanceProjectItem> maintenanceProjectItems=new ArrayList<>();
                                MaintenanceProjectItem maintenanceProjectItem=new MaintenanceProjectItem();
                                maintenanceProjectItem.setMessageNews(maintenanceProjectList.get(i).getMessageNews());
                                maintenanceProjectItem.setProdCateID(maintenanceProjectList.get(i).getProdCateID());
                                maintenanceProjectItem.setProdCateName(maintenanceProjectList.get(i).getProdCateName());
                                maintenanceProjectItems.add(maintenanceProjectItem);
                                maintenanceProjectList.get(i).setProductItemList(maintenanceProjectItems);
                            }
                            if(maintenanceProjectList.get(i).getProdCateName()==null){
                                deleteList.add(maintenanceProjectList.get(i));
                            }
                        }

                        maintenanceProjectList.removeAll(deleteList);
                        if (maintenanceProjectListViewAdapter != null) {
                            maintenanceProjectListViewAdapter.notifyDataSetChanged();
                        }
                        if (newList.size() < 10) {

                        }
                    } else if (type == 2) {
                        // Type 2 appends new categories to the current list without resetting it,
                        // then normalizes; unlike type 1 it does not drop groups with no category
                        // name.
                        List<MaintenanceProject> newList = gson.fromJson(data, new TypeToken<List<MaintenanceProject>>() {
                        }.getType());
                        for (int i = 0; i < newList.size(); i++) {
                            boolean bool=false;
                            for(int j=0;j<maintenanceProjectList.size(); j++){
                                if(newList.get(i).getProdCateID().equals(maintenanceProjectList.get(j).getProdCateID())){
                                    bool=true;
                                    break;
                                }
                            }
                            if(!bool){
                                maintenanceProjectList.add(newList.get(i));
                            }

                        }
                        for(int i=0;i<maintenanceProjectList.size();i++){
                            if(maintenanceProjectList.get(i).getProductItemList().size()>0){
                                for(int j=0;j<maintenanceProjectList.get(i).getProductItemList().size();j++){
                                    if(maintenanceProjectList.get(i).getProductItemList().get(j).getProdItemID()!=null&&!maintenanceProjectList.get(i).getProductItemList().get(j).getProdItemID().equals("")){
                                        maintenanceProjectList.get(i).getProductItemList().get(j).setIsSelect(true);
                                        maintenanceProjectList.get(i).getProductItemList().get(j).setSelectNum(1);
                                    }
                                }
                            }else{
                                List<MaintenanceProjectItem> maintenanceProjectItems=new ArrayList<>();
                                MaintenanceProjectItem maintenanceProjectItem=new MaintenanceProjectItem();
                                maintenanceProjectItem.setMessageNews(maintenanceProjectList.get(i).getMessageNews());
                                maintenanceProjectItem.setProdCateID(maintenanceProjectList.get(i).getProdCateID());
                                maintenanceProjectItem.setProdCateName(maintenanceProjectList.get(i).getProdCateName());
                                maintenanceProjectItems.add(maintenanceProjectItem);
                                maintenanceProjectList.get(i).setProductItemList(maintenanceProjectItems);
                            }
                        }
                        if (maintenanceProjectListViewAdapter != null) {
                            maintenanceProjectListViewAdapter.notifyDataSetChanged();
                        }
                        if (newList.size() < 10) {

                        }
                    } else {
                        // Any other type clears the list and keeps only the fetched projects, the
                        // first one per category ID, then normalizes without the name check.
                        maintenanceProjectList.clear();
                        List<MaintenanceProject> newList = gson.fromJson(data, new TypeToken<List<MaintenanceProject>>() {
                        }.getType());
                        for (int i = 0; i < newList.size(); i++) {
                            boolean bool=false;
                            for(int j=0;j<maintenanceProjectList.size(); j++){
                                if(newList.get(i).getProdCateID().equals(maintenanceProjectList.get(j).getProdCateID())){
                                    bool=true;
                                    break;
                                }
                            }
                            if(!bool){
                                maintenanceProjectList.add(newList.get(i));
                            }

                        }
                        for(int i=0;i<maintenanceProjectList.size();i++){
                            if(maintenanceProjectList.get(i).getProductItemList().size()>0){
                                for(int j=0;j<maintenanceProjectList.get(i).getProductItemList().size();j++){
                                    if(maintenanceProjectList.get(i).getProductItemList().get(j).getProdItemID()!=null&&!maintenanceProjectList.get(i).getProductItemList().get(j).getProdItemID().equals("")){
                                        maintenanceProjectList.get(i).getProductItemList().get(j).setIsSelect(true);
                                        maintenanceProjectList.get(i).getProductItemList().get(j).setSelectNum(1);
                                    }
                                }
                            }else{
                                List<MaintenanceProjectItem> maintenanceProjectItems=new ArrayList<>();
                                MaintenanceProjectItem maintenanceProjectItem=new MaintenanceProjectItem();
                                maintenanceProjectItem.setMessageNews(maintenanceProjectList.get(i).getMessageNews());
                                maintenanceProjectItem.setProdCateID(maintenanceProjectList.get(i).getProdCateID());
                                maintenanceProjectItem.setProdCateName(maintenanceProjectList.get(i).getProdCateName());
                                maintenanceProjectItems.add(maintenanceProjectItem);
                                maintenanceProjectList.get(i).setProductItemList(maintenanceProjectItems);
                            }
                        }
                        if (maintenanceProjectListViewAdapter != null) {
                            maintenanceProjectListViewAdapter.notifyDataSetChanged();
                        }
                        if (newList.size() < 10) {
                        }
                    }

                    // After any merge the total is recomputed over all items, selected or not, as
                    // in the first total in initViews, and every group is expanded again so newly
                    // added groups open too.
                    double count=0;
                    for(int i=0;i<maintenanceProjectList.size();i++){
                        for(int j=0;j<maintenanceProjectList.get(i).getProductItemList().size();j++){
                            double price= Arith.mul(maintenanceProjectList.get(i).getProductItemList().get(j).getSelectNum(), Utils.getDouble(maintenanceProjectList.get(i).getProductItemList().get(j).getPrice()));
                            count= count+price;
                        }
                    }
                    tv_maintenance_project_count.setText(Utils.doubleTwo(count));
                    for (int i = 0; i < maintenanceProjectList.size(); i++) {
                        elv_maintenance_project.expandGroup(i);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /*
    推荐保养配件列表
     */
    private void GetMaintainRecommend() {

        // A true "Success" posts "Result" to the handler as 3001; otherwise "Message" is posted as
        // 2001. A response that is not valid JSON or lacks these keys only prints the stack trace,
        // so no message reaches the handler.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("推荐保养配件列表接口:" + response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A transport error shows the network error toast directly rather than going through
            // the handler.
            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(getActivity());
            }

        };
        // The request is built and sent only when the network is available; otherwise nothing is
        // posted and the list stays as it was.
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.GetMaintainRecommend;
            // The query carries paging, the employee's shop ID, the car code and the mileage from
            // the arguments, so employee and car must already be set, as onCreateView does.
            path += "?page=" + page;
            path += "&size=" + size;
            path += "&storeId=" + employee.getShopId();
            path += "&carCode=" + car.getCarCode();
            path += "&currentMileage=" + currentMileage;
            MLog.i("推荐保养配件列表接口：" + path);
            // The handler is passed to HttpVolley along with the callback.
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; the bound view fields must not
        // be used after this.
        unbinder.unbind();
    }
}
