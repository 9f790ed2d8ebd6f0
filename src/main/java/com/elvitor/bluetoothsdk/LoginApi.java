package com.elvitor.bluetoothsdk;

import okhttp3.ResponseBody;

import retrofit2.b.o;
import retrofit2.b.t;
import retrofit2.b_2;

public interface LoginApi {

    /**
     * mainCode is sent under the query name "code", together with sign.
     */
    @o(a = "api/TaskControllerApi/queryBltInfo")
    b_2<ResponseBody> queryBltInfo(@t(a = "code") String mainCode, @t(a = "sign") String sign);

}
