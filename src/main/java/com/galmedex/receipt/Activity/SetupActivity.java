/*
 * Settings screen for account, app version and Bluetooth printer options. initData fills the
 * labels: printer character code, threshold and version, plus the paper and instruction modes from
 * PrintfManage's static fields when the Bluetooth printer is connected. setLister wires the
 * handlers. Each paper-mode or instruction-mode change builds a command with the shared
 * BluetoothPrintfManager, sends it with printData and calls readData. After a fixed two-second
 * delay, the handler copies the matching PrintfManage field into its label. Other handlers sign
 * out, check for an update, edit the threshold, open the test-print screen and pick a character
 * code.
 */
package com.galmedex.receipt.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Manage.PrintManages.BluetoothPrintfManager;
import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Model.PrinterCodeModel;
import com.galmedex.receipt.MyApplication;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.HandleUtils;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetupActivity extends BaseActivity {

    @BindView(R.id.ll_a_setup_back)
    LinearLayout ll_a_setup_back;
    @BindView(R.id.btn_a_sign_out)
    Button btn_a_sign_out;
    @BindView(R.id.ll_a_set_up_instruction_test_moder)
    LinearLayout ll_a_set_up_instruction_test_moder;
    @BindView(R.id.ll_a_set_up_printer_paper_moder)
    LinearLayout ll_a_set_up_printer_paper_moder;
    @BindView(R.id.ll_a_set_up_printer_instructions_moder)
    LinearLayout ll_a_set_up_printer_instructions_moder;
    @BindView(R.id.ll_a_set_up_threshold)
    LinearLayout ll_a_set_up_threshold;
    @BindView(R.id.tv_a_threshold)
    TextView tv_a_threshold;
    @BindView(R.id.tv_a_printer_paper_moder)
    TextView tv_a_printer_paper_moder;
    @BindView(R.id.tv_a_printer_instructions_moder)
    TextView tv_a_printer_instructions_moder;
    @BindView(R.id.tv_a_detection_update)
    TextView tv_a_detection_update;
    @BindView(R.id.tv_a_current_version)
    TextView tv_a_current_version;
    @BindView(R.id.ll_a_set_up_printer_code)
    LinearLayout ll_a_set_up_printer_code;
    @BindView(R.id.tv_a_printer_code)
    TextView tv_a_printer_code;
    /**
     * One manager instance, taken when the activity object is built, sends every command and
     * readData call. The connection checks in the click handlers fetch it again through
     * getInstance.
     */
    BluetoothPrintfManager instance = BluetoothPrintfManager.getInstance(context);

    @Override
    public void initData() {
        super.initData();
        // The sign-out button is hidden for users who are not logged in; it stays visible
        // otherwise.
        if (!Util.judgeLoginState(context)) {
            btn_a_sign_out.setVisibility(View.GONE);
        }

        tv_a_printer_code.setText(SharedPreferencesManager.getCharCode(context));
        // Cons.threshold is a static value, so this shows whatever the last threshold edit in this
        // process set.
        tv_a_threshold.setText(String.valueOf(Cons.threshold));
        tv_a_current_version.setText(Util.getVersion(context));
        // Without a Bluetooth connection, both mode labels show the not-connected text instead of
        // the static mode values.
        if (instance.isConnect()) {
            tv_a_printer_paper_moder.setText(PrintfManage.paper);
            tv_a_printer_instructions_moder.setText(PrintfManage.instructModel);
        } else {
            tv_a_printer_paper_moder.setText(context.getString(R.string.no_connect_blue_tooth));
            tv_a_printer_instructions_moder.setText(context.getString(R.string.no_connect_blue_tooth));
        }
    }

    @Override
    public void setLister() {
        super.setLister();


        ll_a_setup_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_a_sign_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // backLogin runs before the screen closes.
                UserManager.getInstance(context).backLogin();
                finish();
            }
        });

        tv_a_detection_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The matching-version case shows a message; otherwise the update check runs, and
                // a newer version is offered in the update dialog.
                if (Cons.cuttentVersion.equals(Util.getVersion(getApplicationContext()))) {
                    ToastUtils.ToastText(context.getString(R.string.cuttent_is_latest_version));
                } else {
                    MyApplication.updateApp();
                }
            }
        });


        ll_a_set_up_printer_paper_moder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] strings = new String[]{context.getString(R.string.receipt), context.getString(R.string.lable)};
                // The connection is checked before the dialog opens, so a disconnected printer
                // only gets a toast and no command is built.
                if (BluetoothPrintfManager.getInstance(context).isConnect()) {
                    AlertDialogUtils.showSelectDialog(strings, context.getString(R.string.set_up_printer_parer_moder),
                            new AlertDialogUtils.SelectCallBack() {
                                @Override
                                public void onClick(int index) {
                                    // Index 0 sends the receipt command, and any other index sends
                                    // the label command.
                                    if (index == 0) {
                                        sPaperModeReceipt();
                                    } else {
                                        sPaperModeLable();
                                    }
                                    // The loading dialog stays up for a fixed 2000 ms after
                                    // readData. The label then shows whatever PrintfManage.paper
                                    // holds at that moment, because nothing here waits for the
                                    // printer's reply itself.
                                    final Dialog dialog = AlertDialogUtils.showLoadingDialog(context.getString(R.string.please_wait_while_setting));
                                    instance.readData();
                                    HandleUtils.handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            tv_a_printer_paper_moder.setText(PrintfManage.paper);
                                        }
                                    }, 2000);
                                }
                            });
                } else {
                    ToastUtils.ToastText(context.getString(R.string.no_connect_blue_tooth));
                }
            }
        });

        ll_a_set_up_printer_instructions_moder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 sends the ESC instruction-mode command and index 1 the TSPL one.
                String[] strings = new String[]{"ESC", "TSPL"};
                if (BluetoothPrintfManager.getInstance(context).isConnect()) {
                    AlertDialogUtils.showSelectDialog(strings, context.getString(R.string.set_up_printer_parer_moder),
                            new AlertDialogUtils.SelectCallBack() {
                                @Override
                                public void onClick(int index) {
                                    if (index == 0) {
                                        sInstructionModeEsc();
                                    } else {
                                        sInstructionModeTsp();
                                    }
                                    final Dialog dialog = AlertDialogUtils.showLoadingDialog(context.getString(R.string.please_wait_while_setting));
                                    // As with paper mode, the label is read from
                                    // PrintfManage.instructModel after the same fixed delay, not
                                    // when a reply arrives.
                                    instance.readData();
                                    HandleUtils.handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            tv_a_printer_instructions_moder.setText(PrintfManage.instructModel);
                                        }
                                    }, 2000);
                                }
                            });
                } else {
                    ToastUtils.ToastText(context.getString(R.string.no_connect_blue_tooth));
                }
            }
        });


        ll_a_set_up_threshold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.prompt),
                        context.getString(R.string.please_enter_threshold), context, new AlertDialogUtils.EditTextDialogCallBack() {
                            @Override
                            public void setText(String string) {
                                // matches() needs the whole input to be one to three digits, so
                                // only 0 to 999 is accepted and parseInt cannot overflow. For
                                // example, "050" stores 50 but the label shows "050", while "1000"
                                // or "12a" is ignored without a message.
                                Pattern pattern = Pattern.compile("[0-9]{1,3}$");
                                Matcher matcher = pattern.matcher(string);
                                if (matcher.matches()) {
                                    // Only the static field is updated here, so the new threshold
                                    // holds for the running process.
                                    Cons.threshold = Integer.parseInt(string);
                                    tv_a_threshold.setText(string);
                                }

                            }
                        });
            }
        });

        ll_a_set_up_instruction_test_moder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TestPrintActivity.class);
                startActivity(intent);
            }
        });


        ll_a_set_up_printer_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog lists PrinterCodeModel.codes, while the callback indexes
                // PrinterCodeModel.printerCodeModels, so the two lists must stay in the same order
                // and length.
                AlertDialogUtils.showSelectDialog((Activity) context, PrinterCodeModel.codes, context.getString(R.string.please_select_code),
                        new AlertDialogUtils.SelectCallBack() {
                            @Override
                            public void onClick(int index) {
                                PrinterCodeModel printerCodeModel = PrinterCodeModel.printerCodeModels.get(index);
                                String charCode = printerCodeModel.getCode();
                                // The stored value is the code from getCode, while the label shows
                                // getCodeVaule.
                                SharedPreferencesManager.saveCharCode(context, charCode);
                                tv_a_printer_code.setText(printerCodeModel.getCodeVaule());
                            }
                        });
            }
        });
    }


    /**
     * Each of the four mode helpers asks the manager for one command's bytes and sends them to the
     * printer with printData.
     */
    private void sInstructionModeTsp() {

        byte[] bytes = instance.sInstructionModeTsp();
        instance.printData(bytes);
    }

    private void sInstructionModeEsc() {
        byte[] bytes = instance.sInstructionModeEsc();
        instance.printData(bytes);

    }

    private void sPaperModeLable() {
        byte[] bytes = instance.sPaperModeLable();
        instance.printData(bytes);
    }

    private void sPaperModeReceipt() {
        byte[] bytes = instance.sPaperModeReceipt();
        instance.printData(bytes);
    }


    @Override
    public int getViewID() {
        return R.layout.activity_setup;
    }
}
