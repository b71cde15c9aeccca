/*
 * Inflates the layout from getLayoutId each time the view is created, then calls the one-argument
 * onViewCreated, so subclasses only supply a layout id and bind views there. The attaching context
 * is kept as the activity.
 */
package com.function.libs.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment showing the layout named by getLayoutId; onViewCreated(View) binds its views.
 */
public abstract class BaseFragment extends Fragment {
    public Activity activity;
    public Handler handler = new Handler(Looper.getMainLooper());

    public abstract int getLayoutId();

    protected void onViewCreated(View view) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast expects the fragment to be attached to an Activity context.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }
}
