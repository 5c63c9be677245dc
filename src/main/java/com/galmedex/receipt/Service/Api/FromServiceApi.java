/*
 * Declares the form-item endpoints as a Retrofit interface: listing, adding, renaming and deleting
 * item types, and adding, fetching, updating and deleting items. Most calls send form-encoded
 * fields. Item bodies travel as a ready-made JSON string in the "json" field, so the caller
 * serialises them first. FromService wraps these methods with threading and passes results to an
 * RxJava Observer.
 */
package com.galmedex.receipt.Service.Api;

import com.galmedex.receipt.Model.FromItemModel;
import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.Model.JsonMode;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FromServiceApi {

    @FormUrlEncoded
    @POST("getFromItemType")
    Observable<JsonMode<FromTypeModel>> getFromItemType(@Field("userKey")String userKey);
    @FormUrlEncoded
    @POST("insertItemType")
    Observable<JsonMode<FromTypeModel>> insertItemType(@Field("userKey")String userKey,@Field("fromItemTypeName")String fromItemTypeName,@Field("index")Integer index);

    /**
     * Takes the id before the name, while FromService.upFromItemType takes the name first and
     * reorders them when it calls here.
     */
    @FormUrlEncoded
    @POST("upFromItemType")
    Observable<JsonMode<Object>> upFromItemType(@Field("userKey")String userKey, @Field("itemTypeId")Long itemTypeId, @Field("itemTypeName")String itemTypeName);
    @FormUrlEncoded
    @POST("delFromItemType")
    Observable<JsonMode<Object>> delFromItemType(@Field("userKey")String userKey,@Field("itemTypeId")Long itemTypeId);
    /**
     * Two overloads post to the same "upFromItem" path. This multipart one adds a file and a
     * description part to the itemId and json values.
     */
    @Multipart
    @POST("upFromItem")
    Observable<JsonMode<Object>> upFromItem(@Part("description") RequestBody description, @Part MultipartBody.Part file, @Part("itemId")Long itemId, @Part("json")String json);
    /**
     * The form-encoded variant sends only itemId and json, with no userKey field.
     */
    @FormUrlEncoded
    @POST("upFromItem")
    Observable<JsonMode<Object>> upFromItem(@Field("itemId")Long itemId, @Field("json")String json);

    @FormUrlEncoded
    @POST("insertItem")
    Observable<JsonMode<Object>> insertItem(@Field("userKey")String userKey,@Field("json")String json);

    /**
     * itemType, itemColumn and itemName are each optional in the request, because a null value
     * drops that field from the form body.
     */
    @FormUrlEncoded
    @POST("getFromItem")
    Observable<JsonMode<FromItemModel>> getFromItem(@Field("userKey")String userKey,@Field("itemType")Long itemType,@Field("itemColumn")Integer itemColumn,@Field("itemName")String itemName);
    @FormUrlEncoded
    @POST("delFromItem")
    Observable<JsonMode<Object>> delFromItem(@Field("userKey")String userKey,@Field("itemId")Long itemId);
}
