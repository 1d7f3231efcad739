/*
 * Settings row built in code: an icon, a single-line label that ends with an ellipsis, and a thin
 * divider line, filled from vi_* XML attributes. addSwitch adds a configured SwitchView at the end
 * of the row. setLabel adds a coloured text label at the end, or updates its text if it already
 * exists. setStatus forwards an on/off state to the switch. All sizes come from dimension
 * resources or from fractions of the screen width.
 */
package com.zenritec.ios.lockscreen.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.compat.CallbackDispatcher;

import com.google.android.material.datepicker.ClickAction;
import com.zenritec.ios.lockscreen.R;

import settings.SettingItemListener;

import listeners.ItemApplyListener;
import panel.SwitchView;

import listener.SwitchUpdateListener;

public class ViewItem extends RelativeLayout {
    public SwitchView switchView;
    public MyText labelView;
    public ItemApplyListener item;

    public ViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.sel_item_main);

        int wS = getResources().getDisplayMetrics().widthPixels;
        int p = (int) getResources().getDimension(R.dimen._9sdp);
        int icon_size = (int) getResources().getDimension(R.dimen._26sdp);

        ImageView icon = new ImageView(context);
        // A fixed id is needed so the label's END_OF rule and the line's BELOW rule can refer to
        // the icon.
        icon.setId(123);
        // Integer arithmetic truncates here. For example, p = 18 gives padding 18*12/30 = 7 and
        // margin 18*5/4 = 22.
        int iconPadding = p * 12 / 30;
        icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        LayoutParams iconParams = new LayoutParams(icon_size, icon_size);
        int iconMargin = p * 5 / 4;
        iconParams.setMargins(iconMargin, p, iconMargin, p);
        iconParams.addRule(CENTER_VERTICAL);
        addView(icon, iconParams);

        MyText textView = new MyText(context);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(getResources().getColor(R.color.color_dark));
        // The text size is 3.75% of the screen width in pixels, for example 40.5px on a
        // 1080px-wide screen.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, wS * 3.75f / 100f);
        LayoutParams labelParams = new LayoutParams(-2, -2);
        labelParams.addRule(CENTER_VERTICAL);
        labelParams.addRule(END_OF, icon.getId());
        // The end margin equals the icon size, leaving an icon-sized gap after the label.
        labelParams.setMargins(p / 2, 0, icon_size, 0);
        addView(textView, labelParams);

        View lineTop = new View(context);
        lineTop.setBackgroundColor(Color.parseColor("#E9E9E9"));
        // Full width and 3px high, placed under the icon, which also puts it below the icon's
        // bottom margin.
        LayoutParams lineParams = new LayoutParams(-1, 3);
        lineParams.addRule(BELOW, icon.getId());
        addView(lineTop, lineParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewItem);
            Drawable src = a.getDrawable(R.styleable.ViewItem_vi_icon);
            String label = a.getString(R.styleable.ViewItem_vi_label);
            // vi_font defaults to 400 and is passed to setStyleText. vi_split being true hides the
            // divider line.
            int textFont = a.getInt(R.styleable.ViewItem_vi_font, 400);
            boolean split = a.getBoolean(R.styleable.ViewItem_vi_split, false);
            icon.setImageDrawable(src);
            textView.setText(label);
            textView.setStyleText(textFont);
            // Values are read before the TypedArray is recycled, since it cannot be used
            // afterwards.
            a.recycle();
            if (split) {
                lineTop.setVisibility(GONE);
            }
        }
    }

    /**
     * Each call creates and adds another SwitchView, and both switchView and item point to the
     * latest one.
     */
    public final void addSwitch(ItemApplyListener item, boolean status) {
        this.item = item;
        SwitchView panel = new SwitchView(getContext());
        panel.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        panel.thumbColor = -1;
        panel.offColor = Color.parseColor("#CBCAD1");
        panel.onColor = Color.parseColor("#3D96FF");
        panel.progress = 0.0f;
        panel.thumbSize = panel.getResources().getDimension(R.dimen._19sdp);
        // The animator repeats indefinitely with a 500ms duration and reports each frame to a
        // SwitchUpdateListener bound to this panel.
        panel.animator = ValueAnimator.ofFloat(1.0f);
        panel.animator.setRepeatCount(ValueAnimator.INFINITE);
        panel.animator.setDuration(500L);
        panel.animator.addUpdateListener(new SwitchUpdateListener(2, panel));
        panel.setOnClickListener(new ClickAction(16, panel));
        switchView = panel;
        panel.setEnable(status);
        switchView.setOnSwitchListener(new CallbackDispatcher(17, this));
        int wS = getResources().getDisplayMetrics().widthPixels;
        int switchHeight = (int) getResources().getDimension(R.dimen._25sdp);
        int switchWidth = (int) getResources().getDimension(R.dimen._32sdp);
        // For example, a 1080px-wide screen gives 43, and half of that, 21px, becomes the switch's
        // right margin.
        int marginEnd = wS / 25;
        LayoutParams switchParams = new LayoutParams(switchWidth, switchHeight);
        switchParams.addRule(ALIGN_PARENT_END);
        switchParams.addRule(CENTER_VERTICAL);
        switchParams.setMargins(0, 0, marginEnd / 2, 0);
        addView(switchView, switchParams);
    }

    /**
     * The view is created only on the first call. Later calls change only the text, so the click
     * listener and style from the first call remain and a new item is ignored.
     */
    public final void setLabel(String label, SettingItemListener item) {
        int wS = getResources().getDisplayMetrics().widthPixels;
        int marginEnd = wS / 25;
        if (labelView == null) {
            labelView = new MyText(getContext());
            labelView.setText(label);
            labelView.setPadding(marginEnd, 0, marginEnd, 0);
            labelView.setStyleText(600);
            labelView.setTextColor(getResources().getColor(R.color.color_app));
            if (item != null) {
                labelView.setOnClickListener(item);
            }
            labelView.setGravity(Gravity.CENTER_VERTICAL);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, wS * 4.0f / 100f);
            // Matching the parent's height with vertical gravity centres the text across the whole
            // row.
            LayoutParams labelParams = new LayoutParams(-2, -1);
            labelParams.addRule(ALIGN_PARENT_END);
            labelParams.addRule(CENTER_VERTICAL);
            addView(labelView, labelParams);
        } else {
            labelView.setText(label);
        }
    }

    /**
     * Does nothing until addSwitch has created the switch.
     */
    public void setStatus(boolean status) {
        if (switchView != null) {
            switchView.setEnable(status);
        }
    }
}
