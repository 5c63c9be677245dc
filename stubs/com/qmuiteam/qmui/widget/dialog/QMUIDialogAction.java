package com.qmuiteam.qmui.widget.dialog;

/*
 * Stand-in for QMUI's dialog action (the library is not served to these machines): a labelled
 * button of a QMUIDialog and the listener its tap calls.
 */
public class QMUIDialogAction {
    public static final int ACTION_PROP_NEUTRAL = 1;
    public static final int ACTION_PROP_NEGATIVE = 2;

    final String text;
    final int prop;
    final ActionListener listener;

    QMUIDialogAction(String text, int prop, ActionListener listener) {
        this.text = text;
        this.prop = prop;
        this.listener = listener;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
