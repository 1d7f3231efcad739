/*
 * Hosts the main screen: four bottom tabs switch among fragments in one frame, and the class
 * routes to the wallpaper preview and the theme editor through showLauncher. onCreate wires the
 * tab views and selects tab 0, then registers showLauncher. It may also prompt for a vendor dialog
 * or the notification permission, and for users who have not paid it sets up IronSource
 * interstitials and a banner. onResume sends the user to ActivityPermission and finishes whenever
 * a needed permission is missing. Otherwise it opens a pending animation theme in the editor.
 * openWallpaper and openThemeEditor record their request in pendingAction and related fields
 * before launching anything.
 */
package com.zenritec.ios.lockscreen.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.internal.ads.IronSourceListener;
import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.BaseActivity;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.TextNextGuild;
import com.zenritec.ios.lockscreen.item.ItemStore;
import com.zenritec.ios.lockscreen.item.anim.ItemImage;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.item.wallpaper.ItemWallpaper;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import handlers.ResultHandler;

import app.callback.AdEventHandler;
import app.callback.MainActivityHandler;
import app.callback.TabClickListener;
import app.callback.WallpaperCallback;

import app.billing.BillingManager;

import app.dialog.AddThemeDialog;
import app.dialog.DelayedRunnable;
import app.dialog.PermissionDialog;
import app.dialog.PremiumMonthDialog;

import app.integration.ServiceHub;

import app.lockscreen.util.AppUtils;

import app.theme.SocialLinkListener;

import app.ui2.AnimationFragment;
import app.ui2.MineFragment;
import app.ui2.StoreFragment;
import app.ui2.HomeFragment;
import app.ui2.WallpaperFragment;

import permission.PermissionUtils;

