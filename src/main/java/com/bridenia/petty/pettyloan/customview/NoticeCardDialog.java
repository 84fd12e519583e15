/*
 * A static hint dialog: title-less, on a transparent window so the layout's card shows, and its
 * single OK text dismisses it.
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
 * Hint on the credit-card form: where the card's validity date is printed.
 */
public class NoticeCardDialog extends Dialog {

    public NoticeCardDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notice_card);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.tvNoticeCardOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Adds nothing to show(), so calling either has the same effect.
     */
    public void showDialog() {
        show();
    }
}
