/*
 * Exercises printing end to end under Robolectric. A bonded Bluetooth device is faked through
 * shadows, a connection is made by playing the chooser activity and feeding its result back, and a
 * background reader collects the bytes the app writes to the Bluetooth socket in the shared
 * printed buffer. Helpers search that buffer for encoded text or for the last raster image. The
 * cloud printer tests bind serials through the Wi-Fi printers screen and compare the file kept for
 * a serial under AppTestRunner.dataDir with the bytes the receipt renders for Bluetooth. The
 * settings tests change threshold, character code and paper mode and check their effect on what is
 * printed.
 */
package com.galmedex.receipt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Activity.HomeActivity;
import com.galmedex.receipt.Activity.PrintfBlueListActivity;
import com.galmedex.receipt.Activity.PrintfWifiActivity;
import com.galmedex.receipt.Activity.SetupActivity;
import com.galmedex.receipt.Activity.TestPrintActivity;
import com.galmedex.receipt.Activity.UserLoginActivity;
import com.galmedex.receipt.Manage.PrintManages.BluetoothPrintfManager;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Module.TextControl;
import com.galmedex.receipt.Utils.Cons;
import com.android.print.sdk.PrinterInstance;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppTestRunner;

/** Printing over Bluetooth and on the cloud Wi-Fi printer, the Wi-Fi printers, settings, and the test print. */
public class PrintingTest extends AppTest {
    /**
     * Shared by the reader thread that drain starts and by the test thread, so every access locks
     * on it. It is static, so pairedPrinter and printsDots reset it to keep earlier output out of
     * a test's checks.
     */
    static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /** A receipt printer paired with this phone. */
    static void pairedPrinter() {
        // Bonds one named device with the default adapter's shadow, so the app's chooser has
        // exactly one paired printer to list, and clears what earlier prints left in printed.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("PT-210");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        printed.reset();
    }

    /** Picks the paired printer in the chooser that the screen opened, and hands its result back. */
    static void connect(Activity from) {
        // Takes, and so removes, the pending request for a result; the screen must have asked for
        // the Bluetooth chooser, or the test fails here.
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(PrintfBlueListActivity.class.getName(), asked.getComponent().getClassName());
        PrintfBlueListActivity chooser = Robolectric.buildActivity(PrintfBlueListActivity.class, asked).setup().get();
        ListView list = chooser.findViewById(R.id.lv_blue_list);
        // The chooser is built with that same intent and its first row is clicked, which is the
        // only paired device.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitUntil(chooser::isFinishing);
        // Once the chooser finishes, its result code is handed to the asking screen as the system
        // would return it.
        shadowOf(from).receiveResult(asked, shadowOf(chooser).getResultCode(), null);
        // drain starts only after the connection exists, because it reads the connected printer's
        // socket.
        drain();
    }

