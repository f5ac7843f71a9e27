/*
 * Fragment base that inflates its layout through the ViewBinding class named as its type argument,
 * using a static inflate(LayoutInflater, ViewGroup, boolean) found by reflection. BaseFragment's
 * onCreateView calls initViews here, which stores viewBinding, runs onCreateAfter and returns the
 * binding root; initListeners runs after that. It also keeps the Context from onAttach and offers
 * host-activity and current-user shortcuts.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zk.bean.RosterElementEntityNew;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 以 ViewBinding 构建界面的 Fragment 基类：创建界面时用类型参数 VB 的静态
 * inflate(LayoutInflater, ViewGroup, boolean) 生成 {@link #viewBinding}，然后依次调用
 * {@link #onCreateAfter()}、{@link #initListeners()}.
 *
 * @param <VB> 本 Fragment 布局的 ViewBinding 类
 */
public abstract class BaseViewBindingFragment<VB extends ViewBinding> extends BaseFragment {

    protected VB viewBinding;

    private Context attachContext = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set from onAttach onward; nothing here resets it.
        attachContext = context;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        viewBinding = inflateViewBinding(inflater, container);
        onCreateAfter();
        return viewBinding.getRoot();
    }

    /**
     * 调用子类声明的 VB 类的静态方法 inflate(LayoutInflater, ViewGroup, boolean).
     */
    @SuppressWarnings("unchecked")
    private VB inflateViewBinding(LayoutInflater inflater, ViewGroup container) {
        Class<?> c = getClass();
        // The same walk as in the activity base: the direct subclass's generic superclass must
        // name VB as a concrete class.
        while (c.getSuperclass() != BaseViewBindingFragment.class)
            c = c.getSuperclass();
        Type vbType = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // attachToRoot is false: the container only supplies layout parameters, and the
            // fragment manager adds the returned root itself.
            return (VB) ((Class<?>) vbType).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("无法创建 " + vbType + " 的 ViewBinding", e);
        }
    }

    /**
     * 界面已创建、设置事件监听之前调用.
     */
    public abstract void onCreateAfter();

    /**
     * 本 Fragment 所附着的 Context.
     */
    public Context getAttachContext() {
        return attachContext;
    }

    /**
     * 本 Fragment 所在的 Activity.
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * 当前登录用户，未登录时为 null.
     */
    public RosterElementEntityNew getLocalUserInfo2() {
        return lu();
    }
}
