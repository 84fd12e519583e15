/*
 * Base for activities: it locks the screen to portrait, sets the layout a subclass returns from
 * setLayoutId, and then calls the subclass's initView. requsestPermission checks one runtime
 * permission through HiPermission. A denial shows the noPermission toast, and a grant calls doWhat
 * for the subclass to act on.
 */
package com.bridenia.petty.pettyloan.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public abstract class BaseActivity extends AppCompatActivity {
    //布局layoutId
    protected abstract int setLayoutId();

    //初始化组件
    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is fixed before the content is set, and initView runs last so that subclass
        // view lookups find the layout just set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(setLayoutId());
        initView();
    }

    /**
     * !!! BaseActivity内部的requsestPermission方法仅仅是一个权限请求成功或失败的回调方法，需要做什么请在子类中重写dowhat方法
     */
    public void requsestPermission(String peimission) {

        HiPermission.create(this)
                .checkSinglePermission(peimission, new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onDeny(String permisson, int position) {
                        // The message comes from the noPermission string resource of this
                        // activity.
                        ToastUtils.showToast(BaseActivity.this, BaseActivity.this.getResources().getString(R.string.noPermission));
                    }

                    @Override
                    public void onGuarantee(String permisson, int position) {
                        doWhat();
                    }
                });

    }

    /**
     * Does nothing by default, so a grant has no effect unless a subclass overrides this.
     */
    public void doWhat() {

    }
}
