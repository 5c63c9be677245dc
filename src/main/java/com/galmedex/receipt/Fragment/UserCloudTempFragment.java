/*
 * Shows the logged-in user's cloud templates: a folder list built from the user's template JSON
 * and a template list for the selected folder. Once logged in, initSharedPreferencesData loads the
 * user key and JSON, parseTempType rebuilds the folders, and parseTemp asks TemplateManage for the
 * selected folder's templates, which upTemplates puts into the shared list. The host activity's
 * latch is counted down either at once when no user is logged in or in upTemplates. Tapping a
 * template loads its JSON from memory, a local file or the network, then opens the editor.
 * Long-click or the adapter's delete action removes it through TemplateManage.
 */
package com.galmedex.receipt.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Activity.TempListActivity;
import com.galmedex.receipt.Activity.UserLoginActivity;
import com.galmedex.receipt.Activity.UserTempTypeActivity;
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

/**
 * user cloud temp fragment
 */
public class UserCloudTempFragment extends BaseFragment {
    /**
     * Host activity, cast in initBaseData; its latch is counted down when loading ends.
     */
    TempListActivity tempListActivity;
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
     * Each map holds a "tempType" string and an "isSelect" boolean. The same list is handed to
     * tempFolderListAdapter, so changes only appear after notifyDataSetChanged.
     */
    List<Map<String, Object>> folders = new ArrayList<>();
    /**
     * Shared with cloudTempAdapter and refilled in place by upTemplates.
     */
    List<Template> templates = new ArrayList<>();

    TempFolderListAdapter tempFolderListAdapter;

    CloudTempAdapter cloudTempAdapter;

    String userKey = null;

    /**
     * JSON array text in which each entry has a "tempType" string and a "temp" array. It is null
     * until loaded.
     */
    String tempJson = null;

    /**
     * Index of the selected folder, used both in folders and in the tempJson array. parseTempType
     * resets it to 0 when it falls out of range.
     */
    int cuttenTempType = 0;

    /**
     * Registered in setLister and removed in onDestroyView.
     */
    UserManager.LoginLister loginLister;

    /**
     * Loading dialog shown by parseTemp and closed by upTemplates.
     */
    Dialog dialog = null;

    String TAG = "UserCloudTempFragment";



    @Override
    protected void onCreateView() {

        view = LayoutInflater.from(context).inflate(R.layout.fragment_temp, null, false);
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        // Throws ClassCastException unless the host is a TempListActivity.
        tempListActivity = (TempListActivity) context;


        // A successful login runs the same load as initData for a logged-in user, then hides the
        // login prompt.
        loginLister = new UserManager.LoginLister() {
            @Override
            public void success() {
                initSharedPreferencesData();

                parseTempType();

                parseTemp();
                ll_f_go_login.setVisibility(View.GONE);
            }
        };


        tempFolderListAdapter = new TempFolderListAdapter(context, folders);

        cloudTempAdapter = new CloudTempAdapter(context, templates, true);

        lv_f_temp_folder_list.setAdapter(tempFolderListAdapter);
        rv_f_temp_file_list.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        rv_f_temp_file_list.setAdapter(cloudTempAdapter);

        rv_f_temp_file_list.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        rv_f_temp_file_list.setHasFixedSize(true);
    }

