/*
 * Draws a spinner only for ICON_TYPE_LOADING; any other icon type, which QMUI draws as a success,
 * fail or info mark, leaves the tip word alone.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qmuiteam.qmui.R;

/*
 * Stand-in for QMUI's tip dialog (the library is not served to these machines): a loading
 * spinner with a tip word below it, whose view has the id dialog_tv.
 */
public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public static final int ICON_TYPE_LOADING = 1;

        private final Context context;
        private int iconType;
        private String tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(32, 32, 32, 32);
            if (iconType == ICON_TYPE_LOADING) {
                root.addView(new ProgressBar(context));
            }
            TextView tip = new TextView(context);
            tip.setId(R.id.dialog_tv);
            tip.setText(tipWord);
            root.addView(tip);
            dialog.setContentView(root);
            return dialog;
        }
    }
}
