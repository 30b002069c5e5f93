/*
 * Describes one POST to the server and relays its outcome to an Android Handler. send() and
 * download() each start a new RequestThread that posts params to uri with the shared HttpClient.
 * The response handler then calls deliver or deliverResult from that worker thread, and
 * sendMessage hands the object to the Handler's thread. Results arrive as a ResultBean with "2"
 * for a network or HTTP failure, "0" when the body can't be parsed into beanClass, or as the
 * parsed bean; downloads send progress counts instead.
 */
package com.hw.android.order.data.net;

import android.os.Handler;
import android.os.Message;

import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.App;
import com.hw.android.utils.Logger;

import java.net.URI;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;

public final class HttpRequest {

    URI uri;

    Map params;

    /**
     * Target type for the response body; String.class skips parsing and wraps the raw text.
     */
    Class beanClass;

    // HTTP 客户端。
    static final HttpClient client = App.instance.getHttpClient();

    // 接收结果的handler。
    private Handler handler;

    public HttpRequest(Handler handler, URI uri, Map params, Class beanClass) {
        super();
        this.handler = handler;
        this.uri = uri;
        this.params = params;
        this.beanClass = beanClass;
    }

    void deliver(Object obj) {
        // 将结果发送给Handler。
        Message msg = handler.obtainMessage();
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    void deliverResult(String success, String msg) {
        // Code "2" messages carry error text rather than a response body, so they skip parsing and
        // are wrapped unchanged.
        if (success.equals("2")) {
            deliver(new ResultBean("2", msg));
        } else {
            try {
                Logger.log("httpResults", msg);

                // For example, with String.class a body of "ok" is delivered as ResultBean("1",
                // "ok").
                deliver(beanClass == String.class ? new ResultBean("1", msg)
                        : (ResultBean) App.instance.getDataStore().parse(msg, beanClass));
            } catch (Exception e) {// 数据格式解析错误
                Logger.log("jsonParse", msg, e);
                deliver(new ResultBean("0", "数据格式解析错误->json串：" + msg + "\n，Bean类：" + beanClass));
            }
        }
    }

    private void execute(ResponseHandler rh) {
        // Each call spawns its own thread, and nothing here queues or cancels requests.
        new RequestThread(this, rh).start();
    }

    /**
     * 将请求参数通过HTTP协议发送到服务器，并接收HTTP应答。 <br>
     * 该方法异步执行，不阻碍UI线程。
     */
    public final void send() {
        execute(new StringResponseHandler(this));
    }

    /**
     * 从指定的URL下载文件，并写入指定的本地文件中。 <br>
     * 该方法异步执行，不阻碍UI线程。
     * 
     * @param localPath 下载文件写入的本地文件路径。
     */
    public final void download(String localPath) {
        execute(new FileResponseHandler(this, localPath));
    }

}
