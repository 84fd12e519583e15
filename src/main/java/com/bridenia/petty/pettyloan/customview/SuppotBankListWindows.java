package com.bridenia.petty.pettyloan.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;

import java.util.Arrays;
import java.util.List;

/**
 * 支持的银行: read-only list of the banks whose cards can be bound.
 */
public class SuppotBankListWindows extends PopupWindow {

    private static final List<String> BANKS = Arrays.asList(
            "中国工商银行", "中国农业银行", "中国银行", "中国建设银行",
            "交通银行", "招商银行", "中国邮政储蓄银行", "中信银行");

    public SuppotBankListWindows(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_list, null);
        TextView tvPopTitle = (TextView) view.findViewById(R.id.tvPopTitle);
        tvPopTitle.setText("支持的银行");
        tvPopTitle.setVisibility(View.VISIBLE);
        ListView lvPop = (ListView) view.findViewById(R.id.lvPop);
        lvPop.setAdapter(new ArrayAdapter<>(context, R.layout.item_popup_list, BANKS));
        view.findViewById(R.id.tvPopCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPop(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
