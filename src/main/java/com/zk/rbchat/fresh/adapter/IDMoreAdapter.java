package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.xincc.app.R;
import com.zk.rbchat.fresh.activity.GroupIDDetailsActivity;
import com.zk.rbchat.fresh.activity.IDDetailsActivity;
import com.zk.rbchat.fresh.bean.PrettyNumberBean;

import java.io.Serializable;
import java.util.List;

/**
 * Same as IDAdapter, but with setList so the shown numbers can be replaced later. type must be set
 * to "id" or "group" before clicks do anything.
 */
public class IDMoreAdapter extends BaseAdapter {
    private Context context;
    private List<PrettyNumberBean.GoodNumberListDTO> list;
    public String type;//id group
    private String groupInfoForInit;

    public IDMoreAdapter(Context context, List<PrettyNumberBean.GoodNumberListDTO> list, String groupInfoForInit) {
        this.context = context;
        this.list = list;
        this.groupInfoForInit = groupInfoForInit;
    }
    public IDMoreAdapter(Context context, List<PrettyNumberBean.GoodNumberListDTO> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The given list is kept as is, not copied. A null list shows nothing, because getCount
     * returns 0.
     */
    public void setList(List<PrettyNumberBean.GoodNumberListDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return placeholders, so data must come from the list itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_id, null);
        }
        TextView tvId = convertView.findViewById(R.id.tv_id);
        TextView tvMoney = convertView.findViewById(R.id.tv_money);
        ImageView ivType = convertView.findViewById(R.id.ivType);
        // Any value other than "id", including null, shows the group icon. On click, only "id" or
        // "group" opens a screen.
        if ("id".equals(type)){
            ivType.setImageResource(R.mipmap.icon_id_l);
        }else {
            ivType.setImageResource(R.mipmap.icon_group_l);
        }
        // Joining with "" makes a String. If getNumber returns an int, passing it bare would be
        // taken as a resource id.
        tvId.setText(""+list.get(position).getNumber());
        tvMoney.setText("价格：￥"+list.get(position).getPrice());

        // The listener is rebound on every call, so the position it captures is the current one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("id".equals(type)){
                    Intent intent = new Intent(context, IDDetailsActivity.class);
                    // The list entries must implement Serializable, or this cast throws.
                    intent.putExtra("bean",(Serializable)list.get(position));
                    context.startActivity(intent);
                }
                if ("group".equals(type)){
                    Intent intent = new Intent(context, GroupIDDetailsActivity.class);
                    intent.putExtra("bean",(Serializable)list.get(position));
                    // Only the three-argument constructor sets groupInfoForInit. When it is null
                    // or empty, the extra is left out.
                    if (!StringUtils.isEmpty( groupInfoForInit)){
                        intent.putExtra("groupInfoForInit",groupInfoForInit);
                    }
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }
}
