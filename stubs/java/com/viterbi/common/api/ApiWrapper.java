// Stand-in for the maker's base library (com.viterbi.common, not served here): a plain HTTP GET whose JSON answer comes back
// as an Object. The system property ocr.host points requests for https://aip.baidubce.com elsewhere.
package com.viterbi.common.api;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.rxjava3.core.Observable;

public class ApiWrapper {

    public Observable<Object> commonRequest_get_object(String url) {
        return Observable.fromCallable(() -> {
            String target = url.replace("https://aip.baidubce.com", System.getProperty("ocr.host", "https://aip.baidubce.com"));
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Object.class);
            } finally {
                connection.disconnect();
            }
        });
    }
}
