/*
 * Hosts the receipt template editor. The parts are a ReceiptView canvas, a horizontal bar of five
 * actions, and a fragment area that starts on ReceiptViewFragment and swaps in control fragments.
 * Once the view is laid out, initData loads controls in one of three ways: from a saved template,
 * from a JSON string handed over through BigDataTransmission, or as a blank template of a given
 * width. Saving writes the controls' JSON and a rendered image into a per-template folder and
 * records both paths in template.json under Cons.local. ReceiptView then keeps that entry's
 * catalog and template indexes, which later in-place saves and uploads use. Printing goes over
 * Wi-Fi or Bluetooth, and results from the camera, scan, form, OCR and voice screens are routed
 * back into the selected control.
 */
package com.galmedex.receipt.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jph.takephoto.model.TResult;
import com.galmedex.receipt.Adapter.ReceiptViewFargmentAdapte;
import com.galmedex.receipt.Fragment.BaseControlFragment;
import com.galmedex.receipt.Fragment.BaseFragment;
import com.galmedex.receipt.Fragment.ReceiptViewFragment;
import com.galmedex.receipt.Manage.ActivityDataManages.PrintRecordCollectManager;
import com.galmedex.receipt.Manage.ActivityDataManages.TemplateManage;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Manage.ActivityDataManages.WifiManage;
import com.galmedex.receipt.Manage.BaiDuORCManager;
import com.galmedex.receipt.Manage.MyLocationManager;
import com.galmedex.receipt.Manage.PlusControlPopWindowManage;
import com.galmedex.receipt.Manage.PrintManages.BluetoothPrintfManager;
import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Manage.PrintManages.WifiPrintfManage;
import com.galmedex.receipt.Module.BaseControl;
import com.galmedex.receipt.Module.FromControl;
import com.galmedex.receipt.Module.ODCodeControl;
import com.galmedex.receipt.Module.QRCodeControl;
import com.galmedex.receipt.Module.TextControl;
import com.galmedex.receipt.MyApplication;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.BigDataTransmission;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.FileUtil;
import com.galmedex.receipt.Utils.HandleUtils;
import com.galmedex.receipt.Utils.PermissionUtil;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.ReceiptView;
import com.yzq.zxinglibrary.android.CaptureActivity;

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
 * 编辑小票的能力主要在这个activity中
 */
public class CompileActivity extends PictureActivity {

    /**
     * Editing canvas that owns the controls and the current selection. It also holds the state
     * read by save, finish, upload and print: catalog and template indexes, the parse flag and the
     * needSave flag.
     */
    @BindView(R.id.receiptView)
    ReceiptView receiptView;  //编辑页展示进行控件增加删除等操作的主要视图，


    @BindView(R.id.rv_f_receipt_view)
    RecyclerView rv_f_receipt_view;  //功能按钮列表

    /**
     * Container whose id R.id.frameLayout is the target of every fragment transaction below.
     */
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    private FragmentManager fragmentManager; // fragment管理器
    /**
     * Reassigned by each showFragment call, so each transaction is committed exactly once.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Set to receiptViewFragment in initData and to the new fragment in showFragment; nothing here
     * sets it back to null.
     */
    private BaseFragment currentBaseFragment; //当前展示的页面，
    /**
     * Fragment that concealFragment always returns to, and that receives activity results not
     * handled in onActivityResult.
     */
    private ReceiptViewFragment receiptViewFragment; //主页面


    ReceiptViewFargmentAdapte receiptViewFargmentAdapte;

    /**
     * Filled by initMapList with five maps keyed "text" and "image". Their order fixes the
     * positions 0 to 4 that the item click handler switches on.
     */
    List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();



    @BindView(R.id.iv_a_add_control)
    ImageView iv_a_add_control;


    @BindView(R.id.ll_a_main_back)
    LinearLayout ll_a_main_back; //返回按钮


    @BindView(R.id.iv_a_control_delect)
    ImageView iv_a_control_delect; //删除按钮

    /**
     * Catalog names read from the "cate" field of template.json by getFileCatalog. save indexes it
     * directly, so it must hold at least one entry before a first save.
     */
    String [] tempCatalogLocal; //模版在本地保存的地方
    /**
     * Filled by parseTempType just before the upload dialog shows it; the dialog's selected
     * position indexes it again in userUploadTemplate.
     */
    String [] tempCatalogCloud; //模版上传到云端保存的地方
    /**
     * Set by upload and read later by userUploadTemplate when the user picks a cloud catalog.
     */
    String userKey = null;


