/*
 * Drives the settings panel for a FromControl table: it shows the control's row and column counts,
 * lets the user grow or shrink them, asks the control to recompile skipped cells, and turns a
 * totals row on or off. initData takes the shared baseControl from BaseControlFragment as a
 * FromControl and syncs the switch image and the counts. setLister wires the buttons, and each
 * count button changes the control first and then re-reads its counts through getRowColumn.
 * refresh re-reads the counts when the control has been changed elsewhere.
 */
package com.galmedex.receipt.Fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Model.RectangleModel;
import com.galmedex.receipt.Module.FromControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;

import java.util.List;

/**
 * Describe:FromControl的控制器的Fragment
 */
public class FromControlFragment extends BaseControlFragment {
    @BindView(R.id.tv_f_frompop_row_data)
    TextView tv_f_frompop_row_data;
    @BindView(R.id.iv_f_frompop_row_plus)
    ImageView iv_f_frompop_row_plus;
    @BindView(R.id.iv_f_frompop_row_minus)
    ImageView iv_f_frompop_row_minus;
    @BindView(R.id.tv_f_frompop_column_data)
    TextView tv_f_frompop_column_data;
    @BindView(R.id.iv_f_frompop_column_plus)
    ImageView iv_f_frompop_column_plus;
    @BindView(R.id.iv_f_frompop_column_minus)
    ImageView iv_f_frompop_column_minus;
    @BindView(R.id.tv_f_frompop_compile)
    TextView tv_f_frompop_compile;
    @BindView(R.id.iv_f_base_control_total)
    ImageView iv_f_base_control_total;
    /**
     * Typed view of baseControl, set in initData; every listener below goes through it, so
     * initData must run before any click is handled.
     */
    private FromControl fromControl = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void onCreateView() {
        // Inflated with no parent and attach false; the result goes into the inherited view field.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_from_control, null, false);
    }

    @Override
    public void initData() {
        super.initData();
        // The cast needs the baseControl handed to this fragment to be a FromControl; any other
        // control type throws ClassCastException here.
        fromControl = (FromControl) baseControl;
        // The switch image mirrors isTotal() as it stands when the panel loads.
        if (fromControl.isTotal())
            iv_f_base_control_total.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_on));
        else
            iv_f_base_control_total.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_off));
        getRowColumn();
    }

    @Override
    public void setLister() {
        super.setLister();
        // Each count button changes the control and then re-reads both row and column from it, so
        // the labels always come from the control rather than from a counter kept in the fragment.
        iv_f_frompop_row_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromControl.addRow();
                getRowColumn();
            }
        });
        iv_f_frompop_column_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromControl.addColumn();
                getRowColumn();
            }
        });
        iv_f_frompop_row_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromControl.minusRow();
                getRowColumn();
            }
        });
        iv_f_frompop_column_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromControl.minusColumn();
                getRowColumn();
            }
        });
        /*表格的跳过位置需要编译,执行FromControl里的skipGoCompile方法*/
        tv_f_frompop_compile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromControl.skipGoCompile();
            }
        });
        iv_f_base_control_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When totals are on, the switch goes off at once and the element is redrawn
                // through baseView; when off, the user first picks the columns to total.
                if (fromControl.isTotal()) {
                    iv_f_base_control_total.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_off));
                    fromControl.setTotal(false);
                    baseView.refresh(fromControl);
                } else {
                    // Column choices are the contents of the first row's cells, one checkbox per
                    // cell, so getModels() must hold at least one row; a first row reading Name,
                    // Qty, Price offers those three names.
                    List<RectangleModel> rectangleModels = fromControl.getModels().get(0);
                    String[] st = new String[rectangleModels.size()];
                    for (int i = 0; i < rectangleModels.size(); i++)
                        st[i] = rectangleModels.get(i).getContent();
                    AlertDialogUtils.showCheckBoxDialog(context.getString(R.string.select_total_column), st
                            , context
                            , new AlertDialogUtils.CheckBoxDialogCallBack() {
                                @Override
                                public void selectItems(int[] items) {
                                    // The switch image only turns on when total(items) reports
                                    // success; otherwise it stays off and the total state is left
                                    // to the control.
                                    if (fromControl.total(items))
                                        iv_f_base_control_total.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_on));
                                }
                            });
                }
            }
        });
    }

    /**
     * us: 得到系统Row和Column
     */
    private void getRowColumn() {
        // Both labels are rebuilt from the control each time, so this can be called after any
        // change to it.
        tv_f_frompop_row_data.setText(String.valueOf(fromControl.getRow()));
        tv_f_frompop_column_data.setText(String.valueOf(fromControl.getColumn()));
    }

    @Override
    public void refresh() {
        super.refresh();
        // After the base refresh, the counts are re-read so changes made outside this panel show
        // up.
        getRowColumn();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
