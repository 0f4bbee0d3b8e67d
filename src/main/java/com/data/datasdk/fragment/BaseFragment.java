/*
 * Base for fragments whose view comes from a layout id: onCreateView inflates the layout a
 * subclass names, then calls initView with the root and initData, in that order, before returning
 * the root. Subclasses also get an empty click handler to override.
 */
package com.data.datasdk.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates the layout that setLayoutResourceID() names, then initView(root) and initData(); the
 * views' click listener.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mRootView = inflater.inflate(setLayoutResourceID(), container, false);
        initView(mRootView);
        initData();
        return mRootView;
    }

    protected abstract int setLayoutResourceID();

    public abstract void initView(View mRootView);

    public abstract void initData();

    @Override
    public void onClick(View v) {
    }
}
