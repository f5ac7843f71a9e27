package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xincc.app.R;

/**
 * Grid of service entries backed by two parallel arrays: icon resource ids and titles at the same
 * index.
 */
public class MyServiceAdapter extends BaseAdapter {
    private Context context;
    private int[] iconS;
    private String[] titleS;

    public MyServiceAdapter(Context context, int[] iconS, String[] titleS) {
        this.context = context;
        this.iconS = iconS;
        this.titleS = titleS;
    }

    public String[] getTitleS() {
        return titleS;
    }

    @Override
    public int getCount() {
        // The count comes from the icon array alone, so titleS must be at least as long as iconS
        // or getView fails.
        return iconS == null ? 0 : iconS.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the icon resource id boxed as an Integer.
        return iconS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        MyViewHolder holder = null;

        // Reuses convertView when the list supplies one; the holder kept in the tag avoids
        // repeated findViewById calls.
        if (convertView == null) {
            holder = new MyViewHolder();
            //加载item的布局文件
            view = LayoutInflater.from(context).inflate(R.layout.item_my_service, null);
            holder.ivIcon = view.findViewById(R.id.ivIcon);
            holder.tvTitle = view.findViewById(R.id.tvTitle);
            //设置标志位，找view
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MyViewHolder) view.getTag();//如果有缓存的话，直接拿来用
        }
        // Glide loads the drawable by resource id.
        Glide.with(context).load(iconS[position]).into(holder.ivIcon);
        holder.tvTitle.setText(titleS[position]);//设置描述信息
        return view;
    }

    class MyViewHolder {
        public ImageView ivIcon;
        public TextView tvTitle;
    }
}
