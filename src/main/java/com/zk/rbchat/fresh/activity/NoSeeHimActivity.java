package com.zk.rbchat.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.selsatec.android.widget.BaseNewActivity;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.bean.CircleSeeBean;
import com.zk.rbchat.Const;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.callback.OnItemClickListener;
import com.zk.rbchat.fresh.bean.SeeOnlineTimeBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.widget.BaseRecycleViewAdapter;
import com.zk.rbchat.widget.MediaGridInset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 人员设置：不看其动态的成员列表
 */
public class NoSeeHimActivity extends BaseNewActivity implements View.OnClickListener, OnItemClickListener<SeeOnlineTimeBean> {
  /**
   * Shows delete badges in a grid of members hidden from "see his posts". The list always ends
   * with two sentinel cells, "-1" (add) and "-2" (remove), after the real members.
   */
  TextView widget_title_left_generalBtn;
  private TextView widget_title_textView;
  RecyclerView recylerview;

  private AdminAdapter dynamicSeeAdapter;
  private List<SeeOnlineTimeBean> mSelectList;
  private List<SeeOnlineTimeBean> mLists;

  View il_title;
  private RosterElementEntity localUserInfo;
  private List<String> adminUserId = new ArrayList<>();

  @Override
  public void initToolbar() throws Exception {
    setLightStatusBarForM(true);
  }

  @Override
  public void init() throws Exception {
    il_title = findViewById(R.id.il_title);
    StatusBarUtil.setTranslucentForImageView(this, 0, il_title);
    widget_title_left_generalBtn = findViewById(R.id.widget_title_left_generalBtn);
    widget_title_textView = findViewById(R.id.widget_title_textView);
    recylerview = findViewById(R.id.recylerview);
    findViewById(R.id.widget_title_left_backBtn).setOnClickListener(this);
    widget_title_left_generalBtn.setOnClickListener(this);
    widget_title_textView.setText("人员设置");
    widget_title_left_generalBtn.setVisibility(View.GONE);
    widget_title_left_generalBtn.setText(R.string.video_call_out_over);
    widget_title_left_generalBtn.setEnabled(false);
    widget_title_left_generalBtn.setBackgroundResource(R.drawable.bg_btn_save);
    // The inset's first argument must stay equal to the grid's 5 columns, or the spacing no longer
    // lines up.
    recylerview.setLayoutManager(new GridLayoutManager(this, 5));
    recylerview.addItemDecoration(new MediaGridInset(5, 25, false));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every return to this screen, including after the user chooser opened with 1011, so
    // the list is always rebuilt from the server.
    localUserInfo=MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
    getJred();
  }

  private void loadData() {
    localUserInfo = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();

    // The adapter is created once. Later loads only swap its data, so scroll state and the
    // listener survive.
    if (dynamicSeeAdapter == null) {
      dynamicSeeAdapter = new AdminAdapter(this);
      dynamicSeeAdapter.setOnItemClickListener(this::onItemClick);
      recylerview.setAdapter(dynamicSeeAdapter);
    }
    dynamicSeeAdapter.refreshData(mLists);
  }

  /**
   * Called only by the delete badge, with pos always 0. Each removed member is recorded, and a
   * non-empty record makes back press ask before leaving.
   */
  @Override
  public void onItemClick(SeeOnlineTimeBean mList, int pos) {
    if (mSelectList == null)
      mSelectList = new ArrayList<>();
    mSelectList.add(mList);
    widget_title_left_generalBtn.setEnabled(true);
  }

  private void exitDialogTip() {
    /** 使用自定义Dialog */
    CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_tip) {

      TextView content, title;

      @Override
      public void onBind(CustomDialog dialog, View v) {
        content = v.findViewById(R.id.content);
        content.setText(R.string.mine_confirm_giveup_change);
        title = v.findViewById(coil.base.R.id.title);
        title.setText(R.string.general_tip);
        v.findViewById(R.id.btn_cancel).setOnClickListener(v1 -> {
          dialog.dismiss();
        });
        v.findViewById(R.id.btn_confirm).setOnClickListener(v2 -> {
          dialog.dismiss();
          NoSeeHimActivity.this.finish();
        });
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Only the system back key checks for unsaved removals. The toolbar back button finishes
    // directly.
    if (mSelectList != null && mSelectList.size() > 0) {
      exitDialogTip();
    } else
      super.onBackPressed();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.widget_title_left_backBtn:
        finish();
        break;
    }
  }

  class AdminAdapter extends BaseRecycleViewAdapter<SeeOnlineTimeBean, AdminAdapter.Vh> {
    /**
     * False by default, so badges stay hidden until setmDel(true) is called.
     */
    private boolean mDel;

    public AdminAdapter(Context context) {
      super(context);
    }

    @Override
    public List<SeeOnlineTimeBean> getList() {
      return mList;
    }

    public void setmDel(boolean mDel) {
      this.mDel = mDel;
    }

