/*
 * Collects account, password and name from a registration form and passes them to
 * UserManager.register together with the constant Cons.REGISTER_CODE. Text watchers on the input
 * fields copy each accepted value into a String field, so the register button reads cached values
 * instead of querying the views. registerSuccess ends the flow: it stores the returned
 * UserInfoModel in BigDataTransmission under the key "userInfoModel", sets the result code and
 * closes the screen.
 */
package com.galmedex.receipt.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Model.UserInfoModel;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.BigDataTransmission;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.Util;

public class UserRegisterActivity extends BaseActivity {
    @BindView(R.id.ll_a_user_register_back)
    LinearLayout ll_a_user_register_back;
    @BindView(R.id.btn_a_user_register)
    Button btn_a_user_register;
    @BindView(R.id.et_a_user_register_account)
    EditText et_a_user_register_account;
    @BindView(R.id.et_a_user_register_password)
    EditText et_a_user_register_password;
    @BindView(R.id.et_a_user_register_name)
    EditText et_a_user_register_name;
    @BindView(R.id.et_a_user_register_registerCode)
    EditText et_a_user_register_registerCode;
    /**
     * Latest accepted text of each field. Each is null until its watcher has stored a value, and
     * it is passed to register as it stands, so register can receive nulls.
     */
    String accountNum=null;
    String password=null;
    String userName=null;
    @Override
    public void setLister() {
        super.setLister();
        et_a_user_register_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field leaves the value unset, as it was before any typing.
                accountNum=Util.judgeWhetherEmpty(s.toString())?s.toString():null;
            }
        });
        et_a_user_register_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same rule as the account field. The text is kept only when
                // Util.judgeWhetherEmpty returns true; otherwise the field is set back to null.
                password=Util.judgeWhetherEmpty(s.toString())?s.toString():null;
            }
        });
        et_a_user_register_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                userName=Util.judgeWhetherEmpty(s.toString())?s.toString():null;
            }
        });
        et_a_user_register_registerCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_a_user_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the cached fields rather than the EditTexts. The register code sent is
                // always the constant Cons.REGISTER_CODE.
                UserManager.getInstance(context).register(UserRegisterActivity.this,accountNum,password,userName, Cons.REGISTER_CODE);
            }
        });
        ll_a_user_register_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Hands the model over through BigDataTransmission instead of an Intent extra, so whoever
     * reads it must use the same "userInfoModel" key. Cons.REQUEST_CODE_USER_REGISTER_ACTIVI is
     * set as the result code, and finish then returns control to the opening screen.
     */
    public void registerSuccess(UserInfoModel userInfoModel){
        BigDataTransmission.put(userInfoModel,"userInfoModel");
        setResult(Cons.REQUEST_CODE_USER_REGISTER_ACTIVI);
        finish();
    }
    @Override
    public int getViewID() {
        return R.layout.activity_user_register;
    }
}
