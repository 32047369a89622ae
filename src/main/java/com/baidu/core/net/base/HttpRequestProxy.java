/*
 * Wraps Volley's JsonRequest so the request body is sent as a raw string labelled form-urlencoded,
 * and the response body is handed to the listener as a decoded String. The short constructor picks
 * the HTTP method from the body. Volley then calls parseNetworkResponse to decode the bytes and
 * attach cache data.
 */
package com.baidu.core.net.base;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

/**
 * HTTP请求代理类，继承Volley的JsonRequest，将服务器返回的数据作为String交给回调，
 * 请求体以application/x-www-form-urlencoded编码发送。
 **/

class HttpRequestProxy extends JsonRequest<String> {
    /**
     * 这个属性用于定义application/x-www-form-urlencoded编码
     */
    private final static String PROTOCOL_CONTENT_TYPE = "application/x-www-form-urlencoded";

    /**
     * 几个构造函数
     */
    public HttpRequestProxy(final int method, final String url, final String requestBody,
                            final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    public HttpRequestProxy(final String url, final String requestBody,
                            final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        // A null body means GET, and any non-null body, even an empty one, means POST; for example
        // body "a=1" sends a POST carrying that text.
        this(requestBody == null ? Method.GET : Method.POST, url, requestBody, listener, errorListener);
    }

    /**
     * 这个函数用于按响应头中的字符集(默认utf-8)将服务器返回的数据转化为String类型
     */
    @Override
    protected Response<String> parseNetworkResponse(final NetworkResponse response) {
        try {
            // The charset comes from the charset parameter of the Content-Type header, with utf-8
            // used when it is absent; "text/plain; charset=GBK" decodes as GBK.
            final String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
        } catch (final UnsupportedEncodingException e) {
            // An unknown charset name in the header ends here and reaches the error listener as a
            // ParseError.
            return Response.error(new ParseError(e));
        } catch (final Exception e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public String getBodyContentType() {
        // This replaces JsonRequest's JSON content type, so the server reads the body as form
        // fields.
        return PROTOCOL_CONTENT_TYPE;
    }

}
