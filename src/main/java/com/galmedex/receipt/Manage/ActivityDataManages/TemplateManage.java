/*
 * Sends template requests through TemplateService and routes the answers to the fragment or
 * activity that asked for them. Uploading, deleting and changing user templates each store the
 * returned JSON through UserManager.setUserTempJson before telling the UI, so later reads of that
 * cache see the server's latest list. Fetches of template lists and system templates only pass
 * data on to their fragment. A static UploadCallBack lets another screen learn about finished
 * uploads. The shared instance keeps the most recently supplied Context for toasts and string
 * lookups.
 */
package com.galmedex.receipt.Manage.ActivityDataManages;

import android.content.Context;

import com.galmedex.receipt.Activity.UserTempTypeActivity;
import com.galmedex.receipt.Fragment.SystemTempFragment;
import com.galmedex.receipt.Fragment.UserCloudTempFragment;
import com.galmedex.receipt.Model.MyObserver;
import com.galmedex.receipt.Model.MyObserverJson;
import com.galmedex.receipt.Model.Template;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Service.TemplateService;
import com.galmedex.receipt.Utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TemplateManage {

    /**
     * Listener that is notified after an upload succeeds, once the new template JSON has been
     * cached.
     */
    public interface UploadCallBack {
        void callBack();
    }

    /**
     * The field is static, so one listener is shared by every caller. setCall replaces any earlier
     * listener, and passing null turns notifications off.
     */
    public static UploadCallBack uploadCallBack;

    public static void setCall(UploadCallBack callBack) {
        uploadCallBack = callBack;
    }

    private TemplateService templateService = null;
    private Context context;

    String TAG = "TemplateManageHodel";

    /**
     * The service is created only once, but the context is overwritten on every call. Callbacks of
     * requests still in flight therefore use the Context from the latest getInstance call.
     */
    public static TemplateManage getInstance(Context context) {
        if (TemplateManageHodel.instance.templateService == null) {
            TemplateManageHodel.instance.templateService = new TemplateService();
        }
        TemplateManageHodel.instance.context = context;
        return TemplateManageHodel.instance;
    }


    /**
     * Builds a two-part multipart upload: the preview image as image/png under imageFile, and the
     * template file as application/octet-stream under templateFile. The other arguments travel as
     * separate fields.
     */
    public void userUploadTemplate(File imgFile, File jsonFile, String userKey, String templateName, Integer templateSize, String tempType, String whRatio) {
        List<MultipartBody.Part> fileList = new ArrayList<>();

        RequestBody requestImage = RequestBody.create(MediaType.parse("image/png"), imgFile);
        final MultipartBody.Part imageBody = MultipartBody.Part.createFormData("imageFile", imgFile.getName(), requestImage);
        fileList.add(imageBody);

        RequestBody requestJson = RequestBody.create(MediaType.parse("application/octet-stream"), jsonFile);
        final MultipartBody.Part jsonBody = MultipartBody.Part.createFormData("templateFile", jsonFile.getName(), requestJson);
        fileList.add(jsonBody);

        templateService.userUploadTemplate(fileList, userKey, templateName, templateSize, tempType, whRatio, new MyObserverJson<String>() {
            @Override
            public void success(String s) {

                // The reply body is the user's updated template JSON. It is cached before the
                // callback runs, so a listener that reads UserManager already sees the new upload.
                UserManager.getInstance(context).setUserTempJson(s);
                // Set only once the local tab has been opened.
                if (uploadCallBack != null) {
                    uploadCallBack.callBack();
                }
                ToastUtils.ToastText(context.getString(R.string.upload_success));
            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 获取用户模板列表
     *
     * @param userCloudTempFragment
     * @param userKey
     */
    public void getUserTemp(final UserCloudTempFragment userCloudTempFragment, String userKey) {
        // The raw JSON string goes to the fragment as it is, without updating the UserManager
        // cache.
        templateService.getUserTemp(userKey, new MyObserverJson<String>() {
            @Override
            public void success(String s) {
                userCloudTempFragment.upTempJson(s);
            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void getTempList(final UserCloudTempFragment userCloudTempFragment, String tempIds) {
        // tempIds is passed unchanged to the service, and the resulting Template list is handed to
        // the user cloud fragment.
        templateService.getTempList(tempIds, new MyObserver<Template>() {
            @Override
            public void success(List<Template> tempListModels) {
                userCloudTempFragment.upTemplates(tempListModels);
            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * 获取系统模板——模板列表
     *
     * @param systemTempFragment
     * @param tempIds
     */
    public void getSystemTempList(final SystemTempFragment systemTempFragment, String tempIds) {
        // This uses the same service call as getTempList; only the fragment that receives the
        // result differs.
        templateService.getTempList(tempIds, new MyObserver<Template>() {
            @Override
            public void success(List<Template> tempListModels) {
                systemTempFragment.upTemplates(tempListModels);
            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 删除用户的模板
     *
     * @param userCloudTempFragment
     * @param userKey
     * @param tempType
     * @param tempId
     */
    public void delUserTemp(final UserCloudTempFragment userCloudTempFragment, String userKey, String tempType, Long tempId) {
        templateService.delUserTemp(userKey, tempType, tempId, new MyObserverJson<String>() {
            @Override
            public void success(String json) {
                // The cache is updated first, then the fragment is refreshed with the same JSON,
                // so both hold the list without the deleted template.
                UserManager.getInstance(context).setUserTempJson(json);
                userCloudTempFragment.upTempJson(json);
            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void delUserTempType(UserCloudTempFragment userCloudTempFragment, String userKey, String name) {

    }

    /**
     * 更改用户模板
     *
     * @param userTempTypeActivity
     * @param userKey
     * @param jsonString
     */
    public void changeUserTemp(final UserTempTypeActivity userTempTypeActivity, String userKey
            , String jsonString) {
        // jsonString is sent to the server as the new user template data. The reply replaces the
        // cache before the activity is told the submit worked.
        templateService.changeUserTemp(userKey, jsonString, new MyObserverJson<String>() {
            @Override
            public void success(String jsonString) {
                UserManager.getInstance(context).setUserTempJson(jsonString);
                userTempTypeActivity.submitSuccess();
            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取系统模板
     *
     * @param systemTempFragment
     * @param language
     */
    public void getSystemTemp(final SystemTempFragment systemTempFragment, String language) {
        // The language value is sent to the service. The returned JSON is only passed to the
        // fragment and is not stored in UserManager's systemTempJson.
        templateService.getSystemTemp(language, new MyObserverJson<String>() {
            @Override
            public void success(String s) {
                systemTempFragment.upTempJson(s);
            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Holder class whose static field creates the single TemplateManage when it is first used.
     */
    static class TemplateManageHodel {
        private static TemplateManage instance = new TemplateManage();
    }

}
