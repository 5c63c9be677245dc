/*
 * Drives the template editor and the template list screen through their views and checks the
 * outcome in the local store: template.json under Cons.local and the files its entries point at.
 * function and savedTemplate build saved templates that these tests and PrintingTest reuse, and
 * localTab walks from the home screen to the list's local page. Checks on the store read
 * template.json afresh through catalogs, so they see what the app last wrote to disk.
 */
package com.galmedex.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Activity.HomeActivity;
import com.galmedex.receipt.Activity.TempListActivity;
import com.galmedex.receipt.Module.TextControl;
import com.galmedex.receipt.Utils.Cons;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Saving a template locally, and the template list's local tab. */
public class LocalTemplatesTest extends AppTest {

    /** Taps the function bar's entry: save, save as, upload, print, scan. */
    static void function(CompileActivity editor, int position) {
        // Scrolling first makes the RecyclerView lay out the row at position, so that row has a
        // view to click even past the visible edge; idle then runs the work the click posts before
        // the caller checks its effects.
        RecyclerView bar = editor.findViewById(R.id.rv_f_receipt_view);
        bar.scrollToPosition(position);
        row(bar, position).performClick();
        idle();
    }

    /**
     * Parses the whole file on each call and returns its "template" array: one object per catalog,
     * with the catalog's name under "cate" and its template entries under "jsonArray". A missing
     * or malformed file throws, failing the test.
     */
    static JSONArray catalogs() throws Exception {
        return new JSONObject(FileUtils.readFileToString(new File(Cons.local, "template.json"))).getJSONArray("template");
    }

    /** A template with one text control, saved to the default catalog. */
    static CompileActivity savedTemplate() {
        CompileActivity editor = EditorTest.newTemplate(0);
        // A control is needed before saving, since saving an empty template is refused with the
        // data_is_null toast.
        EditorTest.add(editor, 2);
        function(editor, 0);
        return editor;
    }

    @Test
    public void saveWritesTheFilesAndAnEntryThatASecondSaveUpdatesInPlace() throws Exception {
        CompileActivity editor = EditorTest.newTemplate(0);
        // With no control yet, the save is refused with the data_is_null toast.
        function(editor, 0);
        assertEquals(string(R.string.data_is_null), toast());

        EditorTest.add(editor, 2);
        function(editor, 0);
        assertEquals(string(R.string.save_success), toast());
        // The first catalog is the default one, and its first entry is the template just saved.
        JSONObject entry = catalogs().getJSONObject(0).getJSONArray("jsonArray").getJSONObject(0);
        assertTrue(new File(entry.getString("jsonPath")).isFile());
        assertTrue(new File(entry.getString("imagePath")).isFile());
        // The template's JSON file sits in a folder named after its fileName inside the default
        // catalog's directory, that is Cons.local + "default/" + fileName.
        assertEquals(new File(Cons.local + "default/" + entry.getString("fileName")),
                new File(entry.getString("jsonPath")).getParentFile());

        // Renaming and saving again must update the same entry: still one template, the new name,
        // and an unchanged jsonPath.
        EditorTest.receipt(editor).setTemplateName("Coffee");
        function(editor, 0);
        JSONArray templates = catalogs().getJSONObject(0).getJSONArray("jsonArray");
        assertEquals(1, templates.length());
        assertEquals("Coffee", templates.getJSONObject(0).getString("templateName"));
        assertEquals(entry.getString("jsonPath"), templates.getJSONObject(0).getString("jsonPath"));

        // Save as (position 1) into the first catalog offered creates a second entry instead of
        // updating the first.
        function(editor, 1);
        pick(0);
        assertEquals(2, catalogs().getJSONObject(0).getJSONArray("jsonArray").length());
    }

    @Test
    public void backWithUnsavedChangesAsksWhetherToSave() {
        CompileActivity editor = EditorTest.newTemplate(0);
        EditorTest.add(editor, 2);
        // The first back press with unsaved changes asks; again_reflection dismisses the question
        // and keeps the editor open, while no_save closes it.
        editor.findViewById(R.id.ll_a_main_back).performClick();
        tapInDialog(string(R.string.again_reflection));
        assertFalse(editor.isFinishing());
        editor.findViewById(R.id.ll_a_main_back).performClick();
        tapInDialog(string(R.string.no_save));
        assertTrue(editor.isFinishing());
    }

