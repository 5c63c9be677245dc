/*
 * Exercises the form's item library against the server. Item types and items are created with the
 * logged-in user's key, and the library screen, opened from a form's panel, is checked to list,
 * filter and return them. Screens started for a result are built by opened, and their result is
 * delivered by returnTo, so each hop between editor, library and sub-screens is explicit.
 * library() sets the fields editor and form, and later steps read them after the library closes.
 * Changes on the server and in lists are awaited with waitUntil rather than asserted at once.
 */
package com.galmedex.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Activity.FromCompileAddItemActivity;
import com.galmedex.receipt.Activity.FromCompileAmendItemActivity;
import com.galmedex.receipt.Activity.FromCompileItemTypeActivity;
import com.galmedex.receipt.Activity.FromControlCompileActivity;
import com.galmedex.receipt.Activity.UserLoginActivity;
import com.galmedex.receipt.Utils.Util;
import com.galmedex.receipt.Module.FromControl;
import com.galmedex.receipt.View.AddItemView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Filling a form from the item library, item types, new items, and amending items. */
public class FormLibraryTest extends AppTest {
    /**
     * Set by library(); they stay null in a test that never calls it.
     */
    CompileActivity editor;
    FromControl form;

    /**
     * The user key of the account that AccountTest reports, sent with every request in this class.
     */
    static String key() {
        return AccountTest.users().getUserKey();
    }

    static long type(String name) throws Exception {
        // Inserts the type at index 0 and returns the id of the first entry in the reply's content
        // array, which the tests take to be the new type.
        return JSON.parseObject(post("insertItemType", "userKey=" + key() + "&index=0&fromItemTypeName=" + name))
                .getJSONArray("content").getJSONObject(0).getLongValue("id");
    }

    static void item(String name, long type, String... values) throws Exception {
        // Builds one dataJson row per value, and itemColumn is the number of values. For example,
        // item("Pair", food, "A", "B") sends itemColumn 2 and [{"value":"A"},{"value":"B"}]. Names
        // and values go in unescaped, so they must not contain quotes.
        StringBuilder rows = new StringBuilder();
        for (String value : values) {
            // A comma goes before every value except the first.
            rows.append(rows.length() == 0 ? "" : ",").append("{\"value\":\"").append(value).append("\"}");
        }
        post("insertItem", "userKey=" + key() + "&json=" + java.net.URLEncoder.encode("{\"itemColumn\":" + values.length
                + ",\"itemName\":\"" + name + "\",\"itemType\":" + type + ",\"dataJson\":[" + rows + "]}", "UTF-8"));
    }

    /** The library, opened from the form panel's "compile". */
    FromControlCompileActivity library() {
        // Starts a fresh 80 template (size position 1), adds a form, selects it and taps compile;
        // the library is then built from the intent the editor asked for.
        editor = EditorTest.newTemplate(1);
        form = (FromControl) EditorTest.add(editor, 0);
        EditorTest.select(editor, form);
        editor.findViewById(R.id.tv_f_frompop_compile).performClick();
        return opened(editor);
    }

