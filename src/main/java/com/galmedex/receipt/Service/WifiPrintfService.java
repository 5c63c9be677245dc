/*
 * Wraps WifiPrintfServiceApi so that callers can look up, bind and unbind cloud printers and send
 * them data. Each method subscribes the Retrofit Observable on the IO scheduler and observes it on
 * the Android main thread before passing it to the given Observer. Every call carries a key, and
 * every call except selBindPrinterAdr also names a printer by serial number.
 */
package com.galmedex.receipt.Service;

import com.galmedex.receipt.Manage.NetworkAccess.RetrofitServiceManager;
import com.galmedex.receipt.Model.CloudClientModel;
import com.galmedex.receipt.Model.JsonMode;
import com.galmedex.receipt.Service.Api.WifiPrintfServiceApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WifiPrintfService {
    /**
     * The proxy is created once per WifiPrintfService instance from the shared
     * RetrofitServiceManager.
     */
    private WifiPrintfServiceApi wifiPrintfServiceApi=RetrofitServiceManager.getInstance().create(WifiPrintfServiceApi.class);

    /**
     * Callers pass key before state, and the call swaps them to match the API's (state, key)
     * order. Mixing them up at this layer would not compile, because one is an Integer and the
     * other a String.
     */
    public void selBindPrinterAdr(String key,Integer state,Observer<? super JsonMode<CloudClientModel>> callback){
        wifiPrintfServiceApi.selBindPrinterAdr(state,key).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    /**
     * Uses the raw JsonMode type, so the Observer gets no typed payload and must cast whatever it
     * reads.
     */
    public void bindPrinter(String serialNumber,String key,Observer<? super JsonMode> callback){
        wifiPrintfServiceApi.bindPrinter(serialNumber,key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    public void unBind(String serialNumber,String key,Observer<? super JsonMode<Object>> callback){
        wifiPrintfServiceApi.unBind(serialNumber,key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
    /**
     * base64 must already be Base64 text. The method sends it as a form field and does no encoding
     * of its own.
     */
    public void sendByte(String serialNumber,String key,String base64,Observer<? super JsonMode<Object>> callback){
        wifiPrintfServiceApi.sendByte(serialNumber,key,base64).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
