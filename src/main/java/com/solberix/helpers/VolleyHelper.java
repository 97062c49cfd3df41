/*
 * Sends one form POST for each sendAjax call through a single static Volley queue. The first
 * instance creates that queue with its own context, and all later instances share it. A caller
 * builds an instance for a URL, adds pairs, optionally turns logging off, then calls sendAjax; the
 * outcome is only logged and is never returned to the caller.
 */
package com.solberix.helpers;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.solberix.utils.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts name/value pairs as a form to a URL, asynchronously.
 */
public class VolleyHelper {
    private static final String TAG = VolleyHelper.class.getSimpleName();
    /**
     * Shared by every instance and started once; its disk cache lives in the volley folder of the
     * cache directory of the first context passed in.
     */
    private static RequestQueue requestQueue;

    private final String url;
    private final Map<String, String> params = new HashMap<>();
    private boolean sendCallBack = true;

    public VolleyHelper(Context context, String url) {
        this.url = url;
        if (requestQueue == null) {
            // Built on HttpURLConnection (HurlStack) alone, without the legacy Apache HTTP stack.
            requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
    }

    public void addNameValuePair(String name, String value) {
        // A repeated name replaces the earlier value, so each name is sent once.
        params.put(name, value);
    }

    /**
     * With false the request is fire-and-forget: its response and errors are not reported.
     */
    public void sendCallBack(boolean sendCallBack) {
        this.sendCallBack = sendCallBack;
    }

    public void sendAjax() {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (sendCallBack) {
                    Logger.error(TAG, "sendAjax response from " + url + ": " + response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (sendCallBack) {
                    Logger.error(TAG, "sendAjax failed for " + url + ": " + error);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads this live map when it builds the body, so add every pair before
                // calling sendAjax.
                return params;
            }
        };
        // Keeps this POST's response out of the disk cache.
        request.setShouldCache(false);
        requestQueue.add(request);
    }
}
