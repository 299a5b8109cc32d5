package com.qiniu.android.http;

/**
 * Stand-in for the Qiniu Android SDK: the outcome of one upload request. statusCode is the HTTP
 * status, or -1 when no answer came (network error); error is null on success.
 */
public final class ResponseInfo {

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo statusCode:" + statusCode + ", error:" + error + "}";
    }
}
