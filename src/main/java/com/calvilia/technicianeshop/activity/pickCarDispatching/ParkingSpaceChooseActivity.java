/*
 * Lets the user pick a work station for a car. It fetches station counts from the server, expands
 * them into numbered labels, highlights the label passed in through the "position" extra, and
 * returns the tapped label to the caller as an activity result. onCreate reads the extra, and
 * initViews gives the adapter the empty stationList. GetStation then fills that same list when the
 * response arrives and notifies the adapter. The adapter keeps the list instance, so rows are
 * added to it in place rather than by assigning a new list.
 */
package com.calvilia.technicianeshop.activity.pickCarDispatching;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.base.BaseActivity;
import com.calvilia.technicianeshop.activity.pickCarDispatching.adapter.ParkingSpaceChooseListViewAdapter;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.HttpVolley;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;
import com.calvilia.technicianeshop.utils.utilNet.Urls;
import com.calvilia.technicianeshop.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能： 选车位
 */

public class ParkingSpaceChooseActivity extends BaseActivity {
    @BindView(R.id.lv_parking_space_choose)
    ListView lv_parking_space_choose;
    /**
     * Labels shown by the list, read by index on click. GetStation fills them in a fixed order:
     * wash/beauty stations, then quick-repair stations, then other stations.
     */
    List<String> stationList;
    ParkingSpaceChooseListViewAdapter parkingSpaceChooseListViewAdapter;
    /**
     * Label of the currently chosen station, taken from the caller's "position" extra. When the
     * extra is absent it is null, no label equals it, and no row is preselected.
     */
    String position;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_space_choose);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.parking_space_choose_title));
        gson = new Gson();
        position = getIntent().getStringExtra("position");

        initViews();
        // initViews must run first, because GetStation's callback adds to stationList and notifies
        // the adapter created there.
        GetStation();
    }

    private void initViews() {
        stationList = new ArrayList<>();
        parkingSpaceChooseListViewAdapter = new ParkingSpaceChooseListViewAdapter(this, stationList);
        lv_parking_space_choose.setAdapter(parkingSpaceChooseListViewAdapter);
        lv_parking_space_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(ParkingSpaceChooseActivity.this, CustomerActivity.class);
                // Here position is the tapped row index, which shadows the field of the same name.
                // The label at that index is returned under the "position" key, in the same form
                // this screen receives it.
                intent.putExtra("position", stationList.get(position));
                // The caller sees Constants.Customer_ParkingSpaceChoose as the result code rather
                // than RESULT_OK. The CustomerActivity component only labels the data intent,
                // since setResult starts nothing.
                setResult(Constants.Customer_ParkingSpaceChoose, intent);
                finish();
            }
        });
    }

    /**
     * Requests the station counts with a GET and, on success, turns each count n into labels
     * numbered 1 to n. Example: CleanStation 2, RepairStation 1 and OtherStation 0 yield 洗美工位1,
     * 洗美工位2, 快修工位1. Nothing is sent when the network check fails, so the list stays empty.
     */
    private void GetStation() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询工位:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String Result = jsonObject.getString("Result");
                        // Result is read as a string and parsed again by Gson. JSON keys map onto
                        // the ParkingSpaceChoose fields by name, and a missing key leaves that
                        // count at 0, so its category adds no rows.
                        ParkingSpaceChoose parkingSpaceChoose = gson.fromJson(Result, ParkingSpaceChoose.class);
                        if(parkingSpaceChoose!=null){
                            for(int i=0;i<parkingSpaceChoose.getCleanStation();i++){
                                stationList.add("洗美工位"+(i+1));
                            }
                            for(int i=0;i<parkingSpaceChoose.getRepairStation();i++){
                                stationList.add("快修工位"+(i+1));
                            }
                            for(int i=0;i<parkingSpaceChoose.getOtherStation();i++){
                                stationList.add("其他工位"+(i+1));
                            }
                        }
                        // Preselects the first label equal to the incoming position. In the
                        // example above, a position of 洗美工位2 selects index 1. If nothing matches,
                        // the adapter's selection is left as it was.
                        for(int i=0;i<stationList.size();i++){
                            if(stationList.get(i).equals(position)){
                                parkingSpaceChooseListViewAdapter.setSelecePosition(i);
                                break;
                            }
                        }
                        parkingSpaceChooseListViewAdapter.notifyDataSetChanged();
                    } else {
                        // When Success is false, the server's Message is posted as what 2001, so
                        // handler shows the toast.
                        String strmsg=jsonObject.getString("Message");
                        Message msg=new Message();
                        msg.obj=strmsg;
                        msg.what=2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged: the user sees no message and the list
                    // stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                // Transport errors show the generic network-error toast directly, without going
                // through handler.
                ToastUtil.showNetworkError(ParkingSpaceChooseActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetStation;
            MLog.i("查询工位："+path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
    /**
     * This class itself posts only what 2001. The same handler is also handed to HttpVolley with
     * each request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, ParkingSpaceChooseActivity.this);
                    break;
                case 2001:
                    String msgStr=msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if(msgStr!=null&&!msgStr.equals("")){
                        ToastUtil.show(ParkingSpaceChooseActivity.this,msgStr);
                    }else{
                        ToastUtil.showNetworkError(ParkingSpaceChooseActivity.this);
                    }
                    break;
            }
        }
    };
    /**
     * Holds the three station counts parsed from Result. Each count sets how many numbered labels
     * GetStation adds for that category.
     */
    class ParkingSpaceChoose{
        private int RepairStation;
        private int OtherStation;
        private int CleanStation;

        public int getRepairStation() {
            return RepairStation;
        }

        public void setRepairStation(int repairStation) {
            RepairStation = repairStation;
        }

        public int getCleanStation() {
            return CleanStation;
        }

        public void setCleanStation(int cleanStation) {
            CleanStation = cleanStation;
        }

        public int getOtherStation() {
            return OtherStation;
        }

        public void setOtherStation(int otherStation) {
            OtherStation = otherStation;
        }
    }
}
