/*
 * Hosts three fragments (borrow, repay, mine) in flRoot and swaps them from a radio group. The
 * repay tab needs the "isLogin" flag that LoginActivity stores; without it the app opens
 * LoginActivity and falls back to borrow. initView also records "firstRun" and asks MainPresenter
 * for a version check. The answer arrives in checkVersion, which may show an optional or a
 * mandatory DialogUpdate.
 */
package com.bridenia.petty.pettyloan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.base.BaseActivity;
import com.bridenia.petty.pettyloan.bean.AppUpdateBean;
import com.bridenia.petty.pettyloan.customview.DialogUpdate;
import com.bridenia.petty.pettyloan.fragment.BorrowFragment;
import com.bridenia.petty.pettyloan.fragment.MineFragment;
import com.bridenia.petty.pettyloan.fragment.RepayFragment;
import com.bridenia.petty.pettyloan.mvp.presenter.MainPresenter;
import com.bridenia.petty.pettyloan.mvp.view.MainView;
import com.bridenia.petty.pettyloan.utils.SharedPerferenceUtil;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, MainView {
    private MainPresenter presenter;


    private FrameLayout flRoot;

    private RadioButton rbBorrow, rbRepay, rbMine;

    /**
     * Index order is fixed: 0 borrow, 1 repay, 2 mine, and both checkFragment(int) and
     * onCheckedChanged rely on it. The instances are created once and reused on every switch.
     */
    private ArrayList<Fragment> fragmentList;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void initView() {

        // Written every time this screen is created, not only on the first run.
        SharedPerferenceUtil.saveData(MyApp.getAppContext(), "firstRun", "notFirstRun");
        presenter = new MainPresenter(this);

        flRoot = (FrameLayout) findViewById(R.id.flRoot);
        fragmentList = new ArrayList<>();
        fragmentList.add(new BorrowFragment());
        fragmentList.add(new RepayFragment());
        fragmentList.add(new MineFragment());

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.flRoot, fragmentList.get(0));

        fragmentTransaction.commit();

        RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
        rbBorrow = (RadioButton) findViewById(R.id.rbBorrow);
        rbRepay = (RadioButton) findViewById(R.id.rbRepay);
        rbMine = (RadioButton) findViewById(R.id.rbMine);

        rg.setOnCheckedChangeListener(this);
        presenter.checkVersion();


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * replace swaps whatever fragment flRoot holds. Nothing is added to the back stack, so Back
     * leaves the activity rather than returning to an earlier tab.
     */
    private void checkFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.flRoot, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Read on every tab change, and false when nothing was ever stored. The cast assumes a
        // Boolean was stored, as LoginActivity does.
        boolean isLogin =(boolean)SharedPerferenceUtil.getData(this,"isLogin",false);

        switch (checkedId) {
            case R.id.rbBorrow:
                checkFragment(fragmentList.get(0));
                break;

            case R.id.rbRepay:

                // rbBorrow.setChecked(true) re-enters this listener with rbBorrow, which already
                // shows fragment 0, so the following checkFragment commits it a second time.
                if (!isLogin){
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    rbBorrow.setChecked(true);
                    checkFragment(fragmentList.get(0));
                    break;
                }

                checkFragment(fragmentList.get(1));
                break;

            case R.id.rbMine:

                checkFragment(fragmentList.get(2));

                break;

            default:
                checkFragment(fragmentList.get(0));
                break;
        }

    }




    /**
     * A flag outside 0..2 throws from fragmentList.get before the switch. Checking a button that
     * was not already checked re-enters onCheckedChanged. For example, checkFragment(1) while
     * logged out first shows repay, then the listener opens LoginActivity and switches back to
     * borrow.
     */
    public void checkFragment(int fragmentFlag) {
        checkFragment(fragmentList.get(fragmentFlag));
        switch (fragmentFlag) {
            case 0:
                rbBorrow.setChecked(true);
                break;

            case 1:
                rbRepay.setChecked(true);
                break;

            case 2:
                rbMine.setChecked(true);
                break;

            default:
                break;
        }

    }

    /**
     * "1" offers an optional update, "2" a mandatory one, and "0" or any other value does nothing.
     * A null sign throws in the string switch.
     */
    @Override
    public void checkVersion(AppUpdateBean bean) {
        String sign = bean.getSign();
        switch (sign) {

            case "1":
                showUpdateDialog(bean);
                break;

            case "2":
                showMustUpdateDialog(bean);
                break;

            case "0":
                break;




        }

    }

    /**
     * Differs from showUpdateDialog only by setMustUpdate(true). Both store the download URL under
     * the shared "url" key.
     */
    private void showMustUpdateDialog(AppUpdateBean bean) {
        String description = bean.getDescription();
        String versionName = bean.getVersionName();
        String url = bean.getUrl();

        DialogUpdate dialogUpdate = new DialogUpdate(MainActivity.this);
        dialogUpdate.setTvUpdateTitle(versionName);
        dialogUpdate.setTvUpdateDes(description);
        dialogUpdate.setMustUpdate(true);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(),"url",url);
        dialogUpdate.show();

    }

    private void showUpdateDialog(AppUpdateBean  bean) {
        String description = bean.getDescription();
        String versionName = bean.getVersionName();
        String url = bean.getUrl();

        DialogUpdate dialogUpdate = new DialogUpdate(MainActivity.this);
        dialogUpdate.setTvUpdateTitle(versionName);
        dialogUpdate.setTvUpdateDes(description);
        dialogUpdate.setMustUpdate(false);
        SharedPerferenceUtil.saveData(MyApp.getAppContext(),"url",url);
        dialogUpdate.show();
    }
}
