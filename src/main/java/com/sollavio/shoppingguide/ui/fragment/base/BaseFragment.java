package com.sollavio.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments. The subclass inflates its layout into rootView, binds its views
 * after onCreateView, and sets up the views in initViews once the activity is created. Visibility
 * comes from the pager through setUserVisibleHint: onVisible loads lazily, onInvisible ends the
 * page statistics.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected Context context;
    protected View rootView;
    protected boolean isVisibleToUser;
    protected boolean isViewCreated;
    /**
     * True from onVisible until the onInvisible that follows it has run.
     */
    protected boolean pageShown;
    private boolean firstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A pager may set the hint before the fragment is attached; lazyLoad then runs from
        // initViews.
        if (activity == null) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
            pageShown = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        onLazyDestroy();
    }

    protected abstract void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initViews() {
    }

    public void initPresenter() {
    }

    protected void initData() {
    }

    protected void lazyLoad() {
    }

    protected void onVisible() {
        pageShown = true;
        if (firstVisible) {
            firstVisible = false;
            onFirstVisible();
        }
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected void onFirstVisible() {
    }

    public void onLazyDestroy() {
    }
}
