/*
 * Builds and shows QMUI dialogs for the app: a two-button prompt, a loading indicator, a pick-one
 * menu, a stay/discard/save prompt, a text input and a multi-check list. Each reports the user's
 * choice through one of the small callback interfaces at the end. Overloads without an Activity
 * parameter use whatever activity MyApplication reports as top, so one must be in front when they
 * are called. Most button listeners dismiss the dialog themselves before calling back. The loading
 * dialog is returned instead, because nothing here ever closes it.
 */
package com.galmedex.receipt.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import com.galmedex.receipt.MyApplication;
import com.galmedex.receipt.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * 弹窗提示
 * */
public class AlertDialogUtils {

    /**
     * 简单的提示弹窗，通常用于选择
     * */
    public static void showProDialog(String s) {
        // With no callback, both buttons of this prompt only close it, so it just informs the
        // user.
        showProDialog(MyApplication.getInstance().getTopActivity(), s, null);
    }
    public static void showProDialog(String s, DialogCallBack dialogCallBack) {
        showProDialog(MyApplication.getInstance().getTopActivity(), s, dialogCallBack);
    }
    public static void showProDialog(Activity activity, String s, DialogCallBack dialogCallBack) {
        // The confirm button label falls back to the determine string resource.
        showProDialog(activity, s, dialogCallBack, activity.getString(R.string.determine));
    }
    public static void showProDialog(Activity activity, String s, final DialogCallBack dialogCallBack, String yesButton) {
        // Cancelling is not silent: the cancel button calls noSave() and the confirm button calls
        // save(), each after dismissing; with a null callback both buttons only close the dialog.
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle(activity.getString(R.string.prompt))
                .setMessage(s)
                .addAction(activity.getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        if (dialogCallBack != null) {
                            dialogCallBack.noSave();
                        }
                    }
                })
                .addAction(0, yesButton, QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        if (dialogCallBack != null) {
                            dialogCallBack.save();
                        }
                    }
                }).show();

    }

    /**
     * loading加载提示框
     * */
    public static Dialog showLoadingDialog() {
        // The tip word defaults to the load_now string of the top activity.
        Activity activity = MyApplication.getInstance().getTopActivity();
        return showLoadingDialog(activity, activity.getString(R.string.load_now));
    }
    public static Dialog showLoadingDialog(String s) {
        Activity activity = MyApplication.getInstance().getTopActivity();
        return showLoadingDialog(activity, s);
    }
    /**
     * The caller must keep the returned dialog and dismiss it when loading ends.
     */
    public static Dialog showLoadingDialog(Activity activity, String s) {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(activity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(s)
                .create();
        // Hides the view with id dialog_tv inside the built dialog before it is shown.
        tipDialog.findViewById(R.id.dialog_tv).setVisibility(View.GONE);
        tipDialog.show();
        return tipDialog;
    }

    /**
     * 共一类选择窗
     * */
    public static void showSelectDialog(String[] items, String title, final SelectCallBack selectCallBack) {
        Activity activity = MyApplication.getInstance().getTopActivity();
        new QMUIDialog.MenuDialogBuilder(activity)
                .setTitle(title)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (selectCallBack != null) {
                            // which is the zero-based position in items, e.g. tapping the second
                            // entry of a three-item list passes 1; the menu is closed before the
                            // callback runs.
                            selectCallBack.onClick(which);
                        }
                    }
                })
                .show();
    }

    /**
     * Same menu as the overload above, but shown over the given activity instead of the top one.
     */
    public static void showSelectDialog(Activity activity, String[] items, String title, final SelectCallBack selectCallBack) {
        new QMUIDialog.MenuDialogBuilder(activity)
                .setTitle(title)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (selectCallBack != null) {
                            selectCallBack.onClick(which);
                        }
                    }
                })
                .show();
    }

    /**
     * 是否保存的选择框
     * */
    public static void showIsSaveDialog(Context context, final DialogCallBack dialogCallBack) {
        // The first button (again_reflection) only closes the dialog and calls nothing, leaving
        // the user where they were; no_save calls noSave() and save calls save(), each after
        // dismissing.
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(context.getString(R.string.prompt))
                .setMessage(context.getString(R.string.do_you_need_to_keep_it))
                .addAction(context.getString(R.string.again_reflection), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(context.getString(R.string.no_save), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        if(dialogCallBack != null)
                            dialogCallBack.noSave();
                    }
                })
                .addAction(context.getString(R.string.save), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        if(dialogCallBack != null)
                            dialogCallBack.save();
                    }
                })
                .show();
    }


    /**
     * EditText的输入弹窗
     * */
    public static void showEditTextDialog(String title, String placeholder, Context context, final EditTextDialogCallBack editTextDialogCallBack) {
        // The builder is kept in a final local so that the confirm listener can read its EditText
        // after the user types.
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(context);
        builder.setTitle(title)
                .setPlaceholder(placeholder)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(context.getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(context.getString(R.string.determine), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Null or empty text leaves the dialog open and skips the callback, so
                        // confirm only closes it once something was typed; the callback is not
                        // null-checked.
                        if (text != null && text.length() > 0) {
                            editTextDialogCallBack.setText(text.toString());
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }


    /*
    * 多选窗
    * */
    public static void showCheckBoxDialog(String title, String[] items, Context context, final CheckBoxDialogCallBack checkBoxDialogCallBack) {
        final QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(context);
        builder.setTitle(title)
                .addItems(items, new DialogInterface.OnClickListener() {
                    // The builder tracks which items are checked by itself, so a tap on an item
                    // needs no handling here.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .addAction(context.getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(context.getString(R.string.determine), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Passes the indexes that are checked when confirm is tapped, e.g. the
                        // first and third items checked give 0 and 2; the callback runs before the
                        // dismiss and is not null-checked.
                        checkBoxDialogCallBack.selectItems(builder.getCheckedItemIndexes());
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 成功失败回调
     *
     */

    public interface DialogCallBack {
        /**
         * Runs on the confirm button of showProDialog and the save button of showIsSaveDialog.
         */
        void save();

        /**
         * Runs on the cancel button of showProDialog and the no_save button of showIsSaveDialog.
         */
        void noSave();
    }

    /**
     * 单选回调
     */

    public interface SelectCallBack {
        void onClick(int which);
    }

    /**
     * EditText弹窗输入回调
     */

    public interface EditTextDialogCallBack {
        void setText(String s);
    }

    /*
    * 多选框的回调
    * */

    public interface CheckBoxDialogCallBack {
        void selectItems(int[] selectItems);

    }
}
