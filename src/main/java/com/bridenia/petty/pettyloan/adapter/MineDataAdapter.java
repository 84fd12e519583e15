/*
 * Fills the list of profile items through the bindData override of MyBaseAdapter, showing each
 * item's name, a status text and colour, and a divider that only one row shows. It keeps a
 * reference to the same list it passes to the base so it can find each item's index.
 */
package com.bridenia.petty.pettyloan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.base.MyBaseAdapter;
import com.bridenia.petty.pettyloan.bean.MineInfoBean;

import java.util.List;

public class MineDataAdapter extends MyBaseAdapter<MineInfoBean> {

    private Context context;
    private List<MineInfoBean> data;

    public MineDataAdapter(Context c, List<MineInfoBean> data, int... layoutId) {
        super(c, data, layoutId);
        this.context=c;
        this.data=data;
    }

    @Override
    public void bindData(ViewHolder holder, MineInfoBean mineInfoBean) {
        TextView tvName = (TextView) holder.getView(R.id.tvAuthenticationItem);
        View splitView = holder.getView(R.id.splitView);
        TextView tvState= (TextView) holder.getView(R.id.tvAuthenticationState);
        // Only the item at index 2 shows the divider; a recycled row hides it again. indexOf
        // matches by equals, so equal items share the first one's index.
        if (data.indexOf(mineInfoBean) ==2){
            splitView.setVisibility(View.VISIBLE);
        } else {
            splitView.setVisibility(View.GONE);
        }
        String authStatus = mineInfoBean.getAuthStatus();
        // Status 已完善 is drawn in color27; any other status, null included, uses color136. Both
        // branches run so that reused rows get reset.
        if ("已完善".equals(authStatus)){
            tvState.setTextColor(context.getResources().getColor(R.color.color27));
        }else{
            tvState.setTextColor(context.getResources().getColor(R.color.color136));
        }
        // Concatenating with "" turns a null status or name into the text "null".
        tvState.setText(""+authStatus);
        tvName.setText(""+mineInfoBean.getAuthName());
    }

}
