/*
 * Background description for a lock theme, whose type code is set by the constructor used. The
 * no-arg constructor gives 2, an image path 1, a default color set 3, the emoji form 4, and the
 * int form takes any code. It keeps a list of image paths with a cursor, count, that addPath and
 * nextPath move round-robin. It also holds a color list and an emoji list that getEmojiText joins.
 */
package com.zenritec.ios.lockscreen.item.lock;

import com.google.gson.annotations.SerializedName;

import com.zenritec.ios.lockscreen.item.theme.ItemColorDefault;

import java.util.ArrayList;
import java.util.Iterator;

public class ItemBg {
    @SerializedName("angle")
    public int angle;
    @SerializedName("arrColor")
    public ArrayList<Integer> arrColor;
    @SerializedName("arrEmoji")
    public ArrayList<String> arrEmoji;
    @SerializedName("count")
    public int count;
    @SerializedName("path")
    public ArrayList<String> path;
    @SerializedName("pathAnim")
    public String pathAnim;
    @SerializedName("radian")
    public boolean radian;
    @SerializedName("type")
    public int type;
    @SerializedName("typeEmoji")
    public int typeEmoji;

    /**
     * Gson uses this constructor, so type stays 2 when the JSON has no "type" key.
     */
    public ItemBg() {
        this.type = 2;
    }

    public ItemBg(String imagePath) {
        this.type = 1;
        if (this.path == null) {
            this.path = new ArrayList<>();
        }
        this.path.add(imagePath);
    }

    public ItemBg(ItemColorDefault itemColorDefault) {
        this.type = 3;
        this.arrColor = new ArrayList<>();
        for (int i : itemColorDefault.getColors()) {
            this.arrColor.add(Integer.valueOf(i));
        }
    }

    /**
     * Reuses an existing list by clearing it; with no arguments the result is an empty, non-null
     * list.
     */
    public final void setColors(int... colors) {
        if (this.arrColor == null) {
            this.arrColor = new ArrayList<>();
        } else {
            this.arrColor.clear();
        }
        for (int i : colors) {
            this.arrColor.add(Integer.valueOf(i));
        }
    }

    /**
     * Only types 1, 5 and 6 start with an empty path list, and only type 6 with an empty color
     * list; other types leave both null.
     */
    public ItemBg(int type) {
        this.type = type;
        if (type == 1 || type == 5 || type == 6) {
            this.path = new ArrayList<>();
        }
        if (type == 6) {
            this.arrColor = new ArrayList<>();
        }
    }

    public ItemBg(int color, int typeEmoji, ArrayList<String> arrEmoji) {
        this.type = 4;
        this.arrEmoji = arrEmoji;
        this.typeEmoji = typeEmoji;
        this.arrColor = new ArrayList<>();
        this.arrColor.add(Integer.valueOf(color));
    }

    /**
     * Points count at the newly added last path, so the next nextPath call wraps to the first one.
     * For example, after three adds count is 2; nextPath makes it 3, which is at least the size,
     * so it resets to 0 and returns the first path.
     */
    public final void addPath(String imagePath) {
        if (this.path == null) {
            this.path = new ArrayList<>();
        }
        this.path.add(imagePath);
        this.count = this.path.size() - 1;
    }

    /**
     * Returns "" when there are no paths, but count has already been incremented in that case.
     */
    public final String nextPath() {
        this.count++;
        ArrayList<String> paths = this.path;
        if (paths == null || paths.isEmpty()) {
            return "";
        }
        if (this.count >= this.path.size()) {
            this.count = 0;
        }
        return this.path.get(this.count);
    }

    /**
     * Joins the emojis in list order with no separator; a null list becomes an empty list stored
     * in the field, and the result is "".
     */
    public final String getEmojiText() {
        if (this.arrEmoji == null) {
            this.arrEmoji = new ArrayList<>();
        }
        StringBuilder stringBuilder = new StringBuilder();
        Iterator it = this.arrEmoji.iterator();
        while (it.hasNext()) {
            stringBuilder.append((String) it.next());
        }
        return stringBuilder.toString();
    }
}
