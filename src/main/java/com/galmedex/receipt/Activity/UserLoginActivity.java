/*
 * Login screen. TextWatchers copy the two fields into account and password, and the login button
 * shows a loading dialog and hands both values to UserManager.login together with this activity.
 * The dialog field is set only by that click and is dismissed by loginSucceedHind or
 * loginFailHind, so those two need a login click before them. loginSucceed saves the first user's
 * print key and finishes with result code 108. Registration opens UserRegisterActivity and, on
 * return, fills both fields from the model left in BigDataTransmission.
 */
package com.galmedex.receipt.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Model.UserInfoModel;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.BigDataTransmission;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;

import java.util.List;

/**
 * 用户登录界面
 */
public class UserLoginActivity extends BaseActivity {

    @BindView(R.id.ll_a_user_login_back)
    LinearLayout ll_a_user_login_back;
    @BindView(R.id.et_a_user_login_account)
    EditText et_a_user_login_account;//用户账号

    @BindView(R.id.et_a_user_login_password)
    EditText et_a_user_login_password;//用户密码

    @BindView(R.id.btn_a_user_login)
    Button btn_a_user_login;//登录按钮

    @BindView(R.id.btn_a_go_user_register)
    Button btn_a_go_user_register;//注册按钮

    /**
     * Both stay null until the matching field is edited, so a login with untouched fields passes
     * null.
     */
    String account = null;
    String password = null;


    @Override
    public void initData() {
        super.initData();
    }

    Dialog dialog;

    @Override
    public void setLister() {
        super.setLister();

        et_a_user_login_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                account = s.toString();
            }
        });
        et_a_user_login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
            }
        });
        btn_a_user_login.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {
                // Each click opens a new dialog and overwrites the field, so only the latest one
                // is dismissed later.
                dialog = AlertDialogUtils.showLoadingDialog((Activity) context, "加载中..");
                UserManager.getInstance(context).login(UserLoginActivity.this, account, password);
            }
        });

        ll_a_user_login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_a_go_user_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserLoginActivity.this, UserRegisterActivity.class);
                startActivityForResult(intent, Cons.REQUEST_CODE_USER_REGISTER_ACTIVI);
            }
        });
    }

    public void loginSucceedHind(String hintValue) {
        // Dismisses the dialog from the login click, then opens HomeActivity and closes this
        // screen.
        dialog.dismiss();
        ToastUtils.ToastText(hintValue);
        Intent intent = new Intent(context, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    public void loginFailHind(String failValue) {
        ToastUtils.ToastText(failValue);
        dialog.dismiss();
    }

    public void loginSucceed(List<UserInfoModel> userInfoModelList) {
        // An empty list returns early: nothing is saved and the screen stays open. Otherwise only
        // the first entry's print key is saved.
        if (userInfoModelList.size() == 0) {
            return;
        }
        UserInfoModel userInfo = userInfoModelList.get(0);
        String printKey = userInfo.getPrintKey();
        SharedPreferencesManager.saveUserKey(context, printKey);
        setResult(108);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches resultCode against the register constant, then fills the fields from the model
        // stored under userInfoModel; these setText calls also update account and password through
        // the watchers.
        if (resultCode == Cons.REQUEST_CODE_USER_REGISTER_ACTIVI) {
            UserInfoModel userInfoModel = (UserInfoModel) BigDataTransmission.get("userInfoModel");
            //初始化登录控件
            et_a_user_login_account.setText(userInfoModel.getAccountNum());
            et_a_user_login_password.setText(userInfoModel.getPassword());
        }

    }

    @Override
    public int getViewID() {
        return R.layout.activity_user_login;
    }
}
