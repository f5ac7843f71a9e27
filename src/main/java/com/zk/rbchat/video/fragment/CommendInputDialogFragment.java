package com.zk.rbchat.video.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.renvovan.rbchat.databinding.FragmentCommendInputDialogBinding;
import com.xincc.app.R;

/**
 * 评论
 */
public class CommendInputDialogFragment extends DialogFragment {
    public static final String CONTENT = "content";
    public static final String UNIQUEKEY = "uniquekey";
    private FragmentCommendInputDialogBinding mBinding;
    private String mContent;
    private String text;
    private OnDisMissCallBack mOnDisMissCallBack;
    private boolean isBf= true;
    //光标位置
    private int indexs;
    private int mAllowableErrorHeight;
    private int mLastDiff = 0;
    private int height = 0;
    private View.OnLayoutChangeListener mOnLayoutChangeListener;

    /**
     * position becomes the initial input text and text becomes the hint. When text is non-empty,
     * the initial text is not used.
     */
    public static CommendInputDialogFragment newInstance(String position,String text) {
        CommendInputDialogFragment fragment = new CommendInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT, position);
        bundle.putString("text",text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mContent= getArguments().getString(CONTENT);
            text= getArguments().getString("text");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.AnimBottom);
        //背景透明
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),
                android.R.color.transparent));
        window.setGravity(Gravity.BOTTOM);      //底部
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width= WindowManager.LayoutParams.MATCH_PARENT; //宽全屏
        attributes.height= WindowManager.LayoutParams.WRAP_CONTENT;  //高，还有个自适应，还有具体的值
        attributes.dimAmount=0.5f;   //灰度
        window.setAttributes(attributes);
        // ADJUST_RESIZE lets the keyboard shrink the window instead of covering the input.
        // STATE_HIDDEN keeps the keyboard closed until it is opened in onViewCreated.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // Returning true consumes every touch the decor view itself receives.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("setOnTouchListener","setOnTouchListener-------1111---"+event.getAction());
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding= FragmentCommendInputDialogBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.layoutInputCote.chatSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content= mBinding.layoutInputCote.edit.getText().toString();
                // Empty input shows a toast and keeps the dialog open without calling saveCommend.
                if (TextUtils.isEmpty(content)){
                    Toast.makeText(getActivity(),"\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mOnDisMissCallBack!=null){
                    mOnDisMissCallBack.saveCommend(content);
                }
                dismissDialog(1);
            }
        });
        mBinding.layoutInputCote.bottomRight.setVisibility(View.GONE);
        mBinding.layoutInputCote.edit.setFocusable(true);
        mBinding.layoutInputCote.edit.setFocusableInTouchMode(true);
        mBinding.layoutInputCote.edit.requestFocus();
        // Delayed 100 ms so the view is laid out before the keyboard is opened and the baseline is
        // measured.
        mBinding.layoutInputCote.edit.postDelayed(new Runnable() {
            @Override
            public void run() {
                //弹出来键盘
                InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state, so it opens the keyboard only if it is
                // currently hidden.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                Rect r = new Rect();
                // 获取当前界面可视部分
                getActivity().getWindow().getDecorView().getRootView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
                // This is the baseline gap before the keyboard rises. For example, a screen of
                // 2400 with a visible bottom of 2280 gives 120. Later gaps above this count as an
                // open keyboard.
                mAllowableErrorHeight = screenHeight - r.bottom;
                setOnKeyBordListener();
            }
        },100);

        mBinding.layoutInputCote.edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content= mBinding.layoutInputCote.edit.getText().toString();
                if (mOnDisMissCallBack!=null){
                    mOnDisMissCallBack.onCommendTextChanged(content);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length()>0){
                    mBinding.layoutInputCote.bottomRight1.setVisibility(View.VISIBLE);
                }else {
                    mBinding.layoutInputCote.bottomRight1.setVisibility(View.GONE);
                }
                //光标位置
                if (editable.length()>0){
                    // Only updated for non-empty text, so clearing the field keeps the last cursor
                    // position.
                    indexs = mBinding.layoutInputCote.edit.getSelectionStart();
                }
            }
        });

        if (TextUtils.isEmpty(text)){
            mBinding.layoutInputCote.edit.setText(mContent);
            if (!TextUtils.isEmpty(mContent)&&mContent.length()>0){
                mBinding.layoutInputCote.edit.setSelection(mContent.length());
            }
        }else {
            mBinding.layoutInputCote.edit.setHint(text);
        }

        mBinding.layoutInputCote.trendsTp.setOnClickListener(view1 -> {
            if (mOnDisMissCallBack != null) {
                mOnDisMissCallBack.onImage();
            }
        });
    }

    private void setOnKeyBordListener() {
        // Listens on the activity's decor view, so it fires for every layout pass of the activity.
        mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Any exception while measuring is printed and swallowed. This includes a
                // ClassCastException if fragmentContainer's parent is not a LinearLayout.
                try {
                    Rect r = new Rect();
                    // 获取当前界面可视部分
                    getActivity().getWindow().getDecorView().getRootView().getWindowVisibleDisplayFrame(r);
                    int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
                    //计算出可见屏幕的高度
                    int displayHight = r.bottom;
                    //获得键盘高度
                    int heights = screenHeight - displayHight;
                    // Example: with a baseline of 120, a keyboard leaving the visible bottom at
                    // 1380 on a 2400 screen gives heights 1020. The container under the input then
                    // gets 1020 px to match the keyboard, and the emoji panel is hidden.
                    if (heights > mAllowableErrorHeight && mLastDiff >= 0) {
                        height = heights;
                        //设置位置
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.layoutInputCote.fragmentContainer.getLayoutParams();
                        layoutParams.height = height;
                        mBinding.layoutInputCote.fragmentContainer.setLayoutParams(layoutParams);
                        mBinding.layoutInputCote.trendsDetailBottomEmoLayout.setVisibility(View.GONE);
                    } else {
                        // A gap at or below the baseline means the keyboard has closed. With isBf
                        // set, that closes the dialog.
                        if (isBf) {
                            dismissDialog(2);
                        }
                    }
                    mLastDiff = heights;
                    Log.e("onLayoutChange", "onLayoutChange---------" + mLastDiff);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        getActivity().getWindow().getDecorView().addOnLayoutChangeListener(mOnLayoutChangeListener);
    }
    /**
     * Notifies the callback before dismissing. dismissAllowingStateLoss lets this run from layout
     * callbacks even after state was saved. index only appears in the log.
     */
    private void dismissDialog(int index) {
        if (mOnDisMissCallBack != null) {
            mOnDisMissCallBack.onDismiss();
        }
        Log.e("onLayoutChange", "onLayoutChange---------" + index);
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        if (mOnLayoutChangeListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().removeOnLayoutChangeListener(mOnLayoutChangeListener);
            mOnLayoutChangeListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the last measured gap after a normal dismiss.
        mLastDiff = 0;
    }

    public void setOnDisMissCallBack(OnDisMissCallBack onDisMissCallBack){
        this.mOnDisMissCallBack=onDisMissCallBack;
    }

    /**
     * onDismiss precedes each dismissDialog call. saveCommend only receives non-empty text.
     * onCommendTextChanged receives the full text on every change.
     */
    public interface OnDisMissCallBack{
        void onDismiss();
        void onImage();
        void saveCommend(String content);

        void onCommendTextChanged(String content);


    }
}
