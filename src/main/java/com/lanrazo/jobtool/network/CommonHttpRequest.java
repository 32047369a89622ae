/*
 * Base POST request that adds a token parameter in both constructors, builds its URL from the
 * address, and unwraps a JSON envelope of code, desc and data. Each constructor sets either a
 * Class or a generic Type as the parse target and leaves the other null. When the raw body
 * arrives, onResponse logs it and moves parsing to a background task. There, onResponseSuccess
 * turns a non-zero code into an error and otherwise parses the data field into the target. Entries
 * added through addParam are copied into the outgoing parameters by onSetParameter, and url()
 * reads mAddress, so setAddress has to be called first.
 */
package com.lanrazo.jobtool.network;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baidu.asyncTask.Task;
import com.baidu.cache.BdLog;
import com.baidu.core.net.base.HttpRequest;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.util.SharedPreferenceHelper;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

public class CommonHttpRequest<T> extends HttpRequest<T> {
    private Class<T> mClass;
    private Type mType;
    protected String mAddress;
    protected HashMap<String, Object> mHashMap;

    public CommonHttpRequest(Class<T> clazz, HttpResponse.Listener<T> listener) {
        super(listener);
        mClass = clazz;
        // The token is the first entry, so a later addParam("token", ...) replaces it.
        mHashMap = new HashMap<String, Object>(4);
        addParam("token", SharedPreferenceHelper.getString("token", ""));
    }

    public CommonHttpRequest(Type type, HttpResponse.Listener<T> listener) {
        super(listener);
        mType = type;
        mHashMap = new HashMap<String, Object>(4);
        addParam("token", SharedPreferenceHelper.getString("token", ""));
    }

    @Override
    public void onResponse(final String response) {
        if (isCancel()) {
            return;
        }
        BdLog.e("rsp:" + response);
        // Parsing runs off the calling thread, and the cancel state is checked again inside
        // because the request may be cancelled between scheduling and running.
        Task.runInBackground(new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                if (!isCancel()) {
                    try {
                        HttpResponse<T> parseResponse = onResponseSuccess(response);
                        deliverResponse(parseResponse);
                    } catch (Exception e) {
                        // An exception from parsing the envelope or from delivery ends here as a
                        // single parse error.
                        onErrorResponse(new VolleyError("HttpGsonRequest Parse Error", e));
                    }
                }
                return null;
            }
        });
    }

    @Override
    protected void onSetParameter(HashMap params) {
        Iterator<Map.Entry<String, Object>> iterator = mHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> item = iterator.next();
            params.put(item.getKey(), item.getValue());
        }
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public void addParam(String key, Object value) {
        mHashMap.put(key, value);
    }

    @Override
    protected String url() {
        String ret = "https://app.service.example/index.php";
        // An address starting with "http" is used as given; a path such as "/Region/province" is
        // appended to the fixed base.
        if (mAddress.startsWith("http")) {
            ret = mAddress;
        }
        else {
            ret += mAddress;
        }
        return ret;
    }

    @Override
    protected int method() {
        return Request.Method.POST;
    }

    public HttpResponse onResponseSuccess(String response) throws Exception {
        CommonRspData rsp = JSON.parseObject(response,CommonRspData.class);
        HttpResponse ret;
        // Any non-zero code becomes an error that carries the server's desc, and only zero counts
        // as success.
        if (rsp.code != 0) {
            ret = HttpResponse.error(this, new VolleyError(rsp.desc));
        }
        else {
            Object object = null;
            // A failed parse of data is only printed, so the response still counts as success with
            // a null result.
            try {
                if (mClass != null) {
                    object = JSON.parseObject(rsp.data, mClass);
                }
                else if (mType != null) {
                    object = JSON.parseObject(rsp.data, mType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ret = HttpResponse.success(this, object);
        }
        return ret;
    }

    /**
     * Every response is read into this envelope first; data stays a raw JSON string so it can be
     * parsed a second time into the caller's type.
     */
    public static class CommonRspData implements Serializable {
        public int code;
        public String desc;
        public String data;
    }

}
