/*
 * Shows system notices in a RecyclerView, one row per NoticeBean, with its type, date and content.
 * Views are looked up once in onCreateViewHolder and filled in onBindViewHolder. A non-empty list
 * passed to the constructor is kept as the same object, so the clear and addAll in refreshAdapter
 * change the caller's list too.
 */
package com.bridenia.petty.pettyloan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.petty.pettyloan.R;
import com.bridenia.petty.pettyloan.bean.NoticeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知 ada
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<NoticeBean> list;

    public NoticeAdapter(Context context, List<NoticeBean> list) {
        if (list == null || list.size() == 0) {
            this.list = new ArrayList<NoticeBean>();
        } else {
            this.list = list;
        }
        this.mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void refreshAdapter(List<NoticeBean> list) {
        // A non-empty list replaces the contents and null resets to an empty list. An empty
        // non-null list matches neither branch, so the old items stay on screen and nothing
        // redraws.
        if (list != null && list.size() > 0) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        } else if (list == null) {
            this.list = new ArrayList<NoticeBean>();
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.notice_system_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv1 = (TextView) view.findViewById(R.id.tv1);
        viewHolder.tv2 = (TextView) view.findViewById(R.id.tv2);
        viewHolder.tv3 = (TextView) view.findViewById(R.id.tv3);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NoticeBean noticeBean = list.get(position);
        // A new formatter is made on each bind; its pattern keeps only the day and drops the time
        // of day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        holder.tv1.setText(noticeBean.getMessageType());  //类型
        // The add time is converted with Long.valueOf and formatted as epoch milliseconds in the
        // device's default time zone.
        holder.tv2.setText(sdf.format(Long.valueOf(noticeBean.getAddTime())));  //时间
        holder.tv3.setText(noticeBean.getMessageCode());  //内容
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv1;
        TextView tv2;
        TextView tv3;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}
