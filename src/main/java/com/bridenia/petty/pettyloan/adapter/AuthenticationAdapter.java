/*
 * Fills each row of a list of verification conditions through the bindData override of
 * MyBaseAdapter, putting the condition name in one text view and a status label, chosen from the
 * verify status code, in another.
 */
package com.bridenia.petty.pettyloan.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.base.MyBaseAdapter;
import com.bridenia.petty.pettyloan.bean.AuthenticationBean;

import java.util.List;

public class AuthenticationAdapter extends MyBaseAdapter<AuthenticationBean.RenZhenBean> {

    private List<AuthenticationBean.RenZhenBean> data;

    public AuthenticationAdapter(Context c, List<AuthenticationBean.RenZhenBean> data, int... layoutId) {
        super(c, data, layoutId);
        this.data = data;
    }

    @Override
    public void bindData(ViewHolder holder, AuthenticationBean.RenZhenBean renZhenBean) {
        TextView tvName = (TextView) holder.getView(R.id.tvAuthenticationItem);
        TextView tvState = (TextView) holder.getView(R.id.tvAuthenticationState);

        tvName.setText(renZhenBean.getConditionName());

        String verifyStatus = renZhenBean.getVerifyStatus();
        String state = "";
        // Maps status "0" to 未认证 and "1" to 已认证; any other code matches no case and the row shows
        // an empty state.
        switch (verifyStatus) {
            case "0":
                state = "未认证";
                break;
            case "1":
                state = "已认证";
                break;
        }
        // The state text is set on every bind, blank included, so a reused row never keeps the
        // previous item's label.
        tvState.setText(state);
    }

}