    @Override
    protected void initData() {
        super.initData();

        // Without a login no template request is made, so the latch is counted down here instead
        // of in upTemplates.
        if (Util.judgeLoginState(context)) {
            initSharedPreferencesData();
            parseTempType();
            parseTemp();
        } else {
            ll_f_go_login.setVisibility(View.VISIBLE);
            tempListActivity.getCountDownLatch().countDown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addLoginLister in setLister so that a login callback no longer reaches this
        // destroyed view.
        UserManager.getInstance(context).removeLister(loginLister);
    }

    @Override
    protected void setLister() {
        super.setLister();
        UserManager.getInstance(context).addLoginLister(loginLister);
        tempFolderListAdapter.setItemOnClick(new TempFolderListAdapter.ItemOnClick() {
            @Override
            public void onClick(int position) {

                // The old selection is cleared before the new one is set. Going from 0 to 2 sets
                // folders[0] false and folders[2] true. Tapping the current folder sets false,
                // then true, so it stays selected.
                folders.get(cuttenTempType).put("isSelect", false);
                folders.get(position).put("isSelect", true);
                cuttenTempType = position;
                tempFolderListAdapter.notifyDataSetChanged();

                parseTemp();
            }

            @Override
            public void onLongClick(int position) {

            }
        });
        cloudTempAdapter.setOnClickItemLister(new BaseRecyclerViewAdapter.OnClickItemLister() {
            @Override
            public void onClick(View v, int position) {
                final Dialog dialog = AlertDialogUtils.showLoadingDialog();
                final Template template = templates.get(position);
                String tempUrl = template.getTempFileUrl();
                // The cache key is the last path segment: "/temp/a1" gives "a1". A URL without "/"
                // gives lastIndexOf -1, so the whole URL is used.
                final String tempName = tempUrl.substring(tempUrl.lastIndexOf("/") + 1, tempUrl.length());
                // The JSON is looked up in three places in turn: the in-memory store keyed by
                // tempName, then the file Cons.cloud/tempName.json, then a download from
                // Cons.base_url plus the template URL.
                String jsonString = (String) BigDataTransmission.get(tempName);
                if (jsonString == null) {
                    File file = new File(Cons.cloud, tempName + ".json");
                    if (!file.exists()) {
                        NetWorkManager.getInstance(context).requestData(Cons.base_url + template.getTempFileUrl(), new NetWorkManager.RequestInterface() {
                            @Override
                            public void callBack(String result) {
                                File file = new File(Cons.cloud, tempName + ".json");
                                // Existence is checked again because the file may have appeared
                                // while the request was pending. On an IOException the partial
                                // file is deleted. jump still receives the downloaded text either
                                // way.
                                if (!file.exists()) {
                                    try {
                                        file.createNewFile();
                                        FileUtils.writeStringToFile(file, result);
                                        // The value comes first and the key second, the same order
                                        // jump uses.
                                        BigDataTransmission.put(result, tempName);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        file.delete();
                                    }
                                }
                                jump(result, dialog);

                            }

                            @Override
                            public void onFailure() {
                                // On failure only the dialog is closed and nothing is opened.
                                dialog.dismiss();
                            }
                        });
                    } else {
                        try {
                            String json = FileUtils.readFileToString(file);
                            jump(json, dialog);
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                } else {
                    jump(jsonString, dialog);
                }
            }

            @Override
            public void onLongClick(View v, final int position) {

                // Deletion happens only after the user confirms in save().
                AlertDialogUtils.showProDialog(context.getString(R.string.whether_delect), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void save() {
                        final Template template = templates.get(position);
                        String tempType = (String) folders.get(cuttenTempType).get("tempType");
                        String tempUrl = template.getTempFileUrl();
                        final String tempName = tempUrl.substring(tempUrl.lastIndexOf("/") + 1, tempUrl.length());
                        // Only the in-memory entry for this template is removed here before the
                        // server delete is requested.
                        BigDataTransmission.removeKey(tempName);
                        delUserTemp(tempType, template.getId());
                    }

                    @Override
                    public void noSave() {

                    }
                });
            }
        });
        // This adapter action runs the same delete steps as the confirmed long-click, but without
        // asking first.
        cloudTempAdapter.setItemOnClick(new CloudTempAdapter.ItemOnClick() {
            @Override
            public void onclick(int position) {
                final Template template = templates.get(position);
                String tempType = (String) folders.get(cuttenTempType).get("tempType");
                String tempUrl = template.getTempFileUrl();
                final String tempName = tempUrl.substring(tempUrl.lastIndexOf("/") + 1, tempUrl.length());
                BigDataTransmission.removeKey(tempName);
                delUserTemp(tempType, template.getId());
            }
        });
        tv_f_edit_folders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserTempTypeActivity.class);
                // The result is handled in onActivityResult, which reloads the folders.
                startActivityForResult(intent, Cons.REQUEST_CODE_USER_TEMP_TYPE_ACTIVI);
            }
        });

        tv_f_go_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserLoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取用户模板
     */
    private void getUserTemp() {

        TemplateManage.getInstance(context).getUserTemp(this, userKey);
    }

    /**
     * 删除用户模板
     */
    private void delUserTemp(String tempType, Long templateId) {

        // The fragment itself is passed to TemplateManage together with the user key, folder type
        // and template id.
        TemplateManage.getInstance(context).delUserTemp(this, userKey, tempType, templateId);
    }

    private void jump(String json, Dialog dialog) {
        Intent intent = new Intent(context, CompileActivity.class);
        // The JSON goes through the in-memory store under "jsonString" rather than as an intent
        // extra. The caller's dialog is closed after the activity starts.
        BigDataTransmission.put(json, "jsonString");
        intent.putExtra("opoMode", 2);
        startActivity(intent);
        dialog.dismiss();
    }


    /**
     * A null json keeps the previous tempJson but still reparses and reloads.
     */
    public void upTempJson(String json) {
        if (json != null) {
            tempJson = json;
        }

        parseTempType();

        parseTemp();
    }

    /**
     * 解析模板文件夹
     */
    private void parseTempType() {
        // A null tempJson leaves the folder list as it was.
        if (tempJson != null) {
            folders.clear();

            try {
                JSONArray jsonArray = new JSONArray(tempJson);
                // A shorter list than before selects its first folder.
                if (cuttenTempType >= jsonArray.length()) {
                    // For example, with folder 3 selected and a new array of length 2, folder 0
                    // becomes selected.
                    cuttenTempType = 0;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map<String, Object> item = new HashMap<>();
                    JSONObject type = jsonArray.getJSONObject(i);
                    item.put("tempType", type.getString("tempType"));

                    // The selection is restored by index.
                    if (i == cuttenTempType) {
                        item.put("isSelect", true);
                    } else {
                        item.put("isSelect", false);
                    }
                    folders.add(item);
                }

                tempFolderListAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析模板
     */
    private void parseTemp() {
        try {
            JSONArray tempArray = new JSONArray(tempJson);

            // An empty tempJson array makes getJSONObject(0) throw JSONException. That is caught
            // below, so no dialog is shown and no request is made.
            tempArray = tempArray.getJSONObject(cuttenTempType).getJSONArray("temp");
            // getString needs an attached fragment, so the dialog is shown only when the fragment
            // is added.
            if (isAdded()) {
                dialog = AlertDialogUtils.showLoadingDialog((Activity) context, getString(R.string.load_now));
            }
            // The selected folder's "temp" array is passed on as text. The dialog stays open until
            // upTemplates closes it.
            TemplateManage.getInstance(context).getTempList(this, tempArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void upTemplates(List<Template> list) {
        // This counts down on every call, including reloads after login or a folder change, not
        // only the first.
        tempListActivity.getCountDownLatch().countDown();
        templates.clear();
        templates.addAll(list);
        cloudTempAdapter.notifyDataSetChanged();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Both values come from UserManager and are reloaded before each full refresh.
     */
    private void initSharedPreferencesData() {
        userKey = UserManager.getInstance(context).getUserKey();
        tempJson = UserManager.getInstance(context).getUserTempJson();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The folders are refreshed only when the returned result code equals
        // Cons.REQUEST_CODE_USER_TEMP_TYPE_ACTIVI.
        if (resultCode == Cons.REQUEST_CODE_USER_TEMP_TYPE_ACTIVI) {
            initSharedPreferencesData();

            parseTempType();

            parseTemp();
        }
    }
}
