/*
 * Ties BaseHandler to a BaseFragment and takes the Context and finish behaviour from the
 * fragment's Activity.
 */
package com.nordezo.tools.proxy.handler;

import android.content.Context;

import com.nordezo.tools.ui.fragment.BaseFragment;

/**
 * Fragment子类的消息处理器
 */
public class FragmentHandler extends BaseHandler<BaseFragment> {

    public FragmentHandler(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    protected BaseFragment checkAvailability() {
        BaseFragment fragment = this.mReWeakReference.get();

        // The fragment counts as usable only while it still exists, is attached, and its Activity
        // is not finishing.
        if (fragment != null && fragment.isAdded() && !fragment.getActivity().isFinishing()) {
            return fragment;
        }

        return null;
    }

    @Override
    public Context getFTTHContext() {
        return this.mReWeakReference.get().getActivity();
    }

    @Override
    public void finish() {
        this.mReWeakReference.get().getActivity().finish();
    }
}
