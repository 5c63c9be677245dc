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
     * @param imageFile    打印内容
     * @param serialNumber the printer's serial number
     * @param printfLength the template's print length
     * @param electricity  the printer's battery level
     * @param clientType   the kind of client
     * @param latitude     where the print was made
     * @param longitude    where the print was made
     * @param place        the address of that place
     * @param printerModel the printer's model number
     */
    public void pRCollect(File imageFile, String serialNumber, Long printfLength
            , Float electricity, Integer clientType
            , String latitude, String longitude, String place, String printerModel) {

        RequestBody requestImage = RequestBody.create(MediaType.parse("image/png"), imageFile);
        final MultipartBody.Part body = MultipartBody.Part.createFormData("printContentReceiptImage", imageFile.getName(), requestImage);

        String version = Cons.application_name + Util.getVersion(context);

        prCollectService.pRCollect(body
                , serialNumber
                , printfLength
                , electricity
                , clientType
                , latitude
                , longitude
                , place
                , printerModel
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
