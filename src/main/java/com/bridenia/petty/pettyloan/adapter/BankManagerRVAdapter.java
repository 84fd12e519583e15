/*
 * Lists bank cards in a RecyclerView and reports a tap on a row to one listener. Each bind writes
 * the row's position into the item view's tag. The adapter itself is the click listener of every
 * row and reads that tag back in onClick to pick the BankInfoBean. The list passed in is kept as
 * the same object, so changes to it show once the adapter is notified.
 */
package com.bridenia.petty.pettyloan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.bean.BankInfoBean;

import java.util.ArrayList;

public class BankManagerRVAdapter extends RecyclerView.Adapter<BankManagerRVAdapter.BankViewHolder> implements View.OnClickListener {

    private ArrayList<BankInfoBean> dateList;
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called; taps before then do nothing.
     */
    private  OnItemClickListener  listener;

    public BankManagerRVAdapter(ArrayList<BankInfoBean> dateList, Context context) {
        this.dateList = dateList;
        this.context = context;
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.bank_list_item, parent, false);
        BankViewHolder bankViewHolder = new BankViewHolder(inflate);
        // One listener, the adapter, serves all rows; which row was tapped is found later from the
        // tag set in onBindViewHolder.
        inflate.setOnClickListener(this);
        return bankViewHolder;
    }

    @Override
    public void onBindViewHolder(BankViewHolder holder, int position) {
        BankInfoBean bean = dateList.get(position);
        holder.tvBankName.setText("" + bean.getBankName());
        holder.tvBankType.setText("" + bean.getBankCardType());
        holder.tvBankNumer.setText("" + bean.getBankCardNo());
        String aDefault = bean.getDefaultBankCard();
        // Default flag "0" gets the userDefaultCard text and an enabled marker; any other value,
        // null included, gets useSetDefaultCard and a disabled one.
        if ("0".equals(aDefault)) {
            holder.tvBankDefault.setText(context.getResources().getString(R.string.userDefaultCard));
            holder.tvBankDefault.setEnabled(true);
        } else {
            holder.tvBankDefault.setText(context.getResources().getString(R.string.useSetDefaultCard));
            holder.tvBankDefault.setEnabled(false);
        }
        // The tag is rewritten on every bind, so a reused view always points at the position it
        // now shows.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dateList.size();
    }


    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag holds the position from the last bind; a row bound at 3 looks up
            // dateList.get(3).
            BankInfoBean bankInfoBean = dateList.get((Integer) v.getTag());
            listener.onItemClick(bankInfoBean);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(BankInfoBean bankInfoBean);
    }

    class BankViewHolder extends RecyclerView.ViewHolder {

        private TextView tvBankName;
        private TextView tvBankType;
        private TextView tvBankNumer;
        private TextView tvBankDefault;

        public BankViewHolder(View itemView) {
            super(itemView);
            tvBankName = (TextView) itemView.findViewById(R.id.tvBankName);
            tvBankType = (TextView) itemView.findViewById(R.id.tvBankType);
            tvBankNumer = (TextView) itemView.findViewById(R.id.tvBankNumer);
            tvBankDefault = (TextView) itemView.findViewById(R.id.tvBankDefault);
        }
    }
}
