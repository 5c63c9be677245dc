/*
 * Declares the template endpoints: uploading a user template with its files, reading user and
 * system template data, fetching templates by id, and changing or deleting user templates.
 * TemplateService wraps each one and hands the parsed JsonMode or JsonModeObject result to an
 * Observer. Most calls take userKey, and tempType picks the template group that a delete acts on.
 */
package com.galmedex.receipt.Service.Api;

import com.galmedex.receipt.Model.JsonMode;
import com.galmedex.receipt.Model.JsonModeObject;
import com.galmedex.receipt.Model.Template;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface TemplateServiceApi {

    /**
     * Each MultipartBody.Part in partList becomes its own part in the request, beside the named
     * text parts. An empty list sends only the named parts.
     */
    @Multipart
    @POST("userUploadTemplate")
    Observable<JsonModeObject<String>> userUploadTemplate(@Part List<MultipartBody.Part> partList, @Part("userKey")String userKey, @Part("templateName")String templateName, @Part("templateSize")Integer templateSize, @Part("tempType")String tempType, @Part("WHRatio")String WHRatio);

    @FormUrlEncoded
    @POST("getUserTemp")
    Observable<JsonModeObject<String>> getUserTemp(@Field("userKey")String userKey);

    /**
     * The server gets the ids as one string in a single field, so the caller must join them into
     * the format the server expects.
     */
    @FormUrlEncoded
    @POST("getTempList")
    Observable<JsonMode<Template>> getTempList(@Field("tempIds")String tempIds);

    /**
     * Removes one template, identified by both its tempType and its tempId.
     */
    @FormUrlEncoded
    @POST("delUserTemp")
    Observable<JsonModeObject<String>> delUserTemp(@Field("userKey")String userKey, @Field("tempType")String tempType, @Field("tempId")Long tempId);
    /**
     * Takes only a tempType with no id, and its result is wrapped in JsonMode, not JsonModeObject
     * as in the other delete.
     */
    @FormUrlEncoded
    @POST("delUserTempType")
    Observable<JsonMode<String>> delUserTempType(@Field("userKey")String userKey, @Field("tempType")String tempType);
    /**
     * The changed templates go up as one pre-serialised JSON string in tempJson.
     */
    @FormUrlEncoded
    @POST("changeUserTemp")
    Observable<JsonModeObject<String>> changeUserTemp(@Field("userKey")String userKey, @Field("tempJson")String tempJson);
    @FormUrlEncoded
    @POST("getSystemTemp")
    Observable<JsonModeObject<String>> getSystemTemp(@Field("userKey")String userKey);

}
