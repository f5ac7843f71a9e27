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
 * List of numbers for sale. The public field type ("id" or "group") picks both the icon and the
 * details screen that is opened.
 */
public class IDAdapter extends BaseAdapter {
    private Context context;
    private List<PrettyNumberBean.GoodNumberListDTO> list;
    public String type;//id group
    private String groupInfoForInit;

    public IDAdapter(Context context, List<PrettyNumberBean.GoodNumberListDTO> list,String groupInfoForInit) {
        this.context = context;
        this.list = list;
        this.groupInfoForInit = groupInfoForInit;
    }
    public IDAdapter(Context context, List<PrettyNumberBean.GoodNumberListDTO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * getItem and getItemId give no real data, so callers must read from the list they passed in.
     */
    @Override
    public Object getItem(int position) {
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
        // Joining with "" turns the number into text. If getNumber returns an int, passing it
        // directly would use the resource-id overload of setText.
        tvId.setText(""+list.get(position).getNumber());
        tvMoney.setText("价格：￥"+list.get(position).getPrice());

        // The listener is set again on every call, so the position it captures matches the row as
        // it is now.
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
                    // The two-argument constructor leaves groupInfoForInit null, and then the
                    // extra is left out.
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
