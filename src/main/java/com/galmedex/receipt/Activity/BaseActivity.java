/*
 * Base screen that locks portrait orientation, sets the layout id each subclass returns, binds
 * annotated views and then runs overridable hooks in a fixed order; every activity gets the
 * context from MyContextWrapper.wrap.
 */
package com.galmedex.receipt.Activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.galmedex.receipt.Utils.MyContextWrapper;

abstract public class BaseActivity extends FragmentActivity {

    Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be set before ButterKnife.bind so the annotated views exist; the hooks
        // then run as initView, getIntentData, initData, setLister, so views are ready before
        // intent data is read.
        setContentView(getViewID());
        ButterKnife.bind(this);
        context=this;
        initView();
        getIntentData();
        initData();
        setLister();

    }

    public void getIntentData() {
    }

    public void initView() {
    }

    abstract public int getViewID() ;

    public void initData() {
    }


    public void setLister() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before onCreate, makes resources loaded by the activity come from the
        // wrapped context.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
}