    private View.OnClickListener onClickListener = v -> {
      // The tag is the position from the last bind. The bounds check drops taps on a tag that is
      // out of range after removals.
      int position = (int) v.getTag();
      if (position >= mList.size()) return;
      if (mList.get(position).getFriendUserUid().equals("-1")) {
        // "-1" opens the chooser in mode 5 with the current member ids. "-2" uses mode 6. Both
        // share request code 1011.
        Intent i = IntentFactory.createUserChooseActivityIntent(NoSeeHimActivity.this, 5, Const.CHAT_TYPE_FREIDN$CHAT, OtherUtil.strListToString(adminUserId));
        ActivityCompat.startActivityForResult(self(), i, 1011, null);
      } else if (mList.get(position).getFriendUserUid().equals("-2")) {
        Intent i = IntentFactory.createUserChooseActivityIntent(NoSeeHimActivity.this, 6, Const.CHAT_TYPE_FREIDN$CHAT, "1");
        ActivityCompat.startActivityForResult(self(), i, 1011, null);
      }
    };
    private View.OnClickListener onClickListener2 = v -> {
      int position = (int) v.getTag();
      // The listener is notified before removal because it needs the bean at this position.
      if (mOnItemClickListener != null)
        mOnItemClickListener.onItemClick(mList.get(position), 0);
      mList.remove(position);
      // A full rebind is needed, not just a removal notice, so every holder gets its tag reset to
      // its new position.
      notifyDataSetChanged();
    };


    @Override
    public Vh onCreateViewHolder(ViewGroup viewGroup, int i) {
      return new Vh(mInflater.inflate(R.layout.item_not_red, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
      holder.setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {
      ImageView iv_avatar;
      TextView tv_name;
      View btn_del;

      public Vh(View itemView) {
        super(itemView);
        iv_avatar = itemView.findViewById(R.id.iv_avatar);
        tv_name = itemView.findViewById(R.id.tv_name);
        btn_del = itemView.findViewById(R.id.btn_del);
        // Listeners are attached once per holder. The row each one acts on comes only from the
        // tags set in setData.
        btn_del.setOnClickListener(onClickListener2);
        itemView.setOnClickListener(onClickListener);
      }

      void setData(SeeOnlineTimeBean bean, int position) {
        // Holders are recycled, so both tags must be rewritten on every bind.
        itemView.setTag(position);
        btn_del.setTag(position);
        String uid = bean.getFriendUserUid();
        if (uid.equals("-1")) {
          // The background and name are cleared because a recycled holder may still show a
          // member's avatar and nickname.
          iv_avatar.setBackground(null);
          iv_avatar.setImageResource(R.mipmap.dynamic_see_add);
          tv_name.setText("");
        } else if (uid.equals("-2")) {
          iv_avatar.setBackground(null);
          iv_avatar.setImageResource(R.mipmap.dynamic_see_del);
          tv_name.setText("");
        } else {
          GlideUtil.displayRound(mContext, AvatarHelper.getUserAvatarDownloadURL2022(bean.getFriendUserUid()), iv_avatar, 4, true);
          tv_name.setText(bean.getNickname());
        }
        // Badge visibility also applies to the two sentinel cells.
        if (mDel)
          btn_del.setVisibility(View.VISIBLE);
        else btn_del.setVisibility(View.GONE);
      }
    }
  }

  private void getJred() {
    // Requires the local user's uid to be numeric. parseInt throws here, outside the try.
    HttpUtil.getUserTrendsConfigSelect(Integer.parseInt(localUserInfo.getUser_uid()), Tag, new HttpCallback() {
      @Override
      public void onSuccess(int resultCode, String message, String response) {
        try {
          JSONObject jsonObject1 = new JSONObject(response);
          List<CircleSeeBean> list = JSONArray.parseArray(jsonObject1.getString("data"), CircleSeeBean.class);
          // Both lists are replaced rather than appended, so repeated resumes never duplicate
          // members.
          adminUserId = new ArrayList<>();
          mLists = new ArrayList<>();
          if (list.size() > 0) {
            // Only the first config record is read. Each map key becomes a member id string, both
            // in the grid and in adminUserId.
            Map<Integer, String> noSeeOthers = list.get(0).getNoSeeOthers();
            if (noSeeOthers != null) {
              for (Map.Entry<Integer, String> entry : noSeeOthers.entrySet()) {
                mLists.add(new SeeOnlineTimeBean("" + entry.getKey(), entry.getValue()));
                adminUserId.add("" + entry.getKey());
              }
            }
          }
          // The sentinels are appended even when there is no record or no map. An empty config
          // shows just the add and remove cells.
          mLists.add(new SeeOnlineTimeBean("-1"));
          mLists.add(new SeeOnlineTimeBean("-2"));
          loadData();

        } catch (Exception e) {
        }
      }
    });
  }

  @Override
  public int setInflateId() {
    return R.layout.activity_see_online_time;
  }
}
