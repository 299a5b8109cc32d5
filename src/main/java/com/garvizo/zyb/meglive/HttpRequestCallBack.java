/*
 * Reports a request outcome: result text, or failure status code and body.
 */
package com.garvizo.zyb.meglive;

public interface HttpRequestCallBack {
    public void onSuccess(String result);

    public void onFailure(int statusCode, byte[] responseBody);
}
