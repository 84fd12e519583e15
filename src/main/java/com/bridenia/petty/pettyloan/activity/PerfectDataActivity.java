/*
 * Runs a stepped data-completion screen in which a radio group picks which of two fragments fills
 * the container and a three-step indicator of circles and connecting lines is recoloured to match.
 * initView builds the fragment list and shows the first fragment. It then disables every
 * radio-group child before registering the checked-change listener, so taps cannot change the
 * step. A step changes only when a button is checked from code, which fires onCheckedChanged and
 * runs setIndicator and checkFragment in that order.
 */
package com.bridenia.petty.pettyloan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.base.BaseActivity;
import com.bridenia.petty.pettyloan.customview.TopBar;
import com.bridenia.petty.pettyloan.fragment.perflectdatamanager.AuthenticationFragment;
import com.bridenia.petty.pettyloan.fragment.perflectdatamanager.UserInfoFragment;

import java.util.ArrayList;

public class PerfectDataActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    private TopBar topBar;
    /**
     * Order matters: index 0 is the user-info fragment and index 1 the authentication fragment,
     * because onCheckedChanged looks them up by fixed position. The same instances are reused on
     * every switch.
     */
    private ArrayList<Fragment> fragmentList;
    private FrameLayout container;

    //UserInfo"用户信息填写"
    public RadioButton rbUserInfo;
    //"授信额度认证"
    public RadioButton rbAuthentication;
    //"自助取现认证"
    public RadioButton rbTakeCash;
    private RadioGroup radioGroup;

    private View ivLine1;
    private View ivLine2;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    Button btn;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window so a focused input stays visible, instead of resizing the
        // layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_perfect_data;
    }



    @Override
    public void initView() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTopLeft(R.mipmap.back);
        topBar.setTopTitle(getResources().getString(R.string.perfectData));


        fragmentList = new ArrayList<>();
        fragmentList.add(new UserInfoFragment());
        fragmentList.add(new AuthenticationFragment());


        //设置默认选中第一个Fragment
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fm.beginTransaction();
        // Shows the first step at startup without calling setIndicator, so the indicator keeps its
        // layout-defined look until a button is checked.
        fragmentTransaction.replace(R.id.container,fragmentList.get(0));
        fragmentTransaction.commit();


        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rbUserInfo = (RadioButton) findViewById(R.id.rbUserInfo);
        rbAuthentication= (RadioButton) findViewById(R.id.rbAuthentication);
        rbTakeCash= (RadioButton) findViewById(R.id.rbTakeCash);

        iv1 = (ImageView)findViewById(R.id.iv1);
        iv2 = (ImageView)findViewById(R.id.iv2);
        iv3 = (ImageView)findViewById(R.id.iv3);

        ivLine1 = findViewById(R.id.ivLine1);
        ivLine2 = findViewById(R.id.ivLine2);


        container = (FrameLayout) findViewById(R.id.container);
        // Disabling runs before the listener is attached; disabled buttons ignore taps, so only
        // code that checks a button can change the step.
        disableRadioButtons();
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 设置radiogroup中的子类不可点击
     */
    private void disableRadioButtons() {
        for (int i=0;i<radioGroup.getChildCount(); i++){
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only two ids are handled; checking rbTakeCash matches no case, so neither the fragment
        // nor the indicator changes.
        switch (checkedId) {
            case R.id.rbUserInfo:
                setIndicator(0);
                checkFragment(fragmentList.get(0));
                break;
            case R.id.rbAuthentication:
                setIndicator(1);
                checkFragment(fragmentList.get(1));
                break;
        }
    }


    private void checkFragment(Fragment fragment)
    {
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fm.beginTransaction();
        // replace removes whatever fragment currently sits in the container and adds this one, so
        // at most one step fragment is shown at a time.
        fragmentTransaction.replace(R.id.container,fragment);
        fragmentTransaction.commit();
    }

    /**
     * Flag n turns circles 0 to n green; flag 1, for example, makes iv1 and iv2 green, paints both
     * lines with color27 and leaves iv3 grey. Flag 0 still paints ivLine1 with color27. Any value
     * other than 0, 1 or 2 matches no case and changes nothing.
     */
    public void setIndicator(int flag){

        switch (flag) {
            case 0:
                iv1.setImageResource(R.mipmap.green_circle);
                ivLine1.setBackgroundColor(getResources().getColor(R.color.color27));
                iv2.setImageResource(R.mipmap.ash_circle);
                ivLine2.setBackgroundColor(getResources().getColor(R.color.color240));
                iv3.setImageResource(R.mipmap.ash_circle);
                break;
            case 1:
                iv1.setImageResource(R.mipmap.green_circle);
                ivLine1.setBackgroundColor(getResources().getColor(R.color.color27));
                iv2.setImageResource(R.mipmap.green_circle);
                ivLine2.setBackgroundColor(getResources().getColor(R.color.color27));
                iv3.setImageResource(R.mipmap.ash_circle);
                break;

            case 2:
                iv1.setImageResource(R.mipmap.green_circle);
                ivLine1.setBackgroundColor(getResources().getColor(R.color.color27));
                iv2.setImageResource(R.mipmap.green_circle);
                ivLine2.setBackgroundColor(getResources().getColor(R.color.color27));
                iv3.setImageResource(R.mipmap.green_circle);
                break;
        }

    }
}
