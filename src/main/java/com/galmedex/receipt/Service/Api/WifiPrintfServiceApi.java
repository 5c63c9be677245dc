/*
 * Declares the cloud-printer endpoints: finding bound printers, binding and unbinding a printer by
 * serial number, and sending data to it. Each call carries a key field, and WifiPrintfService
 * wraps them with threading.
 */
package com.galmedex.receipt.Service.Api;

import com.galmedex.receipt.Model.CloudClientModel;
import com.galmedex.receipt.Model.JsonMode;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WifiPrintfServiceApi {

    /**
     * The parameters arrive as state then key. WifiPrintfService.selBindPrinterAdr takes key first
     * and swaps them when it calls here.
     */
    @FormUrlEncoded
    @POST("selBindPrinterAdr")
    Observable<JsonMode<CloudClientModel>> selBindPrinterAdr(@Field("state")Integer state, @Field("key")String key);
    /**
     * Returns the raw JsonMode type with no type argument, so callers get no typed payload from
     * it.
     */
    @FormUrlEncoded
    @POST("bindPrinter")
    Observable<JsonMode> bindPrinter(@Field("serialNumber")String serialNumber, @Field("key")String key);

    @FormUrlEncoded
    @POST("unBind")
    Observable<JsonMode<Object>> unBind(@Field("serialNumber")String serialNumber, @Field("key")String key);
    /**
     * The data to print is sent as a Base64 text field in the form body, not as binary.
     */
    @FormUrlEncoded
    @POST("sendByte")
    Observable<JsonMode<Object>> sendByte(@Field("serialNumber")String serialNumber, @Field("key")String key, @Field("base64")String base64);
}
