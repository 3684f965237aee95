package com.calvilia.technicianeshop.activity.order.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calvilia.technicianeshop.R;
import com.calvilia.technicianeshop.activity.order.CustomerCarReceptionActivity;
import com.calvilia.technicianeshop.entity.Customer;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.ToastUtil;
import com.calvilia.technicianeshop.utils.Utils;
import com.calvilia.technicianeshop.utils.utilNet.NetCallBackVolley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the tabs of CustomerCarReceptionActivity share: the page registered with the host's pager
 * (arguments "index" and "customer"), the answer of a call (logged; a refusal shows its message, a
 * failed call the network error), and the rows of item_reception_record.
 */
public abstract class ReceptionTabFragment extends Fragment {

    int index;
    Customer customer;

    /** Inflates the tab's layout, registers it with the host's pager and reads the customer. */
    View inflate(LayoutInflater inflater, int layout) {
        View view = inflater.inflate(layout, null);
        index = getArguments().getInt("index");
        CustomerCarReceptionActivity.getCustomViewPager().setObjectForPosition(view, index);
        customer = (Customer) getArguments().getSerializable("customer");
        return view;
    }

    /** A call's answer, logged under name; a successful one goes to onSuccess. */
    abstract class TabCallBack extends NetCallBackVolley {

        private final String name;

        TabCallBack(String name) {
            this.name = name;
        }

        abstract void onSuccess(JSONObject jsonObject) throws JSONException;

        @Override
        public void onMyRespone(String response) {
            MLog.i(name + ":" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("Success")) {
                    onSuccess(jsonObject);
                } else {
                    Message msg = new Message();
                    msg.obj = jsonObject.getString("Message");
                    msg.what = 2001;
                    handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMyErrorResponse(VolleyError error) {
            MLog.i(error.toString());
            ToastUtil.showNetworkError(getActivity());
        }
    }

    /**
     * One row of item_reception_record added to the list; an empty state or content is hidden.
     */
    View addRow(ViewGroup list, String title, String state, String time, String content) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_reception_record, null);
        ((TextView) item.findViewById(R.id.tv_record_title)).setText(title);
        TextView tv_record_state = (TextView) item.findViewById(R.id.tv_record_state);
        tv_record_state.setText(state);
        tv_record_state.setVisibility(state == null || state.equals("") ? View.GONE : View.VISIBLE);
        ((TextView) item.findViewById(R.id.tv_record_time)).setText(time);
        TextView tv_record_content = (TextView) item.findViewById(R.id.tv_record_content);
        tv_record_content.setText(content);
        tv_record_content.setVisibility(content == null || content.equals("") ? View.GONE : View.VISIBLE);
        list.addView(item);
        return item;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr.equals("")) {
                        ToastUtil.showNetworkError(getActivity());
                    } else {
                        ToastUtil.show(getActivity(), msgStr);
                    }
                    break;
            }
        }
    };
}
