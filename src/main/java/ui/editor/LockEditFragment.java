/*
 * Base editor page for lock settings. It restores an ItemLock from the arg_object JSON argument,
 * makes sure the number and pattern parts exist, and shows a horizontal mask list fed from the
 * mask.json asset. loadMask parses that asset with Gson, appends the entries to maskList and
 * signals the handler with message 1. onMaskSelected writes the chosen mask into the host
 * activity's ItemLock, while subclasses such as PatternEditFragment also update their own copy.
 */
package ui.editor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.emoji2.text.BackgroundLoader;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ThemeAdListener;
import app.reflect.TypeCapture;
import app.theme.ui.HomeAdapter;
import app.theme.ui.MaskListener;
import app.widget.MainHandler;

import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.item.lock.ItemLock;
import com.zenritec.ios.lockscreen.item.lock.ItemNumber;
import com.zenritec.ios.lockscreen.item.lock.ItemPattern;
import com.zenritec.ios.lockscreen.ui.ActivityEditTheme;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class LockEditFragment extends Fragment implements MaskListener {

    public ItemLock itemLock;
    public ThemeAdListener host;
    public ArrayList maskList;
    public HomeAdapter maskAdapter;

    /**
     * Reads the whole asset into one buffer sized by available(). If reading fails, the text is
     * empty or Gson returns null, maskList is left unchanged and no message is sent.
     */
    public static void loadMask(LockEditFragment fragment, Context context, Handler handler) {
        String jsonString = "";
        try {
            InputStream inputStream = context.getAssets().open("mask.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            jsonString = new String(buffer);
        } catch (IOException ignored) {
        }
        if (!jsonString.isEmpty()) {
            TypeCapture<ArrayList<ArrayList<String>>> typeCapture = new MaskListTypeToken();
            ArrayList list = (ArrayList) new com.google.gson.Gson().fromJson(jsonString, typeCapture.type);
            if (list != null) {
                // maskList already holds the leading null entry added in onViewCreated, so parsed
                // masks land from index 1 on. onViewCreated must have run first, or maskList is
                // still null here.
                fragment.maskList.addAll(list);
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void onMaskSelected(ArrayList arrayList) {
        // host is dereferenced without a check, so it must be set before any mask is selected. A
        // missing itemPattern on the activity's lock is created first.
        ActivityEditTheme activity = this.host.activity;
        ItemLock activityLock = activity.itemLock;
        if (activityLock.itemPattern == null) {
            activityLock.itemPattern = new ItemPattern();
        }
        activity.itemLock.itemPattern.arrMask = arrayList;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String cachedItemJson = arguments.getString("arg_object");
            try {
                Type type = new ItemLockTypeToken().type;
                this.itemLock = (ItemLock) new com.google.gson.Gson().fromJson(cachedItemJson, type);
            } catch (Exception ignored) {
            }
        }
        // A missing argument, or JSON that fails to parse, leaves itemLock null and falls back to
        // new ItemLock(5). The two null checks after it let subclasses use itemNumber and
        // itemPattern without checking them.
        if (this.itemLock == null) {
            this.itemLock = new ItemLock(5);
        }
        ItemLock itemLock = this.itemLock;
        if (itemLock.itemNumber == null) {
            itemLock.itemNumber = new ItemNumber();
        }
        if (itemLock.itemPattern == null) {
            itemLock.itemPattern = new ItemPattern();
        }
        this.maskList = new ArrayList();
        this.maskList.add(null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_mask);
        ArrayList arrayList = this.maskList;
        this.maskAdapter = new HomeAdapter(arrayList, this, 2);
        recyclerView.setAdapter(this.maskAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        Context context = getContext();
        MainHandler callback = new MainHandler(5, this);
        Handler handler = new Handler(callback);
        BackgroundLoader loader = new BackgroundLoader(this, context, handler, 7);
        new Thread(loader).start();
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView));
    }

}
