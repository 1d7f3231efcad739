/*
 * Lock theme editor. It builds an ItemLock from the JSON in the "data_intent" extra, or a default
 * one if the extra is missing or unreadable. It draws that theme's background, date, clock and
 * widget row, and routes taps through EditThemeClick, which tells the controls apart by index.
 * Widget tiles are added by addWidgetView and removed by onRemoveWidget. Both keep widgetViews,
 * widgetWidthSum and the theme's widget list in step. finishWithTheme logs analytics, stores the
 * theme as JSON with RESULT_OK and hands off to onBackPressed. A repeating ValueAnimator runs
 * between onResume and onPause, and its listeners are detached in onDestroy.
 */
package com.zenritec.ios.lockscreen.ui;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager2.adapter.PageCallback;
import androidx.viewpager2.widget.ViewPager2;

import anim.PulseAnimatorListener;
import anim.PulseUpdateListener;

import app.badge.AppPrefs;
import app.callback.EditThemeClick;
import app.callback.EditThemeResult;
import app.callback.ThemeAdListener;
import app.dialog.ProgressDialog;
import app.lockscreen.util.AppUtils;
import app.weather.WeatherLoader;
import app.notification.ModeClickListener;
import app.theme.BackgroundEditorSection;
import app.theme.StylePanel;
import app.theme.ThemeEditorSection;
import app.theme.WidgetPanel;
import app.theme.ui.AnimPagerAdapter;
import app.theme.ui.HomeAdapter;
import app.weather.view.AbstractItemView;
import app.widget.RemoveWidgetListener;
import app.widget.RemovableWidgetView;

import com.google.android.gms.internal.ads.IronSourceListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.ViewDrawText;
import com.zenritec.ios.lockscreen.custom.background.ViewBackground;
import com.zenritec.ios.lockscreen.item.lock.ItemBg;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.item.lock.ItemWidget;
import com.ironsource.mediationsdk.IronSource;

import guide.GuideController;

import location.callbacks.AppEventHandler;

import utils.Checks;

import views.SwipeTouchListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;

