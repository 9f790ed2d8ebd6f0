/*
 * Retrofit description of one multipart POST that sends a key id and key secret as request
 * headers. The response arrives as an Observable of DFBodyResponse wrapping DFVehiclePlateInfo.
 */
package com.belveren.yuedatravelcar.net.network;

import com.belveren.yuedatravelcar.net.result.DFBodyResponse;
import com.belveren.yuedatravelcar.net.result.DFVehiclePlateInfo;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface DFParseResultApi {

    @POST("/sdk/parse_vehicle_plate_result")
    Observable<DFBodyResponse<DFVehiclePlateInfo>> parseCrypto(@Header("X-DF-API-ID") String key_id, @Header("X-DF-API-SECRET") String key_secret, @Body MultipartBody body);

}
