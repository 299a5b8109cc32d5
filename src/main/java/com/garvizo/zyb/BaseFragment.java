/*
 * Base fragment that offers a fire-and-forget upload of an entry-click record tagged with the
 * current user id.
 */
package com.garvizo.zyb;

import android.support.v4.app.Fragment;

import com.garvizo.action.api.ICertAction;
import com.garvizo.api.Result;
import com.garvizo.vo.ZybClickRecord;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment 基类。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 记录入口点击（code 为入口代码），只上报，不等待结果，也不提示。
     */
    protected void saveFaceVerify(String code) {
        ZybClickRecord record = new ZybClickRecord();
        record.code = code;
        // MainActivity.userID is null when no user is saved, and the record is still sent.
        record.userid = MainActivity.userID;
        // enqueue runs asynchronously and both callbacks are empty, so the caller never waits and
        // the result is dropped.
        HelperApplication.createApp(ICertAction.class).saveClickRecord(record).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
            }
        });
    }
}
