/*
 * Shows the locally stored receipt templates as two lists: the categories in template.json and the
 * templates of the selected category. getTempFolder and getTempFile each re-read template.json and
 * refill the folders and mapList lists in place; the two adapters built in initBaseData hold those
 * lists and are notified afterwards. The selected category index cuntton ties the two lists
 * together and is also passed to CompileActivity. Clicks open a template for editing, long presses
 * delete a category or template from disk and from template.json, and the add button creates a new
 * category.
 */
package com.galmedex.receipt.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Adapter.BaseRecyclerViewAdapter;
import com.galmedex.receipt.Adapter.LocalTempListAdapter;
import com.galmedex.receipt.Adapter.TempFolderListAdapter;
import com.galmedex.receipt.Manage.ActivityDataManages.TemplateManage;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * 本地小票模板的Fragment
 */
public class LocalTempFragment extends BaseFragment {
    @BindView(R.id.lv_f_temp_folder_list)
    ListView lv_f_temp_folder_list;
    @BindView(R.id.rv_f_temp_file_list)
    RecyclerView rv_f_temp_file_list;
    @BindView(R.id.tv_f_edit_folders)
    TextView tv_f_edit_folders;
    TempFolderListAdapter tempFolderListAdapter;
    LocalTempListAdapter localTempListAdapter;
    /**
     * One map per category: tempType holds its cate name and isSelect marks the row at index
     * cuntton; the adapter holds this same list, so it is cleared and refilled, never replaced.
     */
    List<Map<String, Object>> folders = new ArrayList();
    /**
     * One map per template of the selected category, holding the fileName, imagePath, jsonPath and
     * templateName read from its entry.
     */
    List<Map<String, String>> mapList = new ArrayList<>();
    /**
     * Index of all local templates: a template array of categories, each with a cate name and a
     * jsonArray of template entries.
     */
    File file = new File(Cons.local, "template.json");
    String TAG = "LocalTempFragment";
    /*当前选中的小票目录的下标*/
    Integer cuntton = 0;

    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_temp, null, false);
    }

    @Override
    protected void setLister() {
        super.setLister();
        // setLister uses the adapters created in initBaseData, so initBaseData must have run
        // first.
        localTempListAdapter.setItemOnClick(new LocalTempListAdapter.ItemOnClick() {
            @Override
            public void onclick(int position) {
            }
        });
        /*上传模板小票成功后进行回调刷新数据*/
        TemplateManage.setCall(new TemplateManage.UploadCallBack() {
            @Override
            public void callBack() {
                getTempFolder();
                getTempFile();
            }
        });
        tempFolderListAdapter.setItemOnClick(new TempFolderListAdapter.ItemOnClick() {
            @Override
            public void onClick(int position) {
                // Only the old and new rows' flags change instead of the folder list being
                // rebuilt, then the new category's templates are loaded.
                folders.get(cuntton).put("isSelect", false);
                folders.get(position).put("isSelect", true);
                cuntton = position;
                getTempFile();
                tempFolderListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(int position) {
                AlertDialogUtils.showProDialog(context.getString(R.string.whether_delect), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void save() {
                        try {
                            final String tempType = (String) folders.get(position).get("tempType");
                            // This path edits template.json with fastjson while the rest of the
                            // class uses org.json; both read and write the same file.
                            JSONObject jsonObject = JSONObject.parseObject(FileUtils.readFileToString(file));
                            JSONArray jsonArray = jsonObject.getJSONArray("template");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // A category whose cate matches loses its folder under Cons.local,
                                // with all templates in it, and its entry in the array.
                                if (jsonArray.getJSONObject(i).get("cate").equals(tempType)) {
                                    FileUtils.deleteDirectory(new File(Cons.local + tempType));
                                    jsonArray.remove(i);
                                }
                            }
                            // The whole index is written back before the lists are reloaded, so
                            // the reload sees the deletion.
                            FileUtils.writeStringToFile(file, jsonObject.toString());
                            // The selection keeps to its folder, or moves to the one before it
                            // when the last folder goes.
                            if (position < cuntton || cuntton == jsonArray.size() && cuntton > 0) {
                                cuntton--;
                            }
                            // getTempFolder rebuilds the isSelect flags from the adjusted cuntton.
                            getTempFolder();
                            getTempFile();
                            tempFolderListAdapter.notifyDataSetChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void noSave() {
                    }
                });
            }
        });
        localTempListAdapter.setOnClickItemLister(new BaseRecyclerViewAdapter.OnClickItemLister() {
            @Override
            public void onClick(View view, int position) {
                try {
                    String s = FileUtils.readFileToString(file);
                    org.json.JSONObject jsonObject = new org.json.JSONObject(s);
                    /*先确认所选模板存在,不存在时抛出异常不跳转*/
                    org.json.JSONObject jsonObject1 = jsonObject.getJSONArray("template").getJSONObject(cuntton).getJSONArray("jsonArray")
                            .getJSONObject(position);
                    // The category index and template index are passed so CompileActivity can find
                    // the same entry in template.json.
                    Intent intent = new Intent(context, CompileActivity.class);
                    intent.putExtra("opoMode", 1);
                    intent.putExtra("cunttonCatalog",cuntton);
                    intent.putExtra("cunttonTemp",position);
                    // The callback reloads the template list for the current cuntton when
                    // CompileActivity calls it.
                    CompileActivity.setCall(new CompileActivity.Call() {
                        @Override
                        public void call() {
                            getTempFile();
                        }
                    });
                    // Started for a result with request code 120; the list refresh itself comes
                    // through the callback set above.
                    startActivityForResult(intent, 120);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLongClick(View view, int position) {
                AlertDialogUtils.showProDialog(context.getString(R.string.whether_delect), new AlertDialogUtils.DialogCallBack() {
                    @Override
                    public void save() {
                        try {
                            String templateString = FileUtils.readFileToString(file);
                            org.json.JSONObject jsonFileObject = new org.json.JSONObject(templateString);
                            org.json.JSONArray arrayTemplate = jsonFileObject.getJSONArray("template");
                            // The template is looked up in the selected category by its list
                            // position, which matches its index in that category's jsonArray
                            // because getTempFile fills mapList in array order.
                            org.json.JSONObject object = arrayTemplate.getJSONObject(cuntton);
                            String mod = object.getString("cate");
                            org.json.JSONArray jsonArray = object.getJSONArray("jsonArray");
                            org.json.JSONObject jsonObject1 = jsonArray.getJSONObject(position);
                            // The template's own folder, Cons.local + cate + "/" + fileName, is
                            // deleted before its entry is removed and the index rewritten.
                            FileUtils.deleteDirectory(new File(Cons.local + mod + "/" + jsonObject1.getString("fileName")));
                            jsonArray.remove(position);
                            FileUtils.writeStringToFile(file, jsonFileObject.toString());
                            getTempFile();
                            localTempListAdapter.notifyDataSetChanged();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        } catch (org.json.JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void noSave() {
                    }
                });
            }
        });
        /*添加文件夹*/
        tv_f_edit_folders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.new_directory), context.getString(R.string.please_entent_directory_name), context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String etcontent) {
                        // Names are compared exactly against existing categories; a match shows a
                        // toast and stops without touching disk.
                        for (Map<String, Object> map : folders) {
                            if (((String) map.get("tempType")).equals(etcontent)) {
                                ToastUtils.ToastText(context.getString(R.string.current_type_already));
                                return;
                            }
                        }
                        Util.addCatalog(etcontent);
                        // This local file shadows the template.json field; it is the new
                        // category's directory, created only if absent.
                        File file = new File(Cons.local, etcontent);
                        if (!file.exists())
                            file.mkdir();
                        // Only the folder list is reloaded; the selection and the template list
                        // stay as they were.
                        getTempFolder();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getTempFolder();
        getTempFile();
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        // Both adapters wrap the shared lists, so later refills only need notifyDataSetChanged.
        tempFolderListAdapter = new TempFolderListAdapter(context, folders);
        localTempListAdapter = new LocalTempListAdapter(context, mapList);
        lv_f_temp_folder_list.setAdapter(tempFolderListAdapter);
        // Vertical linear layout; setHasFixedSize tells the RecyclerView that content changes do
        // not change its own size.
        rv_f_temp_file_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_f_temp_file_list.setAdapter(localTempListAdapter);
        rv_f_temp_file_list.setHasFixedSize(true);
    }

    /**
     * us:通过读取template,得到所有小票的类型
     */
    private void getTempFolder() {
        try {
            // Cleared first, so if reading or parsing fails the folder list ends up empty.
            folders.clear();
            String s = FileUtils.readFileToString(file);
            org.json.JSONObject jsonObject = new org.json.JSONObject(s);
            org.json.JSONArray jsonArray = jsonObject.getJSONArray("template");
            for (int i = 0; i < jsonArray.length(); i++) {
                Map<String, Object> map = new HashMap<>();
                org.json.JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                map.put("tempType", jsonObject1.getString("cate"));
                // The Integer cuntton is unboxed for the comparison, so only the row at that index
                // is flagged.
                if (i == cuntton)
                    map.put("isSelect", true);
                else
                    map.put("isSelect", false);
                folders.add(map);
            }
            tempFolderListAdapter.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * us:读取template,得到当前目录下存放的所有模板
     */
    private void getTempFile() {
        mapList.clear();
        try {
            String templateString = FileUtils.readFileToString(file);
            org.json.JSONObject jsonFileObject = new org.json.JSONObject(templateString);
            org.json.JSONArray arrayTemplate = jsonFileObject.getJSONArray("template");
            // If cuntton is past the end of the category array, org.json throws JSONException here
            // and the template list stays empty.
            org.json.JSONObject object = arrayTemplate.getJSONObject(cuntton);
            org.json.JSONArray arrayJson = object.getJSONArray("jsonArray");

            for (int i = 0; i < arrayJson.length(); i++) {
                org.json.JSONObject jsonObject1 = arrayJson.getJSONObject(i);
                Map<String, String> map = new HashMap<>();
                // getString throws when any of the four keys is missing, which stops the loop,
                // keeps only the entries read so far and skips the notify.
                map.put("fileName", jsonObject1.getString("fileName"));
                map.put("imagePath", jsonObject1.getString("imagePath"));
                map.put("jsonPath", jsonObject1.getString("jsonPath"));
                map.put("templateName", jsonObject1.getString("templateName"));
                mapList.add(map);
            }
            localTempListAdapter.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

    }
}
