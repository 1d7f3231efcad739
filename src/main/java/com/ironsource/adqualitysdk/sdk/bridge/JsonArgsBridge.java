/*
 * Static helpers that read script arguments by fixed position with ArgReader and pass them to
 * StringMatchUtils or to the dispatcher's resolver. Because each method picks its inputs by index,
 * callers must keep the argument order. Where a list arrives in a slot that can also hold a
 * string, it is wrapped in a JSONArray before the call. The static initializer calls init before
 * any helper can run.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import java.util.List;

import org.json.JSONArray;

public final class JsonArgsBridge extends ArgReader {

    private static int initCount = 1;
    private static int opCounter = 0;
    private static int[] emptyIntArray;

    static {
        init();
        Color.blue(0);
        MotionEvent.axisFromString("");
        Color.alpha(0);
        Drawable.resolveOpacity(0, 0);
        int i = initCount + 113;
        opCounter = i % 128;
        int i2 = i % 2;
    }

    /**
     * Expects [object, list, Integer] and returns whatever the resolver registered on the
     * Dispatcher singleton produces for those three values.
     */
    public static List<String> fetchStrings(List<Object> list) {
        int i = initCount + 11;
        opCounter = i % 128;
        int i2 = i % 2;
        Object obj = ArgReader.getArg(list, 0, Object.class);
        List<String> values = ArgReader.getArg(list, 1, List.class);
        int intValue = ArgReader.getArg(list, 2, Integer.class).intValue();
        List<String> result = Dispatcher.getInstance().getResolver().resolve(obj, values, intValue);
        int i3 = initCount + 117;
        opCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 3 / 0;
        }
        return result;
    }

    public static void init() {
        emptyIntArray = new int[]{};
    }

    /**
     * Argument 0 is the input string, and argument 1 is either a string or a list. The flag is
     * read from index 2 when the list is long enough; otherwise the default chosen in the branch
     * above is used.
     */
    public static String encodeArgs(List<Object> list) {

        String str;
        int i = initCount + 63;
        boolean z;
        boolean hasFlag;
        opCounter = i % 128;

        if (i % 2 != 0) {
            str = (String) ArgReader.getArg(list, 0, String.class);
            hasFlag = list.size() > 4;
            z = false;
        } else {
            str = (String) ArgReader.getArg(list, 0, String.class);
            hasFlag = list.size() > 2;
            z = true;
        }
        if (hasFlag) {
            z = ((Boolean) ArgReader.getArg(list, 2, Boolean.class)).booleanValue();
            int i2 = opCounter + 17;
            initCount = i2 % 128;
            int i3 = i2 % 2;
        }

        // A string second argument goes through StringMatchUtils.invoke with the same three
        // values. Otherwise the list is wrapped in a JSONArray and passed to encode.
        if (list.get(1) instanceof String) {
            return (String) StringMatchUtils.invoke(new Object[]{str, (String) ArgReader.getArg(list, 1, String.class), Boolean.valueOf(z)}, -1431275802, 1431275802, (int) System.currentTimeMillis());
        }
        return StringMatchUtils.encode(str, new JSONArray(ArgReader.getArg(list, 1, List.class)), z);
    }

    /**
     * Returns StringMatchUtils.compare's result for the strings at indexes 0 and 1, in an order
     * chosen by the parity of the shared counter.
     */
    public static int compareStrings(List<Object> list) {
        String first;
        String second;
        int i = opCounter + 37;
        initCount = i % 128;
        if (i % 2 == 0) {
            first = (String) ArgReader.getArg(list, 1, String.class);
            second = (String) ArgReader.getArg(list, 0, String.class);
        } else {
            first = (String) ArgReader.getArg(list, 0, String.class);
            second = (String) ArgReader.getArg(list, 1, String.class);
        }
        int comparison = StringMatchUtils.compare(first, second);
        int i2 = opCounter + 109;
        initCount = i2 % 128;
        int i3 = i2 % 2;
        return comparison;
    }

    /**
     * Splits a string by a string separator. When the separator slot does not hold a string, that
     * argument is treated as a list, wrapped in a JSONArray, and sent through
     * StringMatchUtils.invoke, and its result is cast to a list.
     */
    public static List<String> splitStrings(List<Object> list) {

        String str;
        int i = opCounter + 121;
        initCount = i % 128;
        if (i % 2 == 0) {
            str = (String) ArgReader.getArg(list, 1, String.class);
            if (!(list.get(0) instanceof String)) {
                return (List) StringMatchUtils.invoke(new Object[]{str, new JSONArray(ArgReader.getArg(list, 1, List.class))}, 1107304576, -1107304575, (int) System.currentTimeMillis());
            }
        } else {
            str = (String) ArgReader.getArg(list, 0, String.class);
            if (!(list.get(1) instanceof String)) {
                return (List) StringMatchUtils.invoke(new Object[]{str, new JSONArray(ArgReader.getArg(list, 1, List.class))}, 1107304576, -1107304575, (int) System.currentTimeMillis());
            }
        }
        List<String> parts = StringMatchUtils.split(str, (String) ArgReader.getArg(list, 1, String.class));
        int i2 = initCount + 37;
        opCounter = i2 % 128;
        int i3 = i2 % 2;
        return parts;
    }
}
