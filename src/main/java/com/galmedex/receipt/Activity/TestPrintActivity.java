/*
 * Lets the user type text, optionally translate it into a chosen language, pick a printer
 * character code, and print it on a Bluetooth printer through BluetoothPrintfManager. initData
 * fills the static language list and the names array that the language picker shows, then shows
 * the connection state. setLister wires every control. Typed text is mirrored into textValue by a
 * TextWatcher, and both translation and printing read that field rather than the EditText. A
 * separate button only appends a begin-time line to a record file named by a timestamp.
 */
package com.galmedex.receipt.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galmedex.receipt.Manage.PrintManages.BluetoothPrintfManager;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Model.LanguageModel;
import com.galmedex.receipt.Model.PrinterCodeModel;
import com.galmedex.receipt.MyApplication;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.HandleUtils;
import com.galmedex.receipt.Utils.TimeUtils;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.baidutranslateUtil.TransApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * 测试打印界面
 */
public class TestPrintActivity extends BaseActivity {

    /**
     * Timestamp from TimeUtils.getTimeS taken when the continuous-print button is pressed; it
     * forms the record file name and is also written into that file.
     */
    String timeS;

    @BindView(R.id.btn_a_tp_continuity_printf)
    Button btn_a_tp_continuity_printf;//连续打印按钮

    @BindView(R.id.tv_a_tp_test)
    TextView tv_a_tp_test;//测试按钮


    /**
     * Clears languageModels before refilling it, so repeated calls keep exactly 26 entries instead
     * of piling up duplicates. The order of the calls here is the order of picker positions:
     * position 0 is auto, 1 is zh, and so on. Each key is the value later passed as the target
     * language to the translation call.
     */
    void initLanguageModels() {
        languageModels.clear();
        addLanguageModel("auto", context.getString(R.string.auto));
        addLanguageModel("zh", context.getString(R.string.zh));
        addLanguageModel("en", context.getString(R.string.en));
        addLanguageModel("jp", context.getString(R.string.jp));
        addLanguageModel("kor", context.getString(R.string.kor));
        addLanguageModel("fra", context.getString(R.string.fra));
        addLanguageModel("spa", context.getString(R.string.spa));
        addLanguageModel("th", context.getString(R.string.th));
        addLanguageModel("ara", context.getString(R.string.ara));
        addLanguageModel("ru", context.getString(R.string.ru));
        addLanguageModel("pt", context.getString(R.string.pt));
        addLanguageModel("de", context.getString(R.string.de));
        addLanguageModel("it", context.getString(R.string.it));
        addLanguageModel("el", context.getString(R.string.el));
        addLanguageModel("nl", context.getString(R.string.nl));
        addLanguageModel("pl", context.getString(R.string.pl));
        addLanguageModel("bul", context.getString(R.string.bul));
        addLanguageModel("est", context.getString(R.string.est));
        addLanguageModel("dan", context.getString(R.string.dan));
        addLanguageModel("fin", context.getString(R.string.fin));
        addLanguageModel("cs", context.getString(R.string.cs));
        addLanguageModel("rom", context.getString(R.string.rom));
        addLanguageModel("slo", context.getString(R.string.slo));
        addLanguageModel("swe", context.getString(R.string.swe));
        addLanguageModel("hu", context.getString(R.string.hu));
        addLanguageModel("vie", context.getString(R.string.vie));
        languageLoading = false;
    }

    @Override
    public void initData() {
        super.initData();

        // The language list must be built first, because the names array below is copied from it.
        initLanguageModels();

        // Kept in instance, which printf uses for the connection check and all print calls.
        instance = BluetoothPrintfManager.getInstance(context);


        // A connected printer shows the saved Bluetooth name; otherwise the no_connect text is
        // shown.
        if (instance.isConnect()) {
            tv_a_tp_blue_connect.setText(SharedPreferencesManager.getBluetoothName(context));
        } else {
            tv_a_tp_blue_connect.setText(context.getString(R.string.no_connect));
        }

        // Index i here holds the name of languageModels.get(i), which is how the picker callback
        // maps a chosen position back to its key.
        languages = new String[languageModels.size()];
        int index = 0;
        for (LanguageModel model : languageModels) {
            languages[index] = model.getLanguageName();
            index++;
        }

    }


