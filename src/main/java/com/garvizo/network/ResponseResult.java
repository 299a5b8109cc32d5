/*
 * Carries one server reply: a status code, message, typed payload and raw payload text; success()
 * accepts only code 200.
 */
package com.garvizo.network;

public final class ResponseResult<T> {

    public final static int RESPONCE_CODE_SUCCESS = 200;

    public T data;

    public String msg;

    public  String dataStr;

    public final int code;

    public boolean success() {
        return code == RESPONCE_CODE_SUCCESS;
    }

    public ResponseResult(int code) {
        this.code = code;
    }

    /**
     * Defaults code to 200, so a result built this way reports success.
     */
    public ResponseResult() {
        this.code = RESPONCE_CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return ";code = " + code + ";msg = " + msg + ";data = " + dataStr;
    }


}
