/*
 * A full-screen RelativeLayout overlay with a blur layer, a cancel label at the bottom end and,
 * after applyLock, one lock-entry view picked by the stored password style. applyLock removes any
 * earlier view and gesture entry, then builds a number, pattern or gesture view. It themes that
 * view with the given ItemLock and places it above the cancel label. It also routes the view's
 * listener to dismissListener. For the gesture style it also loads the saved strokes into a
 * GestureStore keyed by the package name, for later matching.
 */
package com.zenritec.ios.lockscreen.custom.view_lock;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureStore;
import android.gesture.GestureStroke;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.badge.AppPrefs;
import lockview.GestureLockView;
import lockview.NumberLockView;
import lockview.PassConfirmListener;
import lockview.PatternLockScreen;
import lockview.ViewPasswordClickListener;
import app.notification.NotificationDispatcher;
import lockscreen.LockScreenBase;
import app.theme.SocialLinkListener;

import com.github.mmin18.widget.RealtimeBlurView;
import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.MyText;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public class ViewPassword extends RelativeLayout {
    public static final int STATE_NONE = 0;

    /**
     * Fixed id given to the cancel label so applyLock can place the lock view ABOVE it in the
     * RelativeLayout.
     */
    public final int cancelId;
    public final MyText cancelText;

    /**
     * Shared by every lock view that applyLock builds; it is set as that view's listener each
     * time.
     */
    public final NotificationDispatcher dismissListener = new NotificationDispatcher(7, this);

    /**
     * The lock view now attached, or null; applyLock replaces it on each call.
     */
    public LockScreenBase currentView;
    /**
     * Created only for the gesture style and keyed by the package name; it persists between
     * applyLock calls so the next call can clear that entry.
     */
    public GestureStore gestureStore;
    public final RealtimeBlurView blurView;

    public ViewPassword(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Placeholder click handler on the whole overlay; applyLock clears it first and sets a
        // gesture-only one for style 3.
        setOnClickListener(new SocialLinkListener(1));
        // Inflated with no parent, so its layout comes from addView; -1, -1 is MATCH_PARENT both
        // ways. It is added first, so later children draw on top of it.
        this.blurView = (RealtimeBlurView) LayoutInflater.from(getContext()).inflate(R.layout.layout_blur, null);
        addView(this.blurView, -1, -1);
        this.cancelId = 123;
        this.cancelText = new MyText(getContext());
        this.cancelText.setId(this.cancelId);
        this.cancelText.setText(R.string.cancel);
        this.cancelText.setStyleText(500);
        // Text size is 4% of the screen width in pixels; for example a 1080 px wide screen gives
        // 43.2 px.
        this.cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (getResources().getDisplayMetrics().widthPixels * 4.0f) / 100.0f);
        this.cancelText.setTextColor(Color.WHITE);
        // The _8sdp dimension converted to pixels and truncated, used as the base unit for padding
        // and margins.
        int dp8 = (int) getResources().getDimension(R.dimen._8sdp);
        this.cancelText.setPadding(dp8, dp8, dp8, dp8);
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        // The margins are 5 units at the end and 7 units at the bottom.
        layoutParams.addRule(ALIGN_PARENT_END);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        // setMargins takes left, top, right, bottom; with dp8 = 20 px this gives top 20, right 100
        // and bottom 140 px.
        layoutParams.setMargins(0, dp8, dp8 * 5, dp8 * 7);
        addView(this.cancelText, layoutParams);
        // Mode 0 of ViewPasswordClickListener handles the cancel tap; the gesture overlay uses
        // mode 1.
        this.cancelText.setOnClickListener(new ViewPasswordClickListener(this, 0));
    }

    /**
     * Safe to call again to switch themes or styles, because it first detaches the old view and
     * drops the old gesture entry. Style 1 builds a number view, 2 a pattern view and 3 a gesture
     * view; other values build no new view.
     */
    public final void applyLock(ItemLock itemLock) {
        setOnClickListener(null);
        // The old view is detached and forgotten only when it is still a child here.
        if (this.currentView != null && indexOfChild(this.currentView.rootView) != -1) {
            removeView(this.currentView.rootView);
            this.currentView = null;
        }

        if (this.gestureStore != null) {
            this.gestureStore.removeEntry(getContext().getPackageName());
        }

        int passwordStyle = AppPrefs.getPasswordStyle(getContext());
        if (passwordStyle != 1) {
            if (passwordStyle != 2) {
                if (passwordStyle == 3) {
                    this.currentView = new GestureLockView(getContext());
                    this.currentView.setTitle(R.string.enter_gesture);
                    this.gestureStore = new GestureStore();
                    Gesture gesture = new Gesture();
                    try {
                        // The saved gesture is stored as a JSON list of strokes
                        String password = AppPrefs.getPassword(getContext());
                        Type type = new GestureStrokeListToken().type;
                        // A null result or an empty list leaves the gesture with no strokes.
                        ArrayList strokes = (ArrayList<GestureStroke>) new Gson().fromJson(password, type);
                        if (strokes != null && !strokes.isEmpty()) {
                            Iterator it = strokes.iterator();
                            while (it.hasNext()) {
                                gesture.addStroke((GestureStroke) it.next());
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Clearing first keeps exactly one gesture under the package name before
                    // adding the new one.
                    this.gestureStore.removeEntry(getContext().getPackageName());
                    this.gestureStore.addGesture(getContext().getPackageName(), gesture);
                    // While the gesture view is shown, taps on the overlay go to mode 1 of
                    // ViewPasswordClickListener.
                    setOnClickListener(new ViewPasswordClickListener(this, 1));
                }
            } else {
                this.currentView = new PatternLockScreen(getContext());
                this.currentView.setTitle(R.string.enter_pattern);
            }
        } else {
            this.currentView = new NumberLockView(getContext());
            this.currentView.setTitle(R.string.enter_passcode);
        }
        if (this.currentView != null) {
            // A translucent black scrim behind the lock view, shown only when one exists.
            setBackgroundColor(Color.parseColor("#30000000"));
            this.cancelText.setVisibility(VISIBLE);
            this.currentView.applyLock(itemLock);
            // Full width and wrapped height, stacked above the cancel label through its fixed id.
            LayoutParams layoutParams = new LayoutParams(-1, -2);
            layoutParams.addRule(ABOVE, this.cancelId);
            addView(this.currentView.rootView, layoutParams);
            this.currentView.listener = this.dismissListener;
        } else {
            // With no lock view the cancel label is hidden and the overlay shows nothing but the
            // blur.
            this.cancelText.setVisibility(GONE);
            setBackgroundColor(Color.TRANSPARENT);
        }

        // With no lock item, the label falls back to opaque white.
        if (itemLock != null) {
            // ItemLock constructors set colorPass to -1, which as an ARGB int is 0xFFFFFFFF, the
            // same opaque white as the fallback.
            this.cancelText.setTextColor(itemLock.colorPass);
        } else {
            this.cancelText.setTextColor(Color.WHITE);
        }
    }

    public PassConfirmListener passConfirm;

    public void setPassConfirm(PassConfirmListener passConfirm) {
        this.passConfirm = passConfirm;
    }

    /**
     * Passes the view group to the blur view's setvRoot, so the blur draws from that hierarchy.
     */
    public void setBackground(ViewGroup viewGroup) {
        this.blurView.setvRoot(viewGroup);
    }
}
