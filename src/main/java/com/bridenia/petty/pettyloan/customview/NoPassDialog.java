/*
 * A title-less dialog on a transparent window. The caller sets the message with setDialogContent
 * before or after show(), since the content view exists from the constructor.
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
 * Tells the user why a new loan cannot be applied for; 确定 closes it.
 */
public class NoPassDialog extends Dialog {

    private TextView tvNoPassContent;

    public NoPassDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_no_pass);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Kept as a field so setDialogContent can change the text later; until then the text is
        // whatever the layout holds.
        tvNoPassContent = (TextView) findViewById(R.id.tvNoPassContent);
        findViewById(R.id.tvNoPassOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only button closes the dialog; no result is reported.
                dismiss();
            }
        });
    }

    public void setDialogContent(String content) {
        tvNoPassContent.setText(content);
    }
}
