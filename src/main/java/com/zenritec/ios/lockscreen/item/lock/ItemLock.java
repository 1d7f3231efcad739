/*
 * Full lock-screen theme record that Gson maps: pass color, id, background, number, pattern and
 * time styles, and two widget lists. Every constructor sets colorPass and id to -1 and builds an
 * ItemBg and an ItemTime. The Context constructor chooses the background content from the type
 * code. convertWidgets moves the plain int widget list into ItemWidget objects.
 */
package com.zenritec.ios.lockscreen.item.lock;

import android.content.Context;

import repo.ThemeRepository;

import com.google.gson.annotations.SerializedName;

import com.zenritec.ios.lockscreen.item.theme.ItemColorDefault;

import java.util.ArrayList;
import java.util.Random;

public class ItemLock {
    /**
     * -1 as an ARGB int is 0xFFFFFFFF, opaque white; ViewPassword uses it as the cancel label
     * color.
     */
    @SerializedName("colorPass")
    public int colorPass;
    @SerializedName("id")
    public long id;
    @SerializedName("itemBg")
    public ItemBg itemBg;
    @SerializedName("itemNumber")
    public ItemNumber itemNumber;
    @SerializedName("itemPattern")
    public ItemPattern itemPattern;
    @SerializedName("itemTime")
    public ItemTime itemTime;
    /**
     * Plain int widget codes that convertWidgets turns into listWidgetNew entries.
     */
    @SerializedName("listWidget")
    public ArrayList<Integer> listWidget;
    @SerializedName("listWidgetNew")
    public ArrayList<ItemWidget> listWidgetNew;

    public ItemLock(int styleDate) {
        this.colorPass = -1;
        this.id = -1;
        this.itemBg = new ItemBg();
        this.itemTime = new ItemTime(styleDate);
    }

    public ItemLock(int styleDate, String imagePath) {
        this.colorPass = -1;
        this.id = -1;
        this.itemBg = new ItemBg(imagePath);
        this.itemTime = new ItemTime(styleDate);
    }

    /**
     * Appends to listWidgetNew, never replacing it, then clears listWidget so a second call adds
     * nothing. For example, [2, 5] adds ItemWidget(2) and ItemWidget(5) and leaves listWidget
     * empty.
     */
    public final void convertWidgets() {
        if (this.listWidget != null && !this.listWidget.isEmpty()) {
            if (this.listWidgetNew == null) {
                this.listWidgetNew = new ArrayList<>();
            }
            for (Integer num : this.listWidget) {
                this.listWidgetNew.add(new ItemWidget(num.intValue()));
            }
            this.listWidget.clear();
        }
    }

    public ItemLock(int typeEmoji, ArrayList<String> emojis, int color) {
        this.colorPass = -1;
        this.id = -1;
        this.itemBg = new ItemBg(color, typeEmoji, emojis);
        // nextInt(6) picks a date style from 0 to 5.
        this.itemTime = new ItemTime(new Random().nextInt(6));
    }

    public ItemLock(ItemColorDefault itemColorDefault) {
        this.colorPass = -1;
        this.id = -1;
        this.itemBg = new ItemBg(itemColorDefault);
        this.itemTime = new ItemTime(new Random().nextInt(6));
    }

    /**
     * Type 1 gets one asset image and type 4 gets emojis with a random color. Type 5 gets eight
     * asset images, while types 0, 3 and 6 get a random default color set. Type 2 and any other
     * code keep the bare ItemBg(type).
     */
    public ItemLock(Context context, int type, int styleDate) {
        this.colorPass = -1;
        this.id = -1;
        this.itemBg = new ItemBg(type);
        this.itemTime = new ItemTime(styleDate);
        if (type != 0) {
            if (type == 1) {
                this.itemBg.addPath("file:///android_asset/wallpaper/image1.webp");
                return;
            } else if (type != 3) {
                if (type == 4) {
                    this.itemBg.arrEmoji = ThemeRepository.getEmojis(context);
                    this.itemBg.typeEmoji = 0;
                    this.itemBg.setColors(ThemeRepository.getRandomColor());
                    return;
                } else if (type == 5) {
                    this.itemBg.addPath("file:///android_asset/wallpaper/image1.webp");
                    this.itemBg.addPath("file:///android_asset/wallpaper/image2.webp");
                    this.itemBg.addPath("file:///android_asset/wallpaper/image3.webp");
                    this.itemBg.addPath("file:///android_asset/wallpaper/image4.webp");
                    this.itemBg.addPath("file:///android_asset/wallpaper/image5.webp");
                    this.itemBg.addPath("file:///android_asset/wallpaper/image6.webp");
                    this.itemBg.addPath("file:///android_asset/wallpaper/image7.webp");
                    this.itemBg.addPath("file:///android_asset/wallpaper/image8.webp");
                    return;
                } else if (type != 6) {
                    return;
                }
            }
        }
        // Types 0, 3 and 6 get a random default color background
        ArrayList<ItemColorDefault> colorDefaults = ThemeRepository.getColorDefaults();
        // Replacing itemBg drops the empty path and color lists that ItemBg(6) made. The type is
        // restored afterwards because ItemBg(ItemColorDefault) sets it to 3. getColorDefaults must
        // be non-empty, or nextInt(0) throws IllegalArgumentException.
        this.itemBg = new ItemBg(colorDefaults.get(new Random().nextInt(colorDefaults.size())));
        this.itemBg.type = type;
    }
}
