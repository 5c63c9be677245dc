/*
 * Wraps TemplateServiceApi so that callers can upload, list, change and delete templates without
 * handling threads. Each method builds the Retrofit Observable, subscribes it on the IO scheduler
 * and observes on the Android main thread before passing it to the given Observer. Nothing is
 * returned, and cancelling is done through the Disposable that the Observer receives. Results come
 * back as JsonModeObject<String>, except for getTempList and delUserTempType, which use JsonMode.
 */
package com.galmedex.receipt.Service;

import com.galmedex.receipt.Manage.NetworkAccess.RetrofitServiceManager;
import com.galmedex.receipt.Model.JsonMode;
import com.galmedex.receipt.Model.JsonModeObject;
import com.galmedex.receipt.Model.Template;
import com.galmedex.receipt.Service.Api.TemplateServiceApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class TemplateService {
    /**
     * One proxy per TemplateService instance, created from the shared RetrofitServiceManager when
     * the object is constructed.
     */
    private TemplateServiceApi templateServiceApi = RetrofitServiceManager.getInstance().create(TemplateServiceApi.class);

    /**
     * partList carries the template files, and each entry is sent as its own part next to the
     * named fields. Building the parts and their content types is left to the caller.
     */
    public void userUploadTemplate(List<MultipartBody.Part> partList, String userKey, String templateName, Integer templateSize, String tempType, String WHRatio, Observer<? super JsonModeObject<String>> callback){
        templateServiceApi.userUploadTemplate(partList,userKey,templateName,templateSize,tempType,WHRatio)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    public void getUserTemp(String userKey, Observer<? super JsonModeObject<String>> callback){
        templateServiceApi.getUserTemp(userKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    /**
     * tempIds is sent unchanged as one form field, so any joining of several ids must happen
     * before this call.
     */
    public void getTempList(String tempIds, Observer<? super JsonMode<Template>> callback){
        templateServiceApi.getTempList(tempIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    /**
     * Both tempType and tempId identify the template to remove. A null value would drop that field
     * from the request.
     */
    public void delUserTemp(String userKey,String tempType,Long tempId, Observer<? super JsonModeObject<String>> callback){
        templateServiceApi.delUserTemp(userKey,tempType,tempId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    /**
     * Deletes by tempType alone. Its Observer takes JsonMode<String>, unlike the other template
     * calls, which take JsonModeObject<String>.
     */
    public void delUserTempType(String userKey,String tempType, Observer<? super JsonMode<String>> callback){
        templateServiceApi.delUserTempType(userKey,tempType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    /**
     * tempJson must already be a serialised JSON string, because it is posted as a plain form
     * field.
     */
    public void changeUserTemp(String userKey,String tempJson,Observer<? super JsonModeObject<String>> callback){
        templateServiceApi.changeUserTemp(userKey,tempJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    public void getSystemTemp(String userKey,Observer<? super JsonModeObject<String>> callback){
        templateServiceApi.getSystemTemp(userKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

}
