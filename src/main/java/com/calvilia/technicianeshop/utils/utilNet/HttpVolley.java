package com.calvilia.technicianeshop.utils.utilNet;

import android.os.Handler;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.calvilia.technicianeshop.application.MyApplication;
import com.calvilia.technicianeshop.utils.MLog;
import com.calvilia.technicianeshop.utils.SharedTools;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求 (Volley; answers arrive on the main thread). Every call carries the stored
 * authorization in the "Authorization" header, except the "One" forms (before login) and the
 * form with the caller's own headers. When the server refuses the authorization (HTTP 401) the
 * caller's Handler gets message 1001 instead of the error callback.
 */
public class HttpVolley {

    /**
     * GET
     */
    public static void volleStringRequestGetString(String url, NetCallBackVolley ncbv, Handler handler) {
        add(stringRequest(Request.Method.GET, url, null, authorization(), ncbv, handler));
    }

    /**
     * GET with the caller's headers only.
     */
    public static void volleStringRequestGetString(String url, NetCallBackVolley ncbv, Handler handler, Map<String, String> headers) {
        add(stringRequest(Request.Method.GET, url, null, headers, ncbv, handler));
    }

    /**
     * GET without the authorization.
     */
    public static void volleStringRequestGetStringOne(String url, NetCallBackVolley ncbv, Handler handler) {
        add(stringRequest(Request.Method.GET, url, null, new HashMap<String, String>(), ncbv, handler));
    }

    /**
     * Form POST.
     */
    public static void sendNetworkConnection(String url, HashMap<String, String> params, NetCallBackVolley ncbv, Handler handler) {
        add(stringRequest(Request.Method.POST, url, params, authorization(), ncbv, handler));
    }

    public static void volleStringRequestPost(String url, HashMap<String, String> params, NetCallBackVolley ncbv) {
        add(stringRequest(Request.Method.POST, url, params, authorization(), ncbv, null));
    }

    /**
     * Form POST without the authorization.
     */
    public static void volleStringRequestPostOne(String url, HashMap<String, String> params, NetCallBackVolley ncbv) {
        add(stringRequest(Request.Method.POST, url, params, new HashMap<String, String>(), ncbv, null));
    }

    /**
     * JSON POST; the listener gets the answer as a JSONObject.
     */
    public static void sendNetworkConnectionJson(String url, JSONObject jsonObject, final ListenerJSONObject listener, final Handler handler) {
        final Map<String, String> headers = authorization();
        add(new JsonObjectRequest(Request.Method.POST, encode(url), jsonObject, listener, errorListener(listener, handler)) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }
        });
    }

    private static Map<String, String> authorization() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION));
        return headers;
    }

    private static StringRequest stringRequest(int method, String url, final Map<String, String> params,
                                               final Map<String, String> headers, NetCallBackVolley ncbv, Handler handler) {
        return new StringRequest(method, encode(url), ncbv, errorListener(ncbv, handler)) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String body;
                try {
                    body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    body = new String(response.data);
                }
                return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
            }
        };
    }

    /**
     * HTTP 401 goes to the handler as 1001; any other error to the caller's error callback.
     */
    private static Response.ErrorListener errorListener(final Response.ErrorListener listener, final Handler handler) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (handler != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    listener.onErrorResponse(error);
                }
            }
        };
    }

    /**
     * Spaces and characters outside ASCII in the URL (e.g. Chinese query values) as UTF-8
     * escapes, as Android's own URL handling sends them.
     */
    private static String encode(String url) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == ' ') {
                sb.append("%20");
            } else if (c > 127) {
                int end = Character.isHighSurrogate(c) && i + 1 < url.length()
                        && Character.isLowSurrogate(url.charAt(i + 1)) ? i + 2 : i + 1;
                try {
                    sb.append(URLEncoder.encode(url.substring(i, end), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(url, i, end);
                }
                i = end - 1;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static void add(Request<?> request) {
        MLog.i("请求：" + request.getUrl());
        // Not sent twice: a repeated POST would create the order or record again.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        MyApplication.getRequestQueue().add(request);
    }
}
