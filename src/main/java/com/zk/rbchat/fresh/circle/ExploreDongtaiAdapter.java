/*
 * Shows moments in a RecyclerView, with an optional header row for the local user's background,
 * avatar and nickname. Row positions and list indexes differ by getHeaderCount(), so
 * getItemViewType, onBindViewHolder, addData and listIndex all add or subtract it. Each moment row
 * picks a text, image or video layout from its publish type. One DongtaiHolder serves all three,
 * with the grid or video view left null where the layout lacks it. bindDongtai wires every click
 * to the listener and reads the row's index only at click time.
 */
package com.zk.rbchat.fresh.circle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.renvovan.rbchat.databinding.ExplorePengyouquanHeadItemBinding;
import com.renvovan.rbchat.databinding.ExplorePengyouquanImgItemBinding;
import com.renvovan.rbchat.databinding.ExplorePengyouquanTxtItemBinding;
import com.renvovan.rbchat.databinding.ExplorePengyouquanVideosItemBinding;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.circle.bean.ExploreDongtaiBean;
import com.zk.rbchat.fresh.circle.bean.ExplorePostDianzanBean;
import com.zk.rbchat.fresh.circle.bean.ExplorePostPinglunBean;
import com.zk.rbchat.fresh.circle.widget.CommentsView;
import com.zk.rbchat.fresh.circle.widget.ExpandTextView;
import com.zk.rbchat.fresh.circle.widget.NineGridView;
import com.zk.rbchat.fresh.circle.widget.PraiseListView;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态（朋友圈 / 群喇叭）列表的适配器。
 * <p>
 * 设置了列表头（{@link #setHeaderView(View)}）时，列表头占第0行，数据列表下标 i 的动态在第 i+1 行。
 * 按发布类型分三种行：文字、图片（九宫格）、视频（封面）。
 * 各控件的点击交给 {@link Explore_dongtai1_listener}，其中的位置参数都是数据列表下标。
 */
public class ExploreDongtaiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * -1 cannot collide with the moment types 0, 1 and 2 that getItemViewType returns.
     */
    private static final int TYPE_HEADER = -1;
    /** 文字动态 */
    private static final int TYPE_TXT = 0;
    /** 图片动态 */
    private static final int TYPE_IMG = 1;
    /** 视频动态 */
    private static final int TYPE_VIDEO = 2;

    private final Context context;
    private final Explore_dongtai1_listener listener;
    /**
     * setNewData and addData both work on this list object itself, so a list passed to setNewData
     * is kept, not copied, and later grown by addData.
     */
    private List<ExploreDongtaiBean> mList = new ArrayList<>();
    private View headerView;

    /**
     * @param gId 群喇叭时为群id，个人动态时为空（列表的显示与之无关）
     */
    public ExploreDongtaiAdapter(Context context, Explore_dongtai1_listener listener, String gId) {
        this.context = context;
        this.listener = listener;
    }

    public List<ExploreDongtaiBean> getmList() {
        return mList;
    }

    /**
     * 设置列表头（显示当前用户的背景图、头像和昵称）。
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // A full refresh, because adding or removing the header shifts every moment row by one.
        notifyDataSetChanged();
    }

    /**
     * 用新数据替换整个列表。
     */
    public void setNewData(List<ExploreDongtaiBean> list) {
        // Null becomes an empty list, so getItemCount and addData never meet a null list.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * 在列表末尾追加数据（加载更多）。
     */
    public void addData(List<ExploreDongtaiBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The first new row follows the header and the old items: with a header and 3 moments,
        // adding 2 gives start 4, so rows 4 and 5 are inserted.
        int start = getHeaderCount() + mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        int type = mList.get(position - getHeaderCount()).getPublishType();
        // Any publish type other than 1 or 2 falls back to the text row; for example, a publish
        // type of 5 is shown as text.
        return type == TYPE_IMG || type == TYPE_VIDEO ? type : TYPE_TXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            // The header row binds the view given to setHeaderView instead of inflating one; this
            // type is only requested while headerView is set.
            return new HeaderHolder(ExplorePengyouquanHeadItemBinding.bind(headerView));
        } else if (viewType == TYPE_IMG) {
            return new DongtaiHolder(ExplorePengyouquanImgItemBinding.inflate(inflater, parent, false));
        } else if (viewType == TYPE_VIDEO) {
            return new DongtaiHolder(ExplorePengyouquanVideosItemBinding.inflate(inflater, parent, false));
        } else {
            return new DongtaiHolder(ExplorePengyouquanTxtItemBinding.inflate(inflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            bindHeader((HeaderHolder) holder);
        } else {
            // Any holder that is not the header is a DongtaiHolder, since onCreateViewHolder
            // creates only these two kinds.
            bindDongtai((DongtaiHolder) holder, mList.get(position - getHeaderCount()));
        }
    }

    private RosterElementEntityNew localUser() {
        return MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
    }

    private void bindHeader(HeaderHolder holder) {
        RosterElementEntityNew u = localUser();
        // With no background URL of its own, the header falls back to the bundled main_bg image.
        if (TextUtils.isEmpty(u.getMyBackgroundUrl())) {
            holder.binding.zhutiBg.setImageResource(R.mipmap.main_bg);
        } else {
            GlideUtil.display(context, u.getMyBackgroundUrl(), holder.binding.zhutiBg);
        }
        GlideUtil.displayRound(context, AvatarHelper.getUserAvatarDownloadURL2022(u.getUser_uid()), holder.binding.ivHead, 6, true);
        holder.binding.tvName.setText(u.getNickname());
        holder.binding.zhutiBg.setOnClickListener(v -> listener.onClickBg());
    }

    private void bindDongtai(DongtaiHolder holder, ExploreDongtaiBean bean) {
        String myUid = localUser().getUser_uid();

        GlideUtil.displayRound(context, AvatarHelper.getUserAvatarDownloadURL2022(bean.getUserId()), holder.portrait, 6, true);
        holder.nickname.setText(bean.getUserName());
        holder.portrait.setOnClickListener(v -> listener.onClickUser(bean.getUserId()));
        holder.nickname.setOnClickListener(v -> listener.onClickUser(bean.getUserId()));

        // Empty text hides the content view entirely rather than leaving a blank line.
        holder.content.setVisibility(TextUtils.isEmpty(bean.getTextContent()) ? View.GONE : View.VISIBLE);
        holder.content.setText(bean.getTextContent());
        holder.time.setText(bean.getCreateTime());

        // Parsed on every bind; a missing or malformed imageUrl gives an empty list, so the grid
        // and cover code below need no null checks.
        List<String> images = parseImages(bean.getImageUrl());
        // Only image rows have a grid, so text and video rows skip this block; the image click
        // ignores the index and URLs it receives.
        if (holder.nine != null) {
            holder.nine.setUrlList(images);
            holder.nine.setOnImageClickListener((index, urls) -> listener.imageOnclick());
        }
        if (holder.video != null) {
            // 视频动态的 imageUrl 中是视频封面
            String cover = images.isEmpty() ? null : images.get(0);
            // cover is null when the image list is empty, and that same null reaches videoOnclick
            // on a click.
            GlideUtil.display(context, cover, holder.video);
            holder.video.setOnClickListener(v -> listener.videoOnclick(cover, bean.getVideoUrl()));
        }

        // 自己的动态可以删除
        boolean mine = myUid != null && myUid.equals(bean.getUserId());
        // Only the author's own moment shows delete; a null local uid hides it on every row.
        holder.delete.setVisibility(mine ? View.VISIBLE : View.GONE);
        // The index is read through listIndex when the click happens, not captured at bind time,
        // so rows inserted above after binding do not leave it stale.
        holder.delete.setOnClickListener(v -> listener.deletePengyouquan(bean.getTrendsId(), listIndex(holder)));
        holder.plugs.setOnClickListener(v -> listener.onClickEdit(holder.itemView, v, listIndex(holder)));

        // 点赞与评论
        List<ExplorePostDianzanBean> likes = bean.getMomentDTOList();
        List<ExplorePostPinglunBean> comments = bean.getCommentsFirst();
        // The likes and comments area hides when both lists are empty, and the divider shows only
        // when both have items; for example, 2 likes and no comments show the area and the likes
        // but hide the divider and the comments.
        holder.all.setVisibility(likes.isEmpty() && comments.isEmpty() ? View.GONE : View.VISIBLE);
        holder.driver.setVisibility(!likes.isEmpty() && !comments.isEmpty() ? View.VISIBLE : View.GONE);
        holder.like.setVisibility(likes.isEmpty() ? View.GONE : View.VISIBLE);
        holder.like.setData(likes);
        // position here is the index within this moment's likes list, not the row position.
        holder.like.setOnItemClickListener(position -> listener.onClickUser(likes.get(position).getUserId()));
        holder.comment.setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);
        holder.comment.setList(comments);
        holder.comment.setOnCommentListener(new CommentsView.OnCommentListener() {
            @Override
            public void onItemClick(View view, int position, ExplorePostPinglunBean comment) {
                // Clicking one's own comment goes to deleteMypinglun; any other comment starts a
                // reply carrying the moment id, the comment id and the commenter as the reply
                // target.
                if (myUid != null && myUid.equals(comment.getUserId())) {
                    // 点击自己的评论
                    listener.deleteMypinglun(listIndex(holder), comment);
                } else {
                    // 回复别人的评论
                    listener.onPinlunEdit(view, bean.getTrendsId(), comment.getId(), comment.getUserId(),
                            comment.getUserName(), listIndex(holder));
                }
            }

            @Override
            public void onUserClick(String userId) {
                listener.onClickUser(userId);
            }
        });
    }

    /**
     * 行所对应的数据列表下标。
     */
    private int listIndex(RecyclerView.ViewHolder holder) {
        // getAdapterPosition is RecyclerView.NO_POSITION (-1) while the row has no adapter
        // position, which makes the result negative here.
        return holder.getAdapterPosition() - getHeaderCount();
    }

    /**
     * 解析图片地址的JSON数组文本，空或格式不对时返回空列表。
     */
    private static List<String> parseImages(String imageUrl) {
        List<String> images = null;
        // Empty text skips parsing; parseArray reads a JSON array of strings, so for example
        // ["a.jpg","b.jpg"] gives two URLs.
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                images = JSONArray.parseArray(imageUrl, String.class);
            } catch (Exception e) {
                images = null;
            }
        }
        return images == null ? new ArrayList<>() : images;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps the caller's header view through the binding's bind, so that view must hold the
         * ids the header binding expects.
         */
        final ExplorePengyouquanHeadItemBinding binding;

        HeaderHolder(ExplorePengyouquanHeadItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 三种动态行共用的 ViewHolder：各布局中同名控件取到同一字段，图片行才有 nine，视频行才有 video。
     */
    static class DongtaiHolder extends RecyclerView.ViewHolder {
        final AppCompatImageView portrait;
        final TextView nickname;
        final ExpandTextView content;
        final TextView time;
        final TextView delete;
        final AppCompatImageView plugs;
        final LinearLayout all;
        final View driver;
        final PraiseListView like;
        final CommentsView comment;
        /**
         * Not final: only the image constructor sets nine and only the video constructor sets
         * video, so both stay null on other rows and bindDongtai checks them.
         */
        NineGridView nine;
        AppCompatImageView video;

        DongtaiHolder(ExplorePengyouquanTxtItemBinding b) {
            this(b.getRoot(), b.dongtaiPortrait, b.dongtaiNickname, b.dongtaiContent, b.dongtaiTvTime, b.dongtaiTvDelete,
                    b.dongtaiTvPlugs, b.dongtaiRvAll, b.dongtaiDriver, b.dongtaiRvLike, b.dongtaiRvComment);
        }

        DongtaiHolder(ExplorePengyouquanImgItemBinding b) {
            this(b.getRoot(), b.dongtaiPortrait, b.dongtaiNickname, b.dongtaiContent, b.dongtaiTvTime, b.dongtaiTvDelete,
                    b.dongtaiTvPlugs, b.dongtaiRvAll, b.dongtaiDriver, b.dongtaiRvLike, b.dongtaiRvComment);
            nine = b.dongtaiLayoutNine;
        }

        DongtaiHolder(ExplorePengyouquanVideosItemBinding b) {
            this(b.getRoot(), b.dongtaiPortrait, b.dongtaiNickname, b.dongtaiContent, b.dongtaiTvTime, b.dongtaiTvDelete,
                    b.dongtaiTvPlugs, b.dongtaiRvAll, b.dongtaiDriver, b.dongtaiRvLike, b.dongtaiRvComment);
            video = b.dongtaiVideos;
        }

        /**
         * The public constructors pass the controls common to all three layouts here, so the
         * shared fields are filled the same way for every row type.
         */
        private DongtaiHolder(View root, AppCompatImageView portrait, TextView nickname, ExpandTextView content,
                              TextView time, TextView delete, AppCompatImageView plugs, LinearLayout all, View driver,
                              PraiseListView like, CommentsView comment) {
            super(root);
            this.portrait = portrait;
            this.nickname = nickname;
            this.content = content;
            this.time = time;
            this.delete = delete;
            this.plugs = plugs;
            this.all = all;
            this.driver = driver;
            this.like = like;
            this.comment = comment;
        }
    }
}
