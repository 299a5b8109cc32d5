/*
 * Posts an image body to a face-comparison address and parses the JSON reply into a FaceResult.
 * Every failure path returns a FaceResult built by failure instead of throwing, so callers only
 * need to check the code.
 */
package com.garvizo.helper;

import com.garvizo.util.LogUtil;
import com.garvizo.vo.FaceResult;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 人脸比对：同步 POST（在工作线程调用）。
 */
public class FaceHelper {

    /** FaceResult 里的“服务器故障” */
    private static final int SERVER_ERROR = 3000;

    /**
     * 把 Base64 编码后的图片作为请求体发往比对地址，返回服务端的 JSON 结果；
     * 联网或解析失败时返回 code 为 3000 的结果，不返回 null。
     */
    public static FaceResult post(String url, byte[] base64Body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            // Reading may take up to 20 seconds, twice the connect limit, which gives the server
            // time to answer after the upload.
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(base64Body);
            // Closing the output finishes the request body before the response code is read.
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 reply becomes a failure whose msg carries the status, for example
                // "HTTP 500".
                return failure("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            // Gson returns null for an empty body, and that case gets the "empty response"
            // failure.
            FaceResult result = new Gson().fromJson(body.toString("UTF-8"), FaceResult.class);
            return result != null ? result : failure("empty response");
        } catch (Exception e) {
            LogUtil.i(e);
            // getMessage can be null, so the failure's msg may be null as well.
            return failure(e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Every failure result uses code 3000, so the caller cannot tell a network problem from an
     * HTTP error or a parse error by the code alone.
     */
    private static FaceResult failure(String msg) {
        FaceResult result = new FaceResult();
        result.code = SERVER_ERROR;
        result.msg = msg;
        return result;
    }
}
