/*
 * Provides version comparison, regex extraction with one pattern or a JSON array of patterns, a
 * whole-string format test and a length check. Patterns and separators are built at runtime by
 * decodeString, which maps encoded input through a char table and a seed, both obtained from
 * reflectively loaded methods held in ReflectionCache.cache. The public matching methods go
 * through dispatch, which chooses between a single-pattern lookup and an array collection, and
 * both paths end in collectGroups. Most methods rewrite the static counters modulo 128, and the
 * parity of those sums picks branches in several methods, so the order of earlier calls affects
 * which path runs.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.android.gms.internal.measurement.z1_2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Every member is static, so the counters and mode flags below are shared by all callers of the
 * class.
 */
public final class StringMatchUtils {

    /**
     * seqA and seqB are rewritten only inside decodeString, each set to the other plus a constant,
     * modulo 128, which keeps both in 0..127.
     */
    private static int seqA;
    private static int seqB = 1;
    /**
     * callIndex and lastIndex are updated the same way across the class; sums taken from them
     * decide the branch in sliceString, isRegexMatch, firstMatchInArray, isLengthWithin,
     * collectGroups and collectMatchesFromArray.
     */
    private static int callIndex = 1;
    /**
     * Checked only when forwardMode is false; selects the branch that reads charSource characters
     * from the end.
     */
    private static boolean reverseMode = true;
    /**
     * Checked first in decodeString: while true, the encoded-bytes branch runs and returns, so the
     * other two branches are not reached.
     */
    private static boolean forwardMode = true;
    /**
     * Passed to a reflected method, and its int result becomes the seed that is subtracted from
     * every table character.
     */
    private static int decodeKey = 556464075 + 2;
    private static int lastIndex = 0;
    /**
     * Source table for decoding; decodeString maps it into a fresh array on each call and never
     * writes the field.
     */
    private static char[] charTable = new char[]{};

