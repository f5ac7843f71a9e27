package com.zk.rbchat.video.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseBottomFragment<T extends BaseViewModel> extends BottomSheetDialogFragment implements IView {

    protected T vm;
    private View rootLayout;
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // viewCreate only runs if bindVM was called before this point, and it runs before the
        // fragment's own onCreate.
        if (vm != null) {
            vm.viewCreate();
        }
        super.onCreate(savedInstanceState);
    }

    protected void bindVM(Class<T> classT) {
        vm = new ViewModelProvider(this).get(classT);
        vm.setContext(getContext());
        vm.setIView(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The view model is told to clean up only when the hosting activity is finishing, not on
        // every pause.
        if (getActivity().isFinishing() && vm != null) {
            vm.viewDestroy();
        }
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void close() {
        
    }
    public CountDownTimer timer;

    /**
     * Only one timer exists at a time, so calls made while one is running are ignored. The timer
     * lasts 1000 ms and ticks every miao ms. The view stays unclickable until it finishes.
     */
    public void BaseTimerTimer(long miao,View view) {
        if (timer == null) {
            timer = new CountDownTimer(1000, miao) {
                @Override
                public void onTick(long l) {
                    view.setClickable(false);
                }

                @Override
                public void onFinish() {
                    view.setClickable(true);
                    timer.cancel();
                    timer = null;
                }
            }.start();
        }
    }

}