    /** The template list's local tab: the local page's view. */
    static View localTab(HomeActivity home) {
        // Opens the template list from home, switches to the local radio button and returns the
        // view of the pager's third page; idle lets the switch settle so that page has a view.
        home.findViewById(R.id.rl_a_temp_list).performClick();
        TempListActivity list = next(home);
        list.findViewById(R.id.rb_a_local_temp).performClick();
        idle();
        ViewPager pager = list.findViewById(R.id.vp_a_main);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
    }

    @Test
    public void localTabListsOpensAndDeletesTemplates() throws Exception {
        CompileActivity saved = savedTemplate();
        // The saved control's text is kept to check that reopening the template restores it.
        String text = ((TextControl) EditorTest.receipt(saved).getBaseContorls().get(0)).getText();
        View list = localTab(home());
        // On the local tab the login prompt stays hidden, and the first folder row reads default.
        assertEquals(View.GONE, list.findViewById(R.id.ll_f_go_login).getVisibility());
        ListView folders = list.findViewById(R.id.lv_f_temp_folder_list);
        assertEquals("default", ((TextView) folders.getAdapter().getView(0, null, folders)
                .findViewById(R.id.tv_ap_temp_folder_name)).getText().toString());
        RecyclerView files = list.findViewById(R.id.rv_f_temp_file_list);
        assertEquals(1, files.getAdapter().getItemCount());

        // Tapping a file opens it in a new editor, which loads asynchronously, so the test waits
        // until it holds its single control.
        row(files, 0).performClick();
        CompileActivity opened = next((Activity) list.getContext());
        waitUntil(() -> EditorTest.receipt(opened).getBaseContorls().size() == 1);
        assertEquals(text, EditorTest.receipt(opened).getBaseContorls().get(0).getText());
        // Save as from the reopened template adds a second file, and the list that is still shown
        // picks it up.
        function(opened, 1);
        pick(0);
        assertEquals(2, files.getAdapter().getItemCount());

        // A long press and then confirming deletes the row, both from the list and from
        // template.json.
        row(files, 0).performLongClick();
        tapInDialog(string(R.string.determine));
        assertEquals(1, files.getAdapter().getItemCount());
        assertEquals(1, catalogs().getJSONObject(0).getJSONArray("jsonArray").length());
    }

    @Test
    public void localTabAddsCatalogsRefusesTakenNamesAndDeletesThem() throws Exception {
        View list = localTab(home());
        // Adding catalog Bar appends it after default in template.json and makes its directory
        // under Cons.local.
        list.findViewById(R.id.tv_f_edit_folders).performClick();
        typeInDialog("Bar");
        tapInDialog(string(R.string.determine));
        assertEquals("Bar", catalogs().getJSONObject(1).getString("cate"));
        assertTrue(new File(Cons.local, "Bar").isDirectory());

        // A second catalog with a taken name is refused with the current_type_already toast and
        // leaves the count at two.
        list.findViewById(R.id.tv_f_edit_folders).performClick();
        typeInDialog("Bar");
        tapInDialog(string(R.string.determine));
        assertEquals(string(R.string.current_type_already), toast());
        assertEquals(2, catalogs().length());

        ListView folders = list.findViewById(R.id.lv_f_temp_folder_list);
        // Long-pressing the second folder row offers deletion; confirming removes both its entry
        // and its directory.
        longPress(folders.getChildAt(1).findViewById(R.id.tv_ap_temp_folder_name));
        // Held, the folder is not also chosen when the finger lifts.
        assertEquals(false, ((java.util.Map<?, ?>) folders.getAdapter().getItem(1)).get("isSelect"));
        tapInDialog(string(R.string.determine));
        assertEquals(1, catalogs().length());
        assertFalse(new File(Cons.local, "Bar").exists());

        // The chosen folder, last in the list, deleted: the one before it is chosen.
        list.findViewById(R.id.tv_f_edit_folders).performClick();
        typeInDialog("Bar");
        tapInDialog(string(R.string.determine));
        // idle lets the ListView lay out the new row before getChildAt(1) reaches for it.
        idle();
        // Tapping the new last folder chooses it before the long press deletes it, so only default
        // remains and becomes the chosen one.
        folders.getChildAt(1).findViewById(R.id.tv_ap_temp_folder_name).performClick();
        folders.getChildAt(1).findViewById(R.id.tv_ap_temp_folder_name).performLongClick();
        tapInDialog(string(R.string.determine));
        assertEquals(1, folders.getAdapter().getCount());
        assertEquals(true, ((java.util.Map<?, ?>) folders.getAdapter().getItem(0)).get("isSelect"));
    }
}
