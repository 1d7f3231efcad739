/*
 * Gathers stateless helpers. They tint text-field icon buttons and set their clickability, read
 * int and motion-easing values from the theme, and check that the Play services package belongs to
 * a caller and passes the signature checks. Others merge coroutine contexts or wrap coroutine and
 * stdlib calls. The methods share no state. resolveMotionEasing tells bezier and path strings
 * apart with isCallSyntax and checks each bezier point with getControlPoint.
 * isGooglePlayServicesGenuine starts with isPackageAllowed, and mergeContexts folds both contexts
 * with hasCopyableElements.
 */
package app.lockscreen.util

import android.animation.TimeInterpolator
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator

import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout

import androidx.core.graphics.PathParser
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.animation.PathInterpolatorCompat

import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.google.android.gms.common.GoogleSignatureVerifier
import com.google.android.material.resources.MaterialAttributes

import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.internal.Ref

import java.util.Arrays
import java.util.Collections

/**
 * The library helpers (material text field icons and motion easing, Play services checks,
 * kotlinx.coroutines and Kotlin stdlib internals) that R8 merged into AppUtils. No app code calls
 * them, and the libraries come whole from Maven, so this file stays out of the build.
 */
object AppUtilsUnused {
    /**
     * Picks one colour for the combined layout and button states and tints a mutated drawable with
     * it, so other users of the same drawable resource keep their tint.
     */
    @JvmStatic
    fun tintIconStates(
        textInputLayout: TextInputLayout,
        checkableImageButton: CheckableImageButton,
        colorStateList: ColorStateList?
    ) {
        val drawable = checkableImageButton.drawable
        // A missing drawable, a null list or a list with no state-dependent colours leaves the
        // icon unchanged.
        if (checkableImageButton.drawable == null || colorStateList == null || !colorStateList.isStateful
        ) {
            return
        }
        val drawableState = textInputLayout.drawableState
        val drawableState2 = checkableImageButton.drawableState
        val length = drawableState.size
        // copyOf pads the layout's states with zeros up to the total length, and arraycopy
        // overwrites that tail with the button's states. For example, 2 layout states and 1 button
        // state give a 3-entry array.
        val copyOf = Arrays.copyOf(drawableState, drawableState.size + drawableState2.size)
        System.arraycopy(drawableState2, 0, copyOf, length, drawableState2.size)
        // defaultColor is used when no state set in the list matches the combined states.
        val colorForState = colorStateList.getColorForState(copyOf, colorStateList.defaultColor)
        val mutate = drawable.mutate()
        DrawableCompat.setTintList(mutate, ColorStateList.valueOf(colorForState))
        checkableImageButton.setImageDrawable(mutate)
    }

    /**
     * Like tintIconStates, but it also sets non-stateful and null lists as given, and it sets the
     * tint mode when one is passed.
     */
    @JvmStatic
    fun applyIconTint(
        textInputLayout: TextInputLayout,
        checkableImageButton: CheckableImageButton,
        colorStateList: ColorStateList?,
        mode: PorterDuff.Mode?
    ) {
        var drawable = checkableImageButton.drawable
        if (drawable != null) {
            drawable = drawable.mutate()
            if (colorStateList != null && colorStateList.isStateful) {
                val drawableState = textInputLayout.drawableState
                val drawableState2 = checkableImageButton.drawableState
                val length = drawableState.size
                val copyOf = Arrays.copyOf(drawableState, drawableState.size + drawableState2.size)
                System.arraycopy(drawableState2, 0, copyOf, length, drawableState2.size)
                DrawableCompat.setTintList(
                    drawable,
                    ColorStateList.valueOf(colorStateList.getColorForState(copyOf, colorStateList.defaultColor))
                )
            } else {
                // A null list here clears any tint on the drawable.
                DrawableCompat.setTintList(drawable, colorStateList)
            }
            if (mode != null) {
                DrawableCompat.setTintMode(drawable, mode)
            }
        }
        // mutate() may return the same instance, and the drawable is set again only when it
        // differs.
        if (checkableImageButton.drawable !== drawable) {
            checkableImageButton.setImageDrawable(drawable)
        }
    }

    @JvmStatic
    fun setIconClickable(
        checkableImageButton: CheckableImageButton,
        onLongClickListener: View.OnLongClickListener?
    ) {
        // Focusable follows either hasOnClickListeners or a long-click listener, while clickable
        // and pressable follow only hasOnClickListeners.
        val hasClickListener = ViewCompat.hasOnClickListeners(checkableImageButton)
        val longClickable = onLongClickListener != null
        val focusable = hasClickListener || longClickable
        checkableImageButton.isFocusable = focusable
        checkableImageButton.isClickable = hasClickListener
        checkableImageButton.setPressable(hasClickListener)
        checkableImageButton.isLongClickable = longClickable
        // 1 and 2 are IMPORTANT_FOR_ACCESSIBILITY_YES and NO, so an icon with neither kind of
        // listener is hidden from accessibility services.
        ViewCompat.setImportantForAccessibility(checkableImageButton, if (focusable) 1 else 2)
    }

