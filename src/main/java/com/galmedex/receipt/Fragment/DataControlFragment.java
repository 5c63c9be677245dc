/*
 * Text-control panel that also lets the user choose a date and a time format for a DataControl.
 * initData casts baseControl and builds eleven date and three time format strings from resources.
 * It copies them into arrays for the selection dialog and resets the current choices to defaults.
 * Tapping either row opens a dialog. The picked entry replaces the matching current format, and
 * both formats are then pushed to the DataControl.
 */
package com.galmedex.receipt.Fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galmedex.receipt.Module.DataControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Util;

import java.util.ArrayList;
import java.util.List;

public class DataControlFragment extends TextControlFragment {

	@BindView(R.id.ll_f_data_set_time)
	LinearLayout ll_f_data_set_time;
	@BindView(R.id.iv_f_data_set_time)
	ImageView iv_f_data_set_time;
	@BindView(R.id.ll_f_data_set_data)
	LinearLayout ll_f_data_set_data;
	@BindView(R.id.iv_f_data_set_data)
	ImageView iv_f_data_set_data;
	private String[] dataFormat;
	private String[] timeFormat;
	DataControl dataControl;

	private List<String> dataFormatList;
	private List<String> timeFormatList;
	private String currentDataFormat;
	private String currentTimeFormat;
	private String totalFormat;

	@Override
	protected void onCreateView() {
		// Inflated with a null parent, so the root's layout_ attributes are not applied at this
		// point.
		view = LayoutInflater.from(context).inflate(R.layout.fragment_data_control, null, false);
	}

	@Override
	public void initData() {
		super.initData();
		dataControl = (DataControl) baseControl;
		initDataTime();
	}

	private void initDataTime() {
		dataFormatList = new ArrayList<>();
		dataFormatList.add(context.getString(R.string.year_month_day_1));
		dataFormatList.add(context.getString(R.string.year_month_day_2));
		dataFormatList.add(context.getString(R.string.year_month_day_3));
		dataFormatList.add(context.getString(R.string.year_month_day_4));
		dataFormatList.add(context.getString(R.string.year_month_day_5));
		dataFormatList.add(context.getString(R.string.year_month_day_6));
		dataFormatList.add(context.getString(R.string.year_month_day_7));
		dataFormatList.add(context.getString(R.string.year_month_day_8));
		dataFormatList.add(context.getString(R.string.year_month_day_9));
		dataFormatList.add(context.getString(R.string.year_month_day_10));
		dataFormatList.add(context.getString(R.string.year_month_day_11));

		timeFormatList = new ArrayList<>();
		timeFormatList.add(context.getString(R.string.hour_minute_second_1));
		timeFormatList.add(context.getString(R.string.hour_minute_second_2));
		timeFormatList.add(context.getString(R.string.hour_minute_second_3));

		// The arrays keep list order, so the index a dialog returns maps straight back to the same
		// string.
		dataFormat = new String[dataFormatList.size()];
		for (int i = 0; i < dataFormatList.size(); i++) {
			dataFormat[i] = dataFormatList.get(i);
		}

		timeFormat = new String[timeFormatList.size()];
		for (int i = 0; i < timeFormatList.size(); i++) {
			timeFormat[i] = timeFormatList.get(i);
		}

		// The defaults are the fourth date entry (index 3) and the first time entry, set on every
		// initData call.
		currentDataFormat = context.getString(R.string.year_month_day_4);
		currentTimeFormat = context.getString(R.string.hour_minute_second_1);

		// The return value is discarded here; the call only fills the totalFormat field.
		totalFormat();
	}


	@Override
	public void setLister() {
		super.setLister();
		ll_f_data_set_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialogUtils.showSelectDialog(dataFormat, "请选择", new AlertDialogUtils.SelectCallBack() {
					@Override
					public void onClick(int which) {
						currentDataFormat = dataFormat[which];
						cDataTimeFormat();
					}
				});
			}
		});
		ll_f_data_set_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialogUtils.showSelectDialog(timeFormat, "请选择", new AlertDialogUtils.SelectCallBack() {
					@Override
					public void onClick(int which) {
						currentTimeFormat = timeFormat[which];
						cDataTimeFormat();
					}
				});
			}
		});
	}

	public String totalFormat() {
		// The two patterns are joined with a single space, and the combined pattern is passed to
		// Util.getTime, whose result is returned.
		totalFormat = currentDataFormat + " " + currentTimeFormat;
		return Util.getTime(totalFormat);
	}

	public void cDataTimeFormat() {
		// Both formats are passed separately, not as the combined string.
		dataControl.cDataTimeFormat(currentDataFormat,currentTimeFormat);
	}
	
	/**
	 * Overridden with no body and no super call, so the parent's version does not run for this
	 * panel.
	 */
	@Override
	protected void initBaseData() {

	}

}
