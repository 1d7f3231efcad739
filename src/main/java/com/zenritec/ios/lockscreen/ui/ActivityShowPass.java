/*
 * Lets the user set, change or remove the lock-screen secret, which is a numeric code, a pattern
 * or a drawn gesture. setupLockView builds the matching lock view and registers this activity as
 * its listener, so every finished entry arrives in onGestureComplete. That method steps through
 * the current mode using savedPassword and the gesture field as its state. Drawn gestures are
 * scored through a one-entry GestureStore keyed by the package name, while codes and patterns are
 * compared as strings. saveAndFinish writes the outcome to the "preferences" store and returns
 * RESULT_OK; any other exit keeps the canceled result.
 */
package com.zenritec.ios.lockscreen.ui;

import android.content.SharedPreferences;
import android.gesture.Gesture;
import android.gesture.GestureStore;
import android.gesture.GestureStroke;
import android.gesture.Prediction;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.BaseActivity;
import com.zenritec.ios.lockscreen.R;

import app.badge.AppPrefs;
import app.callback.ShowPassCallback;
import app.callback.ShowPassClick;
import app.dialog.ChoiceDialog;
import app.lockscreen.util.AppUtils;

import listeners.GestureListener;
import lockscreen.LockScreenBase;

import lockview.GestureLockView;
import lockview.NumberLockView;
import lockview.PatternLockScreen;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ActivityShowPass extends BaseActivity implements GestureListener {
    public int passType;
    /**
     * In the set and change flows this tracks the step: null before any accepted entry, empty once
     * change mode has verified the old secret, then the first new entry waiting for confirmation.
     * For gestures that last step stores the package name instead.
     */
    public String savedPassword;
    public LockScreenBase lockView;
    public Gesture gesture;
    public GestureStore gestureStore;
    public TextView hintText;
    // 0 - remove password, 1 - set new password, 2 - change password
    public int mode, titleRes, hintRes;
    public static final int RESULT_CANCELED = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pass);
        // A missing extra means set-new mode.
        mode = getIntent().getIntExtra("data_intent", 1);

        findViewById(R.id.im_back).setOnClickListener(new ShowPassClick(this, 0));

        hintText = findViewById(R.id.tv_size_pass);
        hintText.setOnClickListener(new ShowPassClick(this, 1));

        setResult(RESULT_CANCELED);

        gestureStore = new GestureStore();

        // In set mode no lock view is built here, so lockView stays null until setupLockView is
        // called.
        if (mode == 1) {
            ChoiceDialog dialog = new ChoiceDialog(1, this, new ShowPassCallback(this, 0));
            dialog.show();
        } else {
            passType = AppPrefs.getPasswordStyle(this);
            setupLockView();
        }
    }

    public final void setupLockView() {
        // passType 1 gives the number view, 2 the pattern view, and any other value the gesture
        // view.
        lockView = passType == 1 ? new NumberLockView(this)
                : passType == 2 ? new PatternLockScreen(this)
                : new GestureLockView(this);
        lockView.applyLock(null);
        LinearLayout layout = findViewById(R.id.layout_lock);
        layout.removeAllViews();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        layout.addView(lockView.rootView, -1, -2);
        lockView.listener = this;
        // titleRes is the re-enter prompt shown after a first entry, and hintRes is the new-secret
        // prompt. Set mode opens on hintRes; the other modes open on the current-secret prompt.
        if (passType == 1) {
            titleRes = R.string.re_enter_pass;
            hintRes = R.string.enter_new_passcode;
            int promptRes = R.string.enter_passcode;
            if (mode == 1) lockView.setTitle(hintRes);
            else lockView.setTitle(promptRes);
        } else if (passType == 3) {
            titleRes = R.string.re_enter_gesture;
            hintRes = R.string.enter_new_gesture;
            int promptRes = R.string.enter_gesture;
            if (mode == 1) lockView.setTitle(hintRes);
            else lockView.setTitle(promptRes);
        } else {
            titleRes = R.string.re_enter_pattern;
            hintRes = R.string.enter_new_pattern;
            int promptRes = R.string.enter_pattern;
            if (mode == 1) lockView.setTitle(hintRes);
            else lockView.setTitle(promptRes);
        }
        updateHint();
    }

    public final void updateHint() {
        if (passType == 1) {
            // The length hint shows only for the number lock while a new code is being entered: in
            // set mode, or in change mode once the old code is verified and savedPassword is
            // empty.
            if (mode == 1 || (mode == 2 && savedPassword != null && savedPassword.isEmpty())) {
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(((NumberLockView) lockView).smallDots ? R.string.f_6 : R.string.f_4);
            } else {
                hintText.setVisibility(View.GONE);
            }
        } else {
            hintText.setVisibility(View.GONE);
        }
    }

    public final boolean matchesGesture(Gesture gesture) {
        // The scores of all predictions are summed, and a sum of at least 2.5 counts as a match;
        // for example, 1.8 fails and 3.1 passes. Every add is preceded by removeEntry for the
        // package name, so the store keeps one gesture under that name.
        ArrayList<Prediction> predictions = gestureStore.recognize(gesture);
        double distance = 0;
        for (Prediction p : predictions) distance += p.score;
        return distance >= 2.5;
    }

    public final void saveAndFinish(int passStyle, String password, boolean smallDots) {
        // Three separate edits are each applied asynchronously. A removal writes style 0, an empty
        // password and true for pass_size.
        SharedPreferences p = getSharedPreferences("preferences", MODE_PRIVATE);
        p.edit().putInt("style_pass", passStyle).apply();
        p.edit().putString("password_lock", password).apply();
        p.edit().putBoolean("pass_size", smallDots).apply();
        setResult(RESULT_OK);
        finish();
    }

    public final void loadSavedGesture() {
        // The stored gesture is loaded only once per activity. A parse failure is swallowed, so an
        // empty gesture is registered instead.
        if (gesture != null) return;
        gesture = new Gesture();
        try {
            String json = AppPrefs.getPassword(this);
            Type type = new GestureStrokesTypeToken().type;
            ArrayList<GestureStroke> strokes = new Gson().fromJson(json, type);
            if (strokes != null && !strokes.isEmpty()) {
                for (GestureStroke stroke : strokes) gesture.addStroke(stroke);
            }
        } catch (Exception ignored) {}
        gestureStore.removeEntry(getPackageName());
        gestureStore.addGesture(getPackageName(), gesture);
    }

    @Override
    public final void onGestureComplete(String password, Gesture gesture) {
        if (mode == 1) {
            hintText.setVisibility(View.GONE);
            // The first drawing becomes the reference and is registered in the store. A second
            // drawing must score at least 2.5 against it, and its strokes are then saved as JSON.
            if (lockView instanceof GestureLockView) {
                if (this.gesture == null) {
                    this.gesture = gesture;
                    lockView.setTitle(titleRes);
                    gestureStore.removeEntry(getPackageName());
                    gestureStore.addGesture(getPackageName(), this.gesture);
                } else if (matchesGesture(gesture)) {
                    AppUtils.showToast(this, R.string.complete);
                    String data = new Gson().toJson(gesture.getStrokes());
                    saveAndFinish(passType, data, true);
                } else {
                    lockView.setTitle(titleRes);
                    lockView.shake();
                }
            } else {
                // For codes and patterns, the first entry is kept in savedPassword and the second
                // must equal it exactly.
                if (savedPassword == null) {
                    savedPassword = password;
                    lockView.reset();
                    lockView.setTitle(titleRes);
                    hintText.setVisibility(View.GONE);
                } else if (savedPassword.equals(password)) {
                    AppUtils.showToast(this, R.string.complete);
                    boolean smallDots = lockView instanceof NumberLockView && ((NumberLockView) lockView).smallDots;
                    saveAndFinish(passType, password, smallDots);
                } else {
                    lockView.setTitle(titleRes);
                    lockView.shake();
                }
            }
            return;
        }
        if (mode == 0) {
            // Here gesture is the parameter, which shadows the field that loadSavedGesture fills,
            // so the new drawing is scored against the stored one.
            if (lockView instanceof GestureLockView) {
                loadSavedGesture();
                if (matchesGesture(gesture)) {
                    AppUtils.showToast(this, R.string.complete);
                    saveAndFinish(0, "", true);
                } else {
                    lockView.shake();
                }
            } else {
                String expected = AppPrefs.getPassword(this);
                // Removal needs an exact match with the stored secret, then clears it by saving
                // style 0 with an empty password.
                if (password.equals(expected)) {
                    AppUtils.showToast(this, R.string.complete);
                    saveAndFinish(0, "", true);
                } else {
                    lockView.shake();
                }
            }
        } else {
            // Any mode other than 0 or 1 runs the change flow: verify the old gesture, take a new
            // one, then confirm it.
            if (lockView instanceof GestureLockView) {
                if (savedPassword == null) {
                    loadSavedGesture();
                    if (matchesGesture(gesture)) {
                        savedPassword = "";
                        new ChoiceDialog(1, this, new ShowPassCallback(this, 1)).show();
                    } else {
                        lockView.shake();
                    }
                } else if (savedPassword.isEmpty()) {
                    // Setting the package name moves the flow to confirmation. Replacing the store
                    // entry makes matchesGesture compare the next drawing with this new gesture.
                    savedPassword = getPackageName();
                    this.gesture = gesture;
                    gestureStore.removeEntry(getPackageName());
                    gestureStore.addGesture(getPackageName(), this.gesture);
                    lockView.reset();
                    lockView.setTitle(titleRes);
                } else if (matchesGesture(gesture)) {
                    AppUtils.showToast(this, R.string.complete);
                    String data = new Gson().toJson(gesture.getStrokes());
                    saveAndFinish(passType, data, true);
                } else {
                    lockView.shake();
                }
            } else if (savedPassword == null) {
                String expected = AppPrefs.getPassword(this);
                if (password.equals(expected)) {
                    savedPassword = "";
                    new ChoiceDialog(1, this, new ShowPassCallback(this, 2)).show();
                } else {
                    lockView.shake();
                }
            } else if (savedPassword.isEmpty()) {
                savedPassword = password;
                lockView.reset();
                lockView.setTitle(titleRes);
                updateHint();
            } else if (savedPassword.equals(password)) {
                AppUtils.showToast(this, R.string.complete);
                boolean smallDots = lockView instanceof NumberLockView && ((NumberLockView) lockView).smallDots;
                saveAndFinish(passType, password, smallDots);
            } else {
                lockView.shake();
            }
        }
    }
}
