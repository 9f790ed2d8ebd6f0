/*
 * Retrofit interface with one POST call that sends code and sign as URL query parameters and
 * returns the raw response body.
 */
package com.elvitor.bluetoothsdk;

import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

public interface LoginApi {

    @POST(value = "api/TaskControllerApi/queryBltInfo")
    Call<ResponseBody> queryBltInfo(@Query(value = "code") String mainCode, @Query(value = "sign") String sign);

}
