/*
 * Adapts Volley's string success and error callbacks to two abstract methods, so one subclass
 * instance can be passed as both listeners of a request; each callback forwards its argument
 * unchanged to its counterpart.
 */
package com.calvilia.technicianeshop.utils.utilNet;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract  class NetCallBackVolley implements Response.Listener<String>, Response.ErrorListener {

    public abstract void onMyRespone(String response);

    public abstract void onMyErrorResponse(VolleyError error);

    @Override
    public void onErrorResponse(VolleyError error) {
        onMyErrorResponse(error);
    }


    @Override
    public void onResponse(String response) {
        onMyRespone(response);

    }
}
