// Stand-in for the OkGo HTTP library (com.lzy.okgo, not served here): only the members this app calls.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

/** GET 请求：参数拼到 url 的查询串上 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                urlBuilder.addQueryParameter(entry.getKey(), value);
            }
        }
        return newRequestBuilder(urlBuilder.build().toString()).get().build();
    }
}
