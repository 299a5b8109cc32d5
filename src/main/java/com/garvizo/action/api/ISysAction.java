package com.garvizo.action.api;

import com.garvizo.api.Result;
import com.garvizo.orm.SysUser;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 用户
 */
public interface ISysAction {
	/**
	 * 保存用户信息
	 */
	@POST("sys/user/save")
	Call<Result> save(@Body SysUser body);

}
