/*
 * Activity base that builds its content from a ViewBinding. It finds the concrete VB class by
 * reflection on the subclass's generic superclass, calls its static inflate(LayoutInflater) and
 * sets the binding root as content. It then runs initToolbar, title-bar wiring and init, logging
 * their exceptions rather than rethrowing them.
 */
package com.selsatec.android.widget;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 以 ViewBinding 构建界面的基类。创建时用类型参数 VB 的静态 inflate(LayoutInflater) 生成
 * {@link #viewBinding} 并设为界面内容，再依次调用 {@link #initToolbar()}（子类可在其中设定
 * customeTitleBarResId）、{@link #init()}.
 *
 * @param <VB> 本界面布局的 ViewBinding 类
 */
public abstract class BaseViewBindingActivity<VB extends ViewBinding> extends BaseActivity {

    protected VB viewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = inflateViewBinding(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        try {
            initToolbar();
            setupCustomeTitleBar();
            init();
        } catch (Exception e) {
            Log.e(Tag, "界面初始化出错了：" + e.getMessage(), e);
        }
    }

    /**
     * 调用子类声明的 VB 类的静态方法 inflate(LayoutInflater).
     */
    @SuppressWarnings("unchecked")
    private VB inflateViewBinding(LayoutInflater inflater) {
        Class<?> c = getClass();
        // Walks up to the class that directly extends BaseViewBindingActivity, since only its
        // generic superclass names VB. That class must give VB as a concrete class, not a type
        // variable, or the cast to Class below fails.
        while (c.getSuperclass() != BaseViewBindingActivity.class)
            c = c.getSuperclass();
        Type vbType = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // inflate is static, so it is invoked with a null receiver. Reflection failures become
            // IllegalStateException, which is thrown outside the try in onCreate and so is not
            // logged and swallowed like errors from init.
            return (VB) ((Class<?>) vbType).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("无法创建 " + vbType + " 的 ViewBinding", e);
        }
    }

    /**
     * 设置标题栏、状态栏等.
     */
    public abstract void initToolbar() throws Exception;

    /**
     * 初始化界面控件、数据和事件.
     */
    public abstract void init() throws Exception;

    @Override
    public CustomeTitleBar getCustomeTitleBar() {
        return (CustomeTitleBar) super.getCustomeTitleBar();
    }
}
