/*
 * Drives the template editor under Robolectric. A new template is opened from the home screen,
 * controls are added from the "+" pop-up, and each is selected by a tap inside its content
 * rectangle. The selection brings up a panel through which the control is then changed. The static
 * helpers newTemplate, receipt, add, select, press and picture are reused by the other test
 * classes, and each test starts from its own freshly built editor. A held button is imitated by
 * running the main looper's due tasks across a fixed 250 ms window, which caps how many repeat
 * steps one hold can make. The later tests open a template from a JSON string passed in before the
 * editor starts, rename and resize it through the header, and send text through the text input
 * screen and back.
 */
package com.galmedex.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.CheckBox;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmedex.receipt.Activity.CompileActivity;
import com.galmedex.receipt.Activity.HomeActivity;
import com.galmedex.receipt.Activity.TextInputActivity;
import com.galmedex.receipt.Fragment.ReceiptViewFragment;
import com.galmedex.receipt.Module.BaseControl;
import com.galmedex.receipt.Module.DataControl;
import com.galmedex.receipt.Module.FromControl;
import com.galmedex.receipt.Module.IconControl;
import com.galmedex.receipt.Module.ODCodeControl;
import com.galmedex.receipt.Module.QRCodeControl;
import com.galmedex.receipt.Module.TextControl;
import com.galmedex.receipt.Utils.BitmapFileSetting;
import com.galmedex.receipt.Utils.BigDataTransmission;
import com.galmedex.receipt.View.ReceiptView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A new template, editing it, and the text input screen. */
public class EditorTest extends AppTest {

    /**
     * Taps the home screen's add entry and picks a size by its list position, then returns the
     * editor the home screen started. Position 0 gives a 58 template and position 1 an 80 one, as
     * this file's tests and the home test assert.
     */
    static CompileActivity newTemplate(int size) {
        HomeActivity home = home();
        home.findViewById(R.id.rl_add_template).performClick();
        pick(size);
        return next(home);
    }

    /**
     * The canvas holding the template's controls, looked up on whichever screen is passed in.
     */
    static ReceiptView receipt(Activity editor) {
        return editor.findViewById(R.id.receiptView);
    }

