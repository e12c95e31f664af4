/*
 * Provides the shared base for fragments in the app: onCreate builds a FragmentHelper and copies
 * its model map, message proxy and control into protected fields that subclasses use for requests
 * and results. It also tracks page visibility so that onFragmentVisibleChange(true) fires only
 * once a view exists, whether the hint arrives before or after onViewCreated. The error methods
 * share one exit path: they clear the "user_file" preferences and open LoginActivity, with codeMsg
 * choosing between that exit and a plain toast.
 */
package com.nordezo.tools.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nordezo.tools.R;
import com.nordezo.tools.proxy.ModelMap;
import com.nordezo.tools.proxy.control.BaseControl;
import com.nordezo.tools.proxy.helper.FragmentHelper;
import com.nordezo.tools.proxy.message.MessageProxy;
import com.nordezo.tools.ui.activity.LoginActivity;
import com.nordezo.tools.utils.ActivityUtil;
import com.nordezo.tools.utils.SharedPreferencesHelp;
import com.nordezo.tools.utils.ToastUtil;

/**
 * T is the control type the subclass expects; the helper's control is cast to it unchecked, so a
 * mismatch only fails when mControl is used.
 */
public class BaseFragment<T extends BaseControl> extends Fragment {
    protected View rootView;
    protected T mControl;
    protected ModelMap mModelMap;
    protected MessageProxy mMessageProxy;
    /**
     * Remembers the last reported state, so a hide callback is sent only after a show callback.
     */
    private boolean isFragmentVisible;
    /**
     * Becomes true only once setUserVisibleHint runs with rootView set; onViewCreated reads it to
     * decide whether it must send the first visible callback itself.
     */
    private boolean hasCreatedView;
    private FragmentHelper mFragmentHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
        initHelper();
    }

    private void initHelper() {
        mFragmentHelper = new FragmentHelper(this);
        mFragmentHelper.init();
        // Must run after init(), because the getters read what the helper set up there.
        initVar();
    }

    private void initVar() {
        mModelMap = mFragmentHelper.getModel();
        mMessageProxy = mFragmentHelper.getMessageProxy();
        mControl = (T) mFragmentHelper.getControl();
    }

    public void showLoading() {
        mMessageProxy.showFragmentLoading();
    }

    public void hideLoading() {
        mMessageProxy.hideLoading();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // rootView is assigned by subclasses in onCreateView; until then the hint is only stored
        // by super and reported later from onViewCreated.
        if (rootView == null) {
            return;
        }
        hasCreatedView = true;
        // A visible hint fires the callback every time, even if the fragment was already marked
        // visible.
        if (isVisibleToUser) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
            return;
        }
        // Only a visible-to-hidden change reports false, so a hidden hint on a never-shown page
        // sends nothing.
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    private void initVariable() {
        isFragmentVisible = false;
        hasCreatedView = false;
    }

    /**
     * 当前Fragment是否处于可见状态标志，防止因ViewPager的缓存机制而导致回调函数的触发
     *
     * @param isVisible true  不可见 -> 可见
     *                  false 可见  -> 不可见
     */
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * token过期退出到登陆页面
     */
    public void tokenErr() {
        SharedPreferencesHelp.getInstance("user_file")
                .clearData();
        ActivityUtil.Go(getActivity(), LoginActivity.class);
    }

    /**
     * 提示错误，跳转到登录页面
     */
    public void proErr() {
        ToastUtil.showShort(getActivity(), getString(R.string.text_59));
        goLogin();
    }

    /**
     * 退出登陆
     */
    public void goLogin() {
        SharedPreferencesHelp.getInstance("user_file")
                .clearData();
        ActivityUtil.Go(getActivity(), LoginActivity.class);
    }

    /**
     * 根据返回码提示，10400和10500时跳转至登陆界面
     */
    public void codeMsg(String code, String failDesc) {
        // code must not be null; 10400 and 10500 show different messages but both end in goLogin.
        if (code.equals("10400")) {
            ToastUtil.showShort(getActivity(), getString(R.string.text_58));
            goLogin();
        } else if (code.equals("10500")) {
            ToastUtil.showShort(getActivity(), getString(R.string.text_59));
            goLogin();
        } else {
            // Any other code shows the server's description, or nothing when it is null.
            if (failDesc != null) {
                ToastUtil.showShort(getActivity(), failDesc);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /** 如果setUserVisibleHint()在rootView创建前调用时，那么
         * 就等到rootView创建完后才回调onFragmentVisibleChange(true)
         * 保证onFragmentVisibleChange()的回调发生在rootView创建完成之后，以便支持ui操作
         */
        if (!hasCreatedView && getUserVisibleHint()) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }
}
