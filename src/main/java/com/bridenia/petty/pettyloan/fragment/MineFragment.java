/*
 * Shows the personal tab: a header with the stored real name and a masked phone number, and a list
 * of menu rows that open account screens. onResume refreshes the header from the "realName" and
 * "realPhone" preferences each time the tab is shown. onClick sends every row tap to LoginActivity
 * while the "isLogin" preference is false.
 */
package com.bridenia.petty.pettyloan.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.activity.FeedBackActivity;
import com.bridenia.petty.pettyloan.activity.LoginActivity;
import com.bridenia.petty.pettyloan.activity.NoticeActivity;
import com.bridenia.petty.pettyloan.activity.SettingActivity;
import com.bridenia.petty.pettyloan.activity.cardmanager.BankControlActivity;
import com.bridenia.petty.pettyloan.activity.mineinfo.MineDataActivity;
import com.bridenia.petty.pettyloan.base.BaseFragment;
import com.bridenia.petty.pettyloan.customview.MineItemBar;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.StringUtil;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvPhone;
    private TextView tvName;
    private boolean isLogin;

    @Override
    public void initView(View inflate) {
        TopBar topbar = inflate.findViewById(R.id.topbar);
        topbar.setTopTitle(getResources().getString(R.string.userMine));
        MineItemBar mibInfo = (MineItemBar) inflate.findViewById(R.id.mibInfo);
        MineItemBar mibBank = (MineItemBar) inflate.findViewById(R.id.mibBank);
        MineItemBar mibShare = (MineItemBar) inflate.findViewById(R.id.mibShare);
        MineItemBar mibFeedback = (MineItemBar) inflate.findViewById(R.id.mibFeedback);
        MineItemBar mibNews = (MineItemBar) inflate.findViewById(R.id.mibNews);
        MineItemBar mibHelping = (MineItemBar) inflate.findViewById(R.id.mibHelping);
        MineItemBar mibSetting =  (MineItemBar) inflate.findViewById(R.id.mibSetting);
        tvPhone = (TextView) inflate.findViewById(R.id.tvMineMobile);
        tvName = (TextView) inflate.findViewById(R.id.tvMineName);

        // Each row gets its icon, its label from string resources and this fragment as click
        // listener; onClick tells the rows apart by view id.
        mibInfo.setImageRes(R.mipmap.wdzl);
        mibInfo.setItemName(getResources().getString(R.string.userMineInfo));
        mibInfo.setOnClickListener(this);
        mibBank.setImageRes(R.mipmap.wdyhk);
        mibBank.setItemName(getResources().getString(R.string.userMineCard));
        mibBank.setOnClickListener(this);
        mibShare.setImageRes(R.mipmap.tuijianfenxiang);
        mibShare.setItemName(getResources().getString(R.string.userShare));
        mibShare.setOnClickListener(this);
        mibFeedback.setImageRes(R.mipmap.yjfk);
        mibFeedback.setItemName(getResources().getString(R.string.userFeedack));
        mibFeedback.setOnClickListener(this);
        mibNews.setImageRes(R.mipmap.wdxx);
        mibNews.setItemName(getResources().getString(R.string.userNews));
        mibNews.setOnClickListener(this);
        mibHelping.setImageRes(R.mipmap.bzzx);
        mibHelping.setItemName(getResources().getString(R.string.userHelpCenter));
        mibHelping.setOnClickListener(this);
        mibSetting.setImageRes(R.mipmap.sza);
        mibSetting.setItemName(getResources().getString(R.string.userSetting));
        mibSetting.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        //获取phone和name
        String realPhone = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "realPhone", "");
        String realName = (String) SharedPerferenceUtil.getData(MyApp.getAppContext(), "realName", "");
        if (!StringUtil.isTextEmpty(realName)) {
            tvName.setText(realName);
        } else {
            // With no stored name the header shows the app name instead.
            tvName.setText(getResources().getString(R.string.app_name));
        }
        if (!StringUtil.isTextEmpty(realPhone)) {
            // Keeps the first 3 and last 4 characters around a fixed "****", e.g. "13812345678"
            // becomes "138****5678". A phone shorter than 4 characters makes substring throw
            // StringIndexOutOfBoundsException, and one of 4 to 6 characters repeats overlapping
            // digits.
            int length = realPhone.length();
            String prefix = realPhone.substring(0, 3);
            String suffix = realPhone.substring(length - 4, length);
            tvPhone.setText(prefix + "****" + suffix);
        } else {
            tvPhone.setText("");
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.mine_fragment;
    }


    private void toLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Login is checked before the row id, so while logged out any row opens LoginActivity.
        boolean isLogin = (boolean) SharedPerferenceUtil.getData(getActivity(), "isLogin", false);
        if (!isLogin) {
            toLogin();
        } else {
            Intent intent = null;
            switch (v.getId()) {
                // 进入个人资料
                case R.id.mibInfo:
                    intent = new Intent(getActivity(), MineDataActivity.class);
                    break;
                case R.id.mibBank:
                    intent = new Intent(getActivity(), BankControlActivity.class);
                    break;
                case R.id.mibFeedback:
                    intent = new Intent(getActivity(), FeedBackActivity.class);
                    break;
                case R.id.mibNews:
                    intent = new Intent(getActivity(), NoticeActivity.class);
                    break;
                case R.id.mibSetting:
                    intent = new Intent(getActivity(), SettingActivity.class);
                    break;
                default:
                    break;
            }
            // Rows without a matching case leave intent null, and nothing is started for them.
            if (intent != null) {
                startActivity(intent);
            }

        }
    }
}
