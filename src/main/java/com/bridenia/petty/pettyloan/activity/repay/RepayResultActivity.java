/*
 * Shows the repayment outcome by reading "repayResultState" from preferences and placing the
 * matching fragment in fmRepayResult. OrderRepayActivity writes "0" there before it opens this
 * screen. The values "0", "1" and "2" select the success, in-progress and error fragments; any
 * other value, or no value, leaves the container empty. The bottom button only closes the screen.
 */
package com.bridenia.petty.pettyloan.activity.repay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.fragment.repaystate.RepayErrorFragment;
import com.bridenia.petty.pettyloan.fragment.repaystate.RepaySuccessFragment;
import com.bridenia.petty.pettyloan.fragment.repaystate.RepayingFragment;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.ArrayList;

/**
 * @description 个人中心的"还款结果"界面，对应的界面为activity_repay_resault
 * 成功-->RepaySuccessFragment
 * 正在进行-->RepayingFragment
 * 失败-->RepayErrorFragment
 */
public class RepayResultActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The index order must match the state codes: 0 is success, 1 is in progress and 2 is error.
     */
    private ArrayList<Fragment> fragmentArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initView looks up the top bar, the button and the
        // fragment container in it.
        setContentView(R.layout.activity_repay_resault);
        initView();
    }

    private void initView() {
        //top bar
        TopBar tbRepayResault = (TopBar) findViewById(R.id.tbRepayResault);
        tbRepayResault.setTopLeft(R.mipmap.back);
        tbRepayResault.setTopTitle(getResources().getString(R.string.orderRepayResult));
        /**
         * bottom button
         */
        Button btnBottom = (Button) findViewById(R.id.btnBottom);
        btnBottom.setText(getResources().getString(R.string.comfirm));
        btnBottom.setOnClickListener(this);
        /**
         * 添加fragment
         */
        fragmentArrayList = new ArrayList<>();
        // All three fragments are created, although only one is ever attached.
        fragmentArrayList.add(new RepaySuccessFragment());
        fragmentArrayList.add(new RepayingFragment());
        fragmentArrayList.add(new RepayErrorFragment());
        // If the key was never saved, the value is "", which takes the default branch.
        String repayState = (String) SharedPerferenceUtil.getData(this, "repayResultState", "");
        checkRepayState(repayState);
    }

    /**
     * 判断fragment的状态
     * 成功的标志为: 0
     * 正在进行的标志为: 1
     * 失败的标志为: 2
     *
     * @param repayState
     */
    private void checkRepayState(String repayState) {
        FragmentManager fmManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fmManager.beginTransaction();
        switch (repayState) {
            case "0":
                fragmentTransaction.replace(R.id.fmRepayResult, fragmentArrayList.get(0));
                break;
            case "1":
                fragmentTransaction.replace(R.id.fmRepayResult, fragmentArrayList.get(1));
                break;
            case "2":
                fragmentTransaction.replace(R.id.fmRepayResult, fragmentArrayList.get(2));
                break;
            // Nothing is replaced, so committing the empty transaction leaves the container blank.
            default:
                break;
        }
        // The commit runs during onCreate, before any instance state is saved, so commit() does
        // not throw here.
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBottom://点击确认，关闭界面
                // OrderRepayActivity finished itself after opening this screen, so closing here
                // goes back to the screen before the order.
                finish();
                break;
            default:
                break;
        }
    }
}
