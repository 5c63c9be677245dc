/*
 * Manages one Bluetooth printer connection for the app. A lazily built singleton holds one
 * PrinterInstance, opens it for a chosen or remembered bonded device, and turns the printer's
 * connect, fail and close results into messages for mHandler. On success the handler marks the
 * printer present and registers a receiver for link loss and adapter shutdown. It also starts a
 * background read of model, power, paper, instruction and serial details into the base class's
 * static fields, and passes a name and address to every registered listener. Queries go through a
 * synchronized send, wait and read routine, so only one request/response exchange runs at a time.
 */
package com.galmedex.receipt.Manage.PrintManages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.android.print.sdk.PrinterInstance;
import com.galmedex.receipt.Activity.PrintfBlueListActivity;
import com.galmedex.receipt.MyApplication;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothPrintfManager extends PrintfManage {
    public static final int TSC = 1;
    public static final int ESC = 2;
    public static final int AUTO = 0;
    public static final int NAME_CHANG = 104;
    /**
     * Left at its default of 0, so a reply byte of 0 maps to ESC and 2 maps to TSPL in
     * getCurrentPrinterInstructModel.
     */
    public static int PRINTER_INSTRUCT_MODEL_ESC;
    public static int PRINTER_INSTRUCT_MODEL_TSPL = 2;
    /**
     * Left at its default of 0, so a reply byte of 0 means receipt paper and 1 means label paper.
     */
    public static int PRINTER_PAPER_MODEL_RECEIPT;
    public static int PRINTER_PAPER_MODEL_LABEL = 1;
    public static int ORDINARY = 1;
    public static int SERIALIZE = 2;
    public static int paperWidth;
    public static int maxNumber;
    /**
     * A value of -1 means not yet read; it matches neither constant, so the getters report the
     * no-support text.
     */
    private int currentPrinterPaperModel = -1;
    private int currentPrinterInstructModel = -1;
    private BluetoothDevice currentDevice = null;
    /**
     * Milliseconds sendBytes waits after sending before its first read, and again before its
     * second read.
     */
    private int readSleep = 500;
    protected String TAG = "BluetoothPrintfManager";
    protected PrinterInstance mPrinter;
    protected List<BluetoothChangLister> bluetoothChangListerList = new ArrayList<>();
    private ConnectSuccess connectSuccess;
    /**
     * disConnect sets this when it closes a live link; the CONNECT_CLOSED case reads it and resets
     * it, so a close this class started does not run disConnect a second time.
     */
    private boolean isOwnDisConnect = false;
    /**
     * Volatile because connection() sets it from pool threads and the handler clears it on its own
     * looper.
     */
    private volatile boolean CONNECTING = false;

    /**
     * Maps the stored paper code to localized text; any code other than 0 or 1, including the
     * unread -1, yields the no-support text.
     */
    public String getCurrentPrinterPaperModel() {
        if (currentPrinterPaperModel == PRINTER_PAPER_MODEL_RECEIPT) {
            return context.getString(R.string.receipt);
        } else if (currentPrinterPaperModel == PRINTER_PAPER_MODEL_LABEL) {
            return context.getString(R.string.lable);
        } else {
            return context.getString(R.string.no_support);
        }
    }

    /**
     * ESC and TSPL each return a fixed literal; any other code, including the unread -1, gives the
     * no-support text.
     */
    public String getCurrentPrinterInstructModel() {
        if (currentPrinterInstructModel == PRINTER_INSTRUCT_MODEL_ESC) {
            return "";
        } else if (currentPrinterInstructModel == PRINTER_INSTRUCT_MODEL_TSPL) {
            return "";
        } else {
            return context.getString(R.string.no_support);
        }
    }

    public void setConnectSuccess(ConnectSuccess connectSuccess) {
        this.connectSuccess = connectSuccess;
    }

    public void startConnectActivity(Activity activity) {
            PrintfBlueListActivity.startActivity(activity);
    }

    public void setCONNECTING(boolean CONNECTING) {
        this.CONNECTING = CONNECTING;
    }

    public boolean isCONNECTING() {
        return CONNECTING;
    }

    /**
     * Closes only the printer link and leaves mPrinter, the receiver and the connected flag as
     * they are; the printer's CONNECT_CLOSED message then brings teardown through the handler
     * unless isOwnDisConnect is set.
     */
    public void cancelConnect() {
        if (mPrinter != null) {
            mPrinter.closeConnection();
        }
    }

    /**
     * The handler calls this with a name or message text first and an address or status text
     * second.
     */
    public interface BluetoothChangLister {
        void chang(String name, String address);
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice per message.
     */
    public void addBluetoothChangLister(BluetoothChangLister lister) {
        bluetoothChangListerList.add(lister);
    }

    /**
     * Null is ignored; only the first matching entry is removed, so a listener added twice stays
     * registered once.
     */
    public void removeBluetoothChangLister(BluetoothChangLister lister) {
        if (lister == null) return;
        if (bluetoothChangListerList.contains(lister)) {
            bluetoothChangListerList.remove(lister);
        }
    }

    public interface ConnectSuccess {
        void success();
    }
    /**
     * The JVM creates the instance on first access to this holder class, which gives lazy,
     * thread-safe construction without locking.
     */
    static class BluetoothPrintfManagerHolder {
        private static BluetoothPrintfManager instance = new BluetoothPrintfManager();
    }

    /**
     * Stores the application context only on the first call, so no Activity is retained; later
     * calls ignore their argument.
     */
    public static BluetoothPrintfManager getInstance(Context context) {
        if (BluetoothPrintfManagerHolder.instance.context == null) {
            BluetoothPrintfManagerHolder.instance.context = context.getApplicationContext();
        }
        return BluetoothPrintfManagerHolder.instance;
    }

    /**
     * Returns the no-connect text without sending anything while disconnected. Otherwise the first
     * reply byte becomes the model code; a null or empty reply keeps the previous code, and the
     * result is also stored in the shared instructModel field.
     */
    public String readPrinterInstructModel() {
        byte[] send = new byte[2];
        send[0] = 0x10;
        send[1] = -125;
        if (!isConnect()) return context.getString(R.string.no_connect_blue_tooth);
        byte[] read = sendBytes(send);
        if (read != null && read.length > 0) {
            currentPrinterInstructModel = read[0];
        }
        instructModel = getCurrentPrinterInstructModel();
        return instructModel;
    }

    /**
     * Same exchange as readPrinterInstructModel with a different second query byte; the first
     * reply byte becomes the paper code, and the text is stored in the shared paper field.
     */
    public String readPrinterPaperModel() {
        byte[] send = new byte[2];
        send[0] = 0x10;
        send[1] = -126;
        if (!isConnect()) return context.getString(R.string.no_connect_blue_tooth);
        byte[] read = sendBytes(send);
        if (read != null && read.length > 0) {
            currentPrinterPaperModel = read[0];
        }
        paper = getCurrentPrinterPaperModel();
        return paper;
    }

    /**
     * Synchronized on the manager, so it is serialized with changBlueName's block. The method
     * inits the printer, sends the query, waits readSleep, and reads. A null reply gets a second
     * wait and read, then one immediate third read, so a reply has about 1 s to arrive. It returns
     * null with no printer or on any exception; after an exception it makes one more read whose
     * result is discarded.
     */
    public synchronized byte[] sendBytes(byte[] send) {
        try {
            if (mPrinter != null) {
                mPrinter.init();
                mPrinter.sendByteData(send);
                Thread.sleep(readSleep);
                byte[] read = mPrinter.read();
                if (read == null) {
                    Thread.sleep(readSleep);
                    read = mPrinter.read();

                    if (read == null) {
                        read = mPrinter.read();
                    }
                }
                return read;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mPrinter != null) {
            mPrinter.read();
        }
        return null;
    }

    public void setPrinter(PrinterInstance printer) {
        this.mPrinter = printer;
    }

    /**
     * Does nothing without a printer. It sets CONNECTING and currentDevice before opening so the
     * state receiver can match later link events to this device; the handler clears CONNECTING
     * when the printer's result message arrives.
     */
    private void connection(BluetoothDevice device) {
        if (mPrinter != null) {
            CONNECTING = true;
            currentDevice = device;
            if (mPrinter.isConnected()) {
                disConnect(null);
            }
            mPrinter.openConnection();
        }
    }

    public PrinterInstance getPrinter() {
        return mPrinter;
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        @SuppressLint({"MissingPermission", "UnregisterReceiverParam"})
        public void handleMessage(Message msg) {
            String desc = context.getString(R.string.no_connect_blue_tooth);
            String status = desc;
            switch (msg.what) {
                case PrinterInstance.CONNECT_SUCCESS:
                    setHasPrinter(true);
                    ToastUtils.ToastText(context,context.getString(R.string.connection_success));
                    // Listeners receive the saved name and address rather than values taken from
                    // the connected device.
                    desc = SharedPreferencesManager.getBluetoothName(context);
                    status = SharedPreferencesManager.getBluetoothAddress(context);
                    if(connectSuccess!=null){
                        connectSuccess.success();
                    }
                    // Runs on a pool thread, so the slow printer queries do not block this looper.
                    readData();
                    if(bluetoothStateBroadcastReceiver==null){
                        bluetoothStateBroadcastReceiver=new BluetoothStateBroadcastReceiver();
                    }
                    // The receiver stays registered until disConnect unregisters it.
                    IntentFilter intentFilter=new IntentFilter();
                    intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                    intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                    context.registerReceiver(bluetoothStateBroadcastReceiver,intentFilter);
                    break;
                // Tears down the printer and shows the failure toast; listeners get the no-connect
                // text in both arguments.
                case PrinterInstance.CONNECT_FAILED:
                    disConnect(context.getString(R.string.connection_fail));
                    status = desc;
                    break;
                // A close that disConnect started only clears the flag; any other close, for
                // example one posted by the state receiver, tears down and shows the disconnect
                // toast.
                case PrinterInstance.CONNECT_CLOSED:
                    if (isOwnDisConnect) {
                        isOwnDisConnect = false;
                    } else {
                        disConnect(context.getString(R.string.bluetooth_disconnect));
                    }
                    status = desc;
                    break;
                // msg.obj must be a BluetoothDevice or the cast throws; listeners get that
                // device's name and address.
                case NAME_CHANG:
                    BluetoothDevice device = (BluetoothDevice) msg.obj;
                    status = device.getAddress();
                    desc = device.getName();
                    break;
                default:
                    status = desc;
                    break;
            }
            // Listeners run on the handler's looper; null entries are skipped.
            for (BluetoothChangLister lister : bluetoothChangListerList) {
                if (lister != null) {
                    lister.chang(desc, status);
                }
            }
            CONNECTING = false;
        }
    };

    private boolean isStartUpdatePowerPaperThread = false;

    private BroadcastReceiver bluetoothStateBroadcastReceiver=null;

    /**
     * Reports the flag that the CONNECT_SUCCESS case sets and disConnect clears, not the live link
     * state of mPrinter.
     */
    @Override
    public boolean isConnect() {
        synchronized (hasPrinterLock){
            return isHasPrinter;
        }
    }

    public void setHasPrinter(Boolean hasPrinter) {
        synchronized (hasPrinterLock) {
            isHasPrinter = hasPrinter;
        }
    }

    /**
     * Acts only while currentDevice is set and ignores events for other devices. Matching events
     * are posted as CONNECT_CLOSED, so teardown runs on the handler's looper.
     */
    class BluetoothStateBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            BluetoothDevice tempDevice=intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // The adapter's state change names no device: it concerns the current one too.
            if(currentDevice!=null && (tempDevice==null||tempDevice.equals(currentDevice))){
                if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    mHandler.sendEmptyMessage(PrinterInstance.CONNECT_CLOSED);
                } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // EXTRA_STATE holds the state the adapter has just entered; only STATE_OFF
                    // closes, and STATE_TURNING_OFF and the other states are ignored.
                    int preState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    if (preState == BluetoothAdapter.STATE_OFF) {
                        mHandler.sendEmptyMessage(PrinterInstance.CONNECT_CLOSED);
                    }
                }
            }
        }
    }

    /**
     * The receiver is unregistered first so later link events are not turned into more
     * CONNECT_CLOSED messages. The device, the connected flag and mPrinter are then cleared. A
     * null message means no toast.
     */
    public void disConnect(String message) {
        if (bluetoothStateBroadcastReceiver != null) {
            context.unregisterReceiver(bluetoothStateBroadcastReceiver);
            bluetoothStateBroadcastReceiver = null;
        }
        currentDevice = null;
        setHasPrinter(false);
        if (mPrinter != null) {
            // The printer answers its own close with CONNECT_CLOSED, which the handler then passes over.
            isOwnDisConnect = mPrinter.isConnected();
            mPrinter.closeConnection();
            mPrinter = null;
        }
        if (message != null) {
            Util.ToastTextThread(context, message);
        }
    }

    /**
     * Runs on a pool thread and holds the manager's lock, so it cannot interleave with sendBytes.
     * Only InterruptedException is caught.
     */
    public void changBlueName(final String name) {
        MyApplication.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (BluetoothPrintfManager.this) {
                        byte[] temp = "".getBytes();
                        mPrinter.sendByteData(temp);
                        Thread.sleep(500);
                        byte[] readTemp = mPrinter.read();
                        if (readTemp != null) {
                            String s = new String(readTemp);
                            // The rename command is sent only when the probe reply contains this
                            // marker text; otherwise nothing is sent and the saved name is
                            // unchanged.
                            if (s.contains("$OK,Opened$")) {
                                byte[] tempNameSetting = ("AT+NAME=" + name + "\r\n").getBytes();
                                mPrinter.sendByteData(tempNameSetting);
                                Thread.sleep(500);
                                readTemp = mPrinter.read();
                                if (readTemp != null && new String(readTemp).contains("")) {
                                    SharedPreferencesManager.saveBluetoothName(context, name);
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the first reply byte as a signed decimal string, for example 0x32 gives "50" and
     * 0xFF gives "-1". sendBytes catches its own exceptions, so the declared InterruptedException
     * does not come from it.
     */
    public String readPaperState() throws InterruptedException {
        byte[] b = {};
        byte[] bytes = sendBytes(b);
        if (bytes == null) return null;
        return String.valueOf(bytes[0]);
    }

    public String readPowerState() throws InterruptedException {
        byte[] b = {};
        byte[] bytes = sendBytes(b);
        if (bytes == null) return null;
        return String.valueOf(bytes[0]);
    }

    /**
     * The whole reply is decoded with the platform default charset.
     */
    public String readModelNumber() throws InterruptedException {
        byte[] b = {};
        byte[] bytes = sendBytes(b);
        if (bytes == null) return null;
        return new String(bytes);
    }

    /**
     * A null reply returns null, which makes readData retry.
     */
    public String readSerialNumber() throws InterruptedException {
        byte[] temo = {};
        byte[] bytes = sendBytes(temo);
        if (bytes == null) return null;
        return Util.bytesToHexFun(bytes);
    }

    /**
     * Writes straight to mPrinter, outside sendBytes and its lock, and reads no reply; while
     * disconnected only a toast is shown.
     */
    public void printfTestPage() {
        if (isConnect()) {
            byte[] b = {(byte) 0x12, (byte) 'T'};
            mPrinter.sendByteData(b);
            byte[] a = ("\r\n").getBytes();
            mPrinter.sendByteData(a);
        } else {
            ToastUtils.ToastText(context, context.getString(R.string.please_connect_bluetooth));
        }
    }

    /**
     * If already connected, it replays CONNECT_SUCCESS so the callback, listeners, readData and
     * receiver registration run again. Otherwise it connects on the caller's thread to the bonded
     * device whose address matches the saved one, and does nothing when no match exists.
     */
    public void defaultConnection() {
        if (isConnect()) {
            if(mPrinter != null) {
                mHandler.sendEmptyMessage(PrinterInstance.CONNECT_SUCCESS);
                return;
            }
        }

        String blueToothName = SharedPreferencesManager.getBluetoothName(context);
        // The saved name is only checked for presence; matching uses the address.
        if (blueToothName == null) return;
        String blueAddress = SharedPreferencesManager.getBluetoothAddress(context);
        if (blueAddress == null) return;
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bondedDevices = defaultAdapter.getBondedDevices();
        for (BluetoothDevice bondedDevice : bondedDevices) {
            if (bondedDevice.getAddress().equals(blueAddress)) {
                mPrinter = new PrinterInstance(context, bondedDevice, mHandler);
                connection(bondedDevice);
                return;
            }
        }
    }

    public void beginPrintf() {
        beginPrintf(1, 1);
    }

    /**
     * Sends for example "PRINT 2,3\r\n" for sets 2 and copies 3; there is no connection check, so
     * mPrinter must be non-null.
     */
    public void beginPrintf(int sets, int copies) {
        byte[] begin = ("PRINT " + sets + "," + copies + "\r\n").getBytes();
        mPrinter.sendByteData(begin);
    }


    /**
     * Written by setHasPrinter and read by isConnect, both under hasPrinterLock, because the
     * handler and pool threads touch it.
     */
    private Boolean isHasPrinter = false;
    private final Object hasPrinterLock = new Object();

    public void openPrinter(final BluetoothDevice mDevice) {
        MyApplication.getInstance().getCachedThreadPool().execute(new Runnable() {
            @SuppressLint("MissingPermission")
            @Override
            public void run() {
                // The printer connected before is let go first.
                disConnect(null);
                // The new printer reports its results to mHandler, which finishes the connection
                // work.
                setPrinter(new PrinterInstance(context, mDevice, mHandler));

                connection(mDevice);

                // Saved whatever the outcome of the connect; defaultConnection later reconnects by
                // this address.
                SharedPreferencesManager.saveBluetoothName(context, mDevice.getName());
                SharedPreferencesManager.saveBluetoothAddress(context, mDevice.getAddress());
            }
        });
    }

    /**
     * Sends raw bytes without the sendBytes lock and without reading a reply.
     */
    public void printData(byte[] b) {
        if (isConnect()) {
            mPrinter.sendByteData(b);
        } else {
            ToastUtils.ToastText(context.getString(R.string.no_connect_blue_tooth));
        }
    }

    /**
     * Queries run one after another on a pool thread, each through the sendBytes lock, and write
     * the shared static fields.
     */
    public void readData() {
        MyApplication.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    printerModel = readModelNumber();
                    electricity = readPowerState();

                    paper = readPrinterPaperModel();
                    instructModel = readPrinterInstructModel();
                    int number = 0;
                    // Reset so the loop runs and a serial from an earlier printer is not kept. The
                    // loop makes attempts at number 0 through 20, which is 21 tries, each waiting
                    // up to about 1 s. whMht is set only on success and is left as it was after a
                    // failed run.
                    serialNumber = null;
                        while (serialNumber == null) {
                            if (number > 20) {
                                break;
                            }
                            serialNumber = readSerialNumber();
                            number++;
                        }
                    if (serialNumber != null) {
                        whMht = true;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
