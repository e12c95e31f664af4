/*
 * Specializes the asynchronous fragment helper for one fragment, pairing it with a FragmentHandler
 * built on the same fragment; init adds nothing to the superclass's setup.
 */
package com.nordezo.tools.proxy.helper;

import com.nordezo.tools.proxy.control.BaseControl;
import com.nordezo.tools.proxy.handler.FragmentHandler;
import com.nordezo.tools.ui.fragment.BaseFragment;

public class FragmentHelper<T extends BaseControl,R extends BaseFragment> extends BaseAsyncFragmentHelper<T,R> {

    public FragmentHelper(R fragment) {
        super(fragment, new FragmentHandler(fragment));
    }

    @Override
    public void init() {
        super.init();

    }
}
