/*
 * Base for fragments: it inflates the layout a subclass returns from setLayoutId and hands it to
 * initView before returning it. requsestPermission checks one runtime permission through
 * HiPermission, using the hosting activity as context. It shows the noPermission toast on denial
 * and calls doWhat on grant.
 */
package com.bridenia.petty.pettyloan.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.utils.ToastUtils;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;

public abstract class BaseFragment extends Fragment {

    //布局layoutId
    public abstract int setLayoutId();

    //初始化组件
    public abstract void initView(View v);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView gets the fresh view as an argument because getView still returns null until
        // onCreateView returns, so subclasses look up their widgets on v.
        View inflateView = inflater.inflate(setLayoutId(), null);
        initView(inflateView);
        return inflateView;
    }

    @Override
    public void onResume() {
        // onResume and onPause only forward to super.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void requsestPermission(String peimission) {

        // The fragment must be attached to an activity when this is called, because both the
        // permission check and the denial toast use getActivity.
        HiPermission.create(getActivity())
                .checkSinglePermission(peimission, new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onDeny(String permisson, int position) {
                        ToastUtils.showToast(getActivity(), BaseFragment.this.getResources().getString(R.string.noPermission));
                    }

                    @Override
                    public void onGuarantee(String permisson, int position) {
                        doWhat();
                    }
                });

    }

    /**
     * Empty by default; a subclass overrides it to run work once the permission is granted.
     */
    public void doWhat() {

    }
}
