/*
 * Screen that lists the user's bound Wi-Fi printers and manages them. initData reads the user key,
 * asks WifiManage to query the bound printers (passing this activity), and attaches an adapter
 * over cloudClientModels. upCloudClientModel replaces that list's contents in place and refreshes
 * the adapter. Binding by serial number and unbinding from a row each re-run the query afterwards.
 * Picking an online printer saves its serial, marks Wi-Fi printing as connected, returns a result
 * code and closes the screen.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Adapter.WifiLisViewAdapter;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Manage.ActivityDataManages.WifiManage;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Manage.PrintManages.WifiPrintfManage;
import com.galmedex.receipt.Model.CloudClientModel;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PrintfWifiActivity extends BaseActivity {

    @BindView(R.id.tv_wifi_list_back)
    TextView tv_wifi_list_back;
    @BindView(R.id.tv_wifi_list_bind)
    TextView tv_wifi_list_bind;
    @BindView(R.id.lv_wifi_list)
    ListView lv_wifi_list;
    WifiLisViewAdapter wifiLisViewAdapter;
    /**
     * The adapter's backing list. It is only cleared and refilled, never reassigned, so the
     * adapter keeps seeing the current rows.
     */
    List<CloudClientModel> cloudClientModels = new ArrayList<>();
    /**
     * Stays null until initData reads it, and every bind, unbind and query call passes it on.
     */
    private String userKey = null;

    @Override
    public void initData() {
        super.initData();
        userKey = UserManager.getInstance(context).getUserKey();
        selBindPrinterAdr(null);
        wifiLisViewAdapter = new WifiLisViewAdapter(context, cloudClientModels);
        // The adapter exists only from this point, so upCloudClientModel and the item-click wiring
        // in setLister both depend on initData having run first.
        lv_wifi_list.setAdapter(wifiLisViewAdapter);

    }

    @Override
    public void setLister() {
        super.setLister();

        tv_wifi_list_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_wifi_list_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogUtils.showEditTextDialog(context.getString(R.string.bind_printf),
                        context.getString(R.string.please_enter_serial_number), context, new AlertDialogUtils.EditTextDialogCallBack() {
                            @Override
                            public void setText(String string) {
                                // Only the length is checked. For example, a 23-character entry
                                // shows the 24-character toast and nothing is sent, while any
                                // 24-character string goes to bindPrinter.
                                if(string.length() != 24){
                                    ToastUtils.ToastText(context,context.getString(R.string.serial_number_is_24_en_or_num));
                                }else {
                                    WifiManage.getInstance(context).bindPrinter(string, userKey);
                                    // The list is queried again after binding so the new printer
                                    // can appear.
                                    selBindPrinterAdr(null);
                                }
                            }
                        });
            }
        });


        wifiLisViewAdapter.setItemClickLister(new WifiLisViewAdapter.ItemClickLister() {
            @Override
            public void onClick(int index) {
                // The serial comes from the row at the clicked index, and the list is queried
                // again afterwards so the row can drop out.
                WifiManage.getInstance(context).unBind(cloudClientModels.get(index).getSerialNumber(), userKey);
                selBindPrinterAdr(null);
            }
        });

        lv_wifi_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Only stateInt 1 selects the printer. Value 2 shows the not-open toast, and any
                // other value does nothing.
                if (cloudClientModels.get(index).getStateInt() == 1) {
                    SharedPreferencesManager.saveSerialNum(context, cloudClientModels.get(index).getSerialNumber());
                    WifiPrintfManage.getInstance(context).setConnect(true);
                    // Cons.REQUEST_CODE_WIFI_PRINTF_ACTIVI is passed as the result code, which is
                    // what the calling screen receives in its activity result.
                    setResult(Cons.REQUEST_CODE_WIFI_PRINTF_ACTIVI);
                    finish();
                } else if (cloudClientModels.get(index).getStateInt() == 2) {
                    ToastUtils.ToastText(context.getString(R.string.current_state_not_open));
                }
            }
        });
    }

    /**
     * The device argument is passed straight to WifiManage, and every call in this class passes
     * null.
     */
    public void selBindPrinterAdr(final Integer device) {
        WifiManage.getInstance(context).selBindPrinterAdr(userKey, device,PrintfWifiActivity.this);

    }

    public void upCloudClientModel(List<CloudClientModel> cloudClientModels1) {

        // Clearing before addAll keeps only the latest result set; an empty input leaves an empty
        // list.
        cloudClientModels.clear();
        cloudClientModels.addAll(cloudClientModels1);
        wifiLisViewAdapter.notifyDataSetChanged();

    }




    @Override
    public int getViewID() {
        return R.layout.activity_printf_wifi;
    }
}
