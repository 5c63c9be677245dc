/*
 * Lays out every dialog from plain platform views with a fixed 32-pixel padding, so none of QMUI's
 * own styling applies. Content and buttons are built once, in create(), so the builder must be
 * filled before create() or show() runs.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for QMUI's dialogs (the library is not served to these machines), built on
 * android.app.Dialog: a title, the builder's content and a row of action buttons.
 */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder> {
        protected final Context context;
        private String title;
        private final List<QMUIDialogAction> actions = new ArrayList<>();
        protected QMUIDialog dialog;

        protected Builder(Context context) {
            this.context = context;
        }

        public T setTitle(String title) {
            this.title = title;
            return (T) this;
        }

        public T addAction(String text, QMUIDialogAction.ActionListener listener) {
            return addAction(0, text, QMUIDialogAction.ACTION_PROP_NEUTRAL, listener);
        }

        /**
         * The stub drops iconRes and shows text only on the button, where QMUI can show the icon
         * next to the text.
         */
        public T addAction(int iconRes, String text, int prop, QMUIDialogAction.ActionListener listener) {
            actions.add(new QMUIDialogAction(text, prop, listener));
            return (T) this;
        }

        protected abstract View onCreateContent();

        public QMUIDialog create() {
            dialog = new QMUIDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(32, 32, 32, 32);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(18);
                root.addView(titleView);
            }
            root.addView(onCreateContent());
            LinearLayout buttons = new LinearLayout(context);
            for (int i = 0; i < actions.size(); i++) {
                final QMUIDialogAction action = actions.get(i);
                final int index = i;
                Button button = new Button(context);
                button.setText(action.text);
                if (action.prop == QMUIDialogAction.ACTION_PROP_NEGATIVE) {
                    button.setTextColor(Color.RED);
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        action.listener.onClick(dialog, index);
                    }
                });
                buttons.addView(button);
            }
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        public QMUIDialog show() {
            QMUIDialog shown = create();
            shown.show();
            return shown;
        }
    }

    public static class MessageDialogBuilder extends Builder<MessageDialogBuilder> {
        private String message;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        @Override
        protected View onCreateContent() {
            TextView textView = new TextView(context);
            textView.setText(message);
            return textView;
        }
    }

    public static class MenuDialogBuilder extends Builder<MenuDialogBuilder> {
        private String[] items = new String[0];
        private DialogInterface.OnClickListener listener;

        public MenuDialogBuilder(Context context) {
            super(context);
        }

        public MenuDialogBuilder addItems(String[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        @Override
        protected View onCreateContent() {
            ListView listView = new ListView(context);
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
            listView.setOnItemClickListener((parent, view, position, id) -> listener.onClick(dialog, position));
            return listView;
        }
    }

    public static class EditTextDialogBuilder extends Builder<EditTextDialogBuilder> {
        private final EditText editText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            editText = new EditText(context);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            editText.setHint(placeholder);
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            editText.setInputType(inputType);
            return this;
        }

        public EditText getEditText() {
            return editText;
        }

        @Override
        protected View onCreateContent() {
            return editText;
        }
    }

    public static class MultiCheckableDialogBuilder extends Builder<MultiCheckableDialogBuilder> {
        private final List<CheckBox> checkBoxes = new ArrayList<>();

        public MultiCheckableDialogBuilder(Context context) {
            super(context);
        }

        public MultiCheckableDialogBuilder addItems(String[] items, final DialogInterface.OnClickListener listener) {
            for (int i = 0; i < items.length; i++) {
                final int which = i;
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(items[i]);
                checkBox.setOnClickListener(v -> listener.onClick(dialog, which));
                checkBoxes.add(checkBox);
            }
            return this;
        }

        public int[] getCheckedItemIndexes() {
            List<Integer> checked = new ArrayList<>();
            for (int i = 0; i < checkBoxes.size(); i++) {
                if (checkBoxes.get(i).isChecked()) {
                    checked.add(i);
                }
            }
            int[] indexes = new int[checked.size()];
            for (int i = 0; i < indexes.length; i++) {
                indexes[i] = checked.get(i);
            }
            return indexes;
        }

        @Override
        protected View onCreateContent() {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            for (CheckBox checkBox : checkBoxes) {
                list.addView(checkBox);
            }
            return list;
        }
    }
}