    /** Adds the control at the position of the "+" pop-up: form, icon, text, barcode, QR, date. */
    static BaseControl add(CompileActivity editor, int position) {
        // Opens the "+" pop-up; the shadow application records the most recent PopupWindow shown,
        // which is read back next.
        editor.findViewById(R.id.iv_a_add_control).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.lv_plus_control);
        // Builds the row for the position straight from the list's adapter rather than looking for
        // an on-screen child, then clicks its name label to add that control.
        list.getAdapter().getView(position, null, list).findViewById(R.id.tv_pop_plus_control_item_name).performClick();
        idle();
        // The new control is taken to be the last in the canvas list, so the list must grow at its
        // end; the move tests below rely on that order.
        java.util.List<BaseControl> controls = receipt(editor).getBaseContorls();
        return controls.get(controls.size() - 1);
    }

    /**
     * Returns the first header fragment found among the editor's fragments, and fails the test if
     * there is none.
     */
    static ReceiptViewFragment header(CompileActivity editor) {
        for (android.support.v4.app.Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReceiptViewFragment) {
                return (ReceiptViewFragment) fragment;
            }
        }
        throw new AssertionError("no header");
    }

    static void select(CompileActivity editor, BaseControl control) {
        // Taps at the control's horizontal centre, 5 px below its top edge, which stays inside the
        // box as long as it is more than 5 px tall.
        RectF rect = control.getContentRect();
        tap(receipt(editor), rect.centerX(), rect.top + 5);
    }

    /**
     * Holds a finger on the view for 250 ms, running what falls due meanwhile (20 tasks at most),
     * then lifts it or, with cancel, has the gesture taken away.
     */
    static void press(View view, boolean cancel) {
        // The down and the later up or cancel share this down time, as the events of one gesture
        // must; the release is stamped 250 ms after it.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        org.robolectric.shadows.ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
        // A zero next-task time means nothing is scheduled. Only tasks due within 250 ms of the
        // down are run, and at most 20 of them, so the loop also ends if tasks keep posting new
        // ones inside the window.
        for (int i = 0; i < 20 && !looper.getNextScheduledTaskTime().isZero()
                && looper.getNextScheduledTaskTime().toMillis() <= now + 250; i++) {
            looper.runOneTask();
        }
        // With cancel the gesture ends in ACTION_CANCEL rather than a lift, so a test can check
        // that repeating stops without an up event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, cancel ? MotionEvent.ACTION_CANCEL : MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs what the release posted before the caller asserts.
        idle();
    }

    /** A picture, 60 by 40, of one colour, as a PNG file. */
    static File picture(int color) {
        // Each call writes to the same cache path, picture.png, and returns whatever
        // saveBitmapFile returns for it.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return BitmapFileSetting.saveBitmapFile(bitmap, new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png").getPath());
    }

    /**
     * Size position 0 must give a 58 canvas with no controls, a header list of five entries, and
     * the new-template string as the name.
     */
    @Test
    public void newTemplateOpensAnEmptyCanvasOfThatSize() {
        CompileActivity editor = newTemplate(0);
        ReceiptView receipt = receipt(editor);
        assertEquals(58, (int) receipt.getTemplateSize());
        assertTrue(receipt.getBaseContorls().isEmpty());
        assertEquals(5, ((RecyclerView) editor.findViewById(R.id.rv_f_receipt_view)).getAdapter().getItemCount());
        assertEquals("58", ((TextView) editor.findViewById(R.id.tv_f_cuttent_tempsize)).getText().toString());
        assertEquals(string(R.string.newly_temp), ((TextView) editor.findViewById(R.id.tv_f_cuttent_tempname)).getText().toString());
    }

    /**
     * Adds one control of each kind in pop-up order. Selecting each must mark it as selected and
     * must put that kind's panel view into the editor.
     */
    @Test
    public void eachControlTypeIsAddedAndSelectingOneShowsItsPanel() {
        CompileActivity editor = newTemplate(1);
        // types, panelViews and the pop-up positions 0 to 5 are aligned by index: position i must
        // yield types[i] and show panelViews[i].
        Class<?>[] types = {FromControl.class, IconControl.class, TextControl.class, ODCodeControl.class, QRCodeControl.class, DataControl.class};
        int[] panelViews = {R.id.tv_f_frompop_compile, R.id.ll_f_whether_ratio, R.id.ll_f_discern, R.id.ll_f_dcode_select_type,
                R.id.ll_f_qrcode_select_type, R.id.ll_f_data_set_data};
        for (int i = 0; i < types.length; i++) {
            BaseControl control = add(editor, i);
            assertTrue(types[i].isInstance(control));
            select(editor, control);
            assertTrue("control " + i, control.isSelect());
            assertTrue("panel " + i, editor.findViewById(panelViews[i]) != null);
        }
        assertEquals(6, receipt(editor).getBaseContorls().size());
    }

    @Test
    public void textPanelSizesBoldTitleUnderlineMoveAndDelete() {
        CompileActivity editor = newTemplate(0);
        // A barcode goes in first, at index 0, so the text added after it at index 1 has somewhere
        // to move up to.
        BaseControl first = add(editor, 3);
        TextControl text = (TextControl) add(editor, 2);
        select(editor, text);
        // Oversize sets the font size index to 3.
        editor.findViewById(R.id.tv_f_textpop_text_size_oversize).performClick();
        assertEquals(3, text.getFontSize());
        float size = text.getTextSize();
        press(editor.findViewById(R.id.tv_f_textpop_text_size_plus), false);
        // One step of 0.5 each 100 ms while held, so three at most in 250 ms.
        assertTrue(text.getTextSize() > size && text.getTextSize() <= size + 1.5f);
        // Holding minus and then cancelling must stop the repeat: the size read right after must
        // still be the same after one more second of looper time.
        press(editor.findViewById(R.id.tv_f_textpop_text_size_minus), true);
        float held = text.getTextSize();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(held, text.getTextSize(), 0);
        editor.findViewById(R.id.iv_f_textpop_set_bold).performClick();
        assertTrue(text.getIsBold());
        // Title sets the text alignment to 1.
        editor.findViewById(R.id.iv_f_textpop_set_title).performClick();
        assertEquals(1, text.getTextAlign());
        editor.findViewById(R.id.iv_f_base_control_set_underline).performClick();
        assertTrue(text.isUnderline());

        // Move up takes the text from index 1 to index 0. A second move up at the top changes
        // nothing and only shows a toast.
        editor.findViewById(R.id.iv_f_base_control_move_minus).performClick();
        assertEquals(text, receipt(editor).getBaseContorls().get(0));
        editor.findViewById(R.id.iv_f_base_control_move_minus).performClick();
        assertEquals(string(R.string.unable_to_move_up), toast());
        // Move down swaps them back, so the barcode is at index 0 again.
        editor.findViewById(R.id.iv_f_base_control_move_plus).performClick();
        assertEquals(first, receipt(editor).getBaseContorls().get(0));

        // Delete asks for confirmation, and confirming removes only the selected text.
        editor.findViewById(R.id.iv_a_control_delect).performClick();
        tapInDialog(string(R.string.determine));
        assertEquals(1, receipt(editor).getBaseContorls().size());
        assertEquals(first, receipt(editor).getBaseContorls().get(0));
    }

    @Test
    public void codeIconDateAndFormPanels() throws Exception {
        CompileActivity editor = newTemplate(1);
        ODCodeControl barcode = (ODCodeControl) add(editor, 3);
        select(editor, barcode);
        // The width label is read before and after plus is held, so any change shows in its text;
        // the box's right edge is bounded separately below.
        String width = ((TextView) editor.findViewById(R.id.tv_f_dcode_wide_data)).getText().toString();
        float right = barcode.getContentRect().right;
        press(editor.findViewById(R.id.iv_f_dcode_wide_plus), false);
        assertNotEquals(width, ((TextView) editor.findViewById(R.id.tv_f_dcode_wide_data)).getText().toString());
        // One unit each 100 ms while held, so three at most in 250 ms.
        assertTrue(barcode.getContentRect().right <= right + 3);
        // In the type list, position 1 is CODE_39 for a barcode and DATA_MATRIX for a 2-D code.
        editor.findViewById(R.id.ll_f_dcode_select_type).performClick();
        pick(1);
        assertEquals("CODE_39", barcode.getoDCodeType());

        QRCodeControl qr = (QRCodeControl) add(editor, 4);
        select(editor, qr);
        editor.findViewById(R.id.ll_f_qrcode_select_type).performClick();
        pick(1);
        assertEquals("DATA_MATRIX", qr.getQrCodeType());

        IconControl icon = (IconControl) add(editor, 1);
        select(editor, icon);
        // The ratio toggle must change the value, whatever it started as.
        int ratio = icon.getWhetherRatio();
        editor.findViewById(R.id.iv_f_whether_ratio).performClick();
        assertNotEquals(ratio, icon.getWhetherRatio());
        // Its width handle dragged past the view's right border: the box stops there, and can
        // still be made narrower.
        java.lang.reflect.Field handle = com.galmedex.receipt.Module.DCodeControl.class.getDeclaredField("rowSmallIcon");
        // The handle's rectangle is the private field rowSmallIcon declared on DCodeControl and
        // read by reflection, so renaming that field breaks this test.
        handle.setAccessible(true);
        RectF grip = (RectF) handle.get(icon);
        ReceiptView view = receipt(editor);
        long now = SystemClock.uptimeMillis();
        // x positions of the drag: a down and a 1 px move on the handle, a move 50 px past the
        // view's width, a move back to 100 px inside it, and the lift there.
        float[] xs = {grip.left + 2, grip.left + 3, view.getWidth() + 50, view.getWidth() - 100, view.getWidth() - 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, actions[i], xs[i], grip.centerY(), 0));
            // At the third event, the one past the border, the right edge must equal the view's
            // width.
            if (i == 2) {
                assertEquals(view.getWidth(), icon.getContentRect().right, 0.01);
            }
        }
        // After the move back the edge has followed to width - 100, so the clamp at the border did
        // not lock the handle.
        assertEquals(view.getWidth() - 100, icon.getContentRect().right, 0.01);
        // The saved template is kept as a string so the picture change below can be detected
        // without depending on its format.
        String saved = receipt(editor).controlSave().toString();
        RectF rect = icon.getContentRect();
        // A double tap on the icon starts a document picker for a result, and the red picture file
        // is returned to it.
        doubleTap(receipt(editor), rect.centerX(), rect.centerY());
        Intent pick = startedForResult(editor, Intent.ACTION_OPEN_DOCUMENT);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(Color.RED))));
        assertNotEquals(saved, receipt(editor).controlSave().toString());

        DataControl date = (DataControl) add(editor, 5);
        select(editor, date);
        // Time format position 0 must give four digits, a space, and hh:mm:ss.
        editor.findViewById(R.id.ll_f_data_set_time).performClick();
        pick(0);
        assertTrue(date.getText().matches("\\d{4} \\d\\d:\\d\\d:\\d\\d"));

        FromControl form = (FromControl) add(editor, 0);
        select(editor, form);
        int rows = form.getRow();
        int columns = form.getColumn();
        // Each plus adds exactly one row or one column.
        editor.findViewById(R.id.iv_f_frompop_row_plus).performClick();
        editor.findViewById(R.id.iv_f_frompop_column_plus).performClick();
        assertEquals(rows + 1, form.getRow());
        assertEquals(columns + 1, form.getColumn());
        // Total with the first checkbox ticked is refused while the cells hold no numbers: a toast
        // is shown and total stays off.
        editor.findViewById(R.id.iv_f_base_control_total).performClick();
        first(dialog().getWindow().getDecorView(), CheckBox.class).performClick();
        tapInDialog(string(R.string.determine));
        assertEquals(string(R.string.non_numeric_cannot_add_up), toast());
        assertFalse(form.isTotal());
        // Row 0 is skipped, so the numbers 1, 2, 3, ... go into the first cell of each later row,
        // after which the same choice is accepted.
        for (int i = 1; i < form.getModels().size(); i++) {
            form.getModels().get(i).get(0).setContent(String.valueOf(i));
        }
        editor.findViewById(R.id.iv_f_base_control_total).performClick();
        first(dialog().getWindow().getDecorView(), CheckBox.class).performClick();
        tapInDialog(string(R.string.determine));
        assertTrue(form.isTotal());
    }

    @Test
    public void aTemplateOpensWithoutWhatItsFileCannotDescribe() {
        // Four controls: an icon that has a place but nothing else, a form that has only originX,
        // a one-row two-column form whose one model holds a text control, and a text line.
        BigDataTransmission.put("{\"templateName\":\"Odd\",\"templateSize\":48,\"baseControls\":["
                + "{\"key\":\"iconControl\"," + PLACE + "},"
                + "{\"key\":\"fromControl\",\"originX\":0},"
                + "{\"key\":\"fromControl\"," + PLACE + ",\"row\":1,\"column\":2,\"models\":"
                + "[{\"key\":\"rectangleModel\",\"textControl\":{\"originX\":0}}]},"
                + "{\"key\":\"textControl\"," + PLACE + ",\"text\":\"Hello\",\"fontSize\":1,\"textAlign\":0}]}",
                "jsonString");
        // opoMode 2 opens the editor on the template passed under the key jsonString instead of on
        // a new one.
        CompileActivity editor = Robolectric.buildActivity(CompileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompileActivity.class).putExtra("opoMode", 2)).setup().get();
        idle();
        List<BaseControl> controls = receipt(editor).getBaseContorls();
        // Two of the four controls are left out, and the first one kept is a form, so the icon,
        // first in the array, is not among them.
        assertEquals(2, controls.size());
        // The table's cells are laid out from its own left edge.
        FromControl form = (FromControl) controls.get(0);
        // Widening the kept form to three columns lays out its cells again. Row 0 must start at
        // the form's left edge, and its third cell must end at the right edge within half a pixel.
        form.setColumn(3);
        assertEquals(form.getContentRect().left, form.getModels().get(0).get(0).left, 0.01);
        assertEquals(form.getContentRect().right, form.getModels().get(0).get(2).right, 0.5);
    }

    /** A place in the template: 6 units in, 24 wide, 8 high. */
    static final String PLACE = "\"originX\":6,\"originY\":0,\"controlWidth\":24,\"controlHeight\":8,\"isUnderline\":0";

    @Test
    public void headerNamesTheTemplateAndChangesItsSizeAndLineFeeds() throws Exception {
        CompileActivity editor = newTemplate(0);
        // Tapping the name opens a pop-up with an edit field, and confirming it stores the typed
        // name on the canvas.
        editor.findViewById(R.id.tv_f_cuttent_tempname).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_pop)).setText("Lunch");
        popup.getContentView().findViewById(R.id.determine).performClick();
        assertEquals("Lunch", receipt(editor).getTemplateName());

        // Size position 1 switches the template to 80.
        editor.findViewById(R.id.tv_f_cuttent_tempsize).performClick();
        pick(1);
        assertEquals(80, (int) receipt(editor).getTemplateSize());

        // Line feeds: confirming 1234 leaves the label at 3 instead of 1234, while 5 is taken, and
        // the header fragment then reports the same 5.
        editor.findViewById(R.id.tv_f_change_line_num).performClick();
        typeInDialog("1234");
        tapInDialog(string(R.string.determine));
        assertEquals("3", ((TextView) editor.findViewById(R.id.tv_f_change_line_num)).getText().toString());
        editor.findViewById(R.id.tv_f_change_line_num).performClick();
        typeInDialog("5");
        tapInDialog(string(R.string.determine));
        assertEquals("5", ((TextView) editor.findViewById(R.id.tv_f_change_line_num)).getText().toString());
        assertEquals("5", header(editor).getChangeLineNum());

        // Closed, the header is no longer told of the Bluetooth printer's changes.
        int listeners = PrintingTest.bluetoothListeners();
        // commitNow removes the header at once, so its teardown has run and the listener count is
        // exactly one lower before the assert.
        editor.getSupportFragmentManager().beginTransaction().remove(header(editor)).commitNow();
        assertEquals(listeners - 1, PrintingTest.bluetoothListeners());
    }

    @Test
    public void tappingTheSelectedTextOpensTextInputAndItsTextComesBack() {
        CompileActivity editor = newTemplate(0);
        TextControl text = (TextControl) add(editor, 2);
        // The first tap selects the text, and the second tap on the selected control starts the
        // text input screen.
        select(editor, text);
        select(editor, text);
        TextInputActivity input = next(editor);
        EditText field = input.findViewById(R.id.text_input_content);
        assertEquals(text.getText(), field.getText().toString());
        // An empty field is refused with a toast and the screen stays open. Non-empty text
        // finishes the screen and reaches the control, with no result handed back by the test.
        field.setText("");
        input.findViewById(R.id.btn_text_input_dertermine).performClick();
        assertEquals(string(R.string.please_enter_content), toast());
        assertFalse(input.isFinishing());
        field.setText("Total due");
        input.findViewById(R.id.btn_text_input_dertermine).performClick();
        assertTrue(input.isFinishing());
        assertEquals("Total due", text.getText());
    }
}
