/*
 * A title-less dialog on a transparent window, so the layout draws its own card; both texts share
 * one onClick. The caller constructs it, shows it and sets the confirm listener. On confirm the
 * listener runs before the dialog closes.
 */
package com.bridenia.petty.pettyloan.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.bridenia.petty.pettyloan.R;

/**
 * Explains 运营商认证 before it starts. 确定 calls the listener (set after show()) and closes;
 * 取消 only closes.
 */
public class CarrierDialog extends Dialog implements View.OnClickListener {

    private OnConfirmClickListener onConfirmClickListener;

    public CarrierDialog(Context context) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_carrier);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.tvCarrierCancel).setOnClickListener(this);
        findViewById(R.id.tvCarrierConfirm).setOnClickListener(this);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCarrierConfirm && onConfirmClickListener != null) {
            onConfirmClickListener.onConfirmClick();
        }
        // Runs for either text, so the dialog closes whether or not a listener was set.
        dismiss();
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}
