package com.galmedex.receipt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galmedex.receipt.Activity.HomeActivity;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Manage.PrintManages.BluetoothPrintfManager;
import com.galmedex.receipt.Manage.PrintManages.WifiPrintfManage;
import com.galmedex.receipt.Utils.Cons;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestRunner;

/**
 * Drives the app as a user does: from HomeActivity, through its own clicks, dialogs and screens,
 * with the PrintCloud stand-in answering.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    @Before
    public void grantAndReset() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        UserManager.getInstance(RuntimeEnvironment.getApplication()).backLogin();
        FileUtils.deleteDirectory(new File(Cons.local));
        // The printer managers outlive a test's application in this JVM: they are pointed at this
        // one, which keeps the settings now, and start with no Wi-Fi printer.
        BluetoothPrintfManager.getInstance(RuntimeEnvironment.getApplication()).setContext(RuntimeEnvironment.getApplication());
        WifiPrintfManage.getInstance(RuntimeEnvironment.getApplication()).setContext(RuntimeEnvironment.getApplication());
        Cons.isBlueWifi = false;
        Cons.threshold = 128;
    }

    /** Signs out and lets go of the printer, so that the next test starts with neither. */
    @After
    public void settle() {
        idle();
        UserManager.getInstance(RuntimeEnvironment.getApplication()).backLogin();
        BluetoothPrintfManager.getInstance(RuntimeEnvironment.getApplication()).disConnect(null);
        idle();
    }

    /** Runs what waits on the main thread, over and over until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /** The screen started last, brought up as the system would; the ones before it are passed over. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = null;
        for (Intent started = shadowOf(from).getNextStartedActivity(); started != null; started = shadowOf(from).getNextStartedActivity()) {
            if (intent == null && started.getComponent() != null) {
                intent = started;
            }
        }
        assertTrue("no screen was started", intent != null);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The last intent of that action that the activity started for a result. */
    public static Intent startedForResult(Activity activity, String action) {
        Intent found = null;
        for (org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
             started != null; started = shadowOf(activity).getNextStartedActivityForResult()) {
            if (action.equals(started.intent.getAction())) {
                found = started.intent;
            }
        }
        assertTrue("nothing started for " + action, found != null);
        return found;
    }

    /** The list's row at the position, once the list has laid it out. */
    public static View row(android.support.v7.widget.RecyclerView list, int position) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static Dialog dialog() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        return dialog;
    }

    /** Taps the button or text that shows the given text in the latest dialog. */
    public static void tapInDialog(String text) {
        View view = find(dialog().getWindow().getDecorView(), text);
        assertTrue("no " + text + " in the dialog", view != null);
        view.performClick();
        idle();
    }

    /** Types the text into the latest dialog's input field. */
    public static void typeInDialog(String text) {
        android.widget.EditText field = first(dialog().getWindow().getDecorView(), android.widget.EditText.class);
        field.setText(text);
    }

    /** Picks the item at the position of the latest dialog's list. */
    public static void pick(int position) {
        ListView list = first(dialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap at (x, y) of the view. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A finger held on the view past the long-press time, then lifted. */
    public static void longPress(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Two quick taps at (x, y) of the view. */
    public static void doubleTap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (long at : new long[]{now, now + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, x, y, 0));
        }
        idle();
    }

    public static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Posts the form to the server's endpoint, as the app's services do; returns the answer. */
    public static String post(String endpoint, String form) {
        try {
            java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(Cons.base_url + endpoint).openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            String answer = new String(post.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(answer, answer.contains("\"code\":200"));
            return answer;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Makes an account on the server, as the register screen does. */
    public static String newAccount() throws Exception {
        String account = "u" + java.util.UUID.randomUUID().toString().substring(0, 8);
        post("userRegister", "accountNum=" + account + "&password=secret&userName=Ann&registerCode=" + Cons.REGISTER_CODE);
        return account;
    }

    /** Logs in through the login screen that Home's user button opens; returns the home screen. */
    public static HomeActivity loggedIn() throws Exception {
        Activity login = AccountTest.logIn(newAccount(), "secret");
        waitUntil(login::isFinishing);
        return home();
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