public class ActivityEditTheme extends AppCompatActivity
        implements RemoveWidgetListener {
    public View blackView;
    public ValueAnimator animator;
    public final PulseUpdateListener animatorUpdateListener;
    public final PulseAnimatorListener animatorListener;
    public LinearLayout widgetContainer;
    public ViewDrawText timeText, dateText;
    public ImageView leftImage, rightImage;
    public ViewBackground backgroundView;
    public ThemeEditorSection overlayPanel;
    public RelativeLayout modeLayout;
    public StylePanel pageHolder, bgPageHolder;
    public FirebaseAnalytics analytics;
    public ArrayList<RemovableWidgetView> widgetViews;
    public View firstLayout;
    public ViewPager2 passPager;
    public final PageCallback pageChangeCallback;
    /**
     * Running total of Checks.getWidgetSize over the tiles. addWidgetView adds to it and
     * onRemoveWidget subtracts from it.
     */
    public int widgetWidthSum;
    /**
     * Image that onActivityResult loads into the background after a successful result with request
     * code 3.
     */
    public String imagePath;
    public WidgetPanel panelOne, panelTwo, panelThree;
    public BackgroundEditorSection itemHolder;
    public boolean flagReady, resumed;
    public ItemLock itemLock;
    public GuideController guide;
    public TransitionDrawable dateBackground;
    public TransitionDrawable timeBackground;
    public TransitionDrawable containerBackground;

    /**
     * Both launchers are created during field initialisation, which is before the activity starts,
     * as registerForActivityResult requires. The index 0 or 1 tells their shared EditThemeResult
     * handler which one returned. Both are unregistered in onDestroy.
     */
    public final ActivityResultLauncher firstResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EditThemeResult(this, 0));

    public final ActivityResultLauncher secondResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EditThemeResult(this, 1));

    /**
     * The listeners are built once so that onDestroy can remove the same instances it added.
     */
    public ActivityEditTheme() {
        animatorUpdateListener = new PulseUpdateListener(5, this);
        animatorListener = new PulseAnimatorListener(13, this);
        pageChangeCallback = new PageCallback(7,  this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // A missing extra or JSON that Gson rejects both fall through to the default ItemLock
        // below.
        String lockJson = getIntent().getStringExtra("data_intent");
        if (lockJson != null) {
            try {
                // The type token gives Gson the full ItemLock type to deserialize into.
                Type createType = new LockTypeToken().type;
                itemLock = new Gson().fromJson(lockJson, createType);
            } catch (Exception ignored) {
            }
        }
        if (itemLock == null) {
            itemLock = new ItemLock(this, 0, 5);
        }
        // The layout is inflated only after itemLock exists, because every view set up below reads
        // from it.
        setContentView(R.layout.activity_edit_theme);
        analytics = FirebaseAnalytics.getInstance(this);
        resumed = true;
        widgetViews = new ArrayList<>();
        
        modeLayout = findViewById(R.id.rl_mode);
        backgroundView = findViewById(R.id.v_bg);
        // The editor shows the background without its own clock and widget row; either may be null.
        backgroundView.applyLock(itemLock, false);
        View bgTimeView = backgroundView.timeView;
        if (bgTimeView != null) {
            bgTimeView.setVisibility(View.GONE);
        }
        View bgWidgetContainer = backgroundView.widgetContainer;
        if (bgWidgetContainer != null) {
            bgWidgetContainer.setVisibility(View.GONE);
        }

        // The date keeps the fixed "IOS_1.otf" font, while the clock uses the theme's own
        // fontTime.
        dateText = findViewById(R.id.tv_date);
        dateText.setText(AppUtils.getDateDisplay(this, itemLock.itemTime.styleDate));
        dateText.setColorAndTypeface(itemLock.itemTime.color, "IOS_1.otf");
        timeText = findViewById(R.id.tv_time);
        showTime();
        // The clock font and colour are set here once; refreshFonts sets them again when they change.
        timeText.setColorAndTypeface(itemLock.itemTime.color, itemLock.itemTime.fontTime);
        // The sizes below are fractions of the screen width, so the layout scales with the device.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        widgetContainer = findViewById(R.id.ll_all_widget);
        widgetContainer.setOrientation(LinearLayout.HORIZONTAL);
        widgetContainer.setBackgroundResource(R.drawable.bg_transition);
        widgetContainer.setGravity(Gravity.CENTER);
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.setDuration(550);
        widgetContainer.setLayoutTransition(layoutTransition);
        // The cast requires the container's layout params to be RelativeLayout.LayoutParams;
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                widgetContainer.getLayoutParams();
        // The widget row is 23% of the screen width tall. For example, 1080 px gives 1080 * 23 /
        // 100 = 248 px.
        layoutParams.height = widthPixels * 23 / 100;
        widgetContainer.setLayoutParams(layoutParams);
        // These casts assume the three backgrounds are TransitionDrawables; the container's was
        // just set to bg_transition. With cross-fade on, the first layer fades out while the
        // second fades in.
        dateBackground = (TransitionDrawable) dateText.getBackground();
        timeBackground = (TransitionDrawable) timeText.getBackground();
        containerBackground = (TransitionDrawable) widgetContainer.getBackground();
        dateBackground.setCrossFadeEnabled(true);
        timeBackground.setCrossFadeEnabled(true);
        containerBackground.setCrossFadeEnabled(true);

        leftImage = findViewById(R.id.im_left);
        rightImage = findViewById(R.id.im_right);
        leftImage.setColorFilter(Color.WHITE);
        rightImage.setColorFilter(Color.WHITE);
        // The side buttons depend on the background type. Types 5 and 1 hide the right button, 2
        // hides both, and 3 hides the left one. Types 4 and 6 swap the left icon, and any other
        // type, such as 0, keeps both buttons with their layout icons.
        int typeBg = itemLock.itemBg.type;
        if (typeBg == 5 || typeBg == 1) {
            rightImage.setVisibility(View.GONE);
        } else if (typeBg == 2) {
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
        } else if (typeBg == 3) {
            leftImage.setVisibility(View.GONE);
        } else if (typeBg == 4) {
            leftImage.setImageResource(R.drawable.ic_category_emoji);
        } else if (typeBg == 6) {
            leftImage.setImageResource(R.drawable.ic_category_anim);
        }

        // Tiles are rebuilt in list order. A null or empty list leaves the row empty.
        ArrayList<ItemWidget> itemWidgets = itemLock.listWidgetNew;
        if (itemWidgets != null) {
            if (!itemWidgets.isEmpty()) {
                for (ItemWidget widget : itemWidgets) {
                    addWidgetView(widget);
                }
            }
        }
        
        blackView = findViewById(R.id.v_black);
        firstLayout = findViewById(R.id.layout_fist);
        passPager = findViewById(R.id.vp_pass);
        passPager.setAdapter(new AnimPagerAdapter(this, itemLock, new ThemeAdListener(this)));
        passPager.registerOnPageChangeCallback(pageChangeCallback);

        // Each control gets EditThemeClick with its own index (0 to 7), and that single class
        // handles all the taps.
        modeLayout.setOnClickListener(new EditThemeClick(this, 0));
        findViewById(R.id.tv_cancel).setOnClickListener(new EditThemeClick(this, 1));
        findViewById(R.id.tv_done).setOnClickListener(new EditThemeClick(this, 2));
        dateText.setOnClickListener(new EditThemeClick(this, 3));
        timeText.setOnClickListener(new EditThemeClick(this, 4));
        widgetContainer.setOnClickListener(new EditThemeClick(this, 5));
        leftImage.setOnClickListener(new EditThemeClick(this, 6));
        rightImage.setOnClickListener(new EditThemeClick(this, 7));
        // Weather is reloaded only when the stored data is stale. The result goes to
        // EditThemeResult with index 2.
        boolean isWeatherExpired = AppPrefs.isWeatherStale(this);
        if (isWeatherExpired) {
            new WeatherLoader(this).load(true, new EditThemeResult(this, 2));
        }
        // The result stays RESULT_CANCELED unless finishWithTheme replaces it.
        setResult(RESULT_CANCELED);

        // With a single value the animator only drives its listeners' timing. Each cycle lasts 500
        // ms and repeats until paused. It is started in onResume, not here.
        animator = ValueAnimator.ofFloat(1);
        animator.addUpdateListener(animatorUpdateListener);
        animator.addListener(animatorListener);
        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // The "guide_edit" preference defaults to true, so the guide appears until some code
        // stores false there.
        if (getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("guide_edit", true)) {
            RelativeLayout rootLayout = findViewById(R.id.rl_guide);
            GuideController guideManager = new GuideController();
            guide = guideManager;
            // The guide gets its own page callback, separate from pageChangeCallback, so it can
            // follow pager moves.
            guideManager.pageCallback = new PageCallback(2, guideManager);
            ViewPager2 viewPager = passPager;
            guide.pager = viewPager;
            View v = LayoutInflater.from(rootLayout.getContext()).inflate(R.layout.layout_guide_edit, null);
            guide.contentText = v.findViewById(R.id.tv_content);
            guide.okButton = v.findViewById(R.id.tv_ok);
            guide.animationView = v.findViewById(R.id.im_guild);
            // The guide overlay is added with -1, -1 (MATCH_PARENT), so it covers the whole guide
            // area.
            rootLayout.addView(v, -1, -1);
            ((TextView) guide.okButton).setOnClickListener(new ModeClickListener(rootLayout, 2, viewPager));
            Context context = rootLayout.getContext();
            AppEventHandler detector = new AppEventHandler(viewPager);
            // Touches on the overlay go to a swipe detector bound to the pager, which lets the
            // user swipe pages through the guide.
            v.setOnTouchListener(new SwipeTouchListener(context, detector));
            guideManager.showStep(0);
            // This callback is registered only when the guide exists, and onDestroy unregisters it
            // under the same condition.
            viewPager.registerOnPageChangeCallback((ViewPager2.OnPageChangeCallback) guide.pageCallback);
        }

        new ProgressDialog(this);
        // IronSource is initialised and given the interstitial listener only for unpaid users.
        if (!AppUtils.isPaidUser(this)) {
            IronSource.init(this, getString(R.string.id_ironsource), new IronSourceListener(9, null));
            IronSource.setLevelPlayInterstitialListener(new ThemeAdListener(this));
        }
    }

    /** Shows the current time in timeText; its colour and font are set by onCreate and refreshFonts. */
    public final void showTime() {
        boolean is24 = AppPrefs.isTimeFormat24(this);
        Calendar calendar = Calendar.getInstance();
        int hourInt;
        if (is24) {
            hourInt = calendar.get(Calendar.HOUR_OF_DAY);
        } else {
            int amPm = calendar.get(Calendar.AM_PM);
            hourInt = calendar.get(Calendar.HOUR);
            // noon is reported as hour 0 of the afternoon
            if (hourInt == 0 && amPm == Calendar.PM) {
                hourInt = 12;
            }
        }
        // Minutes are padded to two digits but hours are not. For example, 9:07 in the morning
        // shows "9:07", and 21:07 shows "9:07" in 12-hour mode or "21:07" in 24-hour mode.
        String hourText = hourInt + ":" + AppUtils.pad2(calendar.get(Calendar.MINUTE));
        timeText.setText(hourText);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 3 is handled here. All other results are left
        // to the registered launchers.
        if (resultCode == RESULT_OK && requestCode == 3) {
            backgroundView.loadImage(imagePath);
            if (bgPageHolder != null) {
                // With the background picker panel open, the image is appended to the theme's
                // paths and the panel adapter is told an item was inserted at the new list size.
                itemLock.itemBg.addPath(imagePath);
                ((HomeAdapter) bgPageHolder.content).notifyItemInserted(bgPageHolder.lock.itemBg.path.size());
            } else {
                // without the picker panel the new image replaces the whole list
                ItemBg itemBg = itemLock.itemBg;
                ArrayList<String> path = itemBg.path;
                if (path == null) {
                    itemBg.path = new ArrayList<>();
                } else {
                    path.clear();
                }
                itemBg.path.add(imagePath);
            }
        }
    }

    /**
     * Builds one tile for a widget and appends it to the row. Its width, counted in size units, is
     * added to widgetWidthSum first.
     */
    public final void addWidgetView(ItemWidget widget) {
        int widgetWidth = Checks.getWidgetSize(widget.type);
        widgetWidthSum += widgetWidth;
        RemovableWidgetView view = new RemovableWidgetView(this);
        view.setRemoveWidgetResult(this);
        int color = itemLock.itemTime.color;
        int widthPixels = view.getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px screen, a tile is 205 px tall, a wide tile 453 px wide, the margin 21 px
        // and the remove icon 54 px.
        int widgetHeight = widthPixels * 19 / 100;
        int wideWidth = widthPixels * 42 / 100;
        int margin = widthPixels / 50;
        AbstractItemView itemView = Checks.createWidgetView(view.getContext(), widget);
        view.widgetView = itemView;
        // If Checks.createWidgetView returns null, the tile is still added to the row, counted in
        // the width total and kept in widgetViews, but it is empty.
        if (itemView != null) {
            itemView.setItemWidget(widget);
            view.setColorWidget(color);
            // Each widget view inside its tile gets the fixed id 55.
            view.widgetView.setId(55);
            // size 1 widgets are square, the others are wide
            ViewGroup.MarginLayoutParams params = widgetWidth == 1
                    ? new RelativeLayout.LayoutParams(widgetHeight, widgetHeight)
                    : new RelativeLayout.LayoutParams(wideWidth, widgetHeight);
            params.setMargins(margin, margin, margin, margin);
            view.addView(view.widgetView, params);
            View removeIcon = view.removeButton;
            int removeSize = widthPixels / 20;
            view.addView(removeIcon, removeSize, removeSize);
        }
        view.setBgWidget(true);
        // The tile is added with -2, -2 (WRAP_CONTENT), so its size comes from the widget view and
        // margins inside it.
        widgetContainer.addView(view, -2, -2);
        widgetViews.add(view);
    }

    /**
     * Remove button of a widget tile: the tile, its width and its widget leave the theme.
     */
    @Override
    public final void onRemoveWidget(RemovableWidgetView view) {
        widgetContainer.removeView(view);
        widgetViews.remove(view);
        // The widget is read only when the tile holds a widget view, so empty tiles leave the
        // width total and the theme's list untouched.
        ItemWidget widget = view.widgetView == null ? null : view.getItemWidget();
        if (widget != null) {
            // Subtracting the same Checks.getWidgetSize value that addWidgetView added keeps
            // widgetWidthSum in step with the row.
            widgetWidthSum -= Checks.getWidgetSize(widget.type);
            if (itemLock.listWidgetNew != null) itemLock.listWidgetNew.remove(widget);
        }
    }

    /**
     * Reapplies the theme colour to every tile, the date and the clock, and reloads the clock
     * font. It must be called after itemLock.itemTime changes.
     */
    public final void refreshFonts() {
        for (RemovableWidgetView view : widgetViews) {
            view.setColorWidget(itemLock.itemTime.color);
        }
        dateText.setColorAndTypeface(itemLock.itemTime.color, "IOS_1.otf");
        timeText.setColorAndTypeface(itemLock.itemTime.color, itemLock.itemTime.fontTime);
    }

    @Override
    public final void onBackPressed() {
        // When overlayPanel is set, back never reaches the default handling. It slides the panel
        // out of view if it is shown, and otherwise does nothing. Only when overlayPanel is null
        // does the default back handling run.
        if (overlayPanel != null) {
            ThemeEditorSection panel = overlayPanel;
            // an open panel slides down instead of leaving the screen
            if (panel.isShown) {
                panel.isShown = false;
                View panelView = panel.rootView;
                // The panel moves down by its own height over 500 ms, and the end action runs with
                // that panel when the slide finishes.
                panelView.animate().translationY(panelView.getHeight()).setDuration(500L)
                        .withEndAction(new androidx.activity.EndAction(24, panel)).start();
            }
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Static so callers can pass the activity in. It logs analytics for the finished theme, sets
     * the result and hands off to onBackPressed.
     */
    public static void finishWithTheme(ActivityEditTheme activity, boolean enable) {
        ArrayList<Integer> listWidget = activity.itemLock.listWidget;
        if (listWidget != null) {
            ArrayList<Integer> listWidget1 = activity.itemLock.listWidget;
            // One "select_content" event is logged for each entry in listWidget, which is a
            // different list from listWidgetNew edited by the tiles. Unlisted type numbers are
            // logged as "Name".
            for (Integer type : listWidget1) {
                Bundle bundle = new Bundle();
                String value = type == 10 ? "Anim Circle" : type == 12 ? "Anim Blink Big" : type == 11 ? "Anim Blink" : type == 13 ? "Temp Daily" : type == 7 ? "Event Big" : type == 5 ? "Sun Events" : type == 4 ? "Temp Range" : type == 2 ? "Current Weather" : type == 8 ? "Humidity" : type == 0 ? "Battery" : type == 6 ? "Wind" : type == 9 ? "Alarm" : type == 3 ? "Uv Index" : type == 1 ? "Event" : "Name";
                bundle.putString("content", value);
                activity.analytics.logEvent("select_content", bundle);
            }
        }

        Bundle bundle = new Bundle();
        int type = activity.itemLock.itemBg.type;
        // Background types 0 to 5 have their own labels, and any other type, such as 6, is logged
        // as "Animation".
        String str = type == 5
                ? "Photo List" : type == 4 ?
                "Emoji" : type == 3 ?
                "Color" : type == 1 ?
                "Wallpaper" : type == 2 ?
                "Weather" : type == 0 ?
                "Default" : "Animation";
        String prop = "content_type";
        bundle.putString(prop, str);
        activity.analytics.logEvent("select_item", bundle);

        Intent data = new Intent();
        Gson gson = new Gson();
        // The caller receives the whole edited theme as JSON under "data_intent", plus the
        // action_enable flag passed in.
        data.putExtra("data_intent", gson.toJson(activity.itemLock));
        data.putExtra("action_enable", enable);
        activity.setResult(RESULT_OK, data);
        activity.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        firstResultLauncher.unregister();
        secondResultLauncher.unregister();
        // Teardown mirrors onCreate: launchers, background animations, animator listeners and
        // pager callbacks are all released before super.onDestroy.
        backgroundView.pauseChildAnimations();
        animator.removeUpdateListener(animatorUpdateListener);
        animator.removeListener(animatorListener);
        passPager.unregisterOnPageChangeCallback(pageChangeCallback);
        if (guide != null) {
            ((ViewPager2) guide.pager).unregisterOnPageChangeCallback((ViewPager2.OnPageChangeCallback) guide.pageCallback);
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Background animations and the animator pause whenever the screen is hidden. onResume
        // restarts them.
        backgroundView.stopAnimations();
        animator.pause();
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        backgroundView.startAnimations();
        // start() is called on every resume, so the animator also begins here the first time the
        // screen is shown.
        animator.start();
        if (!resumed) {
            resumed = true;
        }
        // IronSource is told about resume and pause on every pass, for paid users too.
        IronSource.onResume(this);
    }
}