    @JvmStatic
    fun getThemeInt(context: Context?, i: Int, i2: Int): Int {
        // A null context throws NullPointerException at context!!. Type 16 below is
        // TypedValue.TYPE_INT_DEC.
        val typedValue = MaterialAttributes.resolve(context!!, i)
        // The default i2 is returned when the attribute does not resolve or its type is not
        // 16.
        return if (typedValue == null || typedValue.type != 16) i2 else typedValue.data
    }

    @JvmStatic
    fun resolveMotionEasing(
        context: Context,
        i: Int,
        interpolator: Interpolator
    ): TimeInterpolator {
        // resolveAttribute with true follows references, so an attribute pointing at another
        // attribute resolves to its final value. Type 3 below is TypedValue.TYPE_STRING.
        val typedValue = TypedValue()
        // An unresolved attribute returns the fallback interpolator. A resolved value that is
        // not type 3 throws. A string in "cubic-bezier(...)" or "path(...)" form is parsed,
        // and any other string is loaded as an interpolator resource through resourceId.
        if (context.theme.resolveAttribute(i, typedValue, true)) {
            if (typedValue.type != 3) {
                throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
            }
            val value: CharSequence? = typedValue.string
            // A string value that is null becomes the text "null" here, which matches neither form
            // and falls through to loadInterpolator.
            val charSequence = value.toString()
            return if (isCallSyntax(
                    charSequence,
                    "cubic-bezier"
                ) || isCallSyntax(charSequence, "path")
            ) {
                return if (isCallSyntax(charSequence, "cubic-bezier")) {
                    // The 13 skips "cubic-bezier(" (12 letters plus the parenthesis), and the
                    // end index drops the closing ")". So "cubic-bezier(0.2,0,0,1)" splits
                    // into four parts. dropLastWhile removes trailing empty parts, so a
                    // trailing comma still counts as four.
                    val split = charSequence.substring(
                        13,
                        charSequence.length - 1
                    ).split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (split.size != 4) {
                        throw IllegalArgumentException(
                            "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + split.size
                        )
                    }
                    // The four parts become x1, y1, x2 and y2 of the curve, in that order, and
                    // each is parsed and range-checked.
                    PathInterpolatorCompat.create(
                        getControlPoint(
                            split,
                            0
                        ), getControlPoint(split, 1), getControlPoint(
                            split,
                            2
                        ), getControlPoint(split, 3)
                    )
                } else if (isCallSyntax(charSequence, "path")) {
                    // The 5 skips "path(". The inner text goes to PathParser unchanged.
                    PathInterpolatorCompat.create(
                        PathParser.createPathFromPathData(
                            charSequence.substring(
                                5,
                                charSequence.length - 1
                            )
                        )
                    )
                } else {
                    throw IllegalArgumentException("Invalid motion easing type: $charSequence")
                }
            } else AnimationUtils.loadInterpolator(context, typedValue.resourceId)
        }
        // Returned only when the attribute is not set in the theme.
        return interpolator
    }

    @JvmStatic
    fun getControlPoint(strArr: Array<String>, i: Int): Float {
        // toFloat ignores spaces around the number, so "0.2, 0, 0, 1" is accepted. Non-numeric
        // text throws NumberFormatException. Both 0 and 1 themselves are allowed.
        val parseFloat = strArr[i].toFloat()
        // For example, " 1.5" throws here with the parsed 1.5 in the message.
        if (parseFloat < 0.0f || parseFloat > 1.0f) {
            throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $parseFloat")
        }
        return parseFloat
    }

    @JvmStatic
    fun isCallSyntax(str: String, str2: String): Boolean {
        // The "(" must follow the name directly: "path (M0,0)" does not match, and that string
        // would go on to be loaded as a resource.
        return str.startsWith("$str2(") && str.endsWith(")")
    }

    /**
     * Returns true only if the uid owns the Play services package, its info can be read with flag
     * 64 (PackageManager.GET_SIGNATURES), and zzb passes with false, or zzb passes with true on a
     * build that honors debug certificates. Every other path, including a missing package, returns
     * false.
     */
    @JvmStatic
    fun isGooglePlayServicesGenuine(context: Context, i: Int): Boolean {
        return if (!isPackageAllowed(
                context,
                "com.google.android.gms",
                i
            )
        ) false else try {
            val packageInfo = context.packageManager.getPackageInfo("com.google.android.gms", 64)
            val verifier = GoogleSignatureVerifier.getInstance(context)
            if (packageInfo == null) {
                false
            } else if (GoogleSignatureVerifier.zzb(packageInfo, false)) {
                true
            } else if (!GoogleSignatureVerifier.zzb(
                    packageInfo,
                    true
                )
            ) {
                false
            } else if (GooglePlayServicesUtilLight.honorsDebugCertificates(context)) {
                true
            } else {
                Log.w("GoogleSignatureVerifier", "Test-keys aren't accepted on this build.")
                false
            }
        } catch (unused: PackageManager.NameNotFoundException) {
            // Level 3 is Log.DEBUG, so the message appears only when that tag is set to debug or a
            // more verbose level.
            if (Log.isLoggable("UidVerifier", 3)) {
                Log.d(
                    "UidVerifier",
                    "Package manager can't find google play services package, defaulting to false"
                )
            }
            false
        }
    }

