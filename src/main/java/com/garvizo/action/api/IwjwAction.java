/*
 * Retrofit client for three POST endpoints; createBridge sends query parameters plus an
 * ArchParents body and returns Result, while findParent and saveSignature return their payload
 * inside BeanResult.
 */
package com.garvizo.action.api;

import com.garvizo.api.BeanResult;
import com.garvizo.api.Result;
import com.garvizo.vo.ArchParents;
import com.garvizo.vo.WxCardExt;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * saveSignature sends only its WxCardExt body; the other two calls also pass keys as a query
 * parameter.
 */
public interface IwjwAction {
	/**
	 * 第三方接口
	 */
	@POST("zyb/createBridge.zw")
	Call<Result> createBridge(@Query("certinfoId") String certinfoId, @Query("keys") String keys,
                              @Query("parentsId") String parentsId, @Body ArchParents body);
	/**
	 * 第三方接口
	 */
	@POST("zyb/findParent.zw")
	Call<BeanResult<ArchParents>> findParent(@Query("idCard") String idCard, @Query("keys") String keys);
	/**
	 * 第三方接口
	 */
	@POST("sp/saveSignature")
	Call<BeanResult<WxCardExt>> saveSignature(@Body WxCardExt wxCardExt);
}
