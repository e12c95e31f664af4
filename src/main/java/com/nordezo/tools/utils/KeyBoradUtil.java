/*
 * Hides the soft keyboard by passing a view's window token to InputMethodManager, taken either
 * from a given EditText or from whichever view has focus.
 */
package com.nordezo.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */
public class KeyBoradUtil {

	/**
	 * 关闭editText弹出的软键盘
	 */
	public static void closeKeyboard(Activity activity, EditText editText) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 隐藏当前页面的软键盘
	 */
	public static void hintInputMethodKey(Activity activity) {
		View view = activity.getCurrentFocus();
		// With no focused view there is no token to pass, so nothing is hidden.
		if (view == null) return;
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
