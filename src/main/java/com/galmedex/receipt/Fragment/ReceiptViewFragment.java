/*
 * Shows and edits the print settings around a ReceiptView: the printer name and connection mode,
 * the template size, the template name and a saved changeLineNum value. setReceiptView must be
 * given a view beforehand, since initData posts to it and the click handlers write to it. The
 * connection mode is held in isBlueWifi, where true means Wi-Fi. It is copied from and back to the
 * static Cons.isBlueWifi, so the mode outlives this fragment. Choosing a mode opens the Wi-Fi or
 * Bluetooth activity, and onActivityResult switches the printer managers and labels to match. A
 * Bluetooth change listener is added in setBaseLister and removed in onDestroyView.
 */
package com.galmedex.receipt.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Activity.PrintfBlueListActivity;
import com.galmedex.receipt.Activity.PrintfWifiActivity;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Manage.ActivityDataManages.WifiManage;
import com.galmedex.receipt.Manage.BasePopWindowManage;
import com.galmedex.receipt.Manage.PopWindowHintManage;
import com.galmedex.receipt.Manage.PrintManages.BluetoothPrintfManager;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Manage.PrintManages.WifiPrintfManage;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.View.ReceiptView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class ReceiptViewFragment extends BaseFragment {


    /**
     * Filled by initBaseData with one map per action, holding the label under "text" and a mipmap
     * ID under "image".
     */
    List<Map<String, Object>> mapList = new ArrayList<>();

    @BindView(R.id.tv_f_cuttent_printer_name)
    TextView tv_f_cuttent_printer_name;

    @BindView(R.id.tv_f_current_connection_name)
    TextView tv_f_current_connection_name;

    @BindView(R.id.tv_f_current_connection)
    TextView tv_f_current_connection;

    @BindView(R.id.tv_f_cuttent_tempsize)
    TextView tv_f_cuttent_tempsize;

    @BindView(R.id.tv_f_change_line_num)
    TextView tv_f_change_line_num;

    @BindView(R.id.tv_f_cuttent_tempname)
    TextView tv_f_cuttent_tempname;

    String[] tempCatalogLocal;
    String[] tempCatalogCloud;

    /**
     * Refreshed from UserManager in onActivityResult only while logged in; otherwise it keeps its
     * last value, which can be null.
     */
    String userKey = null;

    boolean isBlueWifi = false;

    /**
     * Null until initData loads it or stores the default "3"; the edit dialog only saves strings
     * of 1 to 3 digits.
     */
    String changeLineNum = null;
    BluetoothPrintfManager.BluetoothChangLister bluetoothChangLister;


    protected ReceiptView receiptView;

    public static void setCall(Call call) {
        // The callback is kept in a static field, so it is shared by every instance and outlives
        // this one.
        ReceiptViewFragment.call = call;
    }


    public interface Call {
        void call();
    }


    /**
     * 是否使用WiFi连接
     */
    public boolean isBlueWifi() {
        return isBlueWifi;
    }


    public String getChangeLineNum() {
        return changeLineNum;
    }

    public static Call call;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_receipt_view, null, false);
    }

    public void setBlueWifi(boolean blueWifi) {
        isBlueWifi = blueWifi;
    }


    /**
     * Reads the instance field rather than Cons.isBlueWifi, so it reflects the mode as of initData
     * or the last activity result.
     */
    public void setBlueWifiCurrent() {
        if (isBlueWifi) {
            tv_f_current_connection_name.setText(context.getString(R.string.wifi_connect));
        } else {
            tv_f_current_connection_name.setText(context.getString(R.string.blue_connect));
        }
    }

    public void setReceiptView(ReceiptView receiptView) {
        this.receiptView = receiptView;
    }


    @Override
    protected void setBaseLister() {
        super.setBaseLister();
        tv_f_current_connection_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String[] strings = {context.getString(R.string.wifi_connect), context.getString(R.string.blue_connect)};
                AlertDialogUtils.showSelectDialog((Activity) context, strings, context.getString(R.string.select_connection_mode), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int selectNum) {

                        // Index 0 is Wi-Fi, which needs a login; without one the login screen
                        // opens and no printer activity starts. Index 1, Bluetooth, starts with no
                        // login check, and both results return through onActivityResult.
                        if (selectNum == 0) {
                            if (!Util.judgeLoginState(context)) {
                                Util.jumpLogin(context);
                                return;
                            }
                            Intent intent = new Intent(context, PrintfWifiActivity.class);
                            startActivityForResult(intent, Cons.REQUEST_CODE_WIFI_PRINTF_ACTIVI);
                        } else if (selectNum == 1) {
                            Intent intent = new Intent(context, PrintfBlueListActivity.class);
                            startActivityForResult(intent, Cons.REQUEST_CODE_BLUE_PRINTF_ACTIVI);

                        }

                    }
                });

            }
        });
        tv_f_change_line_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.change_line_num), "", context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String text) {
                        // matches() requires the whole text to be 1 to 3 digits, so 12 and 007 are
                        // saved, while 1234, an empty string or 1a are ignored with no message.
                        Pattern pattern = Pattern.compile("[0-9]{1,3}$");
                        Matcher matcher = pattern.matcher(text);
                        if (matcher.matches()) {
                            SharedPreferencesManager.saveChangeLineNum(context, text);
                            changeLineNum = text;
                            tv_f_change_line_num.setText(text);
                        }

                    }
                });


            }
        });


        tv_f_cuttent_tempsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialogUtils.showSelectDialog(strings, context.getString(R.string.select_temp), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int selectNum) {
                        // Uses the field strings {"58", "80"}, so index 1 sets both the label and
                        // the template size to 80.
                        tv_f_cuttent_tempsize.setText(strings[selectNum]);
                        receiptView.setTemplateSize(Integer.parseInt(strings[selectNum]));
                        ToastUtils.ToastText(context.getString(R.string.switch_success));
                    }
                });


            }
        });


        // Restores the labels from the static mode: the saved serial number for Wi-Fi or the saved
        // Bluetooth name. They are shown only when that manager reports a connection and the name
        // is not null.
        if (Cons.isBlueWifi) {
            if (WifiPrintfManage.getInstance(context).isConnect() && SharedPreferencesManager.getSerialNum(context) != null) {
                setBluetoothName(SharedPreferencesManager.getSerialNum(context));
                setBlueWifiCurrent();
            }
        } else {
            if (BluetoothPrintfManager.getInstance(context).isConnect() && SharedPreferencesManager.getBluetoothName(context) != null) {
                setBluetoothName(SharedPreferencesManager.getBluetoothName(context));
                setBlueWifiCurrent();

            }

        }

        // Any Bluetooth change shows the new name but marks the connection label as not connected.
        // It is taken off the manager again when the view is destroyed.
        bluetoothChangLister = new BluetoothPrintfManager.BluetoothChangLister() {
            @Override
            public void chang(String name, String address) {
                tv_f_cuttent_printer_name.setText(name);
                tv_f_current_connection_name.setText(context.getString(R.string.no_connect));
            }
        };
        BluetoothPrintfManager.getInstance(context).addBluetoothChangLister(bluetoothChangLister);

        tv_f_cuttent_tempname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopWindowHintManage popWindowHintManage = new PopWindowHintManage(context);
                popWindowHintManage.setPopCallback(new BasePopWindowManage.PopCallback() {
                    @Override
                    public void callBack(String text) throws IOException, JSONException {
                        // Pushes the entered name to the ReceiptView first, then mirrors it in the
                        // label.
                        receiptView.setTemplateName(text);
                        tv_f_cuttent_tempname.setText(text);
                    }
                });

                popWindowHintManage.showPopupWindow(receiptView, context.getString(R.string.please_input_temp_name));

            }
        });


    }


    @Override
    protected void setLister() {
        super.setLister();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the same instance added in setBaseLister, so the manager no longer calls into
        // this fragment's views.
        BluetoothPrintfManager.getInstance(context).removeBluetoothChangLister(bluetoothChangLister);
    }

    @Override
    protected void initData() {
        super.initData();

        // Copies the static mode so the connection label and onActivityResult start from the
        // app-wide value.
        isBlueWifi = Cons.isBlueWifi;

        changeLineNum = SharedPreferencesManager.getChangeLineNum(context);
        if (changeLineNum == null) {
            // Default used when nothing is saved; it is written back so the next load finds it.
            changeLineNum = "3";
            SharedPreferencesManager.saveChangeLineNum(context, changeLineNum);
            tv_f_change_line_num.setText(changeLineNum);
        } else {
            tv_f_change_line_num.setText(changeLineNum);
        }

        // View.post defers these reads to the UI thread, after the current work or once the view
        // is attached, so the template size and name are read from the ReceiptView then. A null
        // name shows the newly_temp text instead.
        receiptView.post(new Runnable() {
            @Override
            public void run() {
                tv_f_cuttent_tempsize.setText(String.valueOf(receiptView.getTemplateSize()));

                if (receiptView.getTemplateName() != null)
                    tv_f_cuttent_tempname.setText(receiptView.getTemplateName());
                else
                    tv_f_cuttent_tempname.setText(context.getString(R.string.newly_temp));
            }
        });

    }

    @Override
    protected void initBaseData() {
        super.initBaseData();

        // This local strings hides the field of the same name. Both arrays must keep the same
        // length, since one index reads both. Each call appends four more maps, as mapList is not
        // cleared here.
        String[] strings = {context.getString(R.string.save), getString(R.string.upload), getString(R.string.printf), getString(R.string.save_as)};
        int[] note = {R.mipmap.save, R.mipmap.upload, R.mipmap.printing, R.mipmap.save_as};


        for (int i = 0; i < strings.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", strings[i]);
            map.put("image", note[i]);
            mapList.add(map);
        }


    }

    public void setBluetoothName(String name) {
        tv_f_cuttent_printer_name.setText(name);
    }

    /**
     * Template sizes offered by the size dialog; each must parse as an int for setTemplateSize.
     */
    String[] strings = {"58", "80"};


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Util.judgeLoginState(context)) {
            userKey = UserManager.getInstance(context).getUserKey();
        }
        // The branch is picked by comparing resultCode with the request-code constants, so the
        // printer activities must finish with those values as result codes. Any other result
        // changes nothing but the final copy to Cons.
        if (resultCode == Cons.REQUEST_CODE_BLUE_PRINTF_ACTIVI) {
            tv_f_cuttent_printer_name.setText(SharedPreferencesManager.getBluetoothName(context));
            isBlueWifi = false;
            tv_f_current_connection_name.setText(context.getString(R.string.blue_connect));
            // Switching to Bluetooth marks the Wi-Fi manager as not connected.
            WifiPrintfManage.getInstance(context).setConnect(false);

        } else if (resultCode == Cons.REQUEST_CODE_WIFI_PRINTF_ACTIVI) {
            // Switching to Wi-Fi first disconnects Bluetooth. It then issues two commands, in this
            // order, to the printer with the saved serial number, each Base64-encoded without line
            // breaks and sent with the current userKey.
            BluetoothPrintfManager.getInstance(context).disConnect(null);
            tv_f_cuttent_printer_name.setText(SharedPreferencesManager.getSerialNum(context));
            isBlueWifi = true;
            //Wifi设置为ESC
            String data64 = Base64.encodeToString(WifiPrintfManage.getInstance(context).sInstructionModeEsc(), Base64.NO_WRAP);
            WifiManage.getInstance(context).sendByte(SharedPreferencesManager.getSerialNum(context), userKey, data64, null);
            //wifi设置为小票纸模式
            String data642 = Base64.encodeToString(WifiPrintfManage.getInstance(context).sPaperModeReceipt(), Base64.NO_WRAP);
            WifiManage.getInstance(context).sendByte(SharedPreferencesManager.getSerialNum(context), userKey, data642, null);
            tv_f_current_connection_name.setText(getString(R.string.wifi_connect));
        }
        // Published back so the rest of the app and the next initData see the chosen mode.
        Cons.isBlueWifi = isBlueWifi;
    }


}
