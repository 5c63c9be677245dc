/*
 * Wraps FromServiceApi so that callers start form-item requests and get results through an RxJava
 * Observer. Each method builds the Retrofit Observable, runs it on the IO scheduler and moves
 * delivery to the Android main thread, so the Observer can touch views directly. The methods
 * return nothing. The Observer receives the Disposable in onSubscribe and must use it to cancel a
 * request that is still running.
 */
package com.galmedex.receipt.Service;

import com.galmedex.receipt.Manage.NetworkAccess.RetrofitServiceManager;
import com.galmedex.receipt.Model.FromItemModel;
import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.Model.JsonMode;
import com.galmedex.receipt.Service.Api.FromServiceApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FromService {
    /**
     * The proxy is built once per FromService instance from the shared RetrofitServiceManager
     * instance, when the object is constructed.
     */
    private FromServiceApi fromServiceApi = RetrofitServiceManager.getInstance().create(FromServiceApi.class);

    /**
     * subscribeOn(Schedulers.io()) makes the HTTP call on an IO thread. observeOn(mainThread) then
     * sends onNext, onError and onComplete to the callback on the UI thread.
     */
    public void getFromItemType(String userKey,Observer<? super JsonMode<FromTypeModel>> callback){
        fromServiceApi.getFromItemType(userKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    public void insertItemType(String userKey,String fromItemTypeName,Integer index,Observer<? super JsonMode<FromTypeModel>> callback){
        fromServiceApi.insertItemType(userKey,fromItemTypeName,index)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    /**
     * The caller passes the name before the id, and the call reorders them to match
     * FromServiceApi.upFromItemType(userKey, itemTypeId, itemTypeName).
     */
    public void upFromItemType(String userKey,String itemTypeName,Long itemTypeId,Observer<? super JsonMode<Object>> callback){
        fromServiceApi.upFromItemType(userKey,itemTypeId,itemTypeName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    public void delFromItemType(String userKey,Long itemTypeId,Observer<? super JsonMode<Object>> callback){
        fromServiceApi.delFromItemType(userKey,itemTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    /**
     * Unlike the other methods here, the callback comes before the json argument, so a call must
     * follow this order.
     */
    public void insertItem(String userKey, Observer<? super JsonMode<Object>> callback, String json){
        fromServiceApi.insertItem(userKey,json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    /**
     * Any null filter argument is left out of the request body, since Retrofit skips null fields.
     */
    public void getFromItem(String userKey,Long itemType,Integer itemColumn,String itemName, Observer<? super JsonMode<FromItemModel>> callback){
        fromServiceApi.getFromItem(userKey,itemType,itemColumn,itemName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    public void delFromItem(String userKey,Long itemId,Observer<? super JsonMode<Object>> callback){
        fromServiceApi.delFromItem(userKey,itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    /**
     * Calls the form-encoded upFromItem overload, so the request has no userKey and no file part.
     */
    public void upFromItem(Long itemId, String json,Observer<? super JsonMode<Object>> callback){
        fromServiceApi.upFromItem(itemId,json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

}
