/*
 * Binds a list of RepayBean records to RecyclerView rows built from rv_repay_item, one row per
 * record. The adapter keeps its own list in dataList, and refreshAdapter swaps that list's
 * contents and tells the view to redraw. The view then drives getItemCount, onCreateViewHolder and
 * onBindViewHolder. Each bind splits the formatted repay time into a year-month part and a day
 * part, which go into two separate views. Taps on a row's state text are passed, with the row's
 * layout position, to an optional OnItemClickListener set through setOnItemClickListener.
 */
package com.bridenia.petty.pettyloan.adapter.repay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.bean.RepayBean;
import com.bridenia.petty.pettyloan.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RepayAdapter extends RecyclerView.Adapter<RepayAdapter.RepayViewHolder> {
    /**
     * Never null: the constructor and refreshAdapter always assign a list, so getItemCount can
     * call size on it directly.
     */
    private List<RepayBean> dataList;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Optional; while it is null, taps on a row are ignored.
     */
    private OnItemClickListener listener;

    /**
     * A null or empty list is replaced by a new list. A non-empty list is copied, so a later
     * refreshAdapter with the caller's own list keeps its rows.
     */
    public RepayAdapter(Context context, List<RepayBean> dataList) {
        if (dataList == null || dataList.size() == 0) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = new ArrayList<>(dataList);
        }
        this.context = context;
        // The inflater is taken once from the given context and reused for every row created in
        // onCreateViewHolder.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * A non-empty list replaces the rows in place, and a null list resets to a new empty list;
     * both then trigger a full redraw. A non-null empty list changes nothing, so the current rows
     * stay on screen.
     */
    public void refreshAdapter(List<RepayBean> list) {
        if (list != null && list.size() > 0) {
            dataList.clear();
            dataList.addAll(list);
            this.notifyDataSetChanged();
        } else {
            if (list == null) {
                dataList = new ArrayList<>();
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns null only when there are no rows; otherwise the position must lie between 0 and size
     * minus one, or List.get throws.
     */
    public RepayBean getItem(int position) {
        RepayBean repayBean = null;
        if (dataList != null && dataList.size() > 0) {
            repayBean = dataList.get(position);

        }
        return repayBean;
    }

    @Override
    public RepayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching the row to the RecyclerView.
        View inflate = inflater.inflate(R.layout.rv_repay_item, parent, false);
        return new RepayViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RepayViewHolder holder, int position) {
        RepayBean repayBean = dataList.get(position);
        // The dash in the pattern only marks where to split. The formatted text is the year and
        // month with their Chinese unit signs, a dash, then the two-digit day. So timeSplit[0] is
        // the year-month text and timeSplit[1] is the day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月-dd");
        // The repay time becomes a Long, which DateFormat.format reads as milliseconds since the
        // epoch, in the device's default time zone.
        String time = simpleDateFormat.format(Long.valueOf(repayBean.getRepayTime()));
        //拆分为年月和日
        String[] timeSplit = time.split("-");
        holder.tvOrderId.setText("订单号 :" + repayBean.getOutOrderId());
        holder.tvRepayState.setText(repayBean.getRealpayStatusDesc());
        // Appending an empty string turns the amount into text before it is shown.
        holder.tvRepayMoney.setText(repayBean.getRealPayMoney() + "");
        holder.tvRepayDate.setText("还款日期:" + timeSplit[0]);
        // Shows the late-day value when it has text; otherwise the repay-day value goes into the
        // same view.
        if (StringUtil.isTextEmpty(repayBean.getLateDay())) {
            holder.tvRepayOverDays.setText(repayBean.getRepayDay());
        } else {
            holder.tvRepayOverDays.setText(repayBean.getLateDay());
        }
        holder.tvRepayDay.setText(timeSplit[1]);
        // The tag is rewritten on every bind, so after a view is reused it holds the position of
        // the row now shown.
        holder.tvRepayDate.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class RepayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvOrderId;
        public TextView tvRepayState;
        public TextView tvRepayMoney;
        public TextView tvRepayDay;
        public TextView tvRepayDate;
        public TextView tvRepayOverDays;
        public TextView tvRepayOverDate;
        public TextView tvRepayShouldPay;
        public ImageView ivRepayRight;


        public RepayViewHolder(View itemView) {
            super(itemView);
            tvOrderId = itemView.findViewById(R.id.tvRepayOrderId);
            tvRepayState = itemView.findViewById(R.id.tvRepayState);
            tvRepayMoney = itemView.findViewById(R.id.tvRepayMoney);
            tvRepayDay = itemView.findViewById(R.id.tvRepayDay);
            tvRepayDate = itemView.findViewById(R.id.tvRepayDate);
            tvRepayOverDays = itemView.findViewById(R.id.tvRepayOverDays);
            tvRepayOverDate = itemView.findViewById(R.id.tvRepayOverDate);
            tvRepayShouldPay = itemView.findViewById(R.id.tvRepayShouldPay);
            ivRepayRight = itemView.findViewById(R.id.ivRepayRight);
            // Only the state text reports taps; other parts of the row do not reach the listener.
            tvRepayState.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getLayoutPosition gives the position as currently laid out, which can differ
                // from the adapter position while updates are pending.
                listener.itemClick(getLayoutPosition());
            }

        }
    }

    public interface OnItemClickListener {
        void itemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
