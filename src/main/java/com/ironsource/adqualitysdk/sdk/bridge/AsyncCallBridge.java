/*
 * Turns a script call into a Callback and hands it to EventBridge under one of several run modes.
 * Each public entry point first calls createCallback, which either takes a ready Callback from
 * argument 0 or wraps a CallTarget with the rest of the arguments. runAsync and the dispatch path
 * also pass a long that extractLong reads from the same list. If wrapping fails, the error goes to
 * ErrorReporter with a message that decodeString builds from keyLong and keyChars. Those two
 * fields are set by initData, which the static initializer calls first. Each entry point returns
 * null to its caller.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public final class AsyncCallBridge extends ArgReader {

    private static int opIndexA = 0;
    private static int opIndexB = 1;
    /**
     * Inputs to decodeString, assigned only by initData.
     */
    private static long keyLong;
    private static char[] keyChars;
    private static int opIndexC = 0;
    private static int opIndexD = 1;

    static {
        opIndexD = 1;
        // initData has to run before anything else so that decodeString finds keyLong and keyChars
        // set.
        initData();
        ViewConfiguration.getLongPressTimeout();
        ViewConfiguration.getMaximumDrawingCacheSize();
        KeyEvent.getModifierMetaStateMask();
        TextUtils.indexOf("", "", 0);
        android.os.Process.getGidForName("");
        AndroidCharacter.getMirror('0');
        Color.argb(0, 0, 0, 0);
        TextUtils.lastIndexOf("", '0', 0);
        ViewConfiguration.getTouchSlop();
        KeyEvent.getModifierMetaStateMask();
        ViewConfiguration.getTapTimeout();
        TextUtils.getTrimmedLength("");
        SystemClock.elapsedRealtime();
        Color.rgb(0, 0, 0);
        ViewConfiguration.getScrollBarFadeDuration();
        TextUtils.getOffsetBefore("", 0);
        ViewConfiguration.getScrollDefaultDelay();
        Color.rgb(0, 0, 0);
        View.MeasureSpec.getMode(0);
        ViewConfiguration.getTapTimeout();
        SystemClock.uptimeMillis();
        int i = opIndexC + 45;
        opIndexD = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Reads an optional number. It uses the Integer at index 1 when there is one, otherwise the
     * Integer at index 2 when the list has more than two entries, otherwise 0. For [target, 500]
     * it returns 500, for [target, "x", 300] it returns 300, and for [callback] it returns 0.
     */
    private static long extractLong(List<Object> list) {
        int i = opIndexD + 45;
        opIndexC = i % 128;
        long longValue;
        if ((i % 2 == 0 ? list.size() <= 1 : list.size() <= 1) || !ArgReader.isArg(list, 1, Integer.class)) {
            if (list.size() <= 2) {
                return 0L;
            }
            int i2 = opIndexD + 27;
            opIndexC = i2 % 128;
            int i3 = i2 % 2;
            longValue = ((Integer) ArgReader.getArg(list, 2, Integer.class)).intValue();
        } else {
            int i4 = opIndexC + 79;
            opIndexD = i4 % 128;
            int i5 = i4 % 2;
            longValue = ((Integer) ArgReader.getArg(list, 1, Integer.class)).intValue();
        }
        return longValue;
    }

    /**
     * Builds the callback with createCallback and passes it, even when it is null, to
     * EventBridge.runVoid. Returns null to the script.
     */
    public final Object runVoid(ScriptScope scriptScope, List<Object> list, ArgsBundle argsBundle) {
        int i = opIndexC + 81;
        opIndexD = i % 128;
        int i2 = i % 2;
        EventBridge.runVoid(createCallback(scriptScope, list, argsBundle));
        if (i2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Same flow as runVoid, but it hands the callback to EventBridge.runNull.
     */
    public final Object runNull(ScriptScope scriptScope, List<Object> list, ArgsBundle argsBundle) {
        int i = opIndexD + 9;
        opIndexC = i % 128;
        int i2 = i % 2;
        EventBridge.runNull(createCallback(scriptScope, list, argsBundle));
        int i3 = opIndexD + 23;
        opIndexC = i3 % 128;
        int i4 = i3 % 2;
        return null;
    }

    /**
     * Unpacks a four-slot array laid out as [bridge, scope, argument list, bundle], which dispatch
     * builds. It creates the callback on that bridge and forwards it, together with extractLong's
     * value for the same list, to EventBridge.invoke.
     */
    public static Object invokeWithArgs(Object[] objArr, int i, int i2, int i3) {

        Object[] objArr2 = objArr;
        AsyncCallBridge asyncCallBridge = (AsyncCallBridge) objArr2[0];
        ScriptScope scriptScope = (ScriptScope) objArr2[1];
        List<Object> list = (List) objArr2[2];
        ArgsBundle argsBundle = (ArgsBundle) objArr2[3];
        int i4 = opIndexC + 37;
        opIndexD = i4 % 128;
        int i5 = i4 % 2;
        Callback createCallback = asyncCallBridge.createCallback(scriptScope, list, argsBundle);
        if (i5 == 0) {
            EventBridge.invoke(new Object[]{createCallback, Long.valueOf(extractLong(list))}, -599783877, 599783877, (int) System.currentTimeMillis());
            int i6 = 4 / 0;
        } else {
            EventBridge.invoke(new Object[]{createCallback, Long.valueOf(extractLong(list))}, -599783877, 599783877, (int) System.currentTimeMillis());
        }
        return null;
    }

    /**
     * Returns argument 0 unchanged when it is already a Callback. Otherwise argument 0 is read as
     * a CallTarget. For lists of up to two entries, argsFrom is given start index 1; for longer
     * lists it is given start index 2, which skips the slot extractLong reads. For [target, 500,
     * a, b] the target receives the callback followed by what argsFrom built from [a, b]. Any
     * exception here leads to a report and a null result.
     */
    public final Callback createCallback(final ScriptScope bundle, final List<Object> list, final ArgsBundle target) {
        Exception e;

        int i = opIndexD + 25;
        opIndexC = i % 128;
        int i1 = i % 2;
        try {
            if (ArgReader.isArg(list, 0, Callback.class)) {
                int i2 = opIndexC + 13;
                opIndexD = i2 % 128;
                int i3 = i2 % 2;
                return (Callback) ArgReader.getArg(list, 0, Callback.class);
            }
            final CallTarget callTarget = (CallTarget) ArgReader.getArg(list, 0, CallTarget.class);
            List args;
            if (list.size() <= 2) {
                args = ArgReader.argsFrom(list, 1);
            } else {
                int i2 = opIndexC + 83;
                opIndexD = i2 % 128;
                int i3 = i2 % 2;
                args = ArgReader.argsFrom(list, 2);
            }
            final List<Object> list2 = args;
            return new Callback() {
                @Override
                public final void run() {
                    // The same list object is reused on every run. The callback puts itself at
                    // index 0 so the target receives it as its first argument, then takes it out
                    // again after call returns.
                    list2.add(0, this);
                    callTarget.call(target, bundle, list2);
                    list2.remove(0);
                }
            };
        } catch (Exception e2) {
            e = e2;
        }
        // Reached only when building the callback threw. The tag comes from the scope and the
        // message from decodeString, and both go to ErrorReporter along with the caught exception
        // before null is returned.
        String tag = (String) ScriptScope.invoke(new Object[]{bundle}, 1103778078, -1103778072, System.identityHashCode(bundle));
        char c = (char) (-1 - ExpandableListView.getPackedPositionChild(0L));
        int length = 30 - (ViewConfiguration.getPressedStateDuration() >> 16);
        int offset = TextUtils.getOffsetAfter("", 0);
        Object[] result = new Object[1];
        decodeString(c, length, offset, result);
        ErrorReporter.report(tag, ((String) result[0]).intern(), e);
        return null;
    }

    /**
     * Sets the values that decodeString reads. The static initializer calls it before any other
     * method runs.
     */
    public static void initData() {
        keyLong = -8222119591105368535L;
        keyChars = new char[]{};
    }

    /**
     * Fills result[0] with a string of k2 characters. The first loop reads keyChars from position
     * length onward and turns each entry into a long through two cached reflective calls; these
     * mix in the entry's position, keyLong and key. The second loop narrows each long to a char.
     * Both loops move the counter forward only through a third cached method.
     */
    private static void decodeString(char key, int k2, int length, Object[] result) {
        try {
            IntCounter intCounter = new IntCounter();
            long[] longBuffer = new long[k2];
            intCounter.index = 0;
            Throwable error;
            // Reflective calls are resolved once and cached by key; failures surface their cause.
            try {
                while (intCounter.index < k2) {
                    int i = intCounter.index;
                    int i2 = opIndexB + 121;
                    opIndexA = i2 % 128;
                    int i3 = i2 % 2;
                    char c = keyChars[length + i];
                    Map map = MethodCache.methods;
                    Object charMethod = map.get(-352687891);
                    if (charMethod == null) {
                        charMethod = ((Class) MethodCache.loadClass((char) TextUtils.indexOf("", "", 0, 0),
                                TextUtils.indexOf("", "", 0, 0) + 41, android.os.Process.myPid() >> 22))
                                .getMethod("", int.class);
                        map.put(-352687891, charMethod);
                    }
                    long charCode = (Long) ((Method) charMethod).invoke(null, new Object[]{(int) c});
                    long idx = (long) intCounter.index;
                    Object combineMethod = map.get(1577964315);
                    if (combineMethod == null) {
                        Class cls = (Class) MethodCache.loadClass((char) (ExpandableListView.getPackedPositionChild(0L) + 1),
                                41 - (ViewConfiguration.getScrollBarSize() >> 8), Gravity.getAbsoluteGravity(0, 0));
                        combineMethod = cls.getMethod("", long.class, long.class, long.class, int.class);
                        map.put(1577964315, combineMethod);
                    }
                    long combined = (Long) ((Method) combineMethod).invoke(null, new Object[]{charCode, idx, keyLong, (int) key});
                    longBuffer[i] = combined;
                    Object advanceMethod = map.get(-719042026);
                    if (advanceMethod == null) {
                        advanceMethod = ((Class) MethodCache.loadClass((char) (android.os.Process.getGidForName("") + 1),
                                41 - View.MeasureSpec.getMode(0), Color.alpha(0)))
                                .getMethod("", Object.class, Object.class);
                        map.put(-719042026, advanceMethod);
                    }
                    ((Method) advanceMethod).invoke(null, new Object[]{intCounter, intCounter});
                }
                char[] charBuffer = new char[k2];
                intCounter.index = 0;
                int i4 = opIndexA + 107;
                opIndexB = i4 % 128;
                int i5 = i4 % 2;
                while (intCounter.index < k2) {
                    int j = intCounter.index;
                    int i6 = opIndexA + 83;
                    opIndexB = i6 % 128;
                    int i7 = i6 % 2;
                    long val = longBuffer[j];
                    // The cast keeps only the low 16 bits of each computed long.
                    charBuffer[j] = (char) (int) val;
                    Map map = MethodCache.methods;
                    Object advanceMethod = map.get(-719042026);
                    if (advanceMethod == null) {
                        advanceMethod = ((Class) MethodCache.loadClass((char) TextUtils.indexOf("", "", 0),
                                41 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                TextUtils.indexOf("", ""))).getMethod("", Object.class, Object.class);
                        map.put(-719042026, advanceMethod);
                    }
                    ((Method) advanceMethod).invoke(null, new Object[]{intCounter, intCounter});
                }
                result[0] = new String(charBuffer);
                return;
            } catch (Throwable th) {
                error = th;
            }
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Like the other run modes, but it also passes extractLong's value. For [target, 500, a],
     * EventBridge.runAsync receives 500 and a callback built on argsFrom's list from index 2.
     */
    public final Object runAsync(ScriptScope scriptScope, List<Object> list, ArgsBundle argsBundle) {

        int i = opIndexC + 89;
        opIndexD = i % 128;
        int i2 = i % 2;

        EventBridge.runAsync(createCallback(scriptScope, list, argsBundle), extractLong(list));
        int i3 = opIndexC + 33;
        opIndexD = i3 % 128;
        int i4 = i3 % 2;
        return null;
    }

    /**
     * Same flow as runVoid, with the callback going to EventBridge.runSync.
     */
    public final Object runSync(ScriptScope scriptScope, List<Object> list, ArgsBundle argsBundle) {
        int i = opIndexD + 89;
        opIndexC = i % 128;
        int i2 = i % 2;
        EventBridge.runSync(createCallback(scriptScope, list, argsBundle));
        int i3 = opIndexC + 9;
        opIndexD = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 29 / 0;
        }
        return null;
    }

    /**
     * Same flow as runVoid, with the callback going to EventBridge.runSilent.
     */
    public final Object runSilent(ScriptScope scriptScope, List<Object> list, ArgsBundle argsBundle) {

        int i = opIndexD + 91;
        opIndexC = i % 128;
        int i1 = i % 2;
        EventBridge.runSilent(createCallback(scriptScope, list, argsBundle));
        if (i1 != 0) {
            int i2 = 51 / 0;
        }
        int i3 = opIndexD + 7;
        opIndexC = i3 % 128;
        int i4 = i3 % 2;
        return null;
    }

    /**
     * Packs this bridge and its three arguments into the array layout invokeWithArgs expects, then
     * returns that method's result.
     */
    public final Object dispatch(ScriptScope scriptScope, List<Object> list, ArgsBundle argsBundle) {

        return invokeWithArgs(new Object[]{this, scriptScope, list, argsBundle}, 1903856397, -1903856397, System.identityHashCode(this));

    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
