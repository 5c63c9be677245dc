/*
 * Settings panel for one receipt element: it edits the BaseControl it was handed, inside the
 * BaseView that draws it. baseView and baseControl come in through the setters and must be set
 * before initData and any click, because both are read there without a null check. setLister wires
 * three buttons. Two swap the control with its neighbour in the ReceiptView's control list, which
 * reorders the drawing. The third flips the underline flag and the switch icon, then asks the view
 * to redraw.
 */
package com.galmedex.receipt.Fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galmedex.receipt.Module.BaseControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.View.BaseView;
import com.galmedex.receipt.View.ReceiptView;

import java.util.List;

public class BaseControlFragment extends BaseFragment {

	@BindView(R.id.iv_f_base_control_move_plus)
	ImageView iv_f_base_control_move_plus;//下移
	@BindView(R.id.iv_f_base_control_move_minus)
	ImageView iv_f_base_control_move_minus;//上移
	@BindView(R.id.ll_f_base_control_underline)
	LinearLayout ll_f_base_control_underline;
	@BindView(R.id.iv_f_base_control_set_underline)
	ImageView iv_f_base_control_set_underline;//下划线
	/**
	 * Move handlers cast this to ReceiptView, so for them it must be a ReceiptView instance.
	 */
	protected BaseView baseView;
	protected BaseControl baseControl;

	public BaseView getBaseView() {
		return baseView;
	}

	public void setBaseView(BaseView baseView) {
		this.baseView = baseView;
	}

	public BaseControl getBaseControl() {
		return baseControl;
	}

	public void setBaseControl(BaseControl baseControl) {
		this.baseControl = baseControl;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Context is taken from the hosting activity here, and the toasts and icon decoding in the
		// listeners use it.
		context = getActivity();
	}

	@Override
	protected void onCreateView() {
	}

	@Override
	protected void setLister() {
		iv_f_base_control_move_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ReceiptView baseView = (ReceiptView) BaseControlFragment.this.baseView;
				List<BaseControl> baseContorls = baseView.getBaseContorls();
				int index = baseContorls.indexOf(baseControl);
				// Example: with three controls and this one at index 1, it swaps with index 2; at
				// index 2, the last, only a toast is shown.
				if (index != baseContorls.size() - 1) {
					// This local shadows the field, which is why the outer instance's control is
					// named explicitly on the next line.
					BaseControl baseControl = baseContorls.get(index + 1);
					baseContorls.set(index + 1, BaseControlFragment.this.baseControl);
					baseContorls.set(index, baseControl);
					baseView.refresh();
				} else {
					ToastUtils.ToastText(context, context.getString(R.string.unable_to_move_down));
				}
			}
		});

		iv_f_base_control_move_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ReceiptView baseView = (ReceiptView) BaseControlFragment.this.baseView;
				List<BaseControl> baseContorls = baseView.getBaseContorls();
				int index = baseContorls.indexOf(baseControl);
				// The first entry has no item above it, so only a toast is shown.
				if (index != 0) {
					BaseControl baseControl = baseContorls.get(index - 1);
					baseContorls.set(index - 1, BaseControlFragment.this.baseControl);
					baseContorls.set(index, baseControl);
				} else {
					ToastUtils.ToastText(context, context.getString(R.string.unable_to_move_up));
				}
				baseView.refresh();
			}
		});
		iv_f_base_control_set_underline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This toggles the underline flag and swaps the switch icon to match, then redraws
				// the view.
				if (!baseControl.isUnderline()) {
					baseControl.setUnderline(true);
					iv_f_base_control_set_underline.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_on));
				} else {
					baseControl.setUnderline(false);
					iv_f_base_control_set_underline.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_off));
				}
				baseView.refresh();
			}
		});

	}

	@Override
	protected void initData() {
		super.initData();
		// Sets the switch icon from the current flag, so the panel shows the right state before
		// the first tap.
		if (baseControl.isUnderline()) {
			iv_f_base_control_set_underline.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_on));
		} else {
			iv_f_base_control_set_underline.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_off));
		}

	}

	public void controlMove() {

	}

	@Override
	protected void initView() {

	}

	public void refresh() {

	}
}
