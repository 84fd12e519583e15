package com.bridenia.petty.pettyloan.customview;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * 支持的银行: read-only list of the banks whose cards can be bound.
 */
public class SuppotBankListWindows extends BorrowFragmentDialog {

    private static final List<String> BANKS = Arrays.asList(
            "中国工商银行", "中国农业银行", "中国银行", "中国建设银行",
            "交通银行", "招商银行", "中国邮政储蓄银行", "中信银行");

    public SuppotBankListWindows(Context context) {
        super(context, BANKS);
        setTvTitle("支持的银行");
    }
}