    /**
     * Static, so every instance of this screen shares these; languageLoading starts true and is
     * set false once initLanguageModels has filled the list.
     */
    static String[] languages;
    static List<LanguageModel> languageModels = new ArrayList<>();
    static boolean languageLoading = true;

    /**
     * Only appends, so callers clear the list first to avoid duplicates.
     */
    private void addLanguageModel(String code, String name) {
        LanguageModel languageModel = new LanguageModel();
        languageModel.setLanguageKey(code);
        languageModel.setLanguageName(name);
        languageModels.add(languageModel);
    }


    @BindView(R.id.tv_a_tp_select_language)
    TextView tv_a_tp_select_language;//选择语言

    /**
     * currentLanguage stays null until a language is picked, and translation refuses to run while
     * it is null; currentCode also starts null and is passed unchanged to printText if no code was
     * picked.
     */
    String currentLanguage = null;
    String currentCode = null;
    /**
     * Starts empty, so printf rejects printing until something has been typed or translated.
     */
    String textValue = "";//测试的值
    @BindView(R.id.tv_a_tp_select_code)
    TextView tv_a_tp_select_code;//选择编码

    @BindView(R.id.et_a_tp_value)
    EditText et_a_tp_value;

    BluetoothPrintfManager instance;
    BluetoothPrintfManager.BluetoothChangLister bluetoothChangLister;
    @BindView(R.id.tv_a_tp_blue_connect)
    TextView tv_a_tp_blue_connect;//蓝牙连接

    @BindView(R.id.ll_a_test_print_back)
    LinearLayout ll_a_test_print_back;
    @BindView(R.id.tv_a_tp_fy)
    TextView tv_a_tp_fy;//翻译

