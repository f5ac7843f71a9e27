package com.zk.rbchat.logic.more;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.AutoUpdateDaemon;
import com.selsatec.android.widget.BaseFragment;
import com.selsatec.android.widget.DataLoadingAsyncTask2;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.framework.dto.DataFromServer;
import com.example.http.HttpClient;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.request.PostRequest;
import com.renvovan.rainbowchat.common.dto.AutoUpdateInfoFromServer;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.fresh.activity.CardRollListActivity;
import com.zk.rbchat.fresh.activity.GzhApplyActivity;
import com.zk.rbchat.fresh.activity.GzhApplyResultActivity;
import com.zk.rbchat.fresh.activity.InviteActivity;
import com.zk.rbchat.fresh.activity.MineCollectActivity;
import com.zk.rbchat.fresh.activity.Report2Activity;
import com.zk.rbchat.fresh.activity.SafeSettingActivity;
import com.zk.rbchat.fresh.activity.SetZiDongHuiFuActivity;
import com.zk.rbchat.fresh.activity.StepActivity;
import com.zk.rbchat.fresh.activity.SysSettingActivity;
import com.zk.rbchat.fresh.activity.WalletActivity;
import com.zk.rbchat.fresh.circle.CircleActivity;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.alarm.AlarmsFragment;
import com.zk.rbchat.logic.main.loginimpl.LoginHelper;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.GlideEngine;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.OtherUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 更多时的首页内容控制器。
 */
public class MyFragment extends BaseFragment
{
	private static final String TAG = MyFragment.class.getSimpleName();

	/**
	 * Reassigned on each resume and after UserActivity returns OK. Click handlers read it at click
	 * time.
	 */
	private RosterElementEntityNew localUser = null;

	/**
	 * 自己的头像.
	 */
	private ImageView viewlocalUserAvatar = null;
	
	/**
	 * 跳转到用户属性activity的请求码.
	 */
	public final static int REQUEST_CODE_FOR_GO_TO_USER$ACTIVITY = 0x01;
	
	private LinearLayout aboutUsBtn = null;
	private TextView userName;
	private TextView tvId;

	private TextView ivZiDongHuiFu;

	private TextView tvCardRoll;
	
	// 初始化contentView，因为这个vi在整个activity中不会变化，所以不必在回调方法中重复构建它
	@Override
	protected View initViews(final LayoutInflater inflater, ViewGroup container)
	{
		// 创建了个更多时用的顶级view对象，所有的与此fragment相关的view以此contentView为顶级view
		final View contentView = inflater.inflate(R.layout.main_my_fragment, container, false);
		// Every id must exist in main_my_fragment. findViewById returns null for a missing id, and
		// the listener registration would then throw.
		currentUserBtn = contentView.findViewById(R.id.main_more_settings_currentUserBtn);
		aboutUsBtn = contentView.findViewById(R.id.llAbout);
		llInfo = contentView.findViewById(R.id.llInfo);
		userName = contentView.findViewById(R.id.main_more_settings_currentUserInfoView);
		viewlocalUserAvatar = contentView.findViewById(R.id.main_more_settings_avatarView);
		ivMyHeadK = contentView.findViewById(R.id.ivMyHeadK);
		walletBtn = contentView.findViewById(R.id.tvWallet);
		ivLiang = contentView.findViewById(R.id.ivLiang);
		llShare = contentView.findViewById(R.id.llShare);
		ivVip = contentView.findViewById(R.id.ivVip);
		tvInfo = contentView.findViewById(R.id.tvInfo);
		tvDynamic = contentView.findViewById(R.id.tvDynamic);
		tvInfo2 = contentView.findViewById(R.id.tvInfo2);
		tvCollect2 = contentView.findViewById(R.id.tvCollect2);
		tvCollect = contentView.findViewById(R.id.tvCollect);
		llCustomer = contentView.findViewById(R.id.llCustomer);
		llSetting = contentView.findViewById(R.id.llSetting);
		llFeedback = contentView.findViewById(R.id.llFeedback);
		tvId = contentView.findViewById(R.id.main_more_settings_kchatIdView);
		ivZiDongHuiFu = contentView.findViewById(R.id.ivZiDongHuiFu);
		tvCardRoll = contentView.findViewById(R.id.tvCardRoll);
		llEwm = contentView.findViewById(R.id.llEwm);
		llOrder = contentView.findViewById(R.id.llOrder);
		llSafe = contentView.findViewById(R.id.llSafe);
		llJf = contentView.findViewById(R.id.llJf);
		ll1 = contentView.findViewById(R.id.ll1);
		ll2 = contentView.findViewById(R.id.ll2);
		ivBg = contentView.findViewById(R.id.ivBg);
		llStep = contentView.findViewById(R.id.llStep);
		imageView_qr = contentView.findViewById(R.id.imageView_qr);
		llQd = contentView.findViewById(R.id.llQd);
		llKt = contentView.findViewById(R.id.llKt);
		return contentView;
	}
	
