/*
 * Shows the About Us screen with a top bar and three clickable rows, and lets the user check for a
 * newer app version. Tapping the version row asks the MainPresenter to check the version.
 * checkVersion, the MainView callback, then picks a reaction from the update sign. Both update
 * dialogs are built the same way from the bean's version name and description and differ only in
 * whether the update is mandatory. Each dialog saves the download URL in shared preferences before
 * it is shown.
 */
package com.bridenia.petty.pettyloan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.bean.AppUpdateBean;
import com.bridenia.petty.pettyloan.customview.DialogUpdate;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.mvp.presenter.MainPresenter;
import com.bridenia.petty.pettyloan.mvp.view.MainView;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener,MainView {


    private MainPresenter mainPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
    }

    private void initView() {
        // This activity is passed as the presenter's MainView, whose checkVersion(AppUpdateBean)
        // is implemented below.
        mainPresenter=new MainPresenter(this);
        TopBar tbAboutUS = ((TopBar)findViewById(R.id.tbAboutUs));
        tbAboutUS.setTopTitle(getResources().getString(R.string.userAboutUs));
        tbAboutUS.setTopLeft(R.mipmap.back);
        TextView tvAboutRight1 = ((TextView) findViewById(R.id.tvAboutRight1));
        TextView tvAboutRight2 = ((TextView) findViewById(R.id.tvAboutRight2));
        TextView tvAboutRight3= ((TextView) findViewById(R.id.tvAboutRight3));
        findViewById(R.id.llAboutUsService).setOnClickListener(this);
        findViewById(R.id.llAboutUsServiceEmial).setOnClickListener(this);
        findViewById(R.id.llAboutUsVersion).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the version row has a case here; clicks on the other two registered rows match no
        // case and do nothing.
        switch (v.getId()){
            case R.id.llAboutUsVersion:
                mainPresenter.checkVersion();
                break;
        }
    }

    @Override
    public void checkVersion(AppUpdateBean updateBean) {
        String sign = updateBean.getSign();
        // Sign "0" shows a toast saying the client is already the newest version, "1" offers an
        // optional update and "2" a mandatory one. Any other value does nothing, and a null sign
        // makes the string switch throw NullPointerException.
        switch (sign){
            case "0":
                ToastUtils.showToast("客户端已是最高版本");
                break;
            case "1":
                showUpdateDialog(updateBean);
                break;
            case "2":
                showMustUpdateDialog(updateBean);
                break;

        }
    }

    private void showMustUpdateDialog(AppUpdateBean updateBean) {
        String description = updateBean.getDescription();
        String versionName = updateBean.getVersionName();
        String url = updateBean.getUrl();
        DialogUpdate dialogUpdate=new DialogUpdate(this);
        dialogUpdate.setTvUpdateTitle(versionName);
        dialogUpdate.setTvUpdateDes(description);
        dialogUpdate.setMustUpdate(true);
        // The URL is stored under the key "url" through the application context before show(). The
        // dialog itself is given only the title, the description and the must-update flag.
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "url", url);
        dialogUpdate.show();
    }

    /**
     * Same steps as showMustUpdateDialog except that the must-update flag is false. Both write the
     * same "url" key, so the most recent check's URL is the one kept.
     */
    private void showUpdateDialog(AppUpdateBean updateBean) {
        String description = updateBean.getDescription();
        String versionName = updateBean.getVersionName();
        String url = updateBean.getUrl();
        DialogUpdate dialogUpdate=new DialogUpdate(this);
        dialogUpdate.setTvUpdateTitle(versionName);
        dialogUpdate.setTvUpdateDes(description);
        dialogUpdate.setMustUpdate(false);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "url", url);
        dialogUpdate.show();
    }
}
