/*
 * Runs the account requests, login, registration and language-map lookup, through UserServiceApi.
 * Each one runs on the IO scheduler and is delivered to the caller's Observer on the Android main
 * thread. The methods return nothing, so the result only reaches the caller through the Observer
 * callbacks.
 */
package com.galmedex.receipt.Service;

import com.galmedex.receipt.Manage.NetworkAccess.RetrofitServiceManager;
import com.galmedex.receipt.Model.JsonModeObject;
import com.galmedex.receipt.Model.UserInfoModel;
import com.galmedex.receipt.Service.Api.UserServiceApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserService {
    /**
     * Despite the field's name, this one proxy serves all three account calls, and it is created
     * from the shared RetrofitServiceManager when the object is constructed.
     */
    private UserServiceApi userLoginServiceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);

    /**
     * The account number and password are passed to the form-encoded login request unchanged. Any
     * failure, such as a network error, arrives in the callback's onError on the main thread.
     */
    public void userLogin(String accountNum, String password, Observer<? super JsonModeObject<String>> callback){
        userLoginServiceApi.userLogin(accountNum,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
    public void userRegister(String accountNum, String password,String userName,String registerCode, Observer<? super JsonModeObject<UserInfoModel>> callback){
        userLoginServiceApi.userRegister(accountNum,password,userName,registerCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
    /**
     * Needs no user input, so it can run before login. It still follows the same pattern of
     * IO-thread request and main-thread delivery.
     */
    public void getLanguageMap( Observer<? super JsonModeObject<String>> callback){
        userLoginServiceApi.getLanguageMap()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
