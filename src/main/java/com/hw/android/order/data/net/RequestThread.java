/*
 * Runs one HttpRequest off the UI thread. It checks for any connected network, builds a
 * form-encoded POST from the request's uri and params, executes it with the shared client and
 * passes the response to the chosen ResponseHandler. A failure before the response handler runs
 * ends the thread after a single deliverResult call with code "2".
 */
package com.hw.android.order.data.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hw.android.utils.App;
import com.hw.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

final class RequestThread extends Thread {

    final HttpRequest request;

    private final ResponseHandler handler;

    RequestThread(HttpRequest request, ResponseHandler handler) {
        super();
        this.request = request;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // 检查系统是否连接网络。
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Any interface in the CONNECTED state counts, and the loop stops at the first one
            // found.
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
        }
        if (!connected) {
            request.deliverResult("2", "请打开2G/3G网络或WIFI连接！");
            return;
        }

        // ///////////////////////////////
        // 已经连接上网络，进行正式的请求操作。
        // ///////////////////////////////

        HttpPost post = new HttpPost();

        // 设置HTTP请求的URL。
        try {
            post.setURI(request.uri);
        } catch (Exception e) {
            request.deliverResult("2", "服务器地址格式错误：" + e.getMessage());
            return;
        }

        // 编码并设置HTTP请求参数。
        List nvps = new ArrayList();
        // With null or empty params no entity is set, so the POST is sent without a body.
        if (request.params != null && !request.params.isEmpty()) {
            for (Iterator i = request.params.entrySet().iterator(); i.hasNext();) {
                Map.Entry entry = (Map.Entry) i.next();
                // Keys and values must be Strings; any other type fails this cast, and nothing
                // here catches the ClassCastException.
                nvps.add(new BasicNameValuePair((String) entry.getKey(), (String) entry.getValue()));
            }
            try {
                // Encodes as application/x-www-form-urlencoded in UTF-8, so entries such as a=1
                // and b="x y" become a=1&b=x+y.
                post.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                request.deliverResult("2", "HTTP请求参数错误：系统不支持UTF-8编码！");
                return;
            }
        }
        // The params are logged even when no entity was set; null params are logged as "null".
        Logger.log("httpParams", String.valueOf(request.params));

        // 正式发送HTTP请求，并接收HTTP应答。
        HttpResponse response = null;
        try {
            response = HttpRequest.client.execute(post);
        } catch (Exception e) {
            request.deliverResult("2", "执行HTTP请求错误：" + e.getMessage());
            return;
        }
        try {
            // The shown handlers report read failures themselves through deliverResult; any
            // exception that still escapes is dropped here, and the Handler gets no further
            // message for it.
            handler.handleResponse(response);
        } catch (Exception e) {
            // 已经在handler中处理过。
        }
    }
}
