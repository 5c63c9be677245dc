/*
 * Keeps the logged-in user's state in one shared object: the session key, the user and system
 * template JSON received at login, a login flag, and listeners waiting for login. login sends the
 * credentials through UserService. On success it fills these fields, stores the account number and
 * password in SharedPreferences, and notifies every registered LoginLister before the login
 * screen. autoLogin replays that call using the stored credentials, and backLogin clears the key,
 * the flag and the stored credentials. A language map fetched from the server is parsed into
 * MyApplication.languageMap, which getServerString reads according to the app locale's country.
 */
package com.galmedex.receipt.Manage.ActivityDataManages;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galmedex.receipt.Activity.UserLoginActivity;
import com.galmedex.receipt.Activity.UserRegisterActivity;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Model.MyObserverJson;
import com.galmedex.receipt.Model.UserInfoModel;
import com.galmedex.receipt.MyApplication;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Service.UserService;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UserManager {
    private UserService userService = null;
    private Context context;
    private UserInfoModel userInfoModel;
    /**
     * Becomes true only inside a successful login callback, and false again in backLogin.
     */
    private boolean is_login = false;

    private String userTempJson = null;
    private String systemTempJson = null;
    private String userKey = null;
    private List<LoginLister> loginListers = new ArrayList<>();

    public String getUserTempJson() {
        return userTempJson;
    }

    public void setUserTempJson(String userTempJson) {
        this.userTempJson = userTempJson;
    }

    public String getSystemTempJson() {
        return systemTempJson;
    }

    public void setSystemTempJson(String systemTempJson) {
        this.systemTempJson = systemTempJson;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public boolean isIs_login() {
        return is_login;
    }

    /**
     * The first caller's Context decides which application context is kept; later arguments are
     * ignored because the field is already set. Because it stores the application context, the
     * singleton does not retain any activity.
     */
    public static UserManager getInstance(Context context) {
        if (LoginManagerHolder.instance.context == null) {
            LoginManagerHolder.instance.context = context.getApplicationContext();
        }
        if (LoginManagerHolder.instance.userService == null) {
            LoginManagerHolder.instance.userService = new UserService();
        }
        return LoginManagerHolder.instance;
    }

    /**
     * Listeners are kept in a plain list, so adding the same listener twice makes it fire twice.
     * They stay until removeLister is called.
     */
    public void addLoginLister(LoginLister lister) {
        loginListers.add(lister);
    }

    public void removeLister(LoginLister lister) {
        loginListers.remove(lister);
    }

    /**
     * Runs login only when Util.judgeWhetherEmpty accepts both stored values. It passes a null
     * activity, so success only reaches the LoginListers and a failure shows nothing.
     */
    public void autoLogin() {
        String password = SharedPreferencesManager.getPassword(context);
        String accountNum = SharedPreferencesManager.getAccountNum(context);
        if (Util.judgeWhetherEmpty(accountNum, password)) {
            login(null, accountNum, password);
        }

    }

    /**
     * 登录
     *
     * @param userLoginActivity
     * @param accountNum
     * @param password
     */
    public void login(final UserLoginActivity userLoginActivity, final String accountNum, final String password) {
        userService.userLogin(accountNum, password, new MyObserverJson<String>() {
            @Override
            public void success(String json) {
                // The reply is parsed as a JSON object, and userTempJson, systemTempJson and key
                // are read from it. Any of these that is missing becomes null.
                JSONObject jsonObject = JSONObject.parseObject(json);
                userTempJson = jsonObject.getString("userTempJson");
                systemTempJson = jsonObject.getString("systemTempJson");
                userKey = jsonObject.getString("key");
                is_login = true;
                // Credentials are saved only after a successful login, and autoLogin reads them
                // back later.
                SharedPreferencesManager.saveAccountNum(context, accountNum);
                SharedPreferencesManager.savePassword(context, password);

                // Listeners run in the order they were added, before the login activity is told.
                for (int i = 0; i < loginListers.size(); i++) {
                    loginListers.get(i).success();
                }

                // The activity is null when the call comes from autoLogin.
                if (null != userLoginActivity)
                    userLoginActivity.loginSucceedHind(context.getString(R.string.login_success));

            }

            @Override
            public void fail(Throwable throwable) {
                if (null != userLoginActivity)
                    userLoginActivity.loginFailHind(throwable.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 注册
     *
     * @param userRegisterActivity
     * @param accountNum
     * @param password
     * @param companyName
     * @param mobile
     */
    public void register(final UserRegisterActivity userRegisterActivity, String accountNum, String password, String companyName, String mobile) {
        // The service decodes the registration result into a UserInfoModel, which is handed
        // straight to the activity. Nothing is stored here, so registering does not set the login
        // state.
        userService.userRegister(accountNum, password, companyName, mobile, new MyObserverJson<UserInfoModel>() {
            @Override
            public void success(UserInfoModel userInfoModel) {
                userRegisterActivity.registerSuccess(userInfoModel);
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
     * 获取语言映射map
     */
    public void getLanguageMap() {
        userService.getLanguageMap(new MyObserverJson<String>() {
            @Override
            public void success(String s) {
                analysisMap(s);
            }

            @Override
            public void fail(Throwable throwable) {
                ToastUtils.ToastText(context, throwable.getMessage());
            }
        });
    }

    /**
     * 退出登录
     */
    public void backLogin() {
        // Saving null for both credentials stops the next autoLogin from finding an account. The
        // cached template JSON strings stay as they are.
        userKey = null;
        is_login = false;
        SharedPreferencesManager.saveAccountNum(context, null);
        SharedPreferencesManager.savePassword(context, null);
    }


    /**
     * 解析语言Map
     */
    private void analysisMap(String s) {
        try {

            // The expected shape is an object with a language array whose items have a key and a
            // value, where value is itself a JSON string. For example, a value of {"en":"Save"}
            // stores {en=Save} under that item's key. Any exception ends the loop silently, and
            // entries added so far remain in MyApplication.languageMap.
            JSONObject jsonObject = JSONObject.parseObject(s);
            JSONArray jsonArray = jsonObject.getJSONArray("language");
            for (int i = 0; i < jsonArray.size(); i++) {
                HashMap<String, String> hashMap = new HashMap<>();
                JSONObject json = jsonArray.getJSONObject(i);
                String key = json.getString("key");
                String value = json.getString("value");
                value = JSONObject.parseObject(value).getString("en");
                hashMap.put("en", value);
                MyApplication.languageMap.put(key, hashMap);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the key itself for a null key or when the app locale's country is CN. It returns
     * null when the key has no entry in MyApplication.languageMap, and otherwise the entry's en
     * value. So on an en_US device, an unmapped key yields null rather than the key.
     */
    public static String getServerString(String key) {
        if (null == key)
            return key;
        Locale appLocale = MyApplication.getInstance().getResources().getConfiguration().locale;
        String country = appLocale.getCountry();
        if (country.equals("CN"))
            return key;
        HashMap<String, String> stringHashMap = MyApplication.languageMap.get(key);
        if (stringHashMap == null)
            return null;
        if (country.equals("TW") || country.equals("HK") || country.equals("MO")) {
            return stringHashMap.get("en");
        } else {
            return stringHashMap.get("en");
        }
    }


    /**
     * Initializes the single UserManager the first time getInstance touches this holder.
     */
    static class LoginManagerHolder {
        static UserManager instance = new UserManager();
    }

    public interface LoginLister {
        void success();
    }
}
