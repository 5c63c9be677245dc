/*
 * Declares one multipart endpoint that uploads a print record: a file part plus printer, location,
 * battery and client details. PRCollectService calls it through the client built by
 * PrintRecordNetWorkManager.
 */
package com.galmedex.receipt.Service.Api;

import com.galmedex.receipt.Model.JsonModeObject;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PRCollectServiceApi {

    /**
     * The eleven parameters are sent as separate named parts. A null value leaves its part out of
     * the request.
     */
    @Multipart
    @POST("pRCollect")
    Observable<JsonModeObject<String>> pRCollect(@Part MultipartBody.Part file, @Part("serialNumber")String serialNumber, @Part("printfLength")Long printfLength, @Part("electricity")Float electricity, @Part("clientType")Integer clientType, @Part("latitude")String latitude, @Part("longitude")String longitude, @Part("place")String place, @Part("printerModel")String printerModel, @Part("applicationName")String applicationName, @Part("printNumber")Integer printNumber);

}
