/*
 * Tests cloud templates through the UI. upload reuses LocalTemplatesTest to save and upload a
 * template, and tab opens TempListActivity and returns one page's fragment. editFolders and
 * saveFolders round-trip the category editor and hand its result back by hand. Checks read the
 * user's template JSON held by UserManager, parsed with fastjson as an array of categories that
 * each hold a temp array, along with lists, dialogs and toasts. Each test starts from AppTest's
 * reset, so any login or upload a test needs is redone in it.
 */
package com.galmedex.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Activity.HomeActivity;
import com.galmedex.receipt.Activity.TempListActivity;
import com.galmedex.receipt.Activity.UserLoginActivity;
import com.galmedex.receipt.Activity.UserTempTypeActivity;
import com.galmedex.receipt.Fragment.SystemTempFragment;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;
import com.galmedex.receipt.Utils.Cons;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTestRunner;

/** Upload, the system and cloud tabs, and editing the cloud categories. */
public class CloudTemplatesTest extends AppTest {

    static String userTempJson() {
        return AccountTest.users().getUserTempJson();
    }

    /** A saved template uploaded to the first cloud category. */
    static void upload() {
        CompileActivity editor = LocalTemplatesTest.savedTemplate();
        // Editor function 2 starts the upload. While logged in it shows a category list, and
        // pick(0) chooses the first category.
        LocalTemplatesTest.function(editor, 2);
        pick(0);
        // Waits on the toast text, because the upload's answer arrives only after the looper runs.
        waitUntil(() -> string(R.string.upload_success).equals(toast()));
    }

