/*
 * Previews a downloadable lock-screen theme, paging through its preview images with a row of dots,
 * and prepares the theme's files for use. onCreate parses the store item from the intent, derives
 * the theme folder under the app data directory, and finishes at once if there is no item.
 * downloadTheme either starts a background TaskRunnable when the folder already exists or asks
 * FileDownloadService to fetch and unzip the theme archive into it. loadThemeData reads the
 * unpacked text.json into an ItemLock, points its asset fields at files inside the folder, and
 * then sends message 1 to the handler it was given.
 */
package com.zenritec.ios.lockscreen.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.internal.measurement.p7_2;
import com.google.gson.Gson;
import com.zenritec.ios.lockscreen.BaseActivity;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.MyText;
import com.zenritec.ios.lockscreen.custom.ViewDotPager;
import com.zenritec.ios.lockscreen.item.ItemStore;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.item.lock.ItemNumber;
import com.zenritec.ios.lockscreen.item.lock.ItemPattern;
import com.zenritec.ios.lockscreen.service.FileDownloadService;

import app.broadcast.TaskRunnable;
import app.callback.PreviewThemeClick;
import app.dialog.ProgressDialog;
import app.lockscreen.DownloadReceiver;
import app.lockscreen.SavedSession;
import app.lockscreen.util.AppUtils;
import app.reflect.TypeCapture;
import app.theme.ui.MultiTypeAdapter;
import app.widget.MainHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ActivityPreviewTheme extends BaseActivity {
    public ViewPager2 pager;
    public ViewDotPager dotPager;
    public MyText applyButton;
    public ItemStore itemStore;
    public String themeDir;
    /**
     * Read and cleared in onResume, so a set flag triggers exactly one download the next time the
     * activity comes to the foreground.
     */
    public boolean needsDownload;
    public ProgressDialog loadingDialog;
    public ItemLock itemLock;
    public final androidx.viewpager2.adapter.PageCallback pageChangeCallback = new androidx.viewpager2.adapter.PageCallback(8, this);
    public static final int RESULT_CANCELED = 0;
    public static final int STATE = 0;

    /**
     * Runs the whole load on the calling thread. The only completion signal is message 1 on
     * dialog, which is sent whether parsing succeeded or itemLock ended up null.
     */
    public static void loadThemeData(ActivityPreviewTheme activity, Handler dialog) {
        String textFile = activity.themeDir + "/text.json";
        StringBuilder fileContent = new StringBuilder();
        try {
            File file = new File(textFile);
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                fileContent.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String jsonContent = fileContent.toString();
        Gson gson = new Gson();
        TypeCapture<ItemLock> typeCapture = new LockItemTypeToken();
        activity.itemLock = gson.fromJson(jsonContent, typeCapture.type);
        if (activity.itemLock != null) {
            String pathAnim = activity.itemLock.itemBg.pathAnim;
            // A non-empty animation path selects background type 6, otherwise type 1; whatever
            // type the JSON held is always overwritten.
            if (pathAnim != null && !pathAnim.isEmpty()) {
                activity.itemLock.itemBg.type = 6;
            } else {
                activity.itemLock.itemBg.type = 1;
            }
            String imageFile = activity.themeDir;
            imageFile = imageFile + "/image.png";
            File file = new File(imageFile);
            // image.png takes priority over image.jpg. When neither file exists, no path is added
            // to the background.
            if (file.exists()) {
                activity.itemLock.itemBg.addPath(imageFile);
            } else {
                imageFile = activity.themeDir;
                imageFile = imageFile + "/image.jpg";
                file = new File(imageFile);
                if (file.exists()) {
                    activity.itemLock.itemBg.addPath(imageFile);
                }
            }
            String fontPath = activity.itemLock.itemTime.fontTime;
            // The font name is resolved inside the folder. If the name escapes the folder or the
            // file is missing, fontTime keeps the raw name from the JSON.
            if (fontPath != null && !fontPath.isEmpty()) {
                fontPath = resolveThemeFile(activity.themeDir, activity.itemLock.itemTime.fontTime);
                if (fontPath != null) {
                    file = new File(fontPath);
                    if (file.exists()) {
                        activity.itemLock.itemTime.fontTime = fontPath;
                    }
                }
            }
            activity.itemLock.convertWidgets();

            ItemPattern itemPattern = activity.itemLock.itemPattern;
            String themeDir = activity.themeDir;
            if (itemPattern != null) {
                // Unlike the font, these fields take the resolver's result even when it is null,
                // so a name that points outside the folder leaves the field null.
                if (itemPattern.bgDefault != null && !itemPattern.bgDefault.isEmpty()) {
                    itemPattern.bgDefault = resolveThemeFile(themeDir, itemPattern.bgDefault);
                }
                if (itemPattern.bgPress != null && !itemPattern.bgPress.isEmpty()) {
                    itemPattern.bgPress = resolveThemeFile(themeDir, itemPattern.bgPress);
                }
                if (itemPattern.bgError != null && !itemPattern.bgError.isEmpty()) {
                    itemPattern.bgError = resolveThemeFile(themeDir, itemPattern.bgError);
                }
            }
            ItemNumber itemNumber = activity.itemLock.itemNumber;
            themeDir = activity.themeDir;
            if (itemNumber != null) {
                if (itemNumber.mask != null && !itemNumber.mask.isEmpty()) {
                    itemNumber.mask = resolveThemeFile(themeDir, itemNumber.mask);
                }
                if (itemNumber.pressNum != null && !itemNumber.pressNum.isEmpty()) {
                    itemNumber.pressNum = resolveThemeFile(themeDir, itemNumber.pressNum);
                }
                if (itemNumber.pathNumber != null) {
                    for (int i = 0; i < itemNumber.pathNumber.length; i++) {
                        // Each digit image name is replaced in place by its resolved path, or by
                        // null if it fails the containment check.
                        itemNumber.pathNumber[i] = resolveThemeFile(themeDir, itemNumber.pathNumber[i]);
                    }
                }
            }
        }
        dialog.sendEmptyMessage(1);
    }

    /**
     * Joins name onto themeDir and returns that joined, uncanonicalised path only if its canonical
     * form lies strictly inside the canonical folder; otherwise, or on IOException, it returns
     * null. For example, with folder /d/t, "a.png" gives /d/t/a.png, while "../x.png" resolves to
     * /d/x.png and is rejected. The appended separator stops a sibling folder such as /d/t2 from
     * passing the prefix test.
     */
    private static String resolveThemeFile(String themeDir, String name) {
        String path = themeDir + "/" + name;
        try {
            String basePath = new File(themeDir).getCanonicalPath();
            String filePath = new File(path).getCanonicalPath();
            if (filePath.startsWith(basePath + File.separator)) {
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_theme);

        // "data_intent" carries the ItemStore as JSON. If it is absent or parses to null, the
        // activity finishes before any view is wired, which leaves pager null.
        String dataStore = getIntent().getStringExtra("data_intent");
        if (dataStore != null) {
            Gson gson = new Gson();
            TypeCapture<ItemStore> storeType = new StoreTypeToken();
            itemStore = gson.fromJson(dataStore, storeType.type);
        }

        if (itemStore == null) {
            finish();
            return;
        }

        // Only the shared theme_lock parent is created here. The per-theme folder is just named,
        // because whether it exists later decides between downloading and loading locally.
        String themeDir = AppUtils.getAppDataDir(this);
        themeDir += "/theme_lock";
        File dir = new File(themeDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        this.themeDir = themeDir + "/" + itemStore.id;

        loadingDialog = new ProgressDialog(this);

        findViewById(R.id.im_back).setOnClickListener(new PreviewThemeClick(this, 0));

        pager = findViewById(R.id.vp_preview);
        pager.setAdapter(new MultiTypeAdapter(1, itemStore.preview));

        dotPager = findViewById(R.id.v_dot);
        int size = itemStore.preview.size();
        dotPager.removeAllViews();
        dotPager.dots.clear();
        // dot size and spacing are a share of the screen width
        float screenWidth = dotPager.getResources().getDisplayMetrics().widthPixels;
        // Example: on a 1080 px wide screen the margin is 15 px (15.12 truncated) and each dot is
        // 20 px (20.52 truncated).
        int margin = (int) (1.4F * screenWidth / 100.0F);
        for (int index = 0; index < size; index++) {
            View dot = new View(dotPager.getContext());
            // The first dot gets the chosen drawable to match the pager's starting page 0.
            dot.setBackgroundResource(index == 0 ? dotPager.chooseDrawable : dotPager.defaultDrawable);
            int dotSize = (int) (1.9F * screenWidth / 100.0F);
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(margin, 0, margin, 0);
            dotPager.addView(dot, params);
            dotPager.dots.add(dot);
        }
        pager.registerOnPageChangeCallback(pageChangeCallback);

        applyButton = findViewById(R.id.tv_apply);
        applyButton.setOnClickListener(new PreviewThemeClick(this, 1));

        dir = new File(this.themeDir);
        // The premium background appears only for a premium theme whose folder does not exist yet.
        // A free theme, or any theme already on disk, hides the premium badge instead.
        if (itemStore.premium && !dir.exists()) {
            applyButton.setBackgroundResource(R.drawable.sel_tv_apply_premium);
        } else {
            findViewById(R.id.im_premium).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        // pager stays null when onCreate finished early for want of store data
        if (pager != null) pager.unregisterOnPageChangeCallback(pageChangeCallback);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (needsDownload) {
            needsDownload = false;
            downloadTheme();
        }
    }

    public final void downloadTheme() {
        loadingDialog.setMessage(R.string.loading);

        File file = new File(themeDir);
        if (file.exists()) {
            // The Handler takes MainHandler as its callback and uses the looper of the calling
            // thread, which is the main thread when reached from onResume, so messages from the
            // worker are handled there.
            MainHandler handler = new MainHandler(6, this);
            Handler dialog = new Handler(handler);
            TaskRunnable task = new TaskRunnable(this, 25, dialog);
            Thread thread = new Thread(task);
            thread.start();
        } else {
            file.mkdirs();
            // Rewrites the link's host to the direct-content host before the download starts.
            String url = itemStore.data.replace("www.dropbox", "dl.dropboxusercontent");
            // The archive is written next to the folder as the folder path plus ".zip". The
            // session asks for it to be unzipped into the folder and deleted afterwards.
            String fileName = themeDir + ".zip";
            SavedSession session = new SavedSession();
            session.url = url;
            session.filePath = fileName;
            session.unzip = true;
            session.deleteAfterUnzip = true;
            session.folder = themeDir;
            p7_2 activityRef = new p7_2(16, this);
            Looper looper = Looper.getMainLooper();
            Handler handler = new Handler(looper);
            DownloadReceiver downloadReceiver = new DownloadReceiver(handler);
            downloadReceiver.details = session;
            downloadReceiver.activityRef = activityRef;

            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // The download service is started only when an active network is present, available
            // and connected; otherwise this call downloads nothing.
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()
                    && connectivityManager.getActiveNetworkInfo().isAvailable()
                    && connectivityManager.getActiveNetworkInfo().isConnected()) {
                Intent i = new Intent(this, FileDownloadService.class);
                i.putExtra("downloader_receiver", downloadReceiver);
                i.putExtra("download_details", downloadReceiver.details);
                startService(i);
            }
        }
    }
}
