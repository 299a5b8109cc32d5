/*
 * Declares a Retrofit POST that sends a FaceidVO body and yields the raw response body as a
 * String.
 */
package com.garvizo.action.api;

import com.garvizo.vo.FaceidVO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface  FaceidAction {
    /**
     * 人脸验证
     */
    @POST("faceid/v2/verify")
    Call<String> findParent(@Body FaceidVO vo);
}