    @Override
    public void setLister() {
        tv_a_tp_select_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogUtils.showSelectDialog((Activity) context, languages, context.getString(R.string.please_select_language), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int position) {
                        // The dialog position indexes languageModels directly and relies on
                        // languages being built in the same order.
                        LanguageModel languageModel = languageModels.get(position);
                        currentLanguage = languageModel.getLanguageKey();
                        tv_a_tp_select_language.setText(languageModel.getLanguageName());
                    }
                });
            }
        });
        et_a_tp_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires on setText, so textValue follows text put into the field by the
                // translation result as well as typing.
                textValue = s.toString();
            }
        });

        tv_a_tp_fy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentLanguage == null) {
                    ToastUtils.ToastText(context.getString(R.string.language_is_null));
                    return;
                }

                // The dialog is dismissed on the main thread before parsing, so it closes on
                // success and on failure alike.
                Dialog dialog = AlertDialogUtils.showLoadingDialog();

                // The request runs on the application's cached thread pool, and the result is
                // posted back through HandleUtils.handler before any view is touched.
                MyApplication.getInstance().getCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        TransApi transApi = new TransApi();
                        // The source language is always auto; textValue is read on the worker
                        // thread when the task runs.
                        String result = transApi.getTransResult(textValue, "auto", currentLanguage);
                        HandleUtils.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    dialog.dismiss();
                                    // Takes dst from the first trans_result entry. A null result,
                                    // a missing array or an empty array throws and falls into the
                                    // catch, which shows translate_error. Example:
                                    // {"trans_result":[{"dst":"Hola"}]} puts Hola into the field
                                    // and into textValue.
                                    JSONObject jsonObject = JSONObject.parseObject(result);
                                    JSONArray array = jsonObject.getJSONArray("trans_result");
                                    JSONObject jsonObject1 = array.getJSONObject(0);
                                    String dsts = jsonObject1.getString("dst");
                                    et_a_tp_value.setText(dsts);
                                    textValue = dsts;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.ToastText(context.getString(R.string.translate_error));
                                }

                            }
                        });

                    }
                });
            }
        });

        tv_a_tp_blue_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the device list; the returned result is handled in onActivityResult.
                Intent intent = new Intent(context, PrintfBlueListActivity.class);
                startActivityForResult(intent, Cons.REQUEST_CODE_BLUE_PRINTF_ACTIVI);
            }
        });

        // Registered on the shared manager. Every change notification shows no_connect, and the
        // MAC and name arguments are not used.
        // It is taken off the manager again when the screen is destroyed.
        bluetoothChangLister = new BluetoothPrintfManager.BluetoothChangLister() {
            @Override
            public void chang(String name, String address) {
                tv_a_tp_blue_connect.setText(context.getString(R.string.no_connect));
            }
        };
        BluetoothPrintfManager.getInstance(context).addBluetoothChangLister(bluetoothChangLister);
        tv_a_tp_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The boolean result of printf is ignored here.
                printf();
            }
        });

        tv_a_tp_select_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogUtils.showSelectDialog((Activity) context, PrinterCodeModel.codes, context.getString(R.string.please_select_code), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int position) {
                        // The position indexes PrinterCodeModel.printerCodeModels, so its order
                        // has to match PrinterCodeModel.codes shown in the dialog; the code is
                        // kept for printf and its label is shown.
                        PrinterCodeModel printerCodeModel = PrinterCodeModel.printerCodeModels.get(position);
                        currentCode = printerCodeModel.getCode();
                        tv_a_tp_select_code.setText(printerCodeModel.getCodeVaule());
                    }
                });

            }
        });

        ll_a_test_print_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_a_tp_continuity_printf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Appends a Begin Time line to the file Cons.printRecord plus the timestamp;
                    // this handler prints nothing, and an IO error is only reported by a toast.
                    timeS = TimeUtils.getTimeS();
                    File file = new File(Cons.printRecord + timeS);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // Appends in UTF8 with no trailing newline, so pressing twice within the same
                    // timestamp puts both entries on one line.
                    FileUtils.write(file, "Begin Time:" + timeS, "UTF8", true);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.ToastText("保存开始时间时，出现了异常");
                }
            }
        });
    }

    /**
     * 测试打印
     */
    private boolean printf() {
        // Returns false without printing when not connected (opening the device list instead) or
        // when textValue is empty; otherwise it clears the manager's buffer, adds the text encoded
        // with currentCode plus a newline, and sends the buffered bytes.
        if (!instance.isConnect()) {
            startActivityForResult(new Intent(context, PrintfBlueListActivity.class), Cons.REQUEST_CODE_BLUE_PRINTF_ACTIVI);
            return false;
        }

        if (textValue.equals("")) {
            ToastUtils.ToastText(context.getString(R.string.please_input_content));
            return false;
        }


        try {
            // Clearing first keeps bytes from an earlier job out of this one.
            instance.clearData();
            instance.printText(textValue, currentCode);
            instance.printText("\n");
            // All bytes go out in one printData call after both texts are buffered.
            instance.printData(instance.getByteData());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code equal to Cons.REQUEST_CODE_BLUE_PRINTF_ACTIVI refreshes the label
        // with the saved device name; the request code is not checked.
        if (resultCode == Cons.REQUEST_CODE_BLUE_PRINTF_ACTIVI) {
            tv_a_tp_blue_connect.setText(SharedPreferencesManager.getBluetoothName(context));
        }
    }

    @Override
    public int getViewID() {
        return R.layout.activity_test_ptint;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same listener object that setLister added.
        BluetoothPrintfManager.getInstance(context).removeBluetoothChangLister(bluetoothChangLister);
    }
}