    static <T extends Activity> T opened(Activity from) {
        // peek leaves the intent queued, so returnTo can take it later when it delivers the
        // result.
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(asked.getComponent().getClassName());
            T screen = Robolectric.buildActivity(type, asked).setup().get();
            idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the finished screen's result back to the one that started it. */
    static void returnTo(Activity from, Activity finished) {
        // The finished screen must have called finish. getNextStartedActivityForResult removes the
        // intent that opened it, and the screen's code and intent are delivered against that
        // intent.
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    static RecyclerView items(FromControlCompileActivity library) {
        return library.findViewById(R.id.rv_a_from_item_value);
    }

    @Test
    public void pickedItemsFillTheFormFilteredByTypeAndColumns() throws Exception {
        // Three items in two types: Tea under Drink, and Cake and the two-column Pair under Food.
        loggedIn();
        long food = type("Food");
        long drink = type("Drink");
        item("Tea", drink, "Tea", "2", "3");
        item("Cake", food, "Cake", "1", "5");
        item("Pair", food, "A", "B");
        FromControlCompileActivity library = library();
        waitUntil(() -> items(library).getAdapter().getItemCount() == 2);

        RecyclerView types = library.findViewById(R.id.rv_a_from_compile_type);
        // Two types fill one row of the three-column grid.
        waitUntil(() -> types.getAdapter().getItemCount() == 2);
        // The height is converted with dip2px, so the check holds at any screen density.
        assertEquals(Util.dip2px(30, library), types.getLayoutParams().height);
        // Choosing the second type chip narrows the list to one item.
        row(types, 1).findViewById(R.id.tv_ap_from_drop_down).performClick();
        waitUntil(() -> items(library).getAdapter().getItemCount() == 1);
        RecyclerView columns = library.findViewById(R.id.rv_a_from_compile_column);
        // Column filter position 1 keeps only the two-column Pair, and position 2 below switches
        // to three columns and Cake.
        row(columns, 1).findViewById(R.id.tv_ap_from_drop_down).performClick();
        waitUntil(() -> items(library).getAdapter().getItemCount() == 1
                && "Pair".equals(((TextView) row(items(library), 0)
                .findViewById(R.id.tv_ap_from_itrm_name)).getText().toString()));

        row(columns, 2).findViewById(R.id.tv_ap_from_drop_down).performClick();
        waitUntil(() -> "Cake".equals(((TextView) row(items(library), 0).findViewById(R.id.tv_ap_from_itrm_name)).getText().toString()));
        // Tapping Cake twice puts it in the picked list twice, so two rows go into the form.
        row(items(library), 0).performClick();
        row(items(library), 0).performClick();
        assertEquals(2, ((AddItemView) library.findViewById(R.id.addItemView)).getFromControls().size());
        library.findViewById(R.id.tv_a_from_compile_determine).performClick();
        returnTo(editor, library);
        // Picked rows fill the form from model row 1, leaving row 0 as it was. Row 2, column 2
        // holds Cake's third value, 5.
        assertEquals("Cake", form.getModels().get(1).get(0).getContent());
        assertEquals("5", form.getModels().get(2).get(2).getContent());

        // A total over the third column follows an edit of a picked row's cell.
        editor.findViewById(R.id.iv_f_base_control_total).performClick();
        // The checkboxes share one parent, and the child two places after the first is taken as
        // the third column's box.
        android.view.ViewGroup boxes = (android.view.ViewGroup) first(dialog().getWindow().getDecorView(), android.widget.CheckBox.class).getParent();
        boxes.getChildAt(boxes.indexOfChild(first(boxes, android.widget.CheckBox.class)) + 2).performClick();
        tapInDialog(string(R.string.determine));
        assertTrue(form.isTotal());
        // Changing row 2's third cell from 5 to 7 through its text pop-up updates the private
        // totalData: the two picked rows now sum 5 + 7 = 12.
        form.getModels().get(2).get(2).getTextControl().showPopupWindow();
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) popup.getContentView().findViewById(R.id.et_pop)).setText("7");
        popup.getContentView().findViewById(R.id.determine).performClick();
        java.lang.reflect.Field total = FromControl.class.getDeclaredField("totalData");
        total.setAccessible(true);
        assertEquals(12f, total.getFloat(form), 0.01);
    }

    @Test
    public void loggedOutTheLibraryAsksForALogin() {
        // Without loggedIn, compile leads to the login screen instead of the library.
        CompileActivity editor = EditorTest.newTemplate(1);
        FromControl form = (FromControl) EditorTest.add(editor, 0);
        EditorTest.select(editor, form);
        editor.findViewById(R.id.tv_f_frompop_compile).performClick();
        assertTrue(next(editor) instanceof UserLoginActivity);
    }

