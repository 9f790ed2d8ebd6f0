/*
 * Turns an HTTP response body into a typed result by reading the code and message from its JSON
 * envelope. convertSuccess handles a few codes by calling overridable hooks. On code "0000" it
 * deserializes data with Gson. Otherwise it throws an IllegalStateException whose message starts
 * with 错误码 or equals 数据异常. onError and onAfter map those message prefixes to a code and text for
 * onErrors and onMessage, reading the code and message fields that convertSuccess stored.
 */
package com.belveren.yuedatravelcar.net.callback;

import com.dashen.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.belveren.yuedatravelcar.RentalApplication;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONTokener;

/**
 * 返回参数都有错误码，以及相关数据，这里做统一处理
 * 外部用户如果要获取最新返回数据，需要重写各种回调方法
 */

public abstract class JsonCallback<T> extends AbsCallback<T> {

	private Class<T> mClazz;
	private Gson gson;


	/**
	 * Set by convertSuccess and reported by onAfter and onError, so it stays unset if parsing
	 * failed before the code was read.
	 */
	private String mErroCode;
	private String mMessage;
	public JsonCallback(Class<T> clazz) {
		mClazz = clazz;
	}

	@Override
	public void onBefore(BaseRequest request) {
		super.onBefore(request);
	}

	@Override
	public T convertSuccess(okhttp3.Response response) throws IOException {
		String result = response.body().string();
		// A body that isn't a JSON object throws here, before the try, so it reaches the caller
		// without the 数据异常 wrapping below.
		JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
		try {
			if (jsonObject.get("message") != null) {
				mMessage = jsonObject.get("message").getAsString();
			} else {
				mMessage = "获取成功";
			}

			// A missing code field makes get return null and this line throw, which the catch
			// turns into 数据异常.
			mErroCode = jsonObject.get("code").getAsString();
			switch (mErroCode) {
				case "14":  //token过期
				case "403":  //token过期
					RentalApplication.getInstance().logout();
					loginOutDate();
					return null ;
				case "02001":
					onFailed02001(mMessage);
					return null ;
				case "9001":
					onFailed9001(mMessage);
					return null ;
				case "02004":
					onFailed02004(mMessage);
					return null ;
				case  "04204":
					onFailed04204(mMessage);
					return null ;

				default:
					if(jsonObject.get("data") != null){
						String data = jsonObject.get("data").toString();
						if (gson == null) {
							gson = new Gson();
						}
						//如果数组类型，添加当前数组为data:  "{data":
						if (new JSONTokener(data).nextValue() instanceof JSONArray) {
							// Wraps an array so it can be parsed into the object type, e.g. [1,2]
							// becomes {data:[1,2]}.
							data = "{data:"+data+"}";
						}
						T t = gson.fromJson(data, mClazz);
						LogUtils.log(mClazz.toString());

						response.close();
						// Data parsed under any other code, or parsed to null, falls through to
						// the 错误码 exception below.
						if ("0000".equals(mErroCode)) {

							if (t != null) {
								return t;
							}
						}

					}else{
						//成功但没有返回data
						if ("0000".equals(mErroCode)) {

							return null;
						}

					}

					//code错误
					throw new IllegalStateException("错误码：" + mErroCode + "，错误信息：" + mMessage);
			}

		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.log("--------解析数据异常--------" + e.getMessage());
			// The 错误码 exception thrown inside the try lands here too, and its prefix is kept so
			// onError and onAfter can tell a server code from a parse failure. For example, code
			// "1" with message "x" gives onErrors("1", "x").
			if (e.getMessage() != null && e.getMessage().startsWith("错误码")) {
				throw new IllegalStateException("错误码：" + mErroCode + "，错误信息：" + mMessage);
			} else {
				throw new IllegalStateException("数据异常");
			}
		}

	}


	@Override
	public void onAfter(T t, Exception e) {
		super.onAfter(t, e);
		//完成
		if (e != null && e.getMessage() != null) {
			if (e.getMessage().startsWith("数据异常")) {
				onMessage("-100", "数据异常");
			} else if (e.getMessage().startsWith("错误码")) {
				onMessage(mErroCode, mMessage);
			} else {
				onMessage("-101", "请稍后重试");
			}
		} else {
			onMessage(mErroCode, mMessage);
		}
	}


	public void onErrors(String errorCode, String message) {

	}

	public void onMessage(String code, String message) {


	}

	@Override
	public void onError(Call call, Response response, Exception e) {
		super.onError(call, response, e);

		//网络异常，与数据异常做处理
		if (e != null && e.getMessage() != null) {
			if (e.getMessage().startsWith("数据异常")) {
				onErrors("-100", "数据异常");
			} else if (e.getMessage().startsWith("错误码")) {
				onErrors(mErroCode, mMessage);
			} else {
				onErrors("-101", "请稍后重试");
			}
		}
	}


	public String getErroCode() {
		return mErroCode;
	}

	public String getMessage() {
		return mMessage;
	}

	//token过期统一处理

	public void loginOutDate() {

	}


	public void onFailed02001(String msg){

	}

	public void onFailed9001(String msg){

	}

	public void onFailed02004(String msg){

	}

	public void onFailed04204(String msg){

	}


}
