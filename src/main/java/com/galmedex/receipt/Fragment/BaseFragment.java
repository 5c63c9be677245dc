package com.galmedex.receipt.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: a subclass inflates its view in onCreateView(), which is bound and
 * then set up through the hooks below, in their order, each time the view is made.
 */
public class BaseFragment extends Fragment {
    protected Context context;
    protected View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        onCreateView();
        ButterKnife.bind(this, view);
        initView();
        initBaseData();
        initData();
        setBaseLister();
        setLister();
        return view;
    }

    protected void onCreateView() {
    }

    protected void initView() {
    }

    protected void initBaseData() {
    }

    protected void initData() {
    }

    protected void setBaseLister() {
    }

    protected void setLister() {
    }
}
