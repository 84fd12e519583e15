package com.bridenia.petty.pettyloan.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter base: inflates the item layout, caches its views in a ViewHolder and lets the
 * subclass bind one item. A null list counts as empty.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> data;
    private int[] layoutIds;

    public MyBaseAdapter(Context context, List<T> data, int... layoutIds) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : data;
        this.layoutIds = layoutIds;
    }

    public abstract void bindData(ViewHolder holder, T item);

    /**
     * 刷新数据
     */
    public void updateRes(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return layoutIds.length;
    }

    /**
     * Index into the layout ids given to the constructor; 0 unless a subclass overrides it.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(layoutIds[getItemViewType(position)], parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(holder, getItem(position));
        return convertView;
    }

    /**
     * Finds the item's views once and keeps them by id.
     */
    public static class ViewHolder {
        private View itemView;
        private SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return view;
        }
    }
}
