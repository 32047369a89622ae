/*
 * Subclasses supply the method, URL and parameters. createRequest collects the parameters into a
 * map, encodes them as a form body and builds an HttpRequestProxy whose success and error
 * callbacks both come back to this object. Each callback wraps the reply in an HttpResponse and
 * posts it to the main thread, where the listener runs only if cancel has not been called by then.
 * cancel sets that flag and also cancels the Volley request built last.
 */
package com.baidu.core.net.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melsatia.devlib.network.BaseHttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the parameters of onSetParameter form-encoded to url() through HttpRequestProxy and hands
 * the reply to the listener on the main thread, unless the request was cancelled.
 */
public abstract class HttpRequest<T> extends BaseHttpRequest implements Response.Listener<String>,
        Response.ErrorListener {
    /**
     * One handler on the main looper, shared by every request, so listener calls happen on the UI
     * thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private final HttpResponse.Listener<T> mListener;
    /**
     * volatile because cancel may run on a different thread from the main-thread runnable that
     * reads the flag.
     */
    private volatile boolean mCancel;
    /**
     * Set by createRequest and null until then, so a cancel before that only sets the flag.
     */
    private Request<String> mRequest;

    public HttpRequest(HttpResponse.Listener<T> listener) {
        mListener = listener;
    }

    @Override
    public void onResponse(String response) {
        deliverResponse(HttpResponse.success(this, response));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        deliverResponse(HttpResponse.error(this, error));
    }

    protected void deliverResponse(final HttpResponse<T> response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, so a cancel made after the reply arrived but
                // before delivery still drops it.
                if (!mCancel && mListener != null) {
                    mListener.onResponse(response);
                }
            }
        });
    }

    public boolean isCancel() {
        return mCancel;
    }

    public void cancel() {
        mCancel = true;
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    @Override
    protected Request<?> createRequest() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        onSetParameter(params);
        mRequest = new HttpRequestProxy(method(), url(), encode(params), this, this);
        return mRequest;
    }

    /**
     * Joins URL-encoded key=value pairs with '&' in the HashMap's iteration order; for example key
     * q with value "a b" gives q=a+b. A null value gives the key and '=' with nothing after it.
     */
    public static String encode(Map<String, Object> params) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                Object value = entry.getValue();
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                if (value instanceof byte[]) {
                    // Bytes (an uploaded picture) travel as Base64 text.
                    body.append(URLEncoder.encode(Base64.encodeToString((byte[]) value, Base64.NO_WRAP), "UTF-8"));
                } else if (value != null) {
                    body.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
        return body.toString();
    }

    /**
     * Fills the map that createRequest encodes; it is called again each time a request is created.
     */
    protected abstract void onSetParameter(HashMap params);

    protected abstract String url();

    protected abstract int method();
}
