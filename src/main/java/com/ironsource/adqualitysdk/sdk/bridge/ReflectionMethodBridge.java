/*
 * Looks up java.lang.reflect.Method objects for scripts. Argument 0 names the class, either as a
 * Class or as any object whose runtime class is then used. Argument 1 is a MethodSpec describing
 * the wanted method, and newBuilder gives callers a fresh MethodSpec.MethodSpecBuilder for making
 * one. The matching itself happens in MethodLookup.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.List;

public final class ReflectionMethodBridge extends ArgReader {
    private static char charKeyA;
    private static char charKeyB;
    private static char charKeyC;
    private static char charKeyD;
    private static int opCounter = 1;
    private static int opIndex = 0;

    static {
        initChars();
        ExpandableListView.getPackedPositionType(0);
        ViewConfiguration.getWindowTouchSlop();
        ViewConfiguration.getJumpTapTimeout();
        int i = opCounter + 103;
        opIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    public static MethodSpec.MethodSpecBuilder newBuilder() {
        MethodSpec.MethodSpecBuilder methodSpecBuilder = new MethodSpec.MethodSpecBuilder();
        int i = opIndex + 39;
        opCounter = i % 128;
        int i2 = i % 2;
        return methodSpecBuilder;
    }

    /**
     * A Class argument means that class is searched, not Class itself. For an instance such as a
     * String, String's class is searched.
     */
    public static java.lang.reflect.Method findMethod(List<Object> list) {

        MethodSpec spec = ArgReader.getArg(list, 1, MethodSpec.class);
        if (list.get(0) instanceof Class) {
            int i = opIndex + 81;
            opCounter = i % 128;
            int i2 = i % 2;
            return MethodLookup.findMethod(ArgReader.getArg(list, 0, Class.class), spec);
        }
        Method method = MethodLookup.findMethod(ArgReader.getArg(list, 0, Object.class).getClass(), spec);
        int i3 = opCounter + 19;
        opIndex = i3 % 128;
        int i4 = i3 % 2;
        return method;
    }

    public static void initChars() {
        charKeyC = (char) 9533; // '\u253d'
        charKeyB = (char) 51091; // '\uc793'
        charKeyA = (char) 31247; // '\u7a0f'
        charKeyD = (char) 57936; // '\ue250'
    }

    /**
     * Resolves the class the same way as findMethod, but returns MethodLookup's list of matches
     * instead of a single method.
     */
    public static List<Method> findMethods(List<Object> list) {

        MethodSpec spec;
        int i = opCounter + 89;
        opIndex = i % 128;
        int i2 = i % 2;
        spec = ArgReader.getArg(list, 1, MethodSpec.class);
        if (list.get(0) instanceof Class) {
            int i3 = opCounter + 45;
            opIndex = i3 % 128;
            int i4 = i3 % 2;
            return MethodLookup.findMethods(ArgReader.getArg(list, 0, Class.class), spec);
        }
        List<Method> methods = MethodLookup.findMethods(ArgReader.getArg(list, 0, Object.class).getClass(), spec);
        int i5 = opIndex + 75;
        opCounter = i5 % 128;
        int i6 = i5 % 2;
        return methods;
    }
}
