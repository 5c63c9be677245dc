/*
 * Forwards cloud printer requests (listing bound printers, binding, unbinding and sending print
 * data) to WifiPrintfService and reports each outcome. The shared instance keeps the application
 * context from the latest getInstance call for its toasts. Binding and unbinding only show a
 * toast, listing hands the printers to PrintfWifiActivity, and sending print data reports through
 * a WifiPrintfCallBack supplied by the caller.
 */
package com.galmedex.receipt.Manage.ActivityDataManages;

import android.content.Context;

import com.galmedex.receipt.Activity.PrintfWifiActivity;
import com.galmedex.receipt.Model.CloudClientModel;
import com.galmedex.receipt.Model.MyObserver;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Service.WifiPrintfService;
import com.galmedex.receipt.Utils.ToastUtils;

import java.util.List;

public class WifiManage {
    private WifiPrintfService wifiPrintfService = null;
    private Context context;

    public static WifiManage getInstance(Context context) {
        if (WifiPrintfManegeHodel.instance.wifiPrintfService == null) {
            WifiPrintfManegeHodel.instance.wifiPrintfService = new WifiPrintfService();
        }
        // The application context is stored on every call, so the singleton holds no activity.
        WifiPrintfManegeHodel.instance.context = context.getApplicationContext();
        return WifiPrintfManegeHodel.instance;
    }

    /**
     * 查询绑定打印机
     *
     * @param userKey
     * @param state
     */
    public void selBindPrinterAdr(String userKey, Integer state, final PrintfWifiActivity printfWifiActivity) {

        // state is read inside the observer, so it must stay effectively final; it is also sent to
        // the service.
        wifiPrintfService.selBindPrinterAdr(userKey, state, new MyObserver<CloudClientModel>() {
            @Override
            public void success(List<CloudClientModel> list) {
                // The list reaches the activity only when state is null. With any non-null state,
                // a successful reply is not forwarded.
                if (state == null) {
                    printfWifiActivity.upCloudClientModel(list);//刷新绑定打印机列表
                }

            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(context, throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 绑定打印机
     *
     * @param serialNumber
     * @param userKey
     */
    public void bindPrinter(String serialNumber, String userKey) {
        // Uses a raw MyObserver: the reply's contents are not used, only whether the call
        // succeeded.
        wifiPrintfService.bindPrinter(serialNumber, userKey, new MyObserver() {
            @Override
            public void success(List list) {
                ToastUtils.ToastText(context, context.getString(R.string.bind_success));
            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(context, throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 解绑打印机
     *
     * @param serialNumber
     * @param userKey
     */
    public void unBind(String serialNumber, String userKey) {
        wifiPrintfService.unBind(serialNumber, userKey, new MyObserver<Object>() {
            @Override
            public void success(List<Object> list) {
                ToastUtils.ToastText(context, context.getString(R.string.unBind_success));
            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(context, throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * wifi打印指令发送
     */
    public void sendByte(String serialNumber
            , String userKey
            , String base64
            , final WifiPrintfCallBack wifiPrintfCallBack) {

        // base64 carries print data already encoded by the caller. The three callback methods
        // mirror the observer's success, fail and complete, each skipped when no callback was
        // given, and fail receives only the exception message.
        wifiPrintfService.sendByte(serialNumber
                , userKey
                , base64
                , new MyObserver<Object>() {
                    @Override
                    public void success(List<Object> objects) {
                        if (null != wifiPrintfCallBack)
                            wifiPrintfCallBack.success();
                    }

                    @Override
                    public void fail(Throwable throwable) {
                        if (null != wifiPrintfCallBack) {
                            wifiPrintfCallBack.fail(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (null != wifiPrintfCallBack)
                            wifiPrintfCallBack.complete();
                    }
                });
    }


    /**
     * Lets printing code react to a wifi send without depending on the service or observer types.
     */
    public interface WifiPrintfCallBack {
        void success();

        void fail(String e);

        void complete();
    }


    /**
     * Holder whose static field creates the single WifiManage on first use.
     */
    static class WifiPrintfManegeHodel {
        private static WifiManage instance = new WifiManage();
    }
}