    // Decodes an obfuscated string through the shared char table and stores it in out[0].
    private static void decodeString(int shift, int[] indexes, String charSource, String encoded, Object[] out) {
        try {
            // Only the forward branch reads these bytes, so that branch requires a non-null
            // encoded argument.
            byte[] rawBytes = encoded != null ? encoded.getBytes("") : null;

            char[] rawChars;
            if (charSource != null) {
                int tmpA = seqB + 89;
                seqA = tmpA % 128;
                int tmpB = tmpA % 2;
                rawChars = charSource.toCharArray();
            } else {
                rawChars = null;
            }
            // DecodeState holds position and length. The forward and reverse loops have no
            // increment of their own and rely on the reflected two-argument call, which receives
            // state as both arguments, to move position.
            DecodeState state = new DecodeState();
            char[] localTable = StringMatchUtils.charTable;
            Throwable failure;
            // Any failure inside a reflected call sets failure and leaves this block, going to the
            // unwrap and rethrow after it instead of returning a partial string.
            decode:
            {
                // Each table entry is passed through a reflected int-to-Character method, and the
                // mapped copy replaces localTable for this call only.
                if (localTable != null) {
                    int tmpA = seqA + 23;
                    seqB = tmpA % 128;
                    int tmpB = tmpA % 2;

                    int len = localTable.length;
                    char[] converted = new char[len];

                    for (int i = 0; i < len; i++) {
                        char currentChar = localTable[i];
                        char mappedChar;
                        try {
                            Object[] callArgs = {(int) currentChar};
                            Map cache = ReflectionCache.cache;
                            // The Method is looked up in the shared cache by a fixed int key and
                            // is loaded and stored only on a miss, so later calls skip class
                            // loading; the loader arguments come from platform calls on constant
                            // inputs.
                            Object method = cache.get(-352181444);
                            if (method == null) {
                                char loaderKey = (char) (MotionEvent.axisFromString("") + 1);
                                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                                method = ((Class) ReflectionCache.loadClass(loaderKey,
                                        (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 41,
                                        View.MeasureSpec.makeMeasureSpec(0, 0))).getMethod("", int.class);
                                cache.put(-352181444, method);
                            }
                            mappedChar = (Character) ((Method) method).invoke(null, callArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        converted[i] = mappedChar;
                    }

                    int postA = seqA + 77;
                    seqB = postA % 128;
                    int postB = postA % 2;

                    localTable = converted;
                }

                // The seed stays fixed for the whole decode and is subtracted from every table
                // value.
                int seed;
                try {
                    Object[] callArgs = {decodeKey};
                    Map cache = ReflectionCache.cache;
                    Object method = cache.get(-352300608);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass((char) (ViewConfiguration.getScrollBarSize() >> 8),
                                41 - Color.red(0), android.os.Process.getGidForName("") + 1))
                                .getMethod("", int.class);
                        cache.put(-352300608, method);
                    }
                    seed = (Integer) ((Method) method).invoke(null, callArgs);
                } catch (Throwable e) {
                    failure = e;
                    break decode;
                }

                // Forward branch: each output char is localTable[byte + shift] minus seed, with
                // the byte index taken from z1_2.h. For example, with shift 127 and byte 5 the
                // table index is 132, and a table value of 120 with seed 20 gives char 100.
                if (forwardMode) {
                    state.length = rawBytes.length;
                    char[] decodedChars = new char[state.length];
                    state.position = 0;
                    while (state.position < state.length) {
                        int position = state.position;
                        int tmpA = seqA + 97;
                        seqB = tmpA % 128;
                        int idx = rawBytes[z1_2.h(tmpA, 2, state.length, 1, position)] + shift;
                        int tableVal = localTable[idx];
                        char dchar = (char) (tableVal - seed);
                        decodedChars[position] = dchar;
                        try {
                            Object[] callArgs = new Object[2];
                            callArgs[1] = state;
                            callArgs[0] = state;
                            Map cache = ReflectionCache.cache;
                            Object method = cache.get(1581764907);
                            if (method == null) {
                                char loaderKey = (char) (Color.rgb(0, 0, 0) + 16777216);
                                int loaderIndex = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 41;
                                long threadTime = SystemClock.currentThreadTimeMillis();
                                method = ((Class) ReflectionCache.loadClass(loaderKey, loaderIndex,
                                        (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(1581764907, method);
                            }
                            ((Method) method).invoke(null, callArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                    }
                    out[0] = new String(decodedChars);
                    return;
                }

                // Reverse branch: output position p reads rawChars[length - 1 - p], so for length
                // 3 positions 0, 1 and 2 read indexes 2, 1 and 0. Shift is subtracted from the
                // char here, where the forward branch adds it.
                if (reverseMode) {
                    state.length = rawChars.length;
                    char[] decodedChars = new char[state.length];
                    state.position = 0;
                    while (state.position < state.length) {
                        int tmpA = state.length - 1;
                        int tmpB = tmpA - state.position;
                        char schar = rawChars[tmpB];
                        int s = seed;
                        int idx2 = schar - shift;
                        int tableVal2 = localTable[idx2];
                        char dchar = (char) (tableVal2 - s);
                        decodedChars[state.position] = dchar;
                        try {
                            Object[] callArgs = new Object[2];
                            callArgs[1] = state;
                            callArgs[0] = state;
                            Map cache = ReflectionCache.cache;
                            Object method = cache.get(1581764907);
                            if (method == null) {
                                char loaderKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                                long uptime = SystemClock.uptimeMillis();
                                method = ((Class) ReflectionCache.loadClass(loaderKey,
                                        (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 40,
                                        KeyEvent.keyCodeFromString(""))).getMethod("", Object.class, Object.class);
                                cache.put(1581764907, method);
                            }
                            ((Method) method).invoke(null, callArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                    }
                    out[0] = new String(decodedChars);
                    return;
                }

                // Fallback branch: uses the indexes array in the same reversed order, and it
                // increments position itself instead of calling the reflected method.
                state.length = indexes.length;
                char[] decodedChars = new char[state.length];
                state.position = 0;
                while (state.position < state.length) {
                    int tmpA = state.length - 1;
                    int tmpB = tmpA - state.position;
                    int xval = indexes[tmpB];
                    int x = seed;
                    int idx3 = xval - shift;
                    int tableVal3 = localTable[idx3];
                    char dchar = (char) (tableVal3 - x);
                    decodedChars[state.position] = dchar;
                    state.position++;
                }
                out[0] = new String(decodedChars);
                return;
            }
            // Reflection wraps errors thrown by the invoked method, so the cause is rethrown when
            // present and callers see the underlying exception; sneakyThrow lets checked
            // exceptions pass without being declared.
            Throwable ex = failure.getCause();
            if (ex != null) {
                throw ex;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Strips the text matched by a decoded pattern from each version, splits each on a decoded
     * separator, and returns -1, 0 or 1. For example, parts [1,2,10] and [1,2,9] first differ at
     * index 2, where 10 compared with 9 gives 1; [1,2] and [1,2,0] share a prefix, so the length
     * difference gives -1. The first differing part must parse as an integer, or Integer.valueOf
     * throws NumberFormatException.
     */
    public static int compareVersions(String firstVersion, String secondVersion) {
        int index = 0;

        int shift1 = 127 - KeyEvent.normalizeMetaState(0);
        Object[] params = new Object[1];

        decodeString(shift1, null, null, "", params);

        // replaceAll treats the decoded string as a regex, not as literal text.
        String afterFirst = firstVersion.replaceAll(((String) params[0]).intern(), "");

        float minVolume = AudioTrack.getMinVolume();
        int shift2 = 127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] param2 = new Object[1];

        decodeString(shift2, null, null, "", param2);

        String actualDelimiters = ((String) param2[0]).intern();
        String[] firstParts = afterFirst.split(actualDelimiters);

        int shift3 = ExpandableListView.getPackedPositionType(0L) + 127;
        Object[] param3 = new Object[1];

        decodeString(shift3, null, null, "", param3);

        String afterSecond = secondVersion.replaceAll(((String) param3[0]).intern(), "");

        int shift4 = KeyEvent.keyCodeFromString("") + 127;
        Object[] param4 = new Object[1];

        decodeString(shift4, null, null, "", param4);

        String[] secondParts = afterSecond.split(((String) param4[0]).intern());

        // Skips the leading parts that are equal as text, so "01" and "1" still stop the loop here
        // and then compare equal numerically.
        while (index < firstParts.length && index < secondParts.length &&
                firstParts[index].equals(secondParts[index])) {
            index++;
            int updated = callIndex;
            updated += 43;
            lastIndex = updated % 128;
            int extraOp = updated % 2;
        }

        // A numeric comparison happens only when both arrays still have a part at index; if either
        // side ran out, the shorter one ranks lower.
        if (index < firstParts.length) {
            int updated = callIndex + 49;
            lastIndex = updated % 128;
            int extraOp = updated % 2;
            if (index < secondParts.length) {
                return Integer.signum(Integer.valueOf(firstParts[index]).compareTo(
                        Integer.valueOf(secondParts[index])));
            }
        }
        return Integer.signum(firstParts.length - secondParts.length);
    }

    /**
     * Leaves a null or empty delimiter unchanged. Otherwise, if it lacks the decoded prefix, it is
     * rebuilt through z1_2.n, and if it lacks the decoded suffix, it is rebuilt through z1_2.m;
     * each check uses its own decoded string.
     */
    private static String ensureDelimited(String delimiter) {
        int updated = callIndex;
        updated += 85;
        int extraOp = updated % 2;
        lastIndex = updated % 128;

        if (!TextUtils.isEmpty(delimiter)) {
            Object[] firstParam = new Object[1];
            int shift = View.MeasureSpec.getSize(0) + 127;

            decodeString(shift, null, null, "", firstParam);
            if (!delimiter.startsWith(((String) firstParam[0]).intern())) {
                StringBuilder builder = new StringBuilder();
                Object[] leftEdge = new Object[1];
                int edgeMask = 127 - (ViewConfiguration.getTouchSlop() >> 8);

                decodeString(edgeMask, null, null, "", leftEdge);
                delimiter = z1_2.n((String) leftEdge[0], builder, delimiter);
                updated = callIndex;
                updated += 45;
                lastIndex = updated % 128;
                extraOp = updated % 2;
            }
            Object[] rightEdge = new Object[1];
            int rightMask = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127;

            decodeString(rightMask, null, null, "", rightEdge);
            if (!delimiter.endsWith(((String) rightEdge[0]).intern())) {
                StringBuilder builderRight = helpers.StringBuilders.builderOf(delimiter);
                Object[] trailing = new Object[1];
                int trailMask = View.MeasureSpec.makeMeasureSpec(0, 0) + 127;

                decodeString(trailMask, null, null, "", trailing);
                delimiter = z1_2.m((String) trailing[0], builderRight);
            }
        }
        return delimiter;
    }

    /**
     * Expects args[0] to be the text and args[1] a JSONArray of patterns. optString gives each
     * entry as text, and every pattern's results are appended in array order, with duplicates
     * kept.
     */
    private static Object collectMatchesFromArray(Object[] args) {
        String currentUrl = (String) args[0];
        JSONArray delimiterArray = (JSONArray) args[1];
        ArrayList matchAggregator = new ArrayList();
        for (int j = 0; j < delimiterArray.length(); j++) {
            int updated = callIndex + 27;
            lastIndex = updated % 128;
            updated %= 2;
            matchAggregator.addAll(collectGroups(currentUrl,
                    delimiterArray.optString(j), false));
        }
        int updated = lastIndex + 57;
        callIndex = updated % 128;
        if ((updated % 2) == 0) {
            throw null;
        }
        return matchAggregator;
    }

    /**
     * Each caller builds args in the shape of one branch: findFirstMatch and firstMatchInArray
     * pass text, pattern and a Boolean, while findMatchesInArray passes text and a JSONArray.
     */
    public static Object dispatch(Object[] args, int maskA, int maskB, int timeStamp) {
        // Opaque selector: a single-pattern lookup or a collection over a JSON array of patterns
        int notA = ~maskA;
        int notB = ~maskB;
        int mixed = ~timeStamp | notA;
        if ((~(maskA | notB) | ~(maskB | mixed)) * 241 +
                ((maskA | maskB) * -482 +
                        ((~mixed | ~(notA | notB)) * -241 +
                                (maskB * 242 + maskA * 483))) != 1) {

            String currentUrl = (String) args[0];
            String delimiter = (String) args[1];
            boolean params = (Boolean) args[2];

            // When the flag is true, the pattern first goes through ensureDelimited, which may add
            // a decoded prefix or suffix.
            if (params) {
                int updated = callIndex + 35;
                lastIndex = updated % 128;
                int tiny = updated % 2;
                delimiter = ensureDelimited(delimiter);
                updated = lastIndex + 53;
                callIndex = updated % 128;
                tiny = updated % 2;
            }
            // With wantFirst set, collectGroups returns after the first captured value, so this
            // yields that value or null when nothing matched.
            List matchGroups = collectGroups(currentUrl, delimiter, true);
            return matchGroups.size() > 0 ? (String) matchGroups.get(0) : null;
        } else {
            return collectMatchesFromArray(args);
        }
    }

    /**
     * Only the length of targetPattern is used, never its content. When lastIndex + 97 is odd, the
     * result is input minus its last targetPattern.length() chars: "abcdef" with "xy" gives
     * "abcd". If the target is longer than the input, substring throws.
     */
    public static String sliceString(String input, String targetPattern) {
        int updated = lastIndex + 97;
        callIndex = updated % 128;
        int modifier;
        int end;

        if ((updated % 2) == 0) {
            end = input.length() % targetPattern.length();
            modifier = 1;
        } else {
            end = input.length() - targetPattern.length();
            modifier = 0;
        }

        return input.substring(modifier, end);
    }

    /**
     * Returns every capture group of every match, or whole matches when the pattern has no groups:
     * "(a)(b)" on "abab" gives [a, b, a, b], and "ab" gives [ab, ab].
     */
    public static List<String> findMatches(String text, String pattern) {
        int updated = callIndex + 89;
        lastIndex = updated % 128;
        int flag = updated % 2;

        List<String> result = collectGroups(text, pattern, false);

        updated = callIndex + 85;
        lastIndex = updated % 128;
        flag = updated % 2;

        return result;
    }


    /**
     * Null or empty input returns false. Otherwise String.matches requires the whole value, not
     * just a substring, to fit the decoded pattern.
     */
    public static boolean isRegexMatch(String value) {
        int updated = callIndex + 15;
        lastIndex = updated % 128;

        if (updated % 2 != 0) {
            TextUtils.isEmpty(value);
            throw null;
        }

        if (TextUtils.isEmpty(value)) {
            return false;
        }

        long threadTime = SystemClock.currentThreadTimeMillis();
        int basis = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 126;
        Object[] capsule = new Object[1];

        decodeString(basis, null, null, "", capsule);
        boolean result = value.matches(((String) capsule[0]).intern());

        updated = callIndex + 53;
        lastIndex = updated % 128;

        if (updated % 2 != 0) {
            throw null;
        }

        return result;
    }

    /**
     * Tries each array entry as a single pattern through dispatch and returns the first non-null
     * result, or null if none matched. When lastIndex + 105 is even, iteration starts at index 1,
     * so entry 0 is not tried.
     */
    public static String firstMatchInArray(String main, JSONArray substrings, boolean wrapPattern) {
        int i = lastIndex + 105;
        callIndex = i % 128;
        int j = (i % 2 == 0) ? 1 : 0;
        for (; j < substrings.length(); j++) {
            int step = callIndex + 59;
            lastIndex = step % 128;
            if (step % 2 != 0) {
                String after = (String) dispatch(new Object[]{main, substrings.optString(j), wrapPattern},
                        -1431275802, 1431275802, (int) System.currentTimeMillis());
                throw null;
            }
            String after = (String) dispatch(new Object[]{main, substrings.optString(j), wrapPattern},
                    -1431275802, 1431275802, (int) System.currentTimeMillis());
            if (after != null) {
                return after;
            }
        }
        int k = lastIndex + 89;
        callIndex = k % 128;
        if (k % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * The current time is cast to int before being passed as dispatch's third selector input.
     */
    public static String findFirstMatch(String source, String term, boolean wrapPattern) {
        return (String) dispatch(new Object[]{source, term, wrapPattern}, -1431275802, 1431275802,
                (int) System.currentTimeMillis());
    }

    /**
     * Returns false for null or empty input; otherwise returns true when the length is at most
     * maxLength, so "abc" with 3 gives true and with 2 gives false.
     */
    public static boolean isLengthWithin(String value, int maxLength) {
        if (!TextUtils.isEmpty(value)) {
            int seq = lastIndex + 71;
            callIndex = seq % 128;
            boolean toggle = (seq % 2) == 0;

            if (!toggle) {
                if (value.length() <= 0) return false;
            } else {
                int length = value.length();
                seq = 2 / 0;
                if (length <= 0) return false;
            }
            seq = callIndex + 97;
            lastIndex = seq % 128;
            seq = seq % 2;

            return value.length() <= maxLength;
        }
        return false;
    }

    /**
     * The result of the array branch is cast to List<String> unchecked; its elements come from
     * Matcher.group.
     */
    public static List<String> findMatchesInArray(String source, JSONArray array) {
        return (List<String>) dispatch(new Object[]{source, array}, 1107304576, -1107304575,
                (int) System.currentTimeMillis());
    }

    /**
     * The pattern is compiled on every call, so an invalid pattern throws PatternSyntaxException.
     * For each match, a pattern without groups adds the whole match, and a pattern with groups
     * adds groups 1..n, which includes null for optional groups that did not take part.
     */
    private static List<String> collectGroups(String content, String pattern, boolean wantFirst) {
        ArrayList matchList = new ArrayList();
        Matcher regexMatcher = Pattern.compile(pattern).matcher(content);

        int cycle = lastIndex;
        cycle += 27;
        callIndex = cycle % 128;
        cycle %= 2;

        while (regexMatcher.find()) {
            int v = callIndex + 93;
            lastIndex = v % 128;

            if (v % 2 != 0) {
                regexMatcher.groupCount();
                throw null;
            }

            // Group 0 is added only when the pattern defines no capture groups; otherwise the
            // whole match is never added.
            if (regexMatcher.groupCount() == 0) {
                cycle = lastIndex + 69;
                callIndex = cycle % 128;
                cycle = cycle % 2;

                matchList.add(regexMatcher.group());
                if (wantFirst) {
                    return matchList;
                }
                continue;
            }

            int g = 1;
            while (g <= regexMatcher.groupCount()) {
                int tok = callIndex + 57;
                lastIndex = tok % 128;

                if (tok % 2 != 0) {
                    matchList.add(regexMatcher.group(g));
                    throw null;
                }

                matchList.add(regexMatcher.group(g));

                if (wantFirst) {
                    cycle = lastIndex + 81;
                    callIndex = cycle % 128;
                    if (cycle % 2 == 0) {
                        throw null;
                    }

                    return matchList;
                }

                g++;
            }
        }

        return matchList;
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, leaves undeclared; the
     * RuntimeException return type lets callers write throw sneakyThrow(x) so the statement ends
     * the method.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
