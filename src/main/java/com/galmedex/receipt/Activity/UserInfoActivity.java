/*
 * Shows the user info layout and wires only its back control, which finishes the screen; initData
 * adds nothing beyond the base class.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galmedex.receipt.R;

/**
 * 用户信息界面
 */
public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.ll_a_user_info_back)
    LinearLayout ll_a_user_info_back;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setLister() {
        super.setLister();
        ll_a_user_info_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    public int getViewID() {
        return R.layout.activity_user_info;
    }
}