    @Test
    public void itemTypesAreAddedRenamedAndDeletedOnTheServer() throws Exception {
        loggedIn();
        FromControlCompileActivity library = library();
        library.findViewById(R.id.tv_a_from_compile_opo_type).performClick();
        FromCompileItemTypeActivity types = opened(library);
        RecyclerView list = types.findViewById(R.id.rv_a_from_item_type_compile_list);
        // Add on the empty list creates Food, and plus on row 0 adds Drink. A long press on row 1
        // renames it, and minus on row 0 deletes Food. Each change is checked against the server's
        // own list.
        types.findViewById(R.id.tv_a_from_item_type_compile_add).performClick();
        typeInDialog("Food");
        tapInDialog(string(R.string.determine));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.iv_ap_from_item_type_plus).performClick();
        typeInDialog("Drink");
        tapInDialog(string(R.string.determine));
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).findViewById(R.id.tv_ap_from_item_type_text).performLongClick();
        typeInDialog("Drinks");
        tapInDialog(string(R.string.determine));
        waitUntil(() -> post("getFromItemType", "userKey=" + key()).contains("Drinks"));
        row(list, 0).findViewById(R.id.iv_ap_from_item_type_minus).performClick();
        tapInDialog(string(R.string.determine));
        waitUntil(() -> !post("getFromItemType", "userKey=" + key()).contains("Food"));

        // Back hands control to the library, which must then show the one remaining type.
        types.findViewById(R.id.ll_a_from_item_type_compile_back).performClick();
        returnTo(library, types);
        RecyclerView chips = library.findViewById(R.id.rv_a_from_compile_type);
        waitUntil(() -> chips.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aNewItemIsSavedOnTheServerAndListed() throws Exception {
        loggedIn();
        type("Food");
        FromControlCompileActivity library = library();
        library.findViewById(R.id.tv_a_from_compile_add_item).performClick();
        FromCompileAddItemActivity add = opened(library);
        RecyclerView rows = add.findViewById(R.id.rv_a_from_add_item);
        // A new item starts with three value rows, and each add makes one more up to five, so the
        // third add only shows a toast.
        assertEquals(3, rows.getAdapter().getItemCount());
        add.findViewById(R.id.tv_a_from_add_item_add).performClick();
        add.findViewById(R.id.tv_a_from_add_item_add).performClick();
        add.findViewById(R.id.tv_a_from_add_item_add).performClick();
        assertEquals(string(R.string.most_five_column), toast());
        assertEquals(5, rows.getAdapter().getItemCount());
        longPress(row(rows, 0).findViewById(R.id.tv_ap_from_amemd_item_value));
        // The long press asks to delete, and lifting the finger opens no value editor over it.
        assertNull(first(dialog().getWindow().getDecorView(), android.widget.EditText.class));
        // Each confirmed long-press asks to delete row 0. A plain tap afterwards opens that
        // value's editor, and Bread is typed in.
        tapInDialog(string(R.string.determine));
        row(rows, 0).findViewById(R.id.tv_ap_from_amemd_item_value).performLongClick();
        tapInDialog(string(R.string.determine));
        row(rows, 0).findViewById(R.id.tv_ap_from_amemd_item_value).performClick();
        typeInDialog("Bread");
        tapInDialog(string(R.string.determine));
        // Saving asks for the item's name, then its type, where position 0 is Food, the only type.
        add.findViewById(R.id.tv_a_from_add_item_determine).performClick();
        typeInDialog("Bread roll");
        tapInDialog(string(R.string.determine));
        pick(0);
        waitUntil(() -> post("getFromItem", "userKey=" + key()).contains("Bread roll"));
        returnTo(library, add);
        waitUntil(() -> items(library).getAdapter().getItemCount() == 1);
    }

    @Test
    public void anItemIsAmendedAndDeleted() throws Exception {
        loggedIn();
        long food = type("Food");
        type("Drink");
        item("Cake", food, "Cake", "1", "5");
        FromControlCompileActivity library = library();
        waitUntil(() -> items(library).getAdapter().getItemCount() == 1);
        // The long-press list offers amend at position 0 and delete at position 1.
        row(items(library), 0).performLongClick();
        pick(0);
        FromCompileAmendItemActivity amend = opened(library);
        assertEquals("Cake", ((TextView) amend.findViewById(R.id.tv_a_from_amend_item_name)).getText().toString());
        amend.findViewById(R.id.tv_a_from_amend_item_name).performClick();
        typeInDialog("Tart");
        tapInDialog(string(R.string.determine));
        // The types come from the server after the screen opens: tap until the dialog lists them.
        waitUntil(() -> {
            amend.findViewById(R.id.tv_a_from_amend_item_type).performClick();
            return first(dialog().getWindow().getDecorView(), ListView.class).getCount() > 0;
        });
        // Type position 0 here is Drink, as the saved item's itemTypeName shows.
        pick(0);
        RecyclerView rows = amend.findViewById(R.id.rv_a_from_amend_item);
        row(rows, 2).findViewById(R.id.tv_ap_from_amemd_item_value).performClick();
        typeInDialog("6");
        tapInDialog(string(R.string.determine));
        amend.findViewById(R.id.tv_a_from_amend_item_determine).performClick();
        waitUntil(() -> string(R.string.amend_succeed).equals(toast()));
        String saved = post("getFromItem", "userKey=" + key());
        // The value is matched in escaped form because dataJson comes back as a string inside the
        // reply, while itemTypeName is a plain field.
        assertTrue(saved, saved.contains("Tart") && saved.contains("\\\"value\\\":\\\"6\\\"") && saved.contains("\"itemTypeName\":\"Drink\""));

        row(items(library), 0).performLongClick();
        pick(1);
        tapInDialog(string(R.string.determine));
        waitUntil(() -> !post("getFromItem", "userKey=" + key()).contains("Tart"));
    }
}
