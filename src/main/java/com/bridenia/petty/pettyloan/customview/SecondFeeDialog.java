/*
 * Holds five TextViews found once in the constructor. setData fills them with labelled amounts,
 * and the confirm listener is set separately. Callers construct it, call showDialog, then setData;
 * since the views exist from the constructor, setData also works before showing. Both texts share
 * onClick, which runs the listener only for the confirm id and then always dismisses.
 */
package com.bridenia.petty.pettyloan.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;

/**
 * Second confirmation of an order: shows the server's amounts; 确认 calls the listener and
 * closes, 取消 only closes.
 */
public class SecondFeeDialog extends Dialog implements View.OnClickListener {

    private TextView tvSecondLoanAmount;
    private TextView tvSecondStagesNum;
    private TextView tvSecondPrincipal;
    private TextView tvSecondPrincipalAndInterest;
    private TextView tvSecondOmnibusFee;
    private OnConfirmClickListener onConfirmClickListener;

    public SecondFeeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_second_fee);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvSecondLoanAmount = (TextView) findViewById(R.id.tvSecondLoanAmount);
        tvSecondStagesNum = (TextView) findViewById(R.id.tvSecondStagesNum);
        tvSecondPrincipal = (TextView) findViewById(R.id.tvSecondPrincipal);
        tvSecondPrincipalAndInterest = (TextView) findViewById(R.id.tvSecondPrincipalAndInterest);
        tvSecondOmnibusFee = (TextView) findViewById(R.id.tvSecondOmnibusFee);
        findViewById(R.id.tvSecondCancel).setOnClickListener(this);
        findViewById(R.id.tvSecondConfirm).setOnClickListener(this);
    }

    /**
     * Adds nothing to show().
     */
    public void showDialog() {
        show();
    }

    /**
     * Called after showDialog, so it fills the views already on screen. The third value is not
     * shown (callers pass "").
     */
    public void setData(String loanAmount, String stagesNum, String unused, String principal,
                        String principalAndInterest, String omnibusFee) {
        // Each value is placed verbatim between a label and a unit, e.g. loanAmount "3000" gives
        // 借款金额：3000元 and stagesNum "6" gives 借款期数：6期. A null argument shows as the text null,
        // because string concatenation prints null.
        tvSecondLoanAmount.setText("借款金额：" + loanAmount + "元");
        tvSecondStagesNum.setText("借款期数：" + stagesNum + "期");
        tvSecondPrincipal.setText("借款本金：" + principal + "元");
        tvSecondPrincipalAndInterest.setText("应还本息：" + principalAndInterest + "元");
        tvSecondOmnibusFee.setText("综合费用：" + omnibusFee + "元");
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so the dialog is still showing while it executes.
        if (v.getId() == R.id.tvSecondConfirm && onConfirmClickListener != null) {
            onConfirmClickListener.onConfirmClick();
        }
        // Runs for either text, so cancel and confirm both close the dialog.
        dismiss();
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}
