/*
 * Panel for resizing a barcode or QR element with buttons that repeat while held. A touch-down on
 * one of the four size buttons posts a message code to myHandler. The handler applies one step and
 * reposts the same code after REPEAT_DELAY. Release or cancel removes the pending messages, which
 * stops the loop. Each step moves the right or bottom edge of the control's content rectangle by
 * one unit, then refreshes the width and height labels. initData must run before any press,
 * because it sets dCodeControl from baseControl.
 */
package com.galmedex.receipt.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Module.DCodeControl;
import com.galmedex.receipt.Module.ODCodeControl;
import com.galmedex.receipt.Module.QRCodeControl;
import com.galmedex.receipt.R;

import java.math.BigDecimal;

public class DCodeControlFragment extends BaseControlFragment {

	@BindView(R.id.tv_f_dcode_wide_data)
	TextView tv_f_dcode_wide_data; //条码宽度数据
	@BindView(R.id.iv_f_dcode_wide_plus)
	ImageView iv_f_dcode_wide_plus; //条码宽度加
	@BindView(R.id.iv_f_dcode_wide_minus)
	ImageView iv_f_dcode_wide_minus;//	条码宽度减
	@BindView(R.id.tv_f_dcode_high_data)
	TextView tv_f_dcode_high_data; //条码高度数据
	@BindView(R.id.iv_f_dcode_high_plus)
	ImageView iv_f_dcode_high_plus; //条码高度加
	@BindView(R.id.iv_f_dcode_high_minus)
	ImageView iv_f_dcode_high_minus;//	条码高度减
	/**
	 * Last target edges, starting at 0. eRatioZoom receives both, so on a height step the width
	 * argument is whatever the last width step left here.
	 */
	float width = 0;
	float heigth = 0;
	/**
	 * Message codes for myHandler; the two font-size codes route to changFontSize.
	 */
	public final int WIDE_PLUE = 1;
	public final int WIDE_MINUS = 2;
	public final int HEIGHT_PLUE = 3;
	public final int HEIGHT_MINUS = 4;
	public final int FONT_SIZE_PLUS = 5;
	public final int FONT_SIZE_MINUS = 6;
	/** Milliseconds between two steps while a size button is held. */
	public final int REPEAT_DELAY = 100;
	protected DCodeControl dCodeControl = null;

	/**
	 * Each message does one step and reschedules itself, so holding a button gives about ten steps
	 * per second at 100 ms.
	 */
	@SuppressLint("HandlerLeak")
	final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case WIDE_PLUE:
					changIconWide(WIDE_PLUE);
					sendEmptyMessageDelayed(WIDE_PLUE, REPEAT_DELAY);
					break;
				case WIDE_MINUS:
					changIconWide(WIDE_MINUS);
					sendEmptyMessageDelayed(WIDE_MINUS, REPEAT_DELAY);
					break;

				case HEIGHT_PLUE:
					changIconHigh(HEIGHT_PLUE);
					sendEmptyMessageDelayed(HEIGHT_PLUE, REPEAT_DELAY);
					break;
				case HEIGHT_MINUS:
					changIconHigh(HEIGHT_MINUS);
					sendEmptyMessageDelayed(HEIGHT_MINUS, REPEAT_DELAY);
					break;
				case FONT_SIZE_PLUS:
					changFontSize(FONT_SIZE_PLUS);
					sendEmptyMessageDelayed(FONT_SIZE_PLUS, REPEAT_DELAY);
					break;
				case FONT_SIZE_MINUS:
					changFontSize(FONT_SIZE_MINUS);
					sendEmptyMessageDelayed(FONT_SIZE_MINUS, REPEAT_DELAY);
					break;

			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onCreateView() {
	}

	@Override
	protected void initData() {
		super.initData();
		// If baseControl is not a DCodeControl, this cast throws ClassCastException.
		dCodeControl = (DCodeControl) baseControl;
		upWideHighData();
	}

