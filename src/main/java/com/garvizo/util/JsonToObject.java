/*
 * Parses JSON text into objects. fastjson handles plain objects and lists, and org.json with Gson
 * handles replies whose payload sits under "data" or "datas" beside a "code". Two more methods
 * read that code and "msg".
 */
package com.garvizo.util;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonToObject {
	public static <T> T jsonToObject(final String json, final Class<T> clas) {
		if(json==null){
			return null;
		}else{
			return JSON.parseObject(json, clas);
		}
	}

	public static <T> List<T> jsonToList(final String json, final Class<T> clas) {
		if(json==null){
			return null;
		}else{
			return JSON.parseArray(json, clas);
		}
	}

	public static <T> T getObject(String jsonString, Class<T> cls) {
		T t = null;
		if (jsonString != null) {
			Gson gson = new Gson();
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				String dataJson = null;
				// With "code", "data" wins over "datas". With neither, dataJson stays null and
				// Gson returns null. A non-object payload throws JSONException, which also gives
				// null.
				if (jsonObject.has("code")) {
					if (jsonObject.has("data")) {
						dataJson = jsonObject.getJSONObject("data").toString();
					} else if (jsonObject.has("datas")) {
						dataJson = jsonObject.getJSONObject("datas").toString();
					}
					t = gson.fromJson(dataJson, cls);
				} else {
					t = gson.fromJson(jsonString, cls);
				}
			} catch (JSONException e) {
				t = null;
			}
		}
		return t;
	}

	public static int getStatusCode(String jsonString) {
		JSONObject jsonObject = null;
		int state = -1; // 自定一个错误码
		try {
			jsonObject = new JSONObject(jsonString);
			// Gives -1 when the text is not a JSON object or when "code" is absent or not numeric.
			state = jsonObject.optInt("code", -1);
		} catch (JSONException e) {
		}
		return state;
	}

	public static String getMsg(String jsonString) {
		JSONObject jsonObject = null;
		String msg = "";
		try {
			jsonObject = new JSONObject(jsonString);
			msg = jsonObject.optString("msg", "");
		} catch (JSONException e) {
		}
		return msg;
	}
}
