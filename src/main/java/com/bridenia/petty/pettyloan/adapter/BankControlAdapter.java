/*
 * Drives a RecyclerView of bank cards from a list the adapter owns. onCreateViewHolder inflates
 * bank_list_item and looks up the row views once, storing them on the holder. onBindViewHolder
 * fills them from the bean at that position, loads the logo with Glide and shows or hides the
 * default marker. refreshAdapter swaps the contents and calls notifyDataSetChanged so the list
 * redraws.
 */
package com.bridenia.petty.pettyloan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.bean.BankBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡列表adapter
 */
public class BankControlAdapter extends RecyclerView.Adapter<BankControlAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<BankBean> list;

    /**
     * A null or empty list is replaced by a new ArrayList, so getItemCount never sees null. A
     * non-empty list is copied, so later refreshes leave the caller's list alone.
     */
    public BankControlAdapter(Context context, List<BankBean> list) {
        this.context = context;
        if (list == null || list.size() == 0) {
            this.list = new ArrayList<BankBean>();
        } else {
            this.list = new ArrayList<BankBean>(list);
        }
        // The inflater is fetched once here and reused by every onCreateViewHolder call.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A non-null list, empty included, replaces the contents in place. A null list resets to an
     * empty list and redraws.
     */
    public void refreshAdapter(List<BankBean> list) {
        if (list == null) {
            this.list = new ArrayList<BankBean>();
            notifyDataSetChanged();
        } else {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bank_list_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvBankName = (TextView) view.findViewById(R.id.tvBankName);
        viewHolder.tvBankNo = (TextView) view.findViewById(R.id.tvBankNumer);
        viewHolder.tvBankType = (TextView) view.findViewById(R.id.tvBankType);
        viewHolder.ivBankLogo = (ImageView) view.findViewById(R.id.ivBankLogo);
        viewHolder.tvBankDefault = (TextView) view.findViewById(R.id.tvBankDefault);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BankBean bankData = list.get(position);
        String defaultState = bankData.getDefaultState();
        // Prefixing "" turns a null name or number into the text "null" rather than passing null
        // to setText.
        holder.tvBankName.setText("" + bankData.getBankName());
        holder.tvBankNo.setText("" + bankData.getBankNo());
        // Only default state "1" shows the marker and sets its colour; any other value, null
        // included, hides it.
        if ("1".equals(defaultState)) {
            holder.tvBankDefault.setVisibility(View.VISIBLE);
            holder.tvBankDefault.setTextColor(context.getResources().getColor(R.color.color27));
        } else {
            // INVISIBLE keeps the marker's space, so rows line up whether or not the card is the
            // default. Both branches run on every bind because holders are reused across
            // positions.
            holder.tvBankDefault.setVisibility(View.INVISIBLE);
        }
        // If the logo URL fails to load, Glide shows the launcher icon in its place.
        Glide.with(context).load(bankData.getLogoUrl()).error(R.mipmap.ic_launcher).into(holder.ivBankLogo);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views looked up in onCreateViewHolder so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvBankName;
        TextView tvBankNo;
        TextView tvBankType;
        TextView tvBankDefault;
        ImageView ivBankLogo;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}
