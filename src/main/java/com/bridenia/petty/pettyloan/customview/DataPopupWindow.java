package com.bridenia.petty.pettyloan.customview;

import android.content.Context;

import java.util.List;

/**
 * Bottom list picker of the personal-info form (marriage, education): the loan picker without a
 * title. A tap on a row closes the picker and reports the row's text.
 */
public class DataPopupWindow extends BorrowFragmentDialog {

    public DataPopupWindow(Context context, List<String> data) {
        super(context, data);
    }
}