    static Fragment tab(HomeActivity home, int page, int button) {
        home.findViewById(R.id.rl_a_temp_list).performClick();
        // Home's template row starts TempListActivity, which next builds.
        TempListActivity list = next(home);
        list.findViewById(button).performClick();
        idle();
        // The button selects the tab, but the fragment comes from the pager's adapter, so page
        // must match the button. The tests pair 0 with the system button and 1 with the user cloud
        // button.
        return ((FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.vp_a_main)).getAdapter()).getItem(page);
    }

    /** Taps the first template while the server has no template file: the loading dialog goes away. */
    static void openWithoutTheFile(RecyclerView list) {
        // Every non-png file in the data folder's templates directory is renamed aside, so the tap
        // finds no template file; the png files stay.
        File[] files = new File(AppTestRunner.dataDir, "templates").listFiles((folder, name) -> !name.endsWith(".png"));
        for (File file : files) {
            assertTrue(file.renameTo(new File(file.getPath() + ".away")));
        }
        row(list, 0).performClick();
        // The loading dialog closing marks the failed fetch. Only after that are the files renamed
        // back, so the next tap can succeed.
        waitUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        for (File file : files) {
            assertTrue(new File(file.getPath() + ".away").renameTo(file));
        }
    }

    static RecyclerView templates(Fragment tab) {
        return tab.getView().findViewById(R.id.rv_f_temp_file_list);
    }

    /** The category editor, opened from the cloud tab. */
    static UserTempTypeActivity editFolders(Fragment cloud) {
        cloud.getView().findViewById(R.id.tv_f_edit_folders).performClick();
        return next(cloud.getActivity());
    }

    /** Saves the edited categories and hands the editor's result back to the cloud tab. */
    static void saveFolders(Fragment cloud, UserTempTypeActivity edit) {
        edit.findViewById(R.id.tv_a_user_temp_type_determine).performClick();
        waitUntil(edit::isFinishing);
        // The editor's own starting intent stands in as the request intent, and the result data is
        // null, so only the result code reaches the cloud tab.
        shadowOf(cloud.getActivity()).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
    }

    @Test
    public void uploadSendsTheSavedTemplateToThePickedCategory() throws Exception {
        loggedIn();
        upload();
        // The first category's temp array holds exactly the one uploaded template.
        assertEquals(1, JSON.parseArray(userTempJson()).getJSONObject(0).getJSONArray("temp").size());
    }

    @Test
    public void uploadAsksForALoginAndForASaveFirst() {
        CompileActivity saved = LocalTemplatesTest.savedTemplate();
        LocalTemplatesTest.function(saved, 2);
        // Logged out, upload starts the login screen instead of uploading.
        assertTrue(next(saved) instanceof UserLoginActivity);

        // A new template with one control added but never saved gets a toast asking to save it
        // first.
        CompileActivity unsaved = EditorTest.newTemplate(0);
        EditorTest.add(unsaved, 2);
        LocalTemplatesTest.function(unsaved, 2);
        assertEquals(string(R.string.please_keep_it_first), toast());
    }

    @Test
    public void loggedOutTheTabsOfferTheLogin() throws Exception {
        Fragment system = tab(home(), 0, R.id.rb_a_system_cloud_temp);
        assertEquals(View.VISIBLE, system.getView().findViewById(R.id.ll_f_go_login).getVisibility());
        system.getView().findViewById(R.id.tv_f_go_login).performClick();
        assertTrue(next(system.getActivity()) instanceof UserLoginActivity);

        // Closed, the tabs no longer wait for a login.
        java.lang.reflect.Field field = UserManager.class.getDeclaredField("loginListers");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(AccountTest.users());
        int before = listeners.size();
        ActivityController<TempListActivity> lists = Robolectric.buildActivity(TempListActivity.class).setup();
        idle();
        lists.destroy();
        assertEquals(before, listeners.size());
    }

    @Test
    public void systemTabListsTheServersTemplatesAndOpensOne() throws Exception {
        Fragment system = tab(loggedIn(), 0, R.id.rb_a_system_cloud_temp);
        assertEquals(View.GONE, system.getView().findViewById(R.id.ll_f_go_login).getVisibility());
        ListView folders = system.getView().findViewById(R.id.lv_f_temp_folder_list);
        // The system tab's first folder name comes from the server's system category data.
        assertEquals("Shop", ((TextView) folders.getAdapter().getView(0, null, folders).findViewById(R.id.tv_ap_temp_folder_name)).getText().toString());
        RecyclerView list = templates(system);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The first tap fails for lack of the file. The second tap, with the files back, opens the
        // template in CompileActivity.
        openWithoutTheFile(list);
        row(list, 0).performClick();
        waitUntil(() -> shadowOf(system.getActivity()).peekNextStartedActivity() != null);
        CompileActivity editor = next(system.getActivity());
        // The editor loads the template asynchronously; one control with the text Welcome shows it
        // came from the server.
        waitUntil(() -> EditorTest.receipt(editor).getBaseContorls().size() == 1);
        assertEquals("Welcome", EditorTest.receipt(editor).getBaseContorls().get(0).getText());
        // Opening a cloud template leaves exactly one file in the local cloud folder.
        assertEquals(1, new File(Cons.cloud).list().length);

        // Categories handed over twice before the first answer leave no loading dialog behind.
        ((SystemTempFragment) system).upTempJson(AccountTest.users().getSystemTempJson());
        ((SystemTempFragment) system).upTempJson(AccountTest.users().getSystemTempJson());
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));

        // A login that brought no system categories shows the tab empty.
        AccountTest.users().setSystemTempJson(null);
        // With no system JSON, a freshly opened system tab shows an empty list instead of failing.
        assertEquals(0, templates(tab(home(), 0, R.id.rb_a_system_cloud_temp)).getAdapter().getItemCount());
    }

    @Test
    public void cloudTabListsOpensAndDeletesTheUsersTemplates() throws Exception {
        HomeActivity home = loggedIn();
        upload();
        Fragment cloud = tab(home, 1, R.id.rb_a_user_cloud_temp);
        UserTempTypeActivity edit = editFolders(cloud);
        // Adds a category named Lunch as the second one, so the saved list has two categories and
        // the upload stays in the first.
        row(edit.findViewById(R.id.rv_a_user_temp_type_list), 0).findViewById(R.id.iv_ap_user_temp_type_plus).performClick();
        typeInDialog("Lunch");
        tapInDialog(string(R.string.determine));
        saveFolders(cloud, edit);
        RecyclerView list = templates(cloud);
        // The cloud tab shows the first category's templates, which hold the one upload.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        openWithoutTheFile(list);
        row(list, 0).performClick();
        waitUntil(() -> shadowOf(cloud.getActivity()).peekNextStartedActivity() != null);
        CompileActivity editor = next(cloud.getActivity());
        waitUntil(() -> EditorTest.receipt(editor).getBaseContorls().size() == 1);

        // A long press asks to delete. Confirming removes the template from the list and from the
        // first category on the server.
        row(list, 0).performLongClick();
        tapInDialog(string(R.string.determine));
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, JSON.parseArray(userTempJson()).getJSONObject(0).getJSONArray("temp").size());
        assertEquals("Lunch", JSON.parseArray(userTempJson()).getJSONObject(1).getString("tempType"));
    }

    @Test
    public void aUserWithNoCategoryAddsTheFirstAndBackLeavesTheEditor() throws Exception {
        String account = newAccount();
        // The login answer's content field is itself JSON text and is parsed again for the key.
        // The key is used to save an empty category array, so the account has no categories before
        // the UI login.
        String login = JSON.parseObject(post("userLogin", "accountNum=" + account + "&password=secret")).getString("content");
        post("changeUserTemp", "userKey=" + JSON.parseObject(login).getString("key") + "&tempJson=[]");
        Activity screen = AccountTest.logIn(account, "secret");
        waitUntil(screen::isFinishing);
        Fragment cloud = tab(home(), 1, R.id.rb_a_user_cloud_temp);
        UserTempTypeActivity edit = editFolders(cloud);
        // Back with nothing changed closes the editor without asking.
        edit.findViewById(R.id.ll_a_user_temp_type_back).performClick();
        assertTrue(edit.isFinishing());

        UserTempTypeActivity again = editFolders(cloud);
        again.findViewById(R.id.tv_a_user_temp_type_add).performClick();
        typeInDialog("Drinks");
        tapInDialog(string(R.string.determine));
        assertEquals("Drinks", ((TextView) row(again.findViewById(R.id.rv_a_user_temp_type_list), 0)
                .findViewById(R.id.tv_ap_user_temp_type_text)).getText().toString());
        again.findViewById(R.id.ll_a_user_temp_type_back).performClick();
        // After a change, back asks whether to save, and no_save closes the editor without saving.
        tapInDialog(string(R.string.no_save));
        assertTrue(again.isFinishing());
    }

    @Test
    public void editingTheCloudCategoriesSavesThemOnTheServer() throws Exception {
        Fragment cloud = tab(loggedIn(), 1, R.id.rb_a_user_cloud_temp);
        UserTempTypeActivity edit = editFolders(cloud);
        RecyclerView rows = edit.findViewById(R.id.rv_a_user_temp_type_list);
        // Deleting the only category is refused with a toast, so the editor keeps at least one.
        row(rows, 0).findViewById(R.id.iv_ap_user_temp_type_minus).performClick();
        tapInDialog(string(R.string.determine));
        assertEquals(string(R.string.cannot_delete_all), toast());

        row(rows, 0).findViewById(R.id.iv_ap_user_temp_type_plus).performClick();
        typeInDialog("Drinks");
        tapInDialog(string(R.string.determine));
        saveFolders(cloud, edit);
        ListView folders = cloud.getView().findViewById(R.id.lv_f_temp_folder_list);
        idle();
        // Selects the second folder, Drinks, in the cloud tab before the next edit removes the
        // first.
        folders.getChildAt(1).findViewById(R.id.tv_ap_temp_folder_name).performClick();

        // The chosen folder is past the end of the new list: the first one is chosen.
        UserTempTypeActivity again = editFolders(cloud);
        row(again.findViewById(R.id.rv_a_user_temp_type_list), 0).findViewById(R.id.iv_ap_user_temp_type_minus).performClick();
        tapInDialog(string(R.string.determine));
        saveFolders(cloud, again);
        assertEquals("Drinks", JSON.parseArray(userTempJson()).getJSONObject(0).getString("tempType"));
        assertEquals(1, JSON.parseArray(userTempJson()).size());
        // Selected index 1 no longer exists in the one-item list, so item 0 carries isSelect true.
        assertEquals(true, ((java.util.Map<?, ?>) folders.getAdapter().getItem(0)).get("isSelect"));

        assertEquals("Drinks", ((TextView) folders.getAdapter().getView(0, null, folders).findViewById(R.id.tv_ap_temp_folder_name)).getText().toString());
    }
}
