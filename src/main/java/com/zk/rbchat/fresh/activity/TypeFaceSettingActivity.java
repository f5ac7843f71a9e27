/*
 * Lets the user pick a font size. initView reads an offset from the "font_size" preference, sets
 * three sample texts to 14 plus that offset, and places the slider at the matching position.
 * Moving the slider updates both the offset and the samples. The save button writes the offset
 * back to preferences and closes the screen. size is the state shared by the slider listener and
 * the save handler.
 */
package com.zk.rbchat.fresh.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.jaeger.library.StatusBarUtil;
import com.xincc.app.R;
import com.zk.rbchat.widget.ControlFontSize;

/**
 * @描述 字体大小
 */
public class TypeFaceSettingActivity extends BaseNewActivity implements View.OnClickListener {
    private ControlFontSize mControlFontSize;
    private TextView tv1, tv2, tv3;
    /**
     * The offset added to a base of 14. The slider yields 0, 1, 2, 4, 5 or 6, skipping 3.
     */
    private int size = 0;
    private RecyclerView rv;
    View il_title;
    TextView widget_title_textView, widget_title_left_generalBtn;
    @Override
    public void initToolbar() throws Exception {
        setLightStatusBarForM(true);
    }

    @Override
    public int setInflateId() {
        return R.layout.activity_typeface_setting;
    }

    @Override
    public void init() throws Exception {
        // The status bar is made translucent with alpha 0, and il_title is passed as the view to
        // offset below it.
        StatusBarUtil.setTranslucentForImageView(this, 0,il_title = findViewById(R.id.il_title));
        widget_title_textView = findViewById(R.id.widget_title_textView);
        widget_title_textView.setText("字体大小");
        rv = findViewById(R.id.rv);
        widget_title_left_generalBtn = findViewById(R.id.widget_title_left_generalBtn);
        widget_title_left_generalBtn.setOnClickListener(this::onClick);
        initView();
        // The general button acts as save, while the back button closes without storing anything.
        widget_title_left_generalBtn.setText("保存");
        widget_title_left_generalBtn.setEnabled(true);
        findViewById(R.id.widget_title_left_backBtn).setOnClickListener(v -> finish());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.widget_title_left_generalBtn:
                // Stores the offset, not the slider position, so position 3 saves 4.
                SPUtils.getInstance().put("font_size", size);
                finish();
                break;
        }

    }

    private void initView() {
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        mControlFontSize = findViewById(R.id.control_font);

        // The field's initial 0 serves as the default when nothing is stored.
        size = SPUtils.getInstance().getInt("font_size", size);
        tv1.setTextSize(14 + size);
        tv2.setTextSize(14 + size);
        tv3.setTextSize(14 + size);

        // Maps the stored offset back to a slider position. Offsets above 3 shift down by one, so
        // 4, 5 and 6 give positions 3, 4 and 5, while 0 to 2 map to themselves.
        mControlFontSize.setCurrentProgress(size>3?size-1:size);
        //档位变化时更新字号
        mControlFontSize.setOnPointResultListener(new ControlFontSize.OnPointResultListener() {
            @Override
            public void onPointResult(int position) {
                // Each position sets both the saved offset and a preview size equal to 14 plus
                // that offset. For example, position 4 gives an offset of 5 and a size of 19.
                // Other positions change nothing.
                switch (position) {
                    case 0:
                        size = 0;
                        setTextSize(14);
                        break;
                    case 1:
                        size = 1;
                        setTextSize(15);
                        break;
                    case 2:
                        size = 2;
                        setTextSize(16);
                        break;
                    case 3:
                        size = 4;
                        setTextSize(18);
                        break;
                    case 4:
                        size = 5;
                        setTextSize(19);
                        break;
                    case 5:
                        size = 6;
                        setTextSize(20);
                        break;
                }
            }
        });
    }

    /**
     * The parameter shadows the size field, so this changes only the preview and leaves the offset
     * to be saved untouched.
     */
    private void setTextSize(int size) {
        tv1.setTextSize(size);
        tv2.setTextSize(size);
        tv3.setTextSize(size);
    }
}
