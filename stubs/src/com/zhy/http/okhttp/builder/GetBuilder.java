// Stand-in for the okhttputils library's GetBuilder: collects a URL and query parameters and builds
// a GET RequestCall. Parameters are URL-encoded and appended to the URL's query; id is handed back
// to the callback.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Only a URL, an id and query parameters can be set in this stub; the library's GetBuilder also
 * takes headers (addHeader, headers) and a tag.
 */
public class GetBuilder {

    private String url;
    private int id;
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder id(int id) {
        this.id = id;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public GetBuilder params(Map<String, String> params) {
        this.params.clear();
        this.params.putAll(params);
        return this;
    }

    public RequestCall build() {
        StringBuilder sb = new StringBuilder(url);
        if (!params.isEmpty()) {
            char last = url.charAt(url.length() - 1);
            if (url.indexOf('?') < 0) {
                sb.append('?');
            } else if (last != '?' && last != '&') {
                sb.append('&');
            }
            boolean first = true;
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (!first) {
                    sb.append('&');
                }
                first = false;
                sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            }
        }
        return new RequestCall(new Request.Builder().url(sb.toString()).get().build(), id);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