	@Override
	protected void setLister() {
		super.setLister();
		iv_f_dcode_wide_plus.setOnTouchListener(new OnTouchWidePlusListener());
		iv_f_dcode_wide_minus.setOnTouchListener(new OnTouchWideMinusListener());
		iv_f_dcode_high_plus.setOnTouchListener(new OnTouchHighPlusListener());
		iv_f_dcode_high_minus.setOnTouchListener(new OnTouchHighMinusListener());
	}

	private void changIconWide(int operation) {
		if (operation == WIDE_PLUE) {
			// Example: with a right edge of 200, the target right edge becomes 201.
			width = dCodeControl.getContentRect().right + 1;
		} else if (operation == WIDE_MINUS) {
			// Minimum widths are 80 for ODCodeControl and 50 for other types. At or below the
			// minimum the step returns unchanged, while the handler keeps reposting until release.
			if (dCodeControl instanceof ODCodeControl) {
				if (dCodeControl.getContentRect().width() <= 80f)
					return;
			} else {
				if (dCodeControl.getContentRect().width() <= 50f)
					return;
			}
			width = dCodeControl.getContentRect().right - 1;
		}
		// QR codes resize through eRatioZoom, with true marking a width step. Other types set the
		// width, recompute placement and redraw.
		if (dCodeControl instanceof QRCodeControl) {
			dCodeControl.eRatioZoom(true, width, heigth);
		} else {
			dCodeControl.changWidth(width);
			dCodeControl.refreshPlace();
			baseView.invalidate();
		}
		upWideHighData();
	}

	private void changIconHigh(int operation) {
		if (operation == HEIGHT_PLUE) {
			heigth = dCodeControl.getContentRect().bottom + 1;
		} else if (operation == HEIGHT_MINUS) {
			// Every type has a height floor of 50, whatever its kind.
			if (dCodeControl.getContentRect().height() <= 50f)
				return;
			heigth = dCodeControl.getContentRect().bottom - 1;
		}
		if (dCodeControl instanceof QRCodeControl) {
			dCodeControl.eRatioZoom(false, width, heigth);
		} else {
			dCodeControl.changHeight(heigth);
			dCodeControl.refreshPlace();
			baseView.refresh(dCodeControl);
		}
		upWideHighData();
	}

	private void upWideHighData() {
		// Sizes are shown divided by the view's ratio, rounded half-up to two places. Example: a
		// width of 100 with ratio 3 displays 33.33.
		BigDecimal widthData =
				new BigDecimal(dCodeControl.getContentRect().width() / baseView.getRatio()).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal heightData =
				new BigDecimal(dCodeControl.getContentRect().height() / baseView.getRatio()).setScale(2, BigDecimal.ROUND_HALF_UP);
		tv_f_dcode_wide_data.setText(String.valueOf(widthData));
		tv_f_dcode_high_data.setText(String.valueOf(heightData));
	}

	public void changFontSize(int operation) {

	}

	/**
	 * Returning true on down makes the view deliver the later up or cancel. Those remove the
	 * queued WIDE_PLUE message so the repeat stops, and other actions return false.
	 */
	class OnTouchWidePlusListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					myHandler.sendEmptyMessage(WIDE_PLUE);
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					myHandler.removeMessages(WIDE_PLUE);
					break;
			}
			return false;
		}
	}

	class OnTouchWideMinusListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					myHandler.sendEmptyMessage(WIDE_MINUS);
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					myHandler.removeMessages(WIDE_MINUS);
					break;
			}
			return false;

		}
	}

	class OnTouchHighPlusListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					myHandler.sendEmptyMessage(HEIGHT_PLUE);
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					myHandler.removeMessages(HEIGHT_PLUE);
					break;
			}
			return false;
		}
	}

	class OnTouchHighMinusListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					myHandler.sendEmptyMessage(HEIGHT_MINUS);
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					myHandler.removeMessages(HEIGHT_MINUS);
					break;
			}
			return false;
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		upWideHighData();
	}
}
