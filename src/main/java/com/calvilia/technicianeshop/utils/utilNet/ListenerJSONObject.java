/*
 * Joins Volley's JSON-object success and error listeners in one abstract type for subclasses to
 * implement.
 */
package com.calvilia.technicianeshop.utils.utilNet;

import com.android.volley.Response;

import org.json.JSONObject;

public abstract class ListenerJSONObject implements Response.Listener<JSONObject>, Response.ErrorListener {
}
