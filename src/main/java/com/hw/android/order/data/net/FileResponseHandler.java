/*
 * Saves an HTTP response body to a local file for HttpRequest.download and reports progress
 * through the request's Handler. Each chunk read produces a message holding its byte count, and a
 * final -1 marks completion. A read or write failure instead produces an error ResultBean with
 * code "2".
 */
package com.hw.android.order.data.net;

import com.hw.android.utils.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

final class FileResponseHandler implements ResponseHandler {

    final HttpRequest request;

    private final String path;

    FileResponseHandler(HttpRequest request, String path) {
        super();
        this.request = request;
        this.path = path;
    }

    @Override
    public final Object handleResponse(HttpResponse response) {
        return readResponse(response);
    }

    private String readResponse(HttpResponse response) {
        InputStream in = null;
        FileOutputStream os = null;
        try {
            in = response.getEntity().getContent();
            // The body is copied in chunks of up to 1024 bytes, so a Handler that sums the Integer
            // messages gets the total number of bytes written.
            byte[] b = new byte[1024];
            os = new FileOutputStream(path);
            int readed = 0;
            while ((readed = in.read(b)) != -1) {
                os.write(b, 0, readed);
                request.deliver(readed);
            }
            try {
                // The file is closed before the -1 is sent, so it is complete when the receiver
                // sees that message; the second close in finally has no further effect.
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            request.deliver(-1);
        } catch (IOException e) {
            Logger.log("httpPost", "读取HTTP响应错误", e);
            request.deliverResult("2", "读取HTTP响应错误：" + e.getMessage());
        } finally {
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The return value is unused, and results travel only through the Handler.
        return null;
    }

}