	@Override
	protected void initListeners()
	{
		viewlocalUserAvatar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Re-reads and stores the user on each click. A null result skips the avatar
				// viewer.
				RosterElementEntityNew ree = localUser = lu();
				if(ree != null)
					AvatarHelper.showAvatarImage(getActivity(), ree.getUser_uid(), null);
			}
		});
		// All four profile entry points use the same request code, so any of them triggers the
		// reload in onActivityResult.
		currentUserBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(getContext(), UserActivity.class), REQUEST_CODE_FOR_GO_TO_USER$ACTIVITY);
			}
		});
		llInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(getContext(), UserActivity.class), REQUEST_CODE_FOR_GO_TO_USER$ACTIVITY);
			}
		});
		tvInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(getContext(), UserActivity.class), REQUEST_CODE_FOR_GO_TO_USER$ACTIVITY);
			}
		});

		tvInfo2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(getContext(), UserActivity.class), REQUEST_CODE_FOR_GO_TO_USER$ACTIVITY);
			}
		});

		tvCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getContext(), MineCollectActivity.class));
			}
		});

		tvCollect2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getContext(), MineCollectActivity.class));
			}
		});

		llCustomer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlarmsFragment.gotoSingleChattingActivity(getActivity(),"10001","在线客服",null);
			}
		});

		llSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getContext(), SysSettingActivity.class));
			}
		});
		aboutUsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getContext(), AboutActivity.class));
			}
		});

		llOrder.setOnClickListener(view -> {

		});

		walletBtn.setOnClickListener(view -> startActivity(new Intent(getContext(), WalletActivity.class)));
		
		llQd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

		tvId.setOnClickListener(view -> OtherUtil.copy(getContext(),localUser.getAccountNumber()));

		ivZiDongHuiFu.setOnClickListener(v-> startActivity(new Intent(getActivity(),
				SetZiDongHuiFuActivity.class)));

		llFeedback.setOnClickListener(view -> startActivity(new Intent(getActivity(), Report2Activity.class)
				.putExtra("type",4)));

		tvCardRoll.setOnClickListener(view ->{
			startActivity(new Intent(getContext(), CardRollListActivity.class));
		});

		tvDynamic.setOnClickListener(v-> startActivity(new Intent(getActivity(), CircleActivity.class)
				.putExtra("userId",localUser.getUser_uid())));

		llSafe.setOnClickListener(view -> startActivity(new Intent(getActivity(),SafeSettingActivity.class)));

		llShare.setOnClickListener(view -> startActivity(new Intent(getContext(),InviteActivity.class)));

		imageView_qr.setOnClickListener(view -> {
			Intent intent2 = IntentFactory.createQRCodeGenerateMyIntent(getActivity());
			if(intent2 != null)
				startActivity(intent2);

		});

		llStep.setOnClickListener(v-> startActivity(new Intent(getActivity(), StepActivity.class)));

		llEwm.setOnClickListener(view -> {
			Intent intent1 = IntentFactory.createQRCodeGenerateMyIntent(getActivity());
			if(intent1 != null)
				startActivity(intent1);
		});

		llKt.setOnClickListener(v->{
			((PostRequest)HttpClient.getInstance().post("official/getOfficialStatus","")
					.params("officialUid",localUser.getUser_uid())).execute(new HttpCallback() {
				@Override
				public void onSuccess(int status, String message, String data) {
					if("-1".equals(data)){
						startActivity(new Intent(getActivity(), GzhApplyActivity.class));
					}
					if("0".equals(data)){
						startActivity(new Intent(getActivity(), GzhApplyResultActivity.class).putExtra("type",0));
					}
					if("1".equals(data)){
						startActivity(new Intent(getActivity(), GzhApplyResultActivity.class).putExtra("type",1));
					}
				}
			});
		});

		llJf.setOnClickListener(view -> {

		});

		// Menu index 0 picks a new background from the album. Any other index restores the default
		// background.
		ivBg.setOnClickListener(v-> BottomMenu.show(new String[]{"相册选择","恢复默认背景"}, new OnMenuItemClickListener<BottomMenu>() {
			@Override
			public boolean onClick(BottomMenu dialog, CharSequence text, int index) {
				if(index == 0){
					// Default permission set. From Android 11 (API 30) both storage permissions
					// are swapped for MANAGE_EXTERNAL_STORAGE, while camera and audio are kept.
					String[] permissions = new String[]{
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.CAMERA,
							Manifest.permission.RECORD_AUDIO};
					// 判断是准备安卓11所需要的权限
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
						permissions = new String[]{
								Manifest.permission.MANAGE_EXTERNAL_STORAGE,
								Manifest.permission.CAMERA,
								Manifest.permission.RECORD_AUDIO
						};
					}
					XXPermissions.with(getActivity())
							.permission(permissions)
							.request(new OnPermissionCallback() {
								@Override
								public void onGranted(List<String> permissions, boolean allGranted) {
									// The gallery opens only when every requested permission is
									// granted. A partial grant shows a toast and stops.
									if (!allGranted) {
										ToastUtils.showShort("获取部分权限成功，但部分权限未正常授予");
										return;
									}

									// Opens the gallery for images only, with at most one
									// selection, so only the first result is used below.
									PictureSelector.create(getActivity())
											.openGallery(SelectMimeType.ofImage())
											.setImageEngine(GlideEngine.createGlideEngine())
											.setMaxSelectNum(1)
											.isGif(true)
											.setMaxVideoSelectNum(1)
											.isFilterSizeDuration(true)
											.isWithSelectVideoImage(false)
											.forResult(new OnResultCallbackListener<LocalMedia>() {
												@Override
												public void onResult(ArrayList<LocalMedia> result) {
													// Two chained requests. The file is uploaded first,
													// and the reply is parsed as a JSON array of URL
													// strings. Its first entry is then saved as the
													// background. The local cache and the view change
													// only after the second request succeeds.
													List<File> list = new ArrayList<>();
													list.add(new File(result.get(0).getRealPath()));
													HttpUtil.commonFileUploadBatch(list, "android", "Tag", new HttpCallback() {
														@Override
														public void onSuccess(int status, String message, String data) {
															List<String> url = JSONArray.parseArray(data,String.class);
															HttpUtil.upDataMyBg(localUser.getUser_uid(),url.get(0),"tag", new HttpCallback() {
																@Override
																public void onSuccess(int status, String message, String data) {
																	// Keeps the in-memory local user info in step with
																	// the server, so later reads see the new background
																	// without another fetch.
																	MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setMyBackgroundUrl(url.get(0));
																	GlideUtil.display(getContext(),url.get(0),ivBg);
																}
															});
														}
														@Override
														public void onFinish() {
														}
													});

												}

												@Override
												public void onCancel() {

												}
											});
								}

								@Override
								public void onDenied(List<String> permissions, boolean doNotAskAgain) {
									// A permanent denial sends the user to the app's permission
									// settings page. Any other denial stores true under the
									// MANAGE_EXTERNAL_STORAGE name as the key.
									if (doNotAskAgain) {
										ToastUtils.showShort("被永久拒绝授权，请手动授予存储权限");
										// 如果是被永久拒绝就跳转到应用权限系统设置页面
										XXPermissions.startPermissionActivity(getActivity(), permissions);
									} else {
										SPUtils.getInstance().put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, true);
										ToastUtils.showShort("获取权限失败");
									}
								}
							});


				} else {
					// Resetting sends an empty URL. On success the cached URL is also set to "",
					// which refreshDatas treats as empty and so falls back to R.mipmap.main_bg.
					HttpUtil.upDataMyBg(localUser.getUser_uid(),"","tag", new HttpCallback() {
						@Override
						public void onSuccess(int status, String message, String data) {
							MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setMyBackgroundUrl("");
							GlideUtil.display(getContext(), R.mipmap.main_bg,ivBg);
						}
					});
				}
				return false;
			}
		}));

	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes on every resume, so changes made in other activities show when returning here.
		refreshDatas();
	}

	/**
	 * Fills the header from the current user. Any exception is only logged, so a failed refresh
	 * cannot crash onResume.
	 */
	private void refreshDatas() {
		try
		{
			localUser = lu();
			if(localUser != null)
			{
				// A null or empty background URL shows the bundled default image. Otherwise the
				// URL is loaded through Glide.
				if(StringUtils.isEmpty(localUser.getMyBackgroundUrl())){
					ivBg.setImageResource(R.mipmap.main_bg);
				}else {
					GlideUtil.display(getContext(),localUser.getMyBackgroundUrl(),ivBg);
				}
				// 当前登录用户的昵称和kchatid显示
				userName.setText(localUser.getNickname());

				tvId.setText("ID: "+localUser.getAccountNumber());

				// 1 shows the VIP badge and colour, 2 shows the SVIP badge and colour, and any
				// other value hides the badge.
				if(localUser.getUserVip() == 1){
					ivVip.setVisibility(View.VISIBLE);
					ivVip.setImageResource(R.mipmap.icon_vip_head);
					userName.setTextColor(getResources().getColor(R.color.vipColor));
				}else if(localUser.getUserVip() == 2){
					ivVip.setVisibility(View.VISIBLE);
					ivVip.setImageResource(R.mipmap.icon_svip_head);
					userName.setTextColor(getResources().getColor(R.color.svipColor));
				}else {
					ivVip.setVisibility(View.GONE);
				}

				// The good-number badge is made visible only when the value is exactly 1.
				if(localUser.getUserGoodNumber() == 1){
					ivLiang.setVisibility(View.VISIBLE);
				}else {
					ivLiang.setVisibility(View.GONE);
				}

			}

			// 显示当前用户的头像
			ImageCacheLoader.loadAvatarImgWithGlide(this, localUser.getUser_uid()
							, localUser.getUserAvatarFileName(), viewlocalUserAvatar
					, 100, R.drawable.default_avatar_yuan_60_3x, false, false);
		}
		catch (Exception e)
		{
			Log.w(TAG, e);
		}
	}
	
	/**
	 * Results that are not OK return early, so they never reach super.onActivityResult.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 非ok码直接忽略
		if (resultCode != Activity.RESULT_OK) return;

		// User属性activity返回
		if(requestCode == REQUEST_CODE_FOR_GO_TO_USER$ACTIVITY) {
			// Reloads the user after UserActivity returns OK. onResume runs after this callback,
			// so the views are redrawn from the new data.
			localUser = lu();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 版本更新检查AsyncTask.
	 */
	protected class VersionCheckAsyncTask extends DataLoadingAsyncTask2<Object,Integer,DataFromServer>
	{
		/**
		 * Takes the lifecycle activity at construction, so the task must be created while the
		 * fragment is attached.
		 */
		public VersionCheckAsyncTask() {
			super(getActivity(), $$(R.string.main_more_version_check_loading));
		}

		@Override
		protected DataFromServer doInBackground(Object... paramsA) {
			// Sends the installed APK version code to the server as a decimal string.
			return HttpRestHelper.submitCheckUpdateToServer(LoginHelper.getAPKVersionCode()+"");
		}

		@Override
		protected void onPostExecuteImpl(Object anResult) {
			// The task can finish after the fragment has left its activity. Without an activity no
			// dialog can be shown, so it stops here.
			if(getActivity() == null) {
				Log.w(TAG, "getActivity() == null，VersionCheckAsyncTask.onPostExecuteImpl(..)无法继续!");
				return;
			}

			// Only a String result is parsed as update info. Anything else is logged as an invalid
			// reply.
			if(anResult instanceof String) {
				final AutoUpdateInfoFromServer aui = HttpRestHelper.parseCheckUpdateFromServer((String)anResult);
				// When an update is needed, a confirm dialog is shown. Otherwise a prompt says the
				// installed version is the latest.
				if(aui.isNeedUpdate()) {
					Log.d("MoreActivity", "isNeedUpdate?"+ aui.isNeedUpdate()
							+",getLatestClientAPKVercionCode="+aui.getLatestClientAPKVercionCode()
							+",getLatestClientAPKFileSize="+aui.getLatestClientAPKFileSize()
							+",getLatestClientAPKURL"+aui.getLatestClientAPKURL()
					);
			    	new AlertDialog.Builder(getActivity()).setTitle($$(R.string.login_form_have_latest_version))
						.setMessage($$(R.string.login_form_have_latest_version_descrption))
					     .setPositiveButton($$(R.string.login_form_have_latest_version_update_now), new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int whichButton) {
				            		// 启动升级并下载新软件
									AutoUpdateDaemon daemon = new AutoUpdateDaemon(getActivity(),
										aui.getLatestClientAPKVercionCode(),
										aui.getLatestClientAPKFileSize(),
										aui.getLatestClientAPKURL());
				            		// A failure starting the download is shown as a toast and
				            		// logged, rather than thrown out of the dialog callback.
				            		try {
										daemon.doUpdate();
									} catch (Exception e) {
										WidgetUtils.showToast(getActivity(), $$(R.string.login_form_version_error), WidgetUtils.ToastType.ERROR);
										Log.d("MoreActivity", "新版检查和下载时遇到错误，"+e.getMessage(),e);
									}
				                }
				            })
				            .setNegativeButton($$(R.string.login_form_have_latest_version_ignore), null)
				            .show();
				}
				else
				{
					new AlertDialog.Builder(getActivity()).setTitle(R.string.general_prompt).setMessage(R.string.main_more_version_check_is_latest).setPositiveButton(R.string.general_ok, null).show();
				}
			}
			else
			{
		    	Log.e(TAG, "服务端返回了无效的登陆反馈信息，result="+anResult);
			}
		}
	}

	/**
	 * Views bound in initViews and used by the listeners and refreshDatas.
	 */
	private LinearLayout llInfo;
	private ViewGroup currentUserBtn;
	private LinearLayout tvInfo2;
	private LinearLayout tvDynamic;
	private LinearLayout tvCollect2;
	private TextView tvCollect;
	private LinearLayout llCustomer;
	private LinearLayout llSetting;
	private LinearLayout llFeedback;
	private LinearLayout llEwm;
	private LinearLayout llOrder;
	private LinearLayout llSafe;
	private LinearLayout llJf;
	private LinearLayout ll2;
	private LinearLayout walletBtn;
	private ImageView ivMyHeadK;
	private ImageView ivLiang;
	private LinearLayout llShare;
	private LinearLayout llStep;
	private ImageView imageView_qr;
	private LinearLayout ll1;
	private LinearLayout llQd;
	private LinearLayout llKt;
	private ImageView ivVip;
	private TextView tvInfo;
	private ImageView ivBg;


}
