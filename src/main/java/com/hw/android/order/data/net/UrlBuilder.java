/*
 * Joins the server base address from the library state with a request path into a URI, and returns
 * null when the result is not valid URI syntax.
 */
package com.hw.android.order.data.net;

import com.hw.android.utils.App;

import java.net.URI;

/**
 * 服务器access地址生成器。
 * 
 */
public final class UrlBuilder {

    public static URI build(String path) {
        URI uri = null;
        try {
            uri = URI.create(App.instance.getLibState().getUri() + path);
        } catch (Exception e) {
        }
        return uri;
    }
}
