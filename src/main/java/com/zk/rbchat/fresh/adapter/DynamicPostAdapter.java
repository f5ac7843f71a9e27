package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.DynamicPostBean;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.OtherUtil;

import java.util.List;

/**
 * Grid adapter for the pictures and videos of a post. An entry of type -1 is the "add" cell, 1 is
 * a picture, 2 is a video and 3 is a picture shared from the system album.
 */
public class DynamicPostAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DynamicPostBean> urlList;

    private Context mContext;
    private View.OnClickListener onClickListener;

    private int mItemW;

    public DynamicPostAdapter(List<DynamicPostBean> urlList, Context context) {
        this.urlList = urlList;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        //根据屏幕宽度计算图片的显示大小
        mItemW = (ScreenUtils.getScreenWidth() - OtherUtil.dip2px(context, 42)) / 3;


        // The delete button's tag is rewritten on every bind, so a recycled row always reports the
        // position it currently shows.
        onClickListener = v -> {
            delete((int)v.getTag());

        };
    }

    ActionListenter actionListenter;
    public void setActionListenter(ActionListenter actionListenter) {
        this.actionListenter = actionListenter;
    }

    public void setList(List<DynamicPostBean>urlList){
        this.urlList =urlList;
        notifyDataSetChanged();
    }
    /**
     * After a removal the list must still end with the "add" cell. When nothing is left, the
     * listener is told and the "add" cell is put back. When only the "add" cell is left, only the
     * listener is told.
     */
    private void delete(int position) {
        this.urlList.remove(position);
        if(this.urlList.size()==0){//上传的图片删完了

            if(actionListenter!=null){
                actionListenter.onDelecteComplete();
            }
            this.urlList.add(new DynamicPostBean(-1));
        }else if(this.urlList.size()==1){//最后一个


            if(this.urlList.get(0).getType()==-1){

                if(actionListenter!=null){
                    actionListenter.onDelecteComplete();
                }
            }
        }
        else{
            if(urlList.get(urlList.size()-1).getType()!=-1){
                this.urlList.add(new DynamicPostBean(-1));
            }


        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urlList.size();
    }

    @Override
    public Object getItem(int position) {
        return urlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_dynamic_post, parent, false);
            vh.iv = convertView.findViewById(R.id.imageView);//要显示的图片
            vh.add_iv = convertView.findViewById(R.id.add_imageView);
            vh.video_tag = convertView.findViewById(R.id.video_tag);
            vh.btn_delete = convertView.findViewById(R.id.btn_delete);
            // The layout params are set because the row was inflated against the parent. Width and
            // height are the same, so every cell is square.
            ViewGroup.LayoutParams lp = convertView.getLayoutParams();
            lp.width = mItemW;
            lp.height = mItemW;
            // The listener is attached once per inflated row. The position it reads comes from the
            // tag set below.
            vh.btn_delete.setOnClickListener(onClickListener);
            convertView.setLayoutParams(lp);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.btn_delete.setTag(position);

        DynamicPostBean bean = urlList.get(position);
        if(bean.getType()==-1){//添加
            vh.add_iv.setVisibility(View.VISIBLE);
            vh.iv.setVisibility(View.GONE);
            vh.video_tag.setVisibility(View.GONE);
            vh.btn_delete.setVisibility(View.GONE);
        }
        else if(bean.getType()==1){//图片
            vh.add_iv.setVisibility(View.GONE);
            vh.video_tag.setVisibility(View.GONE);
            vh.iv.setVisibility(View.VISIBLE);
            vh.btn_delete.setVisibility(View.VISIBLE);
            //显示图片到imageView
            GlideUtil.displayRound(mContext,bean.getUrl(),vh.iv, 5, true);
        }else if(bean.getType()==2){//视频
            vh.add_iv.setVisibility(View.GONE);
            vh.iv.setVisibility(View.VISIBLE);
            vh.video_tag.setVisibility(View.VISIBLE);
            vh.btn_delete.setVisibility(View.VISIBLE);

            //显示图片到imageView
            GlideUtil.displayRound(mContext,bean.getUrl(),vh.iv, 5, true);
        }else  if(bean.getType()==3){//图片--分享系统相册
            vh.add_iv.setVisibility(View.GONE);
            vh.video_tag.setVisibility(View.GONE);
            vh.iv.setVisibility(View.VISIBLE);
            // Shared album pictures cannot be deleted from here, so no delete button is shown.
            vh.btn_delete.setVisibility(View.GONE);
            //显示图片到imageView
            GlideUtil.displayRound(mContext,bean.getUrl(),vh.iv, 5, true);
        }






        return convertView;
    }


    class ViewHolder {

        View btn_delete;//删除
        ImageView iv;
        ImageView add_iv;//添加
        ImageView video_tag;//视频标记


    }

    public  interface  ActionListenter{
        //删除全部
        void  onDelecteComplete();
    }

}
