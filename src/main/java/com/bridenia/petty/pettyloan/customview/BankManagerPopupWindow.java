/*
 * A wrap-content popup menu whose two rows share this class's onClick, which tells them apart by
 * view id and forwards to the listener. The caller builds it, sets a BtnClickListener and calls
 * showAsView with the anchor. Because the listener is read on each click, it may also be set after
 * the menu is shown.
 */
package com.bridenia.petty.pettyloan.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bridenia.petty.pettyloan.R;

/**
 * Drop-down menu under the add button: 添加银行卡 / 添加信用卡. Each row closes the menu and calls
 * its BtnClickListener method.
 */
public class BankManagerPopupWindow extends PopupWindow implements View.OnClickListener {

    private BtnClickListener btnClickListener;

    public BankManagerPopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_bank_manager, null);
        view.findViewById(R.id.tvAddCard).setOnClickListener(this);
        view.findViewById(R.id.tvAddCreditCard).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus and outside touch enabled, a tap outside the menu or the back key closes it;
        // the transparent background keeps the layout's own look.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    /**
     * Shows the menu below the anchor, aligned to its right edge.
     */
    public void showAsView(View anchor) {
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the null check, so a tap closes the menu even when no listener is set.
        dismiss();
        if (btnClickListener == null) {
            return;
        }
        // Only the two rows registered in the constructor reach here; any other id falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.tvAddCard:
                btnClickListener.tvAddCradClick();
                break;
            case R.id.tvAddCreditCard:
                btnClickListener.tvAddCreditCardClick();
                break;
            default:
                break;
        }
    }

    public interface BtnClickListener {
        //添加银行卡点击事件
        void tvAddCradClick();

        //添加信用卡点击事件
        void tvAddCreditCardClick();
    }
}
