/*
 * Declares the account endpoints: a form-encoded login and registration, and a parameterless GET
 * for the language map. UserService wraps each one and delivers the parsed JsonModeObject to an
 * Observer.
 */
package com.galmedex.receipt.Service.Api;

import com.galmedex.receipt.Model.JsonModeObject;
import com.galmedex.receipt.Model.UserInfoModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserServiceApi {

    @FormUrlEncoded
    @POST("userLogin")
    Observable<JsonModeObject<String>> userLogin(@Field("accountNum") String accountNum, @Field("password") String password);

    @FormUrlEncoded
    @POST("userRegister")
    Observable<JsonModeObject<UserInfoModel>> userRegister(@Field("accountNum") String accountNum, @Field("password") String password,@Field("userName") String userName,@Field("registerCode") String registerCode);


    /**
     * Uses GET with no parameters, so the request carries no userKey and no body.
     */
    @GET("getLanguageMap")
    Observable<JsonModeObject<String>> getLanguageMap();
}
