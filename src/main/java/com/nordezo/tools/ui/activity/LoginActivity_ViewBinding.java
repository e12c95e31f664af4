/*
 * Connects the login layout to LoginActivity. Five fields are filled from a root view, and the
 * obtainCode and login views send clicks to onViewClicked through debouncing listeners. unbind
 * nulls the fields and removes both listeners, and the view references kept here exist only for
 * that removal.
 */
package com.nordezo.tools.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordezo.tools.R;

/**
 * Binds the login form and routes the "log in" and "get code" clicks to onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View obtainCodeView;

  private View loginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // obtainCode is both a field and a click target, so it is found once and then cast to TextView
    // for the field.
    view = Utils.findRequiredView(source, R.id.obtainCode, "field 'obtainCode' and method 'onViewClicked'");
    target.obtainCode = Utils.castView(view, R.id.obtainCode, "field 'obtainCode'", TextView.class);
    obtainCodeView = view;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loninCodeLin = Utils.findRequiredViewAsType(source, R.id.loninCodeLin, "field 'loninCodeLin'", LinearLayout.class);
    target.input_area_ll = Utils.findRequiredViewAsType(source, R.id.input_area_ll, "field 'input_area_ll'", LinearLayout.class);
    target.loginPhoneNum = Utils.findRequiredViewAsType(source, R.id.loginPhoneNum, "field 'loginPhoneNum'", EditText.class);
    target.loginCode = Utils.findRequiredViewAsType(source, R.id.loginCode, "field 'loginCode'", EditText.class);
    // login is not kept in a field on the Activity; only the listener needs it.
    view = Utils.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws rather than clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.obtainCode = null;
    target.loninCodeLin = null;
    target.input_area_ll = null;
    target.loginPhoneNum = null;
    target.loginCode = null;

    obtainCodeView.setOnClickListener(null);
    obtainCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
