/*
 * Shows loan application progress in a RecyclerView, one row per ProgressQueryBean. Each bind
 * writes the order id, status, amount and bank number as plain text. It also splits the filing
 * time into a year-month label and a styled day, and builds a styled period count followed by its
 * unit. refreshAdapter replaces the rows only when given a non-empty list. A non-empty list passed
 * to the constructor is kept as the same object, so a refresh clears and refills the caller's
 * list.
 */
package com.bridenia.petty.pettyloan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.MyApp;
import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.bean.ProgressQueryBean;
import com.bridenia.petty.pettyloan.utils.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 进度查询 adapter
 */
public class ProgressQueryAdapter extends RecyclerView.Adapter<ProgressQueryAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<ProgressQueryBean> list;

    /**
     * A null or empty list becomes a new ArrayList so getItemCount never reads null.
     */
    public ProgressQueryAdapter(Context context, List<ProgressQueryBean> list) {
        if (list == null || list.size() == 0) {
            this.list = new ArrayList<ProgressQueryBean>();
        } else {
            this.list = list;
        }
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void refreshAdapter(List<ProgressQueryBean> list) {
        // Null and empty lists are both ignored: the old rows stay and no redraw happens.
        if (list != null && list.size() > 0) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view is looked up once here and kept on the holder for every later bind.
        View view = inflater.inflate(R.layout.progress_query_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tvBorrowOrderId = (TextView) view.findViewById(R.id.tvBorrowOrderId);
        viewHolder.tvBorrowStatus = (TextView) view.findViewById(R.id.tvBorrowOrderStatus);
        viewHolder.tvBorrowNum = (TextView) view.findViewById(R.id.tvBorrowNum);
        viewHolder.tvBorrowDay = (TextView) view.findViewById(R.id.tvBorrowDay);
        viewHolder.tvBorrowYearMonth = (TextView) view.findViewById(R.id.tvBorrowYearMonth);
        viewHolder.tvBorrowPeriod = (TextView) view.findViewById(R.id.tvBorrowPeriod);
        viewHolder.tvBorrowBankNo = (TextView) view.findViewById(R.id.tvBorrowBankNo);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProgressQueryBean progressQueSearch = list.get(position);

        holder.tvBorrowOrderId.setText(progressQueSearch.getOutOrderId());  // 借款编号
        holder.tvBorrowStatus.setText(progressQueSearch.getOrderStatusDesc());
        // Appending "" turns the amount into text whatever its type.
        holder.tvBorrowNum.setText(progressQueSearch.getLoanAmount() + "");
        holder.tvBorrowBankNo.setText(progressQueSearch.getBankNo());


        // The dashes exist only to split on; each part keeps its Chinese unit mark.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年-MM月-dd号");
        String filingTime = sdf.format(Long.valueOf(progressQueSearch.getFilingTime()));
        // The split gives three parts shaped "yyyy年", "MM月" and "dd号". The first two are joined
        // without a dash into the year-month label, and the third is the day.
        String[] split = filingTime.split("-");
        final String filingTimeYM = split[0] + split[1];
        final String filingTimeDay = split[2];

        holder.tvBorrowYearMonth.setText(filingTimeYM);

        String daysUnit = "";    //  1：天 2：周 3：月 4：季度 5：年 6：未知
        // Type "6" and any unlisted code leave the unit empty, so the period shows the bare count.
        switch (progressQueSearch.getLoanPeriodType()) {
            case "1":
                daysUnit = "天";
                break;
            case "2":
                daysUnit = "周";
                break;
            case "3":
                daysUnit = "月";
                break;
            case "4":
                daysUnit = "季度";
                break;
            case "5":
                daysUnit = "年";
                break;
            case "6":

                break;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(filingTimeDay);
        ForegroundColorSpan colorSpan;
        colorSpan = new ForegroundColorSpan(Color.BLACK);
        // End index length - 1 stops before the final character, so in "05号" only "05" turns black
        // while 号 keeps the view's own style.
        builder.setSpan(colorSpan, 0, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The single-int AbsoluteSizeSpan constructor takes pixels, so the 24sp size is converted
        // first with DensityUtil.sp2px; the size covers the same range as the colour.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtil.sp2px(24));
        builder.setSpan(sizeSpan, 0, builder.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvBorrowDay.setText(builder);

        // The spans cover the number and skip the unit: "12月" styles "12", "3季度" styles "3", and
        // with an empty unit the whole number is styled.
        SpannableStringBuilder builderPeriod = new SpannableStringBuilder(progressQueSearch.getStagesNum() + daysUnit);
        // The colour is resolved through the application context from MyApp, not through mContext.
        ForegroundColorSpan colorSpanPeriod = new ForegroundColorSpan(MyApp.getAppContext().getResources().getColor(R.color.color255_68));
        // The end index is the total length minus the unit length, so a two-character unit such as
        // 季度 is left out in full.
        builderPeriod.setSpan(colorSpanPeriod, 0, builderPeriod.length() - daysUnit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpanPeriod = new AbsoluteSizeSpan(DensityUtil.sp2px(24));
        builderPeriod.setSpan(sizeSpanPeriod, 0, builderPeriod.length() - daysUnit.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvBorrowPeriod.setText(builderPeriod);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row views looked up in onCreateViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvBorrowOrderId;
        TextView tvBorrowStatus;
        TextView tvBorrowNum;    //借款金额
        TextView tvBorrowDay;
        TextView tvBorrowYearMonth;
        TextView tvDaysUnit;
        TextView tvBorrowBankNo;
        TextView tvBorrowPeriod;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}
