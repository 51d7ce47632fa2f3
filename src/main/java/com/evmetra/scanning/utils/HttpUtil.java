/*
 * Sends one form-encoded POST with the access token appended as a query parameter, and returns the
 * whole response body as UTF-8 text. The connection is disconnected whether the call returns or
 * throws, and params is written as given, so it must already be encoded.
 */
package com.evmetra.scanning.utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtil {
    private static final String HOST = "https://aip.baidubce.com";

    /**
     * 表单 POST，access_token 放在地址里；系统属性 ocr.host 可替换识别服务的地址
     *
     * @return 返回的内容
     */
    public static String post(String requestUrl, String accessToken, String params) throws Exception {
        // Only the HOST prefix is swapped. With ocr.host set to H, HOST + "/p" and token T become
        // H + "/p?access_token=T". A requestUrl without HOST is sent unchanged apart from the
        // token.
        String url = requestUrl.replace(HOST, System.getProperty("ocr.host", HOST)) + "?access_token=" + accessToken;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