    /** Reads all that the app writes to the printer, so that no write waits on a full socket. */
    static void drain() {
        try {
            PrinterInstance printer = BluetoothPrintfManager.getInstance(RuntimeEnvironment.getApplication()).getPrinter();
            // The socket is held in a private field of PrinterInstance and read by reflection; if
            // the field cannot be found or read, the test fails with an AssertionError.
            Field field = PrinterInstance.class.getDeclaredField("socket");
            field.setAccessible(true);
            // The socket shadow buffers what the app writes; left unread it could fill and block
            // the app's writes, so a thread keeps copying it into printed.
            InputStream sink = shadowOf((BluetoothSocket) field.get(printer)).getOutputStreamSink();
            Thread reader = new Thread(() -> {
                byte[] chunk = new byte[4096];
                while (true) {
                    try {
                        int count = sink.read(chunk);
                        // A negative count means the stream has ended and the reader stops.
                        if (count < 0) {
                            return;
                        }
                        synchronized (printed) {
                            printed.write(chunk, 0, count);
                        }
                    } catch (java.io.IOException e) {
                        // An IOException is treated as transient: the reader waits 20 ms and tries
                        // again.
                        SystemClock.sleep(20);
                    }
                }
            });
            // As a daemon, the endless reader does not keep the JVM running after the tests.
            reader.setDaemon(true);
            reader.start();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the printer has received so far. */
    static byte[] printerBytes() {
        synchronized (printed) {
            return printed.toByteArray();
        }
    }

    /**
     * Checks whether part occurs as a contiguous run in a snapshot of the received bytes, trying
     * each start i up to all.length - part.length; for 10 received bytes and a 4-byte part, starts
     * 0 to 6 are tried. An empty part matches at once.
     */
    static boolean received(byte[] part) {
        byte[] all = printerBytes();
        for (int i = 0; i + part.length <= all.length; i++) {
            boolean same = true;
            for (int j = 0; j < part.length && same; j++) {
                same = all[i + j] == part[j];
            }
            if (same) {
                return true;
            }
        }
        return false;
    }

    static CompileActivity templateWithText(String text) {
        // Control kind 2 is a TextControl, as the cast requires, and its text is then set.
        CompileActivity editor = EditorTest.newTemplate(0);
        ((TextControl) EditorTest.add(editor, 2)).changText(text);
        return editor;
    }

    @Test
    public void printOverBluetoothConnectsSendsTheTemplateAndRecordsThePrint() throws Exception {
        pairedPrinter();
        // The text includes Chinese characters, so it is looked for in its GBK encoding.
        CompileActivity editor = templateWithText("收据 7");
        // The first print tap, with no printer connected, opens the Bluetooth chooser, which
        // connect completes; the header then shows the device's name.
        LocalTemplatesTest.function(editor, 3);
        connect(editor);
        assertTrue(BluetoothPrintfManager.getInstance(editor).isConnect());
        assertEquals("PT-210", ((TextView) editor.findViewById(R.id.tv_f_cuttent_printer_name)).getText().toString());

        // The second tap prints. The test expects each print to add two files to the records
        // directory and reads the record numbered count/2 + 1: with 4 files beforehand it reads
        // records/3.json.
        int records = new File(AppTestRunner.dataDir, "records").list().length;
        LocalTemplatesTest.function(editor, 3);
        waitUntil(() -> received("收据 7".getBytes(Charset.forName("GBK"))));
        waitUntil(() -> new File(AppTestRunner.dataDir, "records").list().length == records + 2);
        JSONObject record = new JSONObject(new String(Files.readAllBytes(
                new File(AppTestRunner.dataDir, "records/" + (records / 2 + 1) + ".json").toPath())));
        assertEquals("PrintReceipt1.0", record.getString("applicationName"));
        assertEquals("1", record.getString("printNumber"));

        // Choosing a printer again, from the header, lets go of the one connected before.
        PrinterInstance before = BluetoothPrintfManager.getInstance(editor).getPrinter();
        // The shadow hands out one socket a test; a phone makes a new one for each connection.
        org.robolectric.shadows.ShadowBluetoothDevice.reset();
        // Index 1 of the header's connection choice leads to the Bluetooth chooser, which connect
        // answers.
        editor.findViewById(R.id.tv_f_current_connection_name).performClick();
        pick(1);
        connect(editor);
        assertFalse(before.isConnected());
        assertTrue(BluetoothPrintfManager.getInstance(editor).isConnect());
    }

    /** The header's connection, Wi-Fi: the cloud printers screen, brought up for the editor. */
    static PrintfWifiActivity wifiPrinters(CompileActivity editor) {
        // Index 0 of the header's connection choice asks for the Wi-Fi printers screen. The
        // request is only peeked, so it stays queued, and the screen is built from its intent and
        // returned after pending work has run.
        editor.findViewById(R.id.tv_f_current_connection_name).performClick();
        pick(0);
        Intent asked = shadowOf(editor).peekNextStartedActivityForResult().intent;
        assertEquals(PrintfWifiActivity.class.getName(), asked.getComponent().getClassName());
        PrintfWifiActivity printers = Robolectric.buildActivity(PrintfWifiActivity.class, asked).setup().get();
        idle();
        return printers;
    }

    static String bind(PrintfWifiActivity printers) {
        // Builds a serial of exactly 24 characters, as the bind dialog demands: "P", the
        // nanosecond clock's digits, then zeros as padding, cut to 24. The call returns once the
        // bind_success toast appears.
        String serial = ("P" + System.nanoTime() + "000000000000000000000000").substring(0, 24);
        printers.findViewById(R.id.tv_wifi_list_bind).performClick();
        typeInDialog(serial);
        tapInDialog(string(R.string.determine));
        waitUntil(() -> string(R.string.bind_success).equals(toast()));
        return serial;
    }

    static ListView list(PrintfWifiActivity printers) {
        ListView list = printers.findViewById(R.id.lv_wifi_list);
        // Waits until the asynchronous list load has filled at least one row.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void printOnTheCloudPrinterSendsTheSameBytesAsBluetooth() throws Exception {
        loggedIn();
        CompileActivity editor = templateWithText("收据 8");
        // Binds a serial through one screen, then opens a fresh one to see it listed.
        String serial = bind(wifiPrinters(editor));
        PrintfWifiActivity printers = wifiPrinters(editor);
        ListView list = list(printers);
        // Choosing the first printer finishes the screen; its result is delivered to the editor by
        // hand, after which the chosen serial is stored in preferences.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(printers.isFinishing());
        shadowOf(editor).receiveResult(printers.getIntent(), shadowOf(printers).getResultCode(), null);
        assertEquals(serial, SharedPreferencesManager.getSerialNum(editor));

        // The print goes to the cloud printer; the test waits for bytes in the file kept for that
        // serial, then renders the same receipt through the Bluetooth manager and requires both
        // byte arrays to match exactly.
        LocalTemplatesTest.function(editor, 3);
        File sent = new File(AppTestRunner.dataDir, "printers/" + serial + ".bin");
        waitUntil(() -> sent.length() > 0);
        byte[] bluetooth = EditorTest.receipt(editor).printf(BluetoothPrintfManager.getInstance(editor), 3);
        assertArrayEquals(bluetooth, Files.readAllBytes(sent.toPath()));
    }

    @Test
    public void wifiPrintersBindListRefuseANotOpenOneAndUnbind() throws Exception {
        loggedIn();
        CompileActivity editor = templateWithText("x");
        PrintfWifiActivity printers = wifiPrinters(editor);
        printers.findViewById(R.id.tv_wifi_list_bind).performClick();
        // A serial shorter than 24 characters is refused with the toast that states the
        // 24-character rule.
        typeInDialog("short");
        tapInDialog(string(R.string.determine));
        assertEquals(string(R.string.serial_number_is_24_en_or_num), toast());
        String serial = bind(printers);

        // With the bound printer's state set to 2 on AppTestRunner.server, a fresh screen still
        // lists it, but choosing it gives the current_state_not_open toast and the screen stays
        // open.
        AppTestRunner.server.printerState(serial, 2);
        PrintfWifiActivity again = wifiPrinters(editor);
        ListView list = list(again);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(serial, ((TextView) row.findViewById(R.id.tv_wifi_list_num)).getText().toString());
        list.performItemClick(row, 0, 0);
        assertEquals(string(R.string.current_state_not_open), toast());
        assertFalse(again.isFinishing());

        // Unbinding from the row waits for the unBind_success toast; after that, a newly opened
        // screen lists nothing.
        row.findViewById(R.id.tv_wifi_list_unBind).performClick();
        waitUntil(() -> string(R.string.unBind_success).equals(toast()));
        // The query that the unbind starts, once more now that the unbind has landed: the list empties.
        again.selBindPrinterAdr(null);
        waitUntil(() -> list.getAdapter().getCount() == 0);
        PrintfWifiActivity emptied = wifiPrinters(editor);
        waitUntil(() -> true);
        assertEquals(0, ((ListView) emptied.findViewById(R.id.lv_wifi_list)).getAdapter().getCount());
    }

    static SetupActivity settings(HomeActivity home) {
        home.findViewById(R.id.iv_a_home_set_up).performClick();
        return next(home);
    }

    @Test
    public void settingsSignOutAndCheckForUpdate() throws Exception {
        HomeActivity home = loggedIn();
        SetupActivity settings = settings(home);
        // Signing out clears the stored user key, so the home screen's user entry then leads to
        // the login screen.
        settings.findViewById(R.id.btn_a_sign_out).performClick();
        assertNull(AccountTest.users().getUserKey());
        home.findViewById(R.id.rl_a_user_manage).performClick();
        assertTrue(next(home) instanceof UserLoginActivity);

        // Checking for updates must start an activity whose class name ends in
        // UpdateDialogActivity and leave Cons.cuttentVersion at "1.1".
        settings.findViewById(R.id.tv_a_detection_update).performClick();
        waitUntil(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && started.getComponent().getClassName().endsWith("UpdateDialogActivity");
        });
        assertEquals("1.1", Cons.cuttentVersion);
    }

    /** The dots of the last raster image the printer received (GS v 0). */
    static byte[] lastRaster() {
        byte[] all = printerBytes();
        // Searches backwards from all.length - 8, so the eight header bytes i to i+7 are in range
        // and the last image wins. In GS v 0, bytes i+4 and i+5 give the width in bytes and i+6
        // and i+7 the height in dots, each low byte first: 0x30,0x00 and 0x64,0x00 give 48 × 100 =
        // 4800 data bytes. An image not yet fully received yields an empty array, so a caller's
        // wait goes on.
        for (int i = all.length - 8; i >= 0; i--) {
            if (all[i] == 0x1D && all[i + 1] == 0x76 && all[i + 2] == 0x30) {
                int size = ((all[i + 4] & 0xFF) | (all[i + 5] & 0xFF) << 8) * ((all[i + 6] & 0xFF) | (all[i + 7] & 0xFF) << 8);
                return i + 8 + size <= all.length ? Arrays.copyOfRange(all, i + 8, i + 8 + size) : new byte[0];
            }
        }
        return new byte[0];
    }

    static void setThreshold(SetupActivity settings, String threshold) {
        // Enters a threshold through the settings dialog and confirms it.
        settings.findViewById(R.id.ll_a_set_up_threshold).performClick();
        typeInDialog(threshold);
        tapInDialog(string(R.string.determine));
    }

    static boolean printsDots(CompileActivity editor) {
        // Clears earlier output under the lock so lastRaster can only find this print's image; the
        // result is true when any byte of it has a dot set.
        synchronized (printed) {
            printed.reset();
        }
        LocalTemplatesTest.function(editor, 3);
        waitUntil(() -> lastRaster().length > 0);
        for (byte dots : lastRaster()) {
            if (dots != 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsPrinterModesThresholdAndCharCode() throws Exception {
        pairedPrinter();
        SetupActivity settings = settings(home());
        // Without a Bluetooth connection, the paper mode setting only answers with the
        // no_connect_blue_tooth toast.
        settings.findViewById(R.id.ll_a_set_up_printer_paper_moder).performClick();
        assertEquals(string(R.string.no_connect_blue_tooth), toast());

        CompileActivity editor = EditorTest.newTemplate(0);
        EditorTest.add(editor, 1);
        LocalTemplatesTest.function(editor, 3);
        connect(editor);
        // An entry of 1234 is expected to leave the threshold at 128, at which the control prints
        // no dots; at 200 it prints some.
        setThreshold(settings, "1234");
        assertEquals(128, Cons.threshold);
        assertFalse(printsDots(editor));
        setThreshold(settings, "200");
        assertEquals(200, Cons.threshold);
        assertTrue(printsDots(editor));

        // Index 1 of the character code choice stores UTF8, and new text then reaches the printer
        // encoded as UTF-8.
        settings.findViewById(R.id.ll_a_set_up_printer_code).performClick();
        pick(1);
        assertEquals("UTF8", SharedPreferencesManager.getCharCode(settings));
        ((TextControl) EditorTest.add(editor, 2)).changText("收据 9");
        LocalTemplatesTest.function(editor, 3);
        waitUntil(() -> received("收据 9".getBytes(StandardCharsets.UTF_8)));

        // Choosing paper mode index 0 shows a please-wait dialog, which must be gone after the
        // main looper has run three seconds of clock time.
        settings.findViewById(R.id.ll_a_set_up_printer_paper_moder).performClick();
        pick(0);
        android.app.Dialog setting = dialog();
        assertTrue(find(setting.getWindow().getDecorView(), string(R.string.please_wait_while_setting)) != null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(setting.isShowing());
    }

    @Test
    public void testPrintTranslatesAndPrintsInTheChosenCharCode() throws Exception {
        pairedPrinter();
        SetupActivity settings = settings(home());
        settings.findViewById(R.id.ll_a_set_up_instruction_test_moder).performClick();
        // The listener count is taken before the test screen is built, so the final check shows
        // the screen removes its listener when destroyed.
        int listeners = bluetoothListeners();
        ActivityController<TestPrintActivity> screen = Robolectric.buildActivity(TestPrintActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        TestPrintActivity test = screen.get();
        idle();
        ((TextView) test.findViewById(R.id.et_a_tp_value)).setText("hello");
        // Translating with no language chosen gives the language_is_null toast; after choosing
        // index 2, the text is expected to read "[en] hello".
        test.findViewById(R.id.tv_a_tp_fy).performClick();
        assertEquals(string(R.string.language_is_null), toast());
        test.findViewById(R.id.tv_a_tp_select_language).performClick();
        pick(2);
        test.findViewById(R.id.tv_a_tp_fy).performClick();
        waitUntil(() -> "[en] hello".equals(((TextView) test.findViewById(R.id.et_a_tp_value)).getText().toString()));

        // The first test print, with no printer, opens the chooser that connect answers; index 0
        // of the code choice then sends the text in GBK.
        test.findViewById(R.id.tv_a_tp_test).performClick();
        connect(test);
        test.findViewById(R.id.tv_a_tp_select_code).performClick();
        pick(0);
        ((TextView) test.findViewById(R.id.et_a_tp_value)).setText("收据");
        test.findViewById(R.id.tv_a_tp_test).performClick();
        waitUntil(() -> received("收据".getBytes(Charset.forName("GBK"))));
        // Closed, the screen is no longer told of the printer's changes.
        screen.destroy();
        assertEquals(listeners, bluetoothListeners());
    }

    /** How many listeners the Bluetooth printer manager tells of its changes. */
    static int bluetoothListeners() throws ReflectiveOperationException {
        // Reads the manager's private listener list by reflection and returns its size.
        Field field = BluetoothPrintfManager.class.getDeclaredField("bluetoothChangListerList");
        field.setAccessible(true);
        return ((List<?>) field.get(BluetoothPrintfManager.getInstance(RuntimeEnvironment.getApplication()))).size();
    }
}