    @JvmStatic
    fun isPackageAllowed(context: Context, str: String, callingUid: Int): Boolean {
        try {
            // AppOpsManager.checkPackage throws SecurityException when the package does not belong
            // to callingUid, and that gives false. A null AppOpsManager raises
            // NullPointerException, which this catch does not handle.
            val appOpsManager =
                context.applicationContext.getSystemService("appops") as AppOpsManager?
            appOpsManager?.checkPackage(callingUid, str) ?: throw NullPointerException(
                "context.getSystemService(Context.APP_OPS_SERVICE) is null"
            )
            return true
        } catch (unused: SecurityException) {
            return false
        }
    }

    @JvmStatic
    fun mergeContexts(
        co: CoroutineScope,
        context: CoroutineContext
    ): CoroutineContext {
        var coroutineContext = co.coroutineContext
        var addedContext = context
        // When either context holds a CopyableThreadContextElement, the two are folded into
        // copies before being joined. Otherwise they are joined directly with plus.
        val fold = coroutineContext.fold(false, hasCopyableElements)
        val fold2 = addedContext.fold(false, hasCopyableElements)
        if (fold || fold2) {
            // ref holds what is left of the added context as matching keys are used up by the fold
            // below.
            val ref = Ref.ObjectRef<CoroutineContext>()
            ref.element = addedContext
            coroutineContext = coroutineContext.fold(EmptyCoroutineContext as CoroutineContext) { result, element ->
                if (element !is CopyableThreadContextElement<*>) return@fold result + element
                // For example, if both contexts hold a copyable element with key K, the scope's K
                // is merged with the added K through mergeForChild. K is then removed from ref, so
                // it is not added a second time. A K found only in the scope is replaced by
                // copyForChild().
                val newElement = ref.element[element.key]
                if (newElement == null) return@fold result + element.copyForChild()
                ref.element = ref.element.minusKey(element.key)
                @Suppress("UNCHECKED_CAST")
                result + (element as CopyableThreadContextElement<Any?>).mergeForChild(newElement)
            }
            if (fold2) {
                // The remaining copyable elements of the added context are copied as well, but
                // only when that context had any. Otherwise ref is left as it is.
                ref.element = ref.element.fold(EmptyCoroutineContext as CoroutineContext) { result, element ->
                    if (element is CopyableThreadContextElement<*>) result + element.copyForChild() else result + element
                }
            }
            addedContext = ref.element
        }
        // plus lets the right-hand context replace same-key elements, so the added context wins
        // any conflict.
        val plus = coroutineContext + addedContext
        val defaultDispatcher: CoroutineContext = Dispatchers.Default
        // Dispatchers.Default is added only when the result is not Dispatchers.Default itself
        // and has no ContinuationInterceptor element.
        return if (plus !== defaultDispatcher && plus[ContinuationInterceptor] == null) plus + defaultDispatcher else plus
    }

    /**
     * Fold step that becomes true at the first CopyableThreadContextElement and then stays true.
     */
    private val hasCopyableElements: (Boolean, CoroutineContext.Element) -> Boolean =
        { result, element -> result || element is CopyableThreadContextElement<*> }

    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    fun invokeOnCompletion(job: Job, onCancelling: Boolean, handler: CompletionHandler, mask: Int): DisposableHandle {
        // Mask bit 1 forces the first flag to false, and bit 2 sets the second: a mask of 3
        // gives (false, true).
        val cancelling = if ((mask and 1) != 0) false else onCancelling
        val immediately = (mask and 2) != 0
        // Mask bits other than 1 and 2 are ignored.
        return job.invokeOnCompletion(cancelling, immediately, handler)
    }

    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> {
        // kotlin.lazy defaults to synchronized mode, so the initializer runs at most once, even
        // across threads.
        return kotlin.lazy(initializer)
    }

    /**
     * The result is a view over builder, so later changes to builder still show through it.
     */
    @JvmStatic
    fun <E> build(builder: MutableSet<E>): Set<E> {
        // The returned set is read-only.
        return Collections.unmodifiableSet(builder)
    }

    @JvmStatic
    fun <R, T> startCoroutine(obj: R, continuation: Continuation<T>, p_: suspend R.() -> T): Continuation<Unit> {
        // The coroutine is only created, not started or intercepted. Its body runs when resume is
        // called on the result.
        return p_.createCoroutineUnintercepted(obj, continuation)
    }

    @JvmStatic
    fun <T> intercepted(continuation: Continuation<T>): Continuation<T> {
        // The first result is cached by the continuation, so every later call returns that
        // same object. Without a ContinuationInterceptor element the continuation itself is
        // returned.
        return continuation.intercepted()
    }

    @JvmStatic
    fun checkRadix() {
        // Throws IllegalArgumentException with the range text whenever 10 is not in 2..36.
        if (!IntRange(2, 36).contains(10)) {
            throw IllegalArgumentException("radix 10 was not in valid range " + IntRange(2, 36))
        }
    }
}