import app.mine.ThemeEditor;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends BaseActivity {
    public static final int INITIAL_TAB = 0;
    private final AtomicBoolean isDataLoaded = new AtomicBoolean(false);
    private final AtomicBoolean isLoadInstall = new AtomicBoolean(false);
    public String pendingSource;
    /**
     * Registered as a field initializer, which runs before the activity starts, as
     * registerForActivityResult requires. onCreate uses it for POST_NOTIFICATIONS.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new ResultHandler(25)
    );
    private final int interstitialActionThreshold = 3;
    public long lastTime;
    public String source = "";
    public int interstitialCount = 0;
    public int pendingAction;
    public ItemWallpaper wallpaper;
    public ItemStore store;
    public boolean unlockOnOpen;
    public boolean pendingAnimOpen;
    public ItemImage selectedAnim;
    public ImageView[] tabIcons;
    public TextNextGuild[] tabLabels;
    public int currentTab;
    public AddThemeDialog adHelper;
    public IronSourceBannerLayout bannerLayout;
    public FrameLayout bannerContainer;
    public FrameLayout adContainer;
    public PremiumMonthDialog updateChecker;
    public BillingManager startupChecker;
    public MineFragment mineFragment;
    public WallpaperFragment wallpaperFragment;
    public AnimationFragment animFragment;
    public StoreFragment themeFragment;
    public HomeFragment currentFragment;
    /**
     * Starts at 1, so the second openWallpaper call already reaches 3 and can show an
     * interstitial. After one is shown, the reset to 0 spaces them three opens apart.
     */
    public int actionCounter = 1;
    /**
     * Null until onCreate registers it, so openWallpaper and openThemeEditor may only be called
     * after onCreate.
     */
    public ActivityResultLauncher showLauncher;
    public long priceMicros;
    public String currencyCode;

    /**
     * The request is stored on the activity before the branch, so it is recorded even when an
     * interstitial is shown instead of the preview.
     */
    public static void openWallpaper(MainActivity activity, ItemWallpaper wallpaper, boolean unlock) {
        activity.pendingAction = 1;
        activity.wallpaper = wallpaper;
        activity.unlockOnOpen = unlock;
        activity.source = "wallpaper";
        // Every third open shows an interstitial instead, if one is loaded (else the next open that has one)
        if (++activity.actionCounter >= activity.interstitialActionThreshold && IronSource.isInterstitialReady()) {
            activity.interstitialCount++;
            activity.actionCounter = 0;
            IronSource.showInterstitial();
        } else {
            Intent intent = new Intent(activity, ActivityShowWallpaper.class);
            // The JSON goes under "data_intent", the key ActivityShowWallpaper reads and decodes
            // with WallpaperTypeToken; the two keys must stay equal.
            intent.putExtra("data_intent", new Gson().toJson(activity.wallpaper));
            intent.putExtra("action_unlock", activity.unlockOnOpen);
            activity.showLauncher.launch(intent);
        }
    }

    /**
     * Each fragment is created and added once, then only hidden and shown, so returning to a tab
     * keeps that fragment's state. Index 0 is theme, 1 is animation and 2 is wallpaper; any other
     * value shows the mine tab.
     */
    public final void selectTab(int tabIndex) {
        // onCreate sets currentTab to -1 first, so its selectTab(0) is not stopped by this check.
        if (currentTab == tabIndex) {
            return;
        }

        currentTab = tabIndex;
        int defaultColor = getResources().getColor(R.color.text_tab_color_default);
        int[] imageDrawables = {R.drawable.ic_tab_theme, R.drawable.ic_tab_anim, R.drawable.ic_tab_wallpaper, R.drawable.ic_tab_mine};
        int[] selectedImageDrawables = {R.drawable.ic_tab_theme_select, R.drawable.ic_tab_anim_select, R.drawable.ic_tab_wallpaper_select, R.drawable.ic_tab_mine_select};

        // Both drawable arrays have four entries in the same order as the view ids in onCreate, so
        // index i names the same tab in all four arrays.
        for (int i = 0; i < tabIcons.length; i++) {
            tabIcons[i].setImageResource(i == tabIndex ? selectedImageDrawables[i] : imageDrawables[i]);
            tabLabels[i].setColorAndGradient(defaultColor, i == tabIndex);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setReorderingAllowed(true);
        // Fades apply only when the tab is entered or left; the zeros give no animation on
        // back-stack pops.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0);

        // currentFragment is null only on the first call, when there is nothing to hide.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        switch (tabIndex) {
            case 0:
                if (themeFragment == null) {
                    themeFragment = new StoreFragment();
                    themeFragment.storeAdapter = new MainActivityHandler(this);
                    transaction.add(R.id.frame, themeFragment, null);
                }
                currentFragment = themeFragment;
                break;

            case 1:
                if (animFragment == null) {
                    animFragment = new AnimationFragment();
                    animFragment.listener = new MainActivityHandler(this);
                    transaction.add(R.id.frame, animFragment, null);
                }
                currentFragment = animFragment;
                break;

            case 2:
                if (wallpaperFragment == null) {
                    wallpaperFragment = new WallpaperFragment();
                    wallpaperFragment.loveHandler = new AdEventHandler(this);
                    transaction.add(R.id.frame, wallpaperFragment, null);
                }
                currentFragment = wallpaperFragment;
                break;

            default:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    WallpaperCallback callback = new WallpaperCallback(this);
                    mineFragment.themeListener = callback;
                    // The editor may already exist; hand it the same listener
                    ThemeEditor editor = mineFragment.themeEditor;
                    if (editor != null) {
                        editor.listener = callback;
                    }
                    transaction.add(R.id.frame, mineFragment, null);
                }
                currentFragment = mineFragment;
                break;
        }

        transaction.show(currentFragment);

        // commit throws IllegalStateException once the activity has saved its state; in that case
        // the only visible result is an error toast.
        try {
            transaction.commit();
        } catch (IllegalStateException e) {
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    public final void openThemeEditor(ItemLock lock) {
        // Action 0 marks a theme-editor launch, and openWallpaper uses 1. The lock is sent as JSON
        // under the same "data_intent" key.
        pendingAction = 0;
        Intent intent = new Intent(this, ActivityEditTheme.class);
        intent.putExtra("data_intent", new Gson().toJson(lock));
        showLauncher.launch(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        if (PermissionUtils.hasNotificationAccess(this)) {
            new ServiceHub(this);
        }

        currentTab = -1;
        int[] tabIconIds = {R.id.im_theme, R.id.im_anim, R.id.im_wallpaper, R.id.im_mine};
        tabIcons = new ImageView[4];

        for (int i = 0; i < tabIcons.length; i++) {
            tabIcons[i] = findViewById(tabIconIds[i]);
            // All three kinds of tab controls use one listener class, told apart by mode 0 for
            // icons, 1 for labels and 2 for the add button.
            tabIcons[i].setOnClickListener(new TabClickListener(this, 0));
        }

        int[] tabLabelIds = {R.id.tv_theme, R.id.tv_anim, R.id.tv_wallpaper, R.id.tv_mine};
        tabLabels = new TextNextGuild[4];

        for (int i = 0; i < tabLabels.length; i++) {
            tabLabels[i] = findViewById(tabLabelIds[i]);
            tabLabels[i].setColorAndGradient(getResources().getColor(R.color.text_tab_color_default), i == 0);
            tabLabels[i].setOnClickListener(new TabClickListener(this, 1));
        }

        findViewById(R.id.im_add_theme).setOnClickListener(new TabClickListener(this, 2));
        findViewById(R.id.v_bg).setOnClickListener(new SocialLinkListener(4));

        adContainer = findViewById(R.id.ll_ads);
        selectTab(0);
        showLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new MainActivityHandler(this)
        );

        boolean isManufacturer = false;
        // Manufacturer and brand are joined and lowercased before matching. For example, "Xiaomi"
        // plus "Redmi" gives "xiaomiredmi", which matches "xiaomi".
        String deviceInfo = (Build.MANUFACTURER + Build.BRAND).toLowerCase();
        for (String keyword : new String[]{"asus", "xiaomi", "letv", "honor", "oppo", "vivo", "nokia"}) {
            if (deviceInfo.contains(keyword)) {
                isManufacturer = true;
                break;
            }
        }

        // The vendor dialog wins on matching devices while "ShowDialogAgain" is unset or true.
        // Otherwise, on API 33 and up, the notification permission is requested if it is not
        // granted (0 is PERMISSION_GRANTED) and no rationale is due.
        if (isManufacturer && getSharedPreferences("preferences", MODE_PRIVATE).getBoolean("ShowDialogAgain", true)) {
            new PermissionDialog(this, new AdEventHandler(this)).show();
        } else if (Build.VERSION.SDK_INT >= 33 &&
                ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0 &&
                !shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
            resultLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }

        if (!AppUtils.isPaidUser(this)) {
            bannerContainer = findViewById(R.id.ll_ads);
            IronSource.init(this, getString(R.string.id_ironsource), new ServiceHub(null));
            IronSource.setLevelPlayInterstitialListener(new AdEventHandler(this));

            // Any existing banner is destroyed and removed before a new one is created.
            if (bannerContainer != null) {
                IronSource.destroyBanner(bannerLayout);
                bannerContainer.removeView(bannerLayout);
            }

            bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
            // createBanner can return null; then nothing is added to the container and no banner
            // loads.
            if (bannerLayout != null) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                // Index 0 places the banner first in the ads container.
                bannerContainer.addView(bannerLayout, 0, layoutParams);
                bannerLayout.setLevelPlayBannerListener(new IronSourceListener(10, null));
                IronSource.loadBanner(bannerLayout);
            }
        }

        updateChecker = new PremiumMonthDialog(this, new DelayedRunnable(6, this));
        startupChecker = new BillingManager(this, new MainActivityHandler(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Notification access and overlay permission are checked first; without either, the
        // activity hands over to ActivityPermission and closes.
        if (!PermissionUtils.hasNotificationAccess(this) || !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(this, ActivityPermission.class));
            finish();
        } else {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.CAMERA");
            // Storage permissions depend on the API level. On API 28 both write and read are
            // needed, on API 30 only read, and from API 33 only CAMERA is checked.
            if (Build.VERSION.SDK_INT <= 28) {
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (Build.VERSION.SDK_INT < 33) {
                permissions.add("android.permission.READ_EXTERNAL_STORAGE");
            }

            boolean hasPermissions = true;
            // The check stops at the first permission that is not granted.
            for (String permission : permissions.toArray(new String[0])) {
                if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                    hasPermissions = false;
                    break;
                }
            }

            // Any missing permission sends the user back to the permission screen
            if (!hasPermissions || !Settings.System.canWrite(this)) {
                startActivity(new Intent(this, ActivityPermission.class));
                finish();
            } else {
                // The flag is cleared before the editor opens, so the animation theme opens once
                // rather than on every resume.
                if (pendingAnimOpen && selectedAnim != null) {
                    pendingAnimOpen = false;
                    ItemLock lock = new ItemLock(this, 6, 5);
                    lock.itemBg.pathAnim = selectedAnim.link;
                    openThemeEditor(lock);
                }
                // Reached only when the activity stays open, so IronSource is resumed only on that
                // path; onPause pauses it in turn.
                IronSource.onResume(this);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Both launchers are unregistered so that no result callbacks stay bound to a destroyed
        // activity.
        showLauncher.unregister();
        resultLauncher.unregister();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}
