/*
 * Lets a logged-in user edit a list of template types kept as a JSON array, where each entry has a
 * "tempType" name and a "temp" array. tempJson is the single source of truth: each add or delete
 * parses it, edits the array, writes it back, and parseTempType rebuilds tempTypeList from it for
 * the adapter. isNeedSave records unsaved edits so that the back button asks whether to save;
 * saving goes through TemplateManage.changeUserTemp, and submitSuccess sets the result and closes.
 * Without a login, a login listener loads the data once login succeeds.
 */
package com.galmedex.receipt.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galmedex.receipt.Adapter.UserTempTypeAdapter;
import com.galmedex.receipt.Manage.ActivityDataManages.TemplateManage;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;

import java.util.ArrayList;
import java.util.List;

public class UserTempTypeActivity extends BaseActivity{
    @BindView(R.id.rv_a_user_temp_type_list)
    RecyclerView rv_a_user_temp_type_list;
    @BindView(R.id.ll_a_user_temp_type_back)
    LinearLayout ll_a_user_temp_type_back;
    @BindView(R.id.tv_a_user_temp_type_add)
    TextView tv_a_user_temp_type_add;
    @BindView(R.id.tv_a_user_temp_type_determine)
    TextView tv_a_user_temp_type_determine;
    /**
     * Names shown by the adapter, in the same order as the entries of tempJson. A list position is
     * therefore also an index into the JSON array.
     */
    List<String> tempTypeList=new ArrayList<>();
    UserTempTypeAdapter userTempTypeAdapter;
    String tempJson=null;
    String userKey=null;
    /**
     * Set by each add or delete and never cleared in this class. It decides whether the back
     * button shows the save prompt.
     */
    boolean isNeedSave=false;

    @Override
    public void initData() {
        super.initData();
        userTempTypeAdapter=new UserTempTypeAdapter(context,tempTypeList);
        rv_a_user_temp_type_list.setAdapter(userTempTypeAdapter);
        rv_a_user_temp_type_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        // When the user is not logged in, nothing is parsed here. The login listener added in
        // setLister loads the same data after a successful login.
        if(Util.judgeLoginState(context)){
            initSharedPreferencesData();
            parseTempType();
        }else {
            Util.jumpLogin(context);
        }
    }
    private void initSharedPreferencesData(){
        userKey=UserManager.getInstance(context).getUserKey();
        tempJson=UserManager.getInstance(context).getUserTempJson();
    }
    @Override
    public void setLister() {
        super.setLister();
        UserManager.getInstance(context).addLoginLister(new UserManager.LoginLister() {
            @Override
            public void success() {
                initSharedPreferencesData();
                parseTempType();
            }
        });
        tv_a_user_temp_type_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.add),context.getString(R.string.please_select_type), context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String text) {
                        // Inserted after position -1, so at the start of the empty list.
                        addTempType(text,-1);
                    }
                });
            }
        });
        userTempTypeAdapter.setItemClickLister(new UserTempTypeAdapter.ItemClickLister() {
            @Override
            public void plusClick(int position) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.add),context.getString(R.string.please_select_type), context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String text) {
                        addTempType(text,position);
                    }
                });
            }

            @Override
            public void minusClick(int position) {
                AlertDialogUtils.showProDialog(context.getString(R.string.whether_delect), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void save() {
                        // Refuses to remove the last remaining type and shows a toast instead.
                        // position indexes the JSON array directly, which holds because
                        // tempTypeList mirrors it.
                        if(tempTypeList.size()!=1){
                            JSONArray jsonArray=JSONArray.parseArray(tempJson);
                            jsonArray.remove(position);
                            tempJson=jsonArray.toString();
                            isNeedSave=true;
                            parseTempType();
                        }else {
                            ToastUtils.ToastText(context.getString(R.string.cannot_delete_all));
                        }
                    }

                    @Override
                    public void noSave() {

                    }
                });
            }
        });
        ll_a_user_temp_type_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNeedSave){
                    AlertDialogUtils.showIsSaveDialog(context, new AlertDialogUtils.DialogCallBack() {
                        @Override
                        public void save() {
                            // This path does not call finish itself. Only noSave closes the screen
                            // immediately.
                            TemplateManage.getInstance(context).changeUserTemp(UserTempTypeActivity.this,userKey,tempJson);
                        }

                        @Override
                        public void noSave() {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }
        });
        tv_a_user_temp_type_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TemplateManage.getInstance(context).changeUserTemp(UserTempTypeActivity.this,userKey,tempJson);
            }
        });
    }
    private void parseTempType(){
        tempTypeList.clear();
        // Each element must be a JSON object. A missing "tempType" key adds null to the list.
        JSONArray jsonArray= JSONArray.parseArray(tempJson);
        for(int i=0;i<jsonArray.size();i++){
            JSONObject jsonObject=jsonArray.getJSONObject(i);
            String tempType=jsonObject.getString("tempType");
            tempTypeList.add(tempType);
        }
        userTempTypeAdapter.notifyDataSetChanged();
        // The add button is visible only while the list is empty. Once a type exists, new types
        // come from the plus buttons on the rows.
        if(tempTypeList.size()!=0)tv_a_user_temp_type_add.setVisibility(View.GONE);
        else tv_a_user_temp_type_add.setVisibility(View.VISIBLE);
    }
    private void addTempType(String tempType,int position){
        // Duplicates are rejected by exact string match, and tempJson is left unchanged.
        if(tempTypeList.contains(tempType)){
            ToastUtils.ToastText(context.getString(R.string.current_type_already));
        }else {
            JSONArray jsonArray=JSONArray.parseArray(tempJson);
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("tempType",tempType);
            jsonObject.put("temp",new JSONArray());
            // Inserting at position+1 places the new entry right after the clicked row. For
            // example, plus on position 0 of [A,B] inserts at index 1, giving [A,new,B]. The
            // header button passes -1, so its entry goes to index 0.
            jsonArray.add(position+1,jsonObject);
            tempJson=jsonArray.toString();
            parseTempType();
            isNeedSave=true;
        }
    }
    public void submitSuccess(){
        ToastUtils.ToastText(context.getString(R.string.save_success));
        setResult(Cons.REQUEST_CODE_USER_TEMP_TYPE_ACTIVI);
        finish();
    }
    @Override
    public int getViewID() {
        return R.layout.activity_user_temp_type;
    }
}
