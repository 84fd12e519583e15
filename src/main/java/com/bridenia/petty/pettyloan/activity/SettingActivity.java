/*
 * Shows the settings screen, with an about-us entry and a logout button sharing one click handler.
 * About-us opens another activity directly. Logout is delegated to the presenter, which reports
 * success through exitAppSuccess. That method wipes the stored preferences, rewrites the login and
 * first-run keys, shows a toast and closes the screen.
 */
package com.bridenia.petty.pettyloan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.customview.MineItemBar;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.mvp.presenter.SettingActivityPresenter;
import com.bridenia.petty.pettyloan.mvp.view.SettingActivityView;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

/**
 * Description:设置界面
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener,SettingActivityView {
    private SettingActivityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }


    private void initView() {
        presenter = new SettingActivityPresenter(this);
        TopBar tbSetting = (TopBar) findViewById(R.id.tbSetting);
        tbSetting.setTopLeft(R.mipmap.back);
        tbSetting.setTopTitle(getResources().getString(R.string.userSetting));

        MineItemBar mibAboutUs = (MineItemBar) findViewById(R.id.mibAboutUs);
        mibAboutUs.setItemName(getResources().getString(R.string.userAboutUs));
        mibAboutUs.setImageRes(R.mipmap.gywm);
        mibAboutUs.setOnClickListener(this);

        Button btnBottom = (Button) findViewById(R.id.btnBottom);
        btnBottom.setText(getResources().getString(R.string.logOut));
        btnBottom.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Stays null unless a branch picks a screen to open, so logout, which only calls the
        // presenter, starts no activity.
        Intent intent = null;
        switch (v.getId()) {
            //关于我们
            case R.id.mibAboutUs:
                intent = new Intent(SettingActivity.this, AboutUsActivity.class);
                break;
            //退出登录
            case R.id.btnBottom:
                // Nothing is cleared here; local data is reset only when the presenter calls
                // exitAppSuccess.
                presenter.exitApp();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void exitAppSuccess(String message) {
        //清空所有信息
        SharedPerferenceUtil.clear(SettingActivity.this);
        // clear removes every stored key, so these two values are written after it. Writing them
        // before the clear would wipe them.
        SharedPerferenceUtil.saveData(SettingActivity.this,"isLogin",false);
        /*将第一次运行该app参数改成"notFirstRun"*/
        SharedPerferenceUtil.saveData(MyApp.getAppContext(),"firstRun","notFirstRun");
        ToastUtils.showToast("退出登录成功!");
        // Closes only this settings screen after the stored login state has been reset.
        finish();
    }


}
