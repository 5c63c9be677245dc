/*
 * Sends a print record, an uploaded file plus printer and device details, to the server. It runs
 * the request on the IO scheduler and delivers the JsonModeObject<String> result to the caller's
 * Observer on the Android main thread.
 */
package com.galmedex.receipt.Service;

import com.galmedex.receipt.Manage.NetworkAccess.PrintRecordNetWorkManager;
import com.galmedex.receipt.Model.JsonModeObject;
import com.galmedex.receipt.Service.Api.PRCollectServiceApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;

public class PRCollectService {
    /**
     * Built from PrintRecordNetWorkManager, not from RetrofitServiceManager as the other services
     * are. This request therefore goes through the client and base URL that manager sets up.
     */
    private PRCollectServiceApi prCollectServiceApi = PrintRecordNetWorkManager.getInstance().create(PRCollectServiceApi.class);

    /**
     * All eleven values go straight into the multipart call in the same order. The callback must
     * be able to run on the main thread, and it receives the Disposable in onSubscribe for
     * cancelling.
     */
    public void pRCollect(MultipartBody.Part file, String serialNumber,Long printfLength,Float electricity,Integer clientType,String latitude,String longitude,String place,String printerModel,String applicationName,Integer printNumber,Observer<? super JsonModeObject<String>> callback){
        prCollectServiceApi.pRCollect(file,serialNumber,printfLength,electricity,clientType,latitude,longitude,place,printerModel,applicationName,printNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
