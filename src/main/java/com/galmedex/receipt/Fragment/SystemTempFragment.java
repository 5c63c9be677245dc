/*
 * Shows the system templates as two linked lists: categories on the left and the templates of the
 * selected category on the right. The category JSON comes from UserManager after login or through
 * upTempJson. parseTempType turns it into folder maps, and parseTemp hands the selected category's
 * "temp" array, with this fragment, to TemplateManage under a loading dialog that upTemplates
 * dismisses once it has filled the template list. cuttenTempType is the shared index into both the
 * JSON array and folders, and tapping a template loads its JSON and opens CompileActivity through
 * jump.
 */
package com.galmedex.receipt.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Activity.TempListActivity;
import com.galmedex.receipt.Activity.UserLoginActivity;
import com.galmedex.receipt.Adapter.BaseRecyclerViewAdapter;
import com.galmedex.receipt.Adapter.CloudTempAdapter;
import com.galmedex.receipt.Adapter.TempFolderListAdapter;
import com.galmedex.receipt.Manage.ActivityDataManages.TemplateManage;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Manage.NetworkAccess.NetWorkManager;
import com.galmedex.receipt.Model.Template;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.BigDataTransmission;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemTempFragment extends BaseFragment{

    @BindView(R.id.lv_f_temp_folder_list)
    ListView lv_f_temp_folder_list;
    @BindView(R.id.rv_f_temp_file_list)
    RecyclerView rv_f_temp_file_list;
    @BindView(R.id.tv_f_edit_folders)
    TextView tv_f_edit_folders;
    @BindView(R.id.ll_f_go_login)
    LinearLayout ll_f_go_login;
    @BindView(R.id.tv_f_go_login)
    TextView tv_f_go_login;

    /**
     * Each map holds a "tempType" string and an "isSelect" flag; after parseTempType only the
     * entry at cuttenTempType is flagged true.
     */
    List<Map<String,Object>> folders = new ArrayList<>();
    List<Template> templates = new ArrayList<>();
    TempFolderListAdapter tempFolderListAdapter;
    CloudTempAdapter cloudTempAdapter;
    TempListActivity tempListActivity;

    String userKey = null;
    String systemTempJson = null;
    /**
     * Index of the selected category, used both for folders and for the JSON array in parseTemp; 0
     * is the first category.
     */
    int cuttenTempType = 0;
    /**
     * Loading dialog opened by parseTemp and dismissed by upTemplates; the template click handler
     * uses its own local dialog instead.
     */
    Dialog dialog =null;
    UserManager.LoginLister loginLister;

    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_temp,null,false);
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        tempListActivity = (TempListActivity) context;
        // After a login, the stored template JSON is read and parsed again and the login prompt is
        // hidden.
        loginLister = new UserManager.LoginLister() {
            @Override
            public void success() {
                initSharedPreferencesData();
                ll_f_go_login.setVisibility(View.GONE);
            }
        };
        // Both adapters hold the lists above by reference, so those lists are cleared and refilled
        // in place, never reassigned.
        tempFolderListAdapter = new TempFolderListAdapter(context,folders);
        cloudTempAdapter = new CloudTempAdapter(context,templates,false);
        lv_f_temp_folder_list.setAdapter(tempFolderListAdapter);
        rv_f_temp_file_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        rv_f_temp_file_list.setAdapter(cloudTempAdapter);
        rv_f_temp_file_list.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        rv_f_temp_file_list.setHasFixedSize(true);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_f_edit_folders.setVisibility(View.GONE);
        // Without a login no template data is parsed, so the activity's latch gets its count here
        // directly and the login prompt is shown instead.
        if(Util.judgeLoginState(context)){
            initSharedPreferencesData();
        }else {
            tempListActivity.getCountDownLatch().countDown();
            ll_f_go_login.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addLoginLister in setLister, so the singleton stops calling into this
        // fragment once its views are gone.
        UserManager.getInstance(context).removeLister(loginLister);
    }

    @Override
    protected void setLister() {
        super.setLister();
        UserManager.getInstance(context).addLoginLister(loginLister);
        tempFolderListAdapter.setItemOnClick(new TempFolderListAdapter.ItemOnClick() {
            @Override
            public void onClick(int which) {
                // The old flag is cleared before cuttenTempType moves, so one entry stays
                // selected; this relies on cuttenTempType being a valid folders index, which
                // parseTempType keeps.
                folders.get(cuttenTempType).put("isSelect",false);
                folders.get(which).put("isSelect",true);

                cuttenTempType = which;
                tempFolderListAdapter.notifyDataSetChanged();
                parseTemp();
            }

            @Override
            public void onLongClick(int which) {

            }
        });

        cloudTempAdapter.setOnClickItemLister(new BaseRecyclerViewAdapter.OnClickItemLister() {
            @Override
            public void onClick(View v, final int which) {
                // This local dialog shadows the field; jump dismisses it on success, and it is
                // dismissed directly on a read error or network failure.
                final Dialog dialog = AlertDialogUtils.showLoadingDialog();
                final Template template = templates.get(which);
                final String tempFileUrl = template.getTempFileUrl();
                // The part after the last slash names the template: a URL ending in "/t/a1" gives
                // "a1", which is the BigDataTransmission key and the file name "a1.json" under
                // Cons.cloud.
                final String tempName = tempFileUrl.substring(tempFileUrl.lastIndexOf("/")+1,tempFileUrl.length());
                final Object objectData = BigDataTransmission.get(tempName);
                // Lookup order is memory, then the saved file, then the network; the return below
                // keeps a file hit from also going to the network.
                if(objectData==null){
                    final File file = new File(Cons.cloud,tempName+".json");
                    if(file.exists()){
                        try {
                            String fileJson = FileUtils.readFileToString(file);
                            Log.e("callBackData1",fileJson);
                            jump(fileJson,dialog);
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                        return ;
                    }
                    NetWorkManager.getInstance(context)
                            .requestData(Cons.base_url + template.getTempFileUrl(),
                                    new NetWorkManager.RequestInterface() {
                                        @Override
                                        public void callBack(String data) {
                                            Log.e("callBackData",data);
                                            File newFile = new File(Cons.cloud,tempName+".json");
                                            // The file is written only when absent, and a failed
                                            // write deletes it so the exists check above won't
                                            // read a partial file later; jump runs with the
                                            // downloaded data either way.
                                            if(!newFile.exists()){
                                                try {
                                                    newFile.createNewFile();
                                                    FileUtils.writeStringToFile(newFile,data);
                                                    BigDataTransmission.put(data,tempName);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    newFile.delete();
                                                }
                                            }
                                            jump(data,dialog);
                                        }
                                        @Override
                                        public void onFailure() {
                                            dialog.dismiss();
                                        }
                                    });
                }else {
                    String backData = (String) objectData;
                    jump(backData,dialog);
                }
            }

            @Override
            public void onLongClick(View v, int which) {

            }
        });
        tv_f_go_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,UserLoginActivity.class);
                startActivityForResult(intent,108);
            }
        });
    }
    //点击系统模板item
    private void jump(String data,Dialog dialog){
        // The JSON is handed over through BigDataTransmission under "jsonString" rather than as an
        // Intent extra, with opoMode 2 as the extra; the dialog closes only after startActivity.
        Intent intent = new Intent(context,CompileActivity.class);
        BigDataTransmission.put(data,"jsonString");
        intent.putExtra("opoMode",2);
        startActivity(intent);
        dialog.dismiss();
    }

    /**
     * 获取保存在ShardPreferences的系统模板的数据
     * userkey并没有用到
     */
    private void initSharedPreferencesData(){
        // Categories are parsed before templates because parseTempType may reset cuttenTempType,
        // and parseTemp reads the category at that index.
        userKey = UserManager.getInstance(context).getUserKey();
        systemTempJson = UserManager.getInstance(context).getSystemTempJson();
        parseTempType();
        parseTemp();
    }

    /**
     * 接收新的系统模板数据并重新解析
     * @param systemTempJson
     */
    public void upTempJson(String systemTempJson){
        // Counts down the activity's latch, then reparses in the same order as
        // initSharedPreferencesData.
        tempListActivity.getCountDownLatch().countDown();
        this.systemTempJson = systemTempJson;
        parseTempType();
        parseTemp();
    }

    /**
     * 解析模板分类到listview的适配器中
     */
    private void parseTempType(){
        // A null JSON leaves folders as it was; if parsing fails partway, folders keeps only the
        // entries added before the error and the adapter is not notified.
        if(systemTempJson!=null){
            folders.clear();
            try {
                JSONArray ja = new JSONArray(systemTempJson);
                // A shorter list than before selects its first category.
                if(cuttenTempType>=ja.length()){
                    cuttenTempType=0;
                }
                for(int i=0;i<ja.length();i++){
                    Map<String,Object> map = new HashMap<>();
                    JSONObject jo = ja.getJSONObject(i);
                    map.put("tempType",jo.getString("tempType"));
                    // Example: with cuttenTempType 2 and a new array of two categories, the check
                    // above resets it to 0 and only the first map gets isSelect true.
                    if(i==cuttenTempType){
                        map.put("isSelect",true);
                    }else {
                        map.put("isSelect",false);
                    }
                    folders.add(map);
                }
                tempFolderListAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 找出不同类下的模板，显示到recyclerview的适配器中
     */
    private void parseTemp(){
        JSONArray ja = null;
        if(systemTempJson==null){
            return;
        }
        try {
            ja = new JSONArray(systemTempJson);
            // An index past the array end throws JSONException here, caught below before any
            // dialog is shown, so the template list stays as it was.
            JSONObject jo = ja.getJSONObject(cuttenTempType);
            JSONArray  tempJSONArray = jo.getJSONArray("temp");
            // The dialog goes into the field so that upTemplates can dismiss it. A second call
            // first dismisses the one it replaces.
            if(dialog!=null){
                dialog.dismiss();
            }
            dialog = AlertDialogUtils.showLoadingDialog();
            TemplateManage.getInstance(context).getSystemTempList(this,tempJSONArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *获取系统模板返回的信息
     * @param templates
     */
    public void upTemplates(List<Template> templates) {
        // The list contents are replaced in place so cloudTempAdapter's reference stays valid;
        // dialog.dismiss needs parseTemp to have set the field first.
        tempListActivity.getCountDownLatch().countDown();
        this.templates.clear();
        this.templates.addAll(templates);
        cloudTempAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }


}
