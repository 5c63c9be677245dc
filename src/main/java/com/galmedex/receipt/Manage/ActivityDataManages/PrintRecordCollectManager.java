package com.galmedex.receipt.Manage.ActivityDataManages;

import android.content.Context;

import com.litesuits.android.log.Log;
import com.galmedex.receipt.Model.MyObserverJson;
import com.galmedex.receipt.Service.PRCollectService;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.Util;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 打印记录收集
 **/
public class PrintRecordCollectManager {
    private PRCollectService prCollectService = null;
    private Context context;

    String TAG = "TemplateManageHodel";

    public static PrintRecordCollectManager getInstance(Context context) {
        if (PrintRecordCollectManagerHodel.instance.prCollectService == null) {
            PrintRecordCollectManagerHodel.instance.prCollectService = new PRCollectService();
        }
        PrintRecordCollectManagerHodel.instance.context = context;
        return PrintRecordCollectManagerHodel.instance;
    }

    /**
     *
     * @param imageFile   打印内容
     * @param printerName 打印机名称
     * @param tempId      模版Id
     * @param size        文本大小
     * @param copies      打印张数
     * @param remark      备注
     * @param printTime   打印时间
     * @param userKey     登录成功后的userKey便于区分用户
     * @param extra       附加字段
     */
    public void pRCollect(File imageFile, String printerName, Long tempId
            , Float size, Integer copies
            , String remark, String printTime, String userKey, String extra) {

        RequestBody requestImage = RequestBody.create(MediaType.parse("image/png"), imageFile);
        final MultipartBody.Part body = MultipartBody.Part.createFormData("printContentReceiptImage", imageFile.getName(), requestImage);

        String version = Cons.application_name + Util.getVersion(context);

        prCollectService.pRCollect(body
                , printerName
                , tempId
                , size
                , copies
                , remark
                , printTime
                , userKey
                , extra
                , version
                , 1
                , new MyObserverJson<String>() {
                    @Override
                    public void success(String s) {
                        Log.e("TAG", s);

                    }

                    @Override
                    public void fail(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    static class PrintRecordCollectManagerHodel {
        private static PrintRecordCollectManager instance = new PrintRecordCollectManager();
    }

}
