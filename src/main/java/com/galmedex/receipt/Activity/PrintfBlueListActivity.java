/*
 * Lets the user pick a Bluetooth device to print to. initData() fills the shared devices list with
 * paired devices, then registers foundReceiver and starts discovery so that nearby devices are
 * appended as they are found. A tap stops discovery and asks BluetoothPrintfManager to open that
 * device; its connect callback sets the result and closes the screen. When the device has no
 * Bluetooth, initData() registers nothing and starts no discovery, and onDestroy() skips the
 * cleanup to match.
 */
package com.galmedex.receipt.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galmedex.receipt.Adapter.BlueListViewAdapter;
import com.galmedex.receipt.Manage.PrintManages.BluetoothPrintfManager;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.Cons;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the Bluetooth printer: the paired devices and those found nearby. A tap connects to one;
 * once connected the screen finishes with the result code REQUEST_CODE_BLUE_PRINTF_ACTIVI.
 */
public class PrintfBlueListActivity extends BaseActivity {
    ListView lv_blue_list;
    LinearLayout ll_blue_list_back;

    /**
     * The adapter holds this same list, so the list refreshes by adding here and then notifying
     * the adapter.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private BlueListViewAdapter blueListViewAdapter;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Runs for each ACTION_FOUND broadcast during discovery. The contains check skips devices
     * already listed, such as paired ones added first or a device reported more than once.
     */
    private final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null && !devices.contains(device)) {
                devices.add(device);
                blueListViewAdapter.notifyDataSetChanged();
            }
        }
    };

    public static void startActivity(Activity activity) {
        // Started for a result, so the caller's onActivityResult can tell when a printer got
        // connected.
        activity.startActivityForResult(new Intent(activity, PrintfBlueListActivity.class), Cons.REQUEST_CODE_BLUE_PRINTF_ACTIVI);
    }

    @Override
    public int getViewID() {
        return R.layout.activity_blue_list;
    }

    @Override
    public void initView() {
        super.initView();
        lv_blue_list = findViewById(R.id.lv_blue_list);
        ll_blue_list_back = findViewById(R.id.ll_blue_list_back);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void initData() {
        super.initData();
        // The adapter is attached before the Bluetooth check, so a device without Bluetooth shows
        // an empty list.
        blueListViewAdapter = new BlueListViewAdapter(context, devices);
        lv_blue_list.setAdapter(blueListViewAdapter);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter() returns null when there is no Bluetooth hardware; the screen then
        // stays empty, with no receiver registered.
        if (bluetoothAdapter == null) {
            return;
        }
        devices.addAll(bluetoothAdapter.getBondedDevices());
        blueListViewAdapter.notifyDataSetChanged();
        // The receiver is registered before discovery starts, so no found broadcast is missed.
        registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        bluetoothAdapter.startDiscovery();
    }

    @Override
    public void setLister() {
        super.setLister();
        ll_blue_list_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_blue_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BluetoothPrintfManager manager = BluetoothPrintfManager.getInstance(context);
                // The callback is set before openPrinter() is called, so it is in place before any
                // connection can succeed.
                manager.setConnectSuccess(new BluetoothPrintfManager.ConnectSuccess() {
                    @Override
                    public void success() {
                        // The constant is passed as the result code, so the caller sees it in
                        // resultCode rather than in requestCode.
                        setResult(Cons.REQUEST_CODE_BLUE_PRINTF_ACTIVI);
                        finish();
                    }
                });
                // Discovery is cancelled before connecting, because an ongoing discovery slows
                // Bluetooth connections.
                bluetoothAdapter.cancelDiscovery();
                manager.openPrinter(devices.get(position));
            }
        });
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches initData(), which registers the receiver only when an adapter exists;
        // unregistering a receiver that was never registered would throw.
        if (bluetoothAdapter != null) {
            unregisterReceiver(foundReceiver);
            bluetoothAdapter.cancelDiscovery();
        }
    }
}
