/*
 * Turns an HTTP response into a result for HttpRequest.send. A 200 body is read whole as UTF-8 and
 * passed to deliverResult for parsing. Any other status becomes an error with code "2" carrying
 * the status line, e.g. "404 Not Found". Read failures are caught and reported the same way, so
 * each response yields exactly one delivered result.
 */
package com.hw.android.order.data.net;

import com.hw.android.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;

final class StringResponseHandler implements ResponseHandler {

    final HttpRequest request;

    StringResponseHandler(HttpRequest request) {
        this.request = request;
    }

    @Override
    public final Object handleResponse(HttpResponse response) {
        return readResponse(response);
    }

    private String readResponse(HttpResponse response) {
        BufferedReader reader = null;
        try {
            // The reader is opened before the status check, so the finally block closes the entity
            // stream on both paths.
            reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                request.deliverResult("2",
                        response.getStatusLine().getStatusCode() + " " + response.getStatusLine().getReasonPhrase());
            } else {
                // 解析HTTP应答
                request.deliverResult("1", org.apache.commons.io.IOUtils.toString(reader));
            }
        } catch (Exception e) {
            Logger.log("httpPost", "读取HTTP响应错误", e);
            request.deliverResult("2", "读取HTTP响应错误：" + e.getMessage());
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
