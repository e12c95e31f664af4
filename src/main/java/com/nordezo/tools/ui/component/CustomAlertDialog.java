/*
 * Builds the AlertDialog once in the constructor and keeps it, so show can open the same dialog
 * more than once. The two buttons forward to the caller's DialogCallBack.
 */
package com.nordezo.tools.ui.component;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * Confirm dialog with a sure and a cancel button. An empty title shows no title.
 */
public class CustomAlertDialog {
    private AlertDialog dialog;

    public CustomAlertDialog(Context context, String title, String message, String sureText,
                             String cancelText, final DialogCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the dialog without
        // a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(sureText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // AlertDialog dismisses itself after a button's listener returns, so the callback
                // does not need to close it.
                callBack.sure();
            }
        });
        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                callBack.cancel();
            }
        });
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    public interface DialogCallBack {
        void sure();

        void cancel();
    }
}