    @BindView(R.id.view_blank)
    LinearLayout view_blank;




    private GestureDetector gestureDetector;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener(){
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }
        });



    }

    /**
     * Lets the superclass handle the photo result first, then hands bitmapPath to whichever
     * control ReceiptView currently has selected.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);

        receiptView.getCurrentBaseControl().takePhoto(bitmapPath);
    }



    /**
     * Static hook that firstTimeSave invokes after a template is first recorded in template.json.
     * Being static, one hook is shared by every instance of this activity.
     */
    public interface Call{
        void call();
    }

    public static Call call;

    /**
     * Replaces any previous hook; passing null turns the notification off.
     */
    public static void setCall(Call call) {
        CompileActivity.call = call;
    }

    /**
     * Order matters here: mapList must be filled before the adapter is built on it, and
     * tempCatalogLocal must be read before any save dialog uses it.
     */
    @Override
    public void initData() {
        super.initData();
        //初始化功能列表并读取本地分类名称
        initMapList();
        getFileCatalog();
        // Posted so the loading runs after layout. Otherwise receiptView.getWidth() would still be
        // 0 when the new-template branch computes its ratio.
        receiptView.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                // opoMode 1 loads a saved template by index, 2 loads a JSON string, and any other
                // value, including a missing extra, creates a new template.
                if (intent.getIntExtra("opoMode", 0) == 1) {  //点击模版进入（1），默认是0
                    int cunttonCatalog = intent.getIntExtra("cunttonCatalog", 0);  //那个分类
                    int cunttonTemp = intent.getIntExtra("cunttonTemp", 0);  //那个模版

                    try {
                        // The indexes are stored before loading, so a later save(false) can
                        // rewrite this same entry through updateTempJson.
                        receiptView.setCunttonCatalog(cunttonCatalog);
                        receiptView.setCunttonTemp(cunttonTemp);
                        JSONObject jsonObject = getTempleJson(cunttonCatalog, cunttonTemp);
                        final String jsonPath = jsonObject.getString("jsonPath");
                        String jsonStr = FileUtils.readFileToString(new File(jsonPath));
                        // With the parse flag set, save(false) updates the existing files instead
                        // of creating a new folder.
                        receiptView.setParse(true);  //标记为已保存的模版
                        List<BaseControl> baseControlList = receiptView.controlAnalysis(jsonStr);
                        receiptView.addBaseControls(baseControlList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (intent.getIntExtra("opoMode", 0) == 2) { //通过传入的json字符串进入
                    // The JSON comes from BigDataTransmission rather than from the Intent extras.
                    // Unlike mode 1, the parse flag is not set on this path.
                    String jsonStr = (String) BigDataTransmission.get("jsonString");
                    List<BaseControl> baseControlList = receiptView.controlAnalysis(jsonStr);
                    Log.e("receiptView",String.valueOf(receiptView.getTemplateSize()));
                    receiptView.addBaseControls(baseControlList);
                } else {
                    // The templateSize extra is required here: if it is missing or not numeric,
                    // Integer.parseInt throws.
                    String templateSize = intent.getStringExtra("templateSize");  //新建时需要附带一个宽度参数
                    receiptView.setTemplateSize(Integer.parseInt(templateSize));
                    receiptView.setTemplateName(context.getString(R.string.newly_temp));
                    // Screen pixels per template unit. The float cast avoids integer division: a
                    // 720-pixel view with template size 58 gives about 12.41 instead of 12.
                    float ratio = (float) receiptView.getWidth() / receiptView.getTemplateViewSize();
                    receiptView.setRatio(ratio);
                }
            }
        });


        // setLister attaches its click handler to this adapter, so it relies on initData having
        // run first.
        receiptViewFargmentAdapte = new ReceiptViewFargmentAdapte(context, mapList);
        rv_f_receipt_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv_f_receipt_view.setAdapter(receiptViewFargmentAdapte);

        fragmentManager = getSupportFragmentManager();
        receiptViewFragment = new ReceiptViewFragment();
        // The fragment gets the canvas reference before it is added to the container.
        receiptViewFragment.setReceiptView(receiptView);
        //默认把主页面添加上去
        fragmentManager.beginTransaction().add(R.id.frameLayout, receiptViewFragment).commit();
        currentBaseFragment = receiptViewFragment; //当前页为主页



    }


    //显示新的fragment
    public void showFragment(BaseControlFragment fragment) {
        fragmentTransaction = fragmentManager.beginTransaction();
        if (currentBaseFragment == null) { //为空说明一个fragment都没有添加，添加并把新的fragment显示出来
            fragmentTransaction.add(R.id.frameLayout, fragment).commit();
        } else { //fragment已经被添加进去了，将其取代显示当前fragment
            fragmentTransaction.replace(R.id.frameLayout, fragment).commit();
        }
        currentBaseFragment = fragment; //当前展示的为新的fragment
    }

    //隐藏新的fragment
    public void concealFragment() {
        if (currentBaseFragment != null) {
            fragmentManager.beginTransaction().replace(R.id.frameLayout, receiptViewFragment).commit();
        }
    }

    /**
     * Registers the click handlers for delete, blank area, back, add control and the five-item
     * function bar.
     */
    @Override
    public void setLister() {
        super.setLister();

        iv_a_control_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion works on whatever control ReceiptView currently has selected.
                receiptView.removeBaseControl();
            }
        });

        view_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiptView.cancelselect();//取消选中状态
            }
        });

        ll_a_main_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden finish below, which may ask the user to save first.
                finish();
            }
        });

        /**
         * 增加控件按钮
         */
        iv_a_add_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the add-control popup anchored to the canvas.
                new PlusControlPopWindowManage(context).showPopupWindow(receiptView);
            }
        });


        // Positions match the order of the entries built in initMapList.
        receiptViewFargmentAdapte.setItemOnClick(new ReceiptViewFargmentAdapte.ItemOnClick() {
            @Override
            public void onclick(int position) {
                if (position == 0) {//保存该小票
                    // Updates in place if the template was loaded or saved before, otherwise saves
                    // into the first local catalog.
                    save(false);
                } else if (position == 1) {//另存为模板
                    if (receiptView.getBaseContorls().size() == 0) {
                        ToastUtils.ToastText(context, context.getString(R.string.data_is_null));
                    } else {
                        // save(true) always opens the catalog picker and creates a new entry, even
                        // for a template that is already saved.
                        save(true);
                    }
                } else if (position == 2) { //上传模板
                    upload();
                } else if (position == 3) { //打印
                    print();
                } else if (position == 4) { //扫一扫
                    // The scan result comes back in onActivityResult under Cons.REQUEST_CODE_SCAN.
                    if (PermissionUtil.checkCameraScanPermission(context)) {
                        Intent intent = new Intent(context, CaptureActivity.class);
                        startActivityForResult(intent, Cons.REQUEST_CODE_SCAN);
                    } else {
                        ToastUtils.ToastText(context, context.getString(R.string.no_scan_permission));
                    }
                }
            }
        });
    }


    /**
     * Dispatches returning results to the selected control or to new controls; anything not
     * matched falls through to the main fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The form screen is recognised by its result code. Its list comes from
        // BigDataTransmission under "fromData" and is applied only when the selected control is a
        // FromControl.
        if (resultCode == Cons.REQUEST_CODE_FROM_CCA) { //表单处理的返回
            if (receiptView.getCurrentBaseControl() instanceof FromControl) {
                List list = (List) BigDataTransmission.get("fromData");
                ((FromControl) receiptView.getCurrentBaseControl()).setModelsData(list);
            }
        } else if (requestCode == Cons.REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            //二维码的回调
            if (null != data) {
                String returnData = data.getStringExtra("codedContent");
                // If the type extra is missing, the default of 10001 sends the content down the QR
                // code branch.
                int codedType = data.getIntExtra("coded_type", 10001);


                float fromModuleTop = receiptView.getFromModuleTop();
                // New code controls go at the left edge, starting at the canvas's
                // getFromModuleTop. For a top of 240 the rect is (0, 240, 100, 340), and a barcode
                // widens it to right = 150. Any other type adds nothing.
                RectF rectF = new RectF(0, fromModuleTop, 100, fromModuleTop + 100);
                if (codedType == 10002) { //是条形码
                    rectF.right = 150;
                    ODCodeControl baseControl = new ODCodeControl(context, receiptView, rectF, null);
                    baseControl.setTextSize(15);

                    baseControl.setText(returnData);
                    receiptView.addBaseControl(baseControl);

                } else if (codedType == 10001) { //是二维码
                    QRCodeControl baseControl = new QRCodeControl(context, receiptView, rectF, null);
                    baseControl.setText(returnData);
                    receiptView.addBaseControl(baseControl);
                }
            }
        } else if (requestCode == 106 && resultCode == RESULT_OK) {  //OCR identifying
            // OCR runs on the image file given by FileUtil.getSaveFile, and the loading dialog
            // stays up until the callback arrives.
            final Dialog load = AlertDialogUtils.showLoadingDialog(this, "");
            BaiDuORCManager.getInstance(context).recGeneralBasic(FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(), new BaiDuORCManager.ServiceListener() {
                @Override
                public void onResult(String result) {
                    // Dismissed before parsing, so the dialog closes even when the response cannot
                    // be parsed.
                    load.dismiss();
                    try {
                        JSONObject jObject = new JSONObject(result);
                        JSONArray jsonArray = jObject.getJSONArray("words_result");
                        // Joins each "words" value with newlines and no trailing one: ["A","B"]
                        // becomes "A\nB", and an empty array gives "". The text replaces a
                        // selected TextControl's content; any other selection ignores it.
                        StringBuilder result2 = new StringBuilder();
                        for (int ii = 0; ii < jsonArray.length(); ii++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(ii);
                            result2.append(jsonObject.getString("words"));
                            if (ii != (jsonArray.length() - 1)) {
                                result2.append("\n");
                            }
                        }
                        if (receiptView.getCurrentBaseControl() instanceof TextControl) {
                            ((TextControl) receiptView.getCurrentBaseControl()).changText( result2.toString(), true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (requestCode == 212 && resultCode == RESULT_OK) { //语音输入
            // Voice input arrives in the "result" extra and is applied only to a selected
            // TextControl.
            String result = data.getStringExtra("result");
            if (receiptView.getCurrentBaseControl() instanceof TextControl) {
                ((TextControl) receiptView.getCurrentBaseControl()).changText( result, true);
            }
        } else { //都不是就交给主界面处理
            // Results not matched above are passed to the main fragment unchanged.
            receiptViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    //保存小票设置地址
    public void save(Boolean selectLocation) {

        // An empty canvas is never saved; the user only gets a toast.
        if (receiptView.getBaseContorls().size() == 0) {
            ToastUtils.ToastText(context, getString(R.string.data_is_null));
            return;
        }

        if (receiptView.isParse() && !selectLocation) {
            updateTempJson();
        } else {
            if (selectLocation) {
                AlertDialogUtils.showSelectDialog(tempCatalogLocal,
                        context.getString(R.string.select_local_save_location),
                        new AlertDialogUtils.SelectCallBack() {
                            @Override
                            public void onClick(int position) {
                                firstTimeSave(tempCatalogLocal[position]);

                            }
                        });
            } else {
                // Assumes tempCatalogLocal holds at least one catalog name.
                firstTimeSave(tempCatalogLocal[0]);
            }
        }
    }

    //更新已保存的模版：重新生成图片和数据，并把图片地址和名称更新到template.json
    private void updateTempJson() {

        int templateIndexOfCatalog = receiptView.getCunttonCatalog();
        int templateIndex = receiptView.getCunttonTemp();
        // Null when template.json cannot be read or the indexes do not match an entry; in that
        // case nothing is written and no toast is shown.
        JSONObject jsonObject = getTempleJson(templateIndexOfCatalog, templateIndex);
        if (null != jsonObject) {
            try {
                String jsonpath = jsonObject.getString("jsonPath");
                String imagePath = jsonObject.getString("imagePath");
                File imageFile = new File(imagePath);

                // The old image is deleted before the new one is rendered. The new file gets a
                // fresh UUID name, so its path changes, and that is why template.json must be
                // updated.
                imageFile.delete();
                // The folder of the old image is reused: ".../cat/abc/old.png" gives
                // ".../cat/abc".
                String basePath = imagePath.substring(0, imagePath.lastIndexOf("/"));

                JSONObject controljson = receiptView.controlSave();
                File jsonFile = new File(jsonpath);


                File viewImage = receiptView.getViewImage(basePath, Util.getUUID());
                String viewImagePath = viewImage.getPath();
                // template.json is parsed again because getTempleJson returns only the inner
                // entry. Editing temp changes jsonTempObj's tree, which is then written back
                // whole.
                File jsonTempFile = new File(Cons.local, "template.json");
                String jsonTempStr = FileUtils.readFileToString(jsonTempFile);
                JSONObject jsonTempObj = new JSONObject(jsonTempStr);
                JSONArray templates = jsonTempObj.getJSONArray("template");
                JSONObject catalogObj = templates.getJSONObject(templateIndexOfCatalog);
                JSONArray jsonArray = catalogObj.getJSONArray("jsonArray");
                JSONObject temp = jsonArray.getJSONObject(templateIndex);
                temp.put("imagePath", viewImagePath);
                temp.put("templateName", receiptView.getTemplateName());

                FileUtils.writeStringToFile(jsonFile, controljson.toString());
                FileUtils.writeStringToFile(jsonTempFile, jsonTempObj.toString());

                ToastUtils.ToastText(getString(R.string.save_success));
                // needSave is cleared only after both files have been written without an
                // exception.
                receiptView.setNeedSave(false);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    //第一次保存将小票如何保存到本地 保存本地模版json数据结构 {"template":[{"cate":"taobao","jsonArray":[{"imagePath":"","jsonPath" :"","templateName":""}]}]}
    private void firstTimeSave(String catalogName) {
        String uuid = Util.getUUID();
        JSONObject jsonObject = receiptView.controlSave();// 获取到目前小票的所有信息进行保存
        File file = new File(Cons.local+"/" + catalogName + "/" + uuid);
        if (!file.exists()) {
            file.mkdirs();
        }
        File jsonFile = new File(file.getPath(), Util.getUUID() + ".json");
        try {
            FileUtils.write(jsonFile, jsonObject.toString());
        } catch (IOException e) {
            e.printStackTrace();
            // If the JSON cannot be written, the method returns before touching template.json or
            // any flag, so needSave stays as it was.
            return;
        }
        File viewImage = receiptView.getViewImage(file.getPath(), Util.getUUID());
        String viewImagePath = viewImage.getPath();

        // Util.addTempFolder returns the new entry's catalog and template indexes as Integers.
        // Storing them makes the next save(false) update this entry instead of creating another.
        Object[] objects = Util.addTempFolder(catalogName, uuid, viewImagePath, jsonFile.getPath(), receiptView.getTemplateName());
        receiptView.setCunttonCatalog((Integer) objects[0]);
        receiptView.setCunttonTemp((Integer) objects[1]);

        receiptView.setParse(true);
        receiptView.setNeedSave(false);
        ToastUtils.ToastText(context,getString(R.string.save_success));

        if (call != null){
            call.call();
        }
    }


    //读取本地template.json中已经建立好的分类名称
    public void getFileCatalog() {
        File file = new File(Cons.local, "template.json");
        try {
            String fileStr = FileUtils.readFileToString(file);
            JSONObject jsonObject = new JSONObject(fileStr);
            JSONArray templateJsonArray = jsonObject.getJSONArray("template");
            tempCatalogLocal = new String[templateJsonArray.length()];
            for (int ii = 0; ii < templateJsonArray.length(); ii++) {
                JSONObject catalogJsonObj = templateJsonArray.getJSONObject(ii);
                String cate = catalogJsonObj.getString("cate");
                tempCatalogLocal[ii] = cate;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //初始化功能列表
    private void initMapList() {
        String[] function = new String[5];
        function[0] = context.getString(R.string.save);
        function[1] = context.getString(R.string.save_as);
        function[2] = context.getString(R.string.upload);
        function[3] = context.getString(R.string.printf);
        function[4] = context.getString(R.string.scan);
        Bitmap[] image = new Bitmap[5];
        image[0] = BitmapFactory.decodeResource(this.getResources(), R.mipmap.save);
        image[1] = BitmapFactory.decodeResource(this.getResources(), R.mipmap.save_as);
        image[2] = BitmapFactory.decodeResource(this.getResources(), R.mipmap.upload);
        image[3] = BitmapFactory.decodeResource(this.getResources(), R.mipmap.printing);
        image[4] = BitmapFactory.decodeResource(this.getResources(), R.mipmap.scan);

        for (int ii = 0; ii < function.length; ii++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", function[ii]);
            map.put("image", image[ii]);
            mapList.add(map);

        }
    }


    @Override
    public void finish() {
        // The main fragment is restored first. The activity then closes at once if nothing is
        // unsaved; otherwise a dialog asks.
        concealFragment();
        if (!receiptView.isNeedSave()) {
            super.finish();
        } else {
            AlertDialogUtils.showIsSaveDialog(context, new AlertDialogUtils.DialogCallBack() {
                @Override
                public void save() {
                    // Saves without closing the activity. A later finish then finds needSave
                    // cleared after a successful save and closes.
                    CompileActivity.this.save(false);
                }

                @Override
                public void noSave() {
                    // Calls the base finish directly, bypassing this override so the dialog is not
                    // shown again.
                    CompileActivity.super.finish();
                }
            });
        }
    }

    /**
     * Sends the canvas to the printer over Wi-Fi when the fragment's isBlueWifi is true, otherwise
     * over Bluetooth. With no connection, it opens the device screen instead, and nothing is
     * printed on that call.
     */
    private void print() {
        if (receiptView.getBaseContorls().size() == 0) {
            ToastUtils.ToastText(context, getString(R.string.data_is_null));
            return;
        }
        if (receiptViewFragment.isBlueWifi()) {
            WifiPrintfManage wifiPrintfManage = WifiPrintfManage.getInstance(context);
            if (!wifiPrintfManage.isConnect()) {
                Intent intent = new Intent(context, PrintfWifiActivity.class);
                startActivityForResult(intent, Cons.REQUEST_CODE_WIFI_PRINTF_ACTIVI);
            } else {
                // Uses the fragment's line-break count. The bytes are Base64-encoded with NO_WRAP
                // so they travel as one unbroken string, sent together with the stored serial
                // number and the user key.
                byte[] bytes  = receiptView.printf(wifiPrintfManage, Integer.valueOf(receiptViewFragment.getChangeLineNum()));
                String data = Base64.encodeToString(bytes, Base64.NO_WRAP);
                final Dialog load = AlertDialogUtils.showLoadingDialog(context.getString(R.string.print_now));
                String userKey = UserManager.getInstance(context).getUserKey();

                WifiManage.getInstance(context).sendByte(SharedPreferencesManager.getSerialNum(context),userKey,data,new WifiManage.WifiPrintfCallBack() {
                    @Override
                    public void complete() {
                        load.dismiss();
                    }

                    @Override
                    public void success() {
                        ToastUtils.ToastText(context,context.getString(R.string.printf_success));
                    }

                    // fail also dismisses the dialog, since complete may not be the only callback
                    // that ends the request.
                    @Override
                    public void fail(String message) {
                        ToastUtils.ToastText(context,message);
                        load.dismiss();
                    }
                });

            }
        } else {

            BluetoothPrintfManager bluetoothPrintfManage = BluetoothPrintfManager.getInstance(context);

            if (!bluetoothPrintfManage.isConnect()) {

                Intent intent = new Intent(context, PrintfBlueListActivity.class);
                startActivityForResult(intent, Cons.REQUEST_CODE_BLUE_PRINTF_ACTIVI);
            } else {
                final Dialog load = AlertDialogUtils.showLoadingDialog(context.getString(R.string.print_now));

                // Record collection and Bluetooth output run on the cached thread pool. Only the
                // dialog dismissal is posted back through HandleUtils.handler.
                MyApplication.getInstance().getCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // This path reads the line-break count from SharedPreferences, unlike the
                        // Wi-Fi path, which asks the fragment.
                        String changeLineNum = SharedPreferencesManager.getChangeLineNum(context);


                        String printerModel = PrintfManage.printerModel;
                        String serialNum = PrintfManage.serialNumber;
                        String electricity = PrintfManage.electricity;

                        // When the check rejects the reported electricity, "100" is used instead,
                        // so Float.parseFloat below receives a number.
                        if (!Util.judgeWhetherEmpty(electricity)){
                            electricity = "100";
                        }


                        String place = MyLocationManager.getInstance(context).getPlace();
                        String lng = MyLocationManager.getInstance(context).getLongitude();
                        String lat = MyLocationManager.getInstance(context).getLatitude();
                        Integer statusCode = 1;



                        File templateViewImage = receiptView.getPrintRecordImage(receiptView);
                        float lengthInMm = receiptView.getPrintLength(Integer.valueOf(changeLineNum));
                        // A print record is collected before the data is sent, with status 1. The
                        // cast to long truncates the length, so 123.7 becomes 123.
                        PrintRecordCollectManager.getInstance(context).pRCollect(templateViewImage,serialNum,(long) lengthInMm,Float.parseFloat(electricity),statusCode,lat,lng,place,printerModel);


                        byte[] bytes = receiptView.printf(bluetoothPrintfManage, Integer.valueOf(changeLineNum));
                        bluetoothPrintfManage.printData(bytes);
                        HandleUtils.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                load.dismiss();
                            }
                        });
                    }
                });

            }
        }

    }

    /**
     * Uploads only a saved, unchanged template, and the user must be logged in. The template view
     * size is mapped 58 to 48 and 80 to 72; any other size passes through unchanged.
     */
    private void upload() {

        userKey = UserManager.getInstance(context).getUserKey();
        final Integer templateViewSize = receiptView.getTemplateViewSize();
        final int finalType;
        if (templateViewSize == 58) {
            finalType = 48;
        } else if (templateViewSize == 80) {
            finalType = 72;
        } else {
            finalType = templateViewSize;
        }

        //模版宽度高度的比例
        String whRatio = String.valueOf((float) receiptView.getWidth() / receiptView.getHeight());
        final String templateName = receiptView.getTemplateName();
        final Integer cunttonCatalog = receiptView.getCunttonCatalog();
        final Integer cunttonTemp = receiptView.getCunttonTemp();

        if (!receiptView.isNeedSave() && Util.judgeWhetherEmpty(templateName, cunttonCatalog, cunttonTemp)) {
            if (Util.judgeLoginState(context)) {
                // Fills tempCatalogCloud before the dialog displays it.
                parseTempType();
                AlertDialogUtils.showSelectDialog(this, tempCatalogCloud, context.getString(R.string.select_upload_location), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int position) {
                        try {
                            // The file paths are read from template.json at click time, using the
                            // indexes captured when upload was called.
                            JSONObject jsonObject = getTempleJson(cunttonCatalog, cunttonTemp);
                            String jsonPath = jsonObject.getString("jsonPath");
                            String imagePath = jsonObject.getString("imagePath");
                            userUploadTemplate(imagePath, jsonPath, templateName, finalType, position, whRatio);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                Util.jumpLogin(context);
            }
        } else {
            ToastUtils.ToastText(context, context.getString(R.string.please_keep_it_first));
        }
    }

    //解析用户的云端模版分类
    public void parseTempType() {
        try {
            String userTempJson = UserManager.getInstance(context).getUserTempJson();
            JSONArray jsonArray = new JSONArray(userTempJson);
            tempCatalogCloud = new String[jsonArray.length()];
            for (int ii = 0; ii < jsonArray.length(); ii++) {
                JSONObject jsonObject = jsonArray.getJSONObject(ii);
                String tempType = jsonObject.getString("tempType");
                tempCatalogCloud[ii] = tempType;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * position indexes the same tempCatalogCloud array the dialog listed. userKey is the value
     * stored by the latest upload call.
     */
    private void userUploadTemplate(String imageFilePath, String jsonPath, String templateName, Integer finalType, int position, String whRatio) {
        File imageFile = new File(imageFilePath);
        File jsonFile = new File(jsonPath);
        TemplateManage.getInstance(context).userUploadTemplate(imageFile, jsonFile, userKey, templateName, finalType, tempCatalogCloud[position],whRatio);
    }

    /**
     * Returns the entry at template[catalogIndex].jsonArray[templateIndex] from template.json.
     * Returns null on a read error, bad JSON or an out-of-range index, since org.json reports that
     * as a JSONException.
     */
    public JSONObject getTempleJson(int catalogIndex, int templateIndex) {
        JSONObject jsonObject = null;
        File file = new File(Cons.local, "template.json");
        try {
            String fileStr = FileUtils.readFileToString(file);
            jsonObject = new JSONObject(fileStr);
            JSONArray templateJsonArray = jsonObject.getJSONArray("template");
            JSONObject catalogJsonObj = templateJsonArray.getJSONObject(catalogIndex);
            JSONArray jsonArray = catalogJsonObj.getJSONArray("jsonArray");
            JSONObject tempObj = jsonArray.getJSONObject(templateIndex);
            return tempObj;
        } catch (IOException e) {
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Layout resource this activity supplies to its base class.
     */
    @Override
    public int getViewID() {
        return R.layout.activity_main;
    }


}
