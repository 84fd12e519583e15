/*
 * Shows the successful-repayment result. It inflates the same repayment-state layout as the other
 * result fragments and writes 还款成功 into its status text.
 */
package com.bridenia.petty.pettyloan.fragment.repaystate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;

/**
 * 还款结果: 成功.
 */
public class RepaySuccessFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.repay_state_fragment, container, false);
        TextView tvRepayStateText = (TextView) view.findViewById(R.id.tvRepayStateText);
        tvRepayStateText.setText("还款成功");
        return view;
    }
}
