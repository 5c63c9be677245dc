/*
 * Extends the DCodeControlFragment panel with one switch for an IconControl's whether-ratio
 * setting. initData takes baseControl as an IconControl and shows switch_off when
 * getWhetherRatio() is 0 and switch_on for any other value. The click listener shows the opposite
 * image and then calls changWhetherRatio on the control.
 */
package com.galmedex.receipt.Fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galmedex.receipt.Module.IconControl;
import com.galmedex.receipt.R;

/**
 * Describe:图标控制器的Fragment
 */
public class IconControlFragment extends DCodeControlFragment {
    @BindView(R.id.ll_f_whether_ratio)
    LinearLayout ll_f_whether_ratio;
    @BindView(R.id.iv_f_whether_ratio)
    ImageView iv_f_whether_ratio;
    private IconControl iconControl = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_icon_control, null, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs baseControl to be an IconControl; any other control type makes the cast throw.
        iconControl = (IconControl) baseControl;
        if (iconControl.getWhetherRatio() == 0)
            iv_f_whether_ratio.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_off));
        else
            iv_f_whether_ratio.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_on));
    }

    @Override
    protected void setLister() {
        super.setLister();
        iv_f_whether_ratio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is picked from the value before changWhetherRatio runs, so it shows
                // the state being switched to: a current value of 0 shows switch_on.
                if (iconControl.getWhetherRatio() == 0)
                    iv_f_whether_ratio.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_on));
                else
                    iv_f_whether_ratio.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_off));
                iconControl.changWhetherRatio();
            }
        });
    }
}
