/*
 * Static source of starter theme data, turning built-in tables into fresh lists and colour ints on
 * every call.
 */
package repo;

import android.content.Context;
import android.graphics.Color;

import com.zenritec.ios.lockscreen.item.theme.ItemColorDefault;

import java.util.ArrayList;
import java.util.Random;

/**
 * Built-in data for new themes: the emoji of an emoji background, a random colour and the preset
 * colour sets. Each call returns a new list, so callers may change it.
 */
public final class ThemeRepository {

    private static final String[] EMOJIS = {"😀", "😍", "🥳", "😎", "🌸", "⭐"};

    /**
     * Each row is one preset, written as #RRGGBB strings that getColorDefaults parses; the row
     * order becomes the list order.
     */
    private static final String[][] COLOR_DEFAULTS = {
            {"#FF5F6D", "#FFC371"},
            {"#2193B0", "#6DD5ED"},
            {"#834D9B", "#D04ED6"},
            {"#11998E", "#38EF7D"},
            {"#FC466B", "#3F5EFB"},
            {"#232526", "#414345"},
    };

    private ThemeRepository() {
    }

    public static ArrayList<String> getEmojis(Context context) {
        // The values are copied into a new list, so changes by the caller never reach EMOJIS.
        ArrayList<String> emojis = new ArrayList<>();
        for (String emoji : EMOJIS) {
            emojis.add(emoji);
        }
        return emojis;
    }

    // An opaque colour with random red, green and blue.
    public static int getRandomColor() {
        // nextInt(256) yields 0 to 255 for each channel, and Color.rgb sets alpha to 255.
        Random random = new Random();
        return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    public static ArrayList<ItemColorDefault> getColorDefaults() {
        ArrayList<ItemColorDefault> list = new ArrayList<>();
        for (String[] hexes : COLOR_DEFAULTS) {
            int[] colors = new int[hexes.length];
            for (int i = 0; i < hexes.length; i++) {
                // parseColor turns a #RRGGBB string into an int with alpha 255; a malformed string
                // would throw IllegalArgumentException.
                colors[i] = Color.parseColor(hexes[i]);
            }
            list.add(new ItemColorDefault(colors));
        }
        return list;
    }
}
