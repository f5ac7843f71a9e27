package com.zk.rbchat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.renvovan.rbchat.R;

public class GradeTextView extends AppCompatTextView {
    private int level;

    public GradeTextView(Context context) {
        super(context);
        init(null);
    }

    public GradeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public GradeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Without attrs the level stays 0. The default of 1 only applies when the view is inflated
     * from XML.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LevelTextView);
            level = a.getInt(R.styleable.LevelTextView_level, 1);
            a.recycle();
        }

        // 设置文字居中
        setPadding(getPaddingLeft(), getPaddingTop(), dpToPx(18), getPaddingBottom());
        setGravity(getGravity() | Gravity.CENTER_VERTICAL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 根据等级设置字体颜色和背景的处理
        int level = this.level;
        // Each badge covers 10 levels, and 41 and up share the last one. A level below 1 leaves
        // the background unchanged.
        if(level >= 1 && level <= 10){
            this.setBackgroundResource(com.xincc.app.R.mipmap.icon_grade_1);
        }
        if (level >= 11 && level <= 20){
            this.setBackgroundResource(com.xincc.app.R.mipmap.icon_grade_2);
        }
        if (level >= 21 && level <= 30){
            this.setBackgroundResource(com.xincc.app.R.mipmap.icon_grade_3);
        }
        if (level >= 31 && level <= 40) {
            this.setBackgroundResource(com.xincc.app.R.mipmap.icon_grade_4);
        }
        if (this.level >= 41){
            this.setBackgroundResource(com.xincc.app.R.mipmap.icon_grade_5);
        }
        // 设置文本内容
        this.setText(this.level + "");
        this.setTextColor(getResources().getColor(com.xincc.app.R.color.white));
        // 设置内边距，使文字居中
        this.setPadding(dpToPx(22), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to the full spec size even under AT_MOST. Height stays what the text
        // measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 设置测量尺寸
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getMeasuredHeight());
    }

    /**
     * invalidate triggers onDraw, which applies the new badge and number.
     */
    public void setLevel(int level) {
        this.level = level;
        invalidate();
    }

    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
