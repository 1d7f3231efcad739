/*
 * One class standing in for many small helpers. Each constructor sets a kind code and puts a
 * matching object in target, and each method casts target to the type it needs. A method therefore
 * works only on holders whose constructor stored that type; on any other holder the cast throws
 * ClassCastException. Only e and toString branch on kind. The request-queue methods share target
 * as a queue that is created on first use from the static appContext, so the Context constructor
 * must run before any such queue is built.
 */
package app.badge;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;

import b5.r_2;

import com.google.android.gms.internal.measurement.o4_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import g0.q_2;

import j.g1_2;
import j.y3_2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import p0.u_2;

import q3.d0_2;
import q3.i0_2;
import q3.j0_2;
import q3.y_2;
import q3.z_2;

import app.work.task.DispatchRunnable;

public class MultiTypeHolder implements y3_2, g1_2, q_2, o0.g_2, k1.d_2, u_2, d4.a_2, z_2, q3.a_2, i0_2, OnCompleteListener, com.google.android.gms.common.api.internal.m_2 {
    /**
     * Set by the Context constructor and read by getRequestQueue. If it is still null when a queue
     * has to be created, that call throws NullPointerException.
     */
    public static Context appContext;
    public static MultiTypeHolder instance;
    /**
     * Fixed at construction; e and toString switch on it.
     */
    public final int kind;
    /**
     * The single value every method casts to its own type; its class depends on which constructor
     * ran.
     */
    public Object target;

    public MultiTypeHolder() {
        kind = 21;
        target = new o3.e_2(this);
    }

    /**
     * Accepts only "data:image...;base64,<payload>" strings, and each failed check throws
     * IllegalArgumentException. For example, "data:image/png;base64,AAAA" passes, and "AAAA" is
     * decoded into the returned stream. Malformed base64 makes Base64.decode throw
     * IllegalArgumentException as well.
     */
    public static ByteArrayInputStream decodeDataUrl(String url) {
        if (!url.startsWith("data:image"))
            throw new IllegalArgumentException("Not a valid image data URL.");
        int commaIndex = url.indexOf(',');

        if (commaIndex == -1)
            throw new IllegalArgumentException("Missing comma in data URL.");
        // The header is everything before the first comma, so extra media-type parameters still
        // pass as long as ";base64" comes last.
        if (!url.substring(0, commaIndex).endsWith(";base64"))
            throw new IllegalArgumentException("Not a base64 image data URL.");
        return new ByteArrayInputStream(Base64.decode(url.substring(commaIndex + 1), Base64.DEFAULT));
    }

    // Reads the first two columns of every row into a key/value map
    public final Object loadCursorValues() {
        o4_2 loader = (o4_2) target;
        // The query's arguments come from the loader held in target. A null cursor, like an empty
        // one, yields an immutable empty map.
        Cursor cursor = loader.a.query(loader.b, o4_2.i, null, null, null);
        if (cursor == null)
            return Collections.emptyMap();
        Map values;
        try {
            int count = cursor.getCount();
            if (count == 0)
                return Collections.emptyMap();
            // Up to 256 rows go into a q.a_2 sized to the row count. Larger results use a HashMap
            // with load factor 1.0, whose threshold is at least the count, so it never resizes
            // while filling. When several rows share a key, the last row's value wins.
            if (count <= 256)
                values = new q.a_2(count);
            else
                values = new HashMap<>(count, 1.0F);
            while (cursor.moveToNext())
                values.put(cursor.getString(0), cursor.getString(1));
        } finally {
            // The finally block closes the cursor on every path, including the early empty return.
            cursor.close();
        }
        return values;
    }

    /**
     * a, d, g and p all require a ContentInfo in target, as the ContentInfo constructor stores.
     */
    @Override
    public final ClipData a() {
        return ((ContentInfo) target).getClip();
    }

    @Override
    public final boolean b(View view) {
        // The view supplies only the current page. The page change goes to the pager inside
        // target, with index current minus one (-1 on the first page), and only when its r flag is
        // set. The method returns true either way.
        ViewPager2 pager = (ViewPager2) view;
        a2.l_2 accessibility = (a2.l_2) target;
        int item = pager.getCurrentItem() - 1;
        ViewPager2 viewPager = accessibility.f;
        if (viewPager.r)
            viewPager.d(item, true);
        return true;
    }

    @Override
    public void c(int index) {
    }

    @Override
    public final int d() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public final y_2 e(d0_2 factory) {
        // Kind 19 expects an AssetManager in target and kind 22 a Resources. Every other kind,
        // including 21 from the no-argument constructor, gets a j0_2 wrapping this holder.
        switch (kind) {
            case 19:
                return new q3.b_2(((AssetManager) target), this);
            case 22:
                return new q3.m_2(((Resources) target), factory.c(Uri.class, InputStream.class));
            default:
                return new j0_2(this);
        }
    }

    @Override
    public final void f() {
        k1.e_2.b.f();
    }

    @Override
    public final ContentInfo g() {
        return (ContentInfo) target;
    }

    @Override
    public final Object h() {
        return new m3.l_2((z4.j_2) ((f0.d_2) target).c, (n0.d_2) ((f0.d_2) target).d);
    }

    @Override
    public final com.bumptech.glide.load.data.e_2 i(Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) target, uri, 1);
    }

    /**
     * Writes the request from target into a Parcel and sends it with flag 1, IBinder.FLAG_ONEWAY,
     * so the call does not wait for a reply. The task is completed with null right after sending.
     */
    @Override
    public final void j(b5.k_2 client, Object result) {
        try {
            Parcelable request = (r_2) target;
            b5.f_2 gmsClient = (d5.d_2) client;
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) result;
            l5.a_2 service = (d5.a_2) gmsClient.getService();
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(service.c);
            int marker = l5.c_2.a;
            // Follows the Parcelable convention: int 0 marks a null request, and int 1 is followed
            // by the request's own fields.
            if (request == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                request.writeToParcel(parcel, 0);
            }
            try {
                service.b.transact(1, parcel, null, 1);
            } finally {
                // Recycled in finally, so the parcel is returned to the pool even when transact
                // throws.
                parcel.recycle();
            }
            taskCompletionSource.setResult(null);
        } catch (Throwable thrown) {
            // Lets checked exceptions such as RemoteException escape without being wrapped or
            // declared.
            throw rethrow(thrown);
        }
    }

    @Override
    public final int k(Object obj) {
        return ((f0.h_2) obj).b;
    }

    @Override
    public final void l(int i, Object obj) {
        k1.e_2.b.l(i, obj);
        ((ProfileInstallReceiver) target).setResultCode(i);
    }

    @Override
    public final com.bumptech.glide.load.data.k_2 m(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.k_2(assetManager, str, 1);
    }

    @Override
    public final boolean n(Object obj) {
        return ((f0.h_2) obj).c;
    }

    @Override
    public void o(int i) {
    }

    @Override
    public final void onComplete(Task task) {
        ((java.util.concurrent.CountDownLatch) target).countDown();
    }

    @Override
    public final int p() {
        return ((ContentInfo) target).getSource();
    }

    public p0.h_2 r(int i) {
        return null;
    }

    public p0.h_2 t(int i) {
        return null;
    }

    @Override
    public final String toString() {
        // Only kind 7 prints the wrapped ContentInfo; every other kind uses Object's default text.
        switch (kind) {
            case 7:
                return "ContentInfoCompat{" + ((ContentInfo) target) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Registers the request with the shared queue, numbers it, and then routes it. A request whose
     * i flag is false goes to the queue in d, and any other request goes to the one in c.
     */
    public final void addToRequestQueue(h3.h_2 request) {
        g3.m_2 requestQueue = getRequestQueue();
        // getClass() is called only to throw NullPointerException early when no queue exists.
        requestQueue.getClass();
        request.h = requestQueue;
        // The set is locked on itself, so the request is tracked before any consumer of the
        // priority queues can see it.
        synchronized ((Set) requestQueue.b) {
            ((Set) requestQueue.b).add(request);
        }
        // incrementAndGet gives each added request a number one higher than the previous one.
        request.g = ((AtomicInteger) requestQueue.a).incrementAndGet();
        request.a("add-to-queue");
        requestQueue.a();
        if (!request.i) {
            ((PriorityBlockingQueue) requestQueue.d).add(request);
            return;
        }
        ((PriorityBlockingQueue) requestQueue.c).add(request);
    }

    /**
     * Looks up key in the outer HashMap, then name in the inner map, and returns the first float
     * of the stored array. NaN marks every miss: an unknown key, a null inner map, a missing name,
     * a null array or an empty array. Example: {k: {"alpha": [0.5, 1]}} queried with (k, "alpha")
     * gives 0.5.
     */
    public final float getFloatValue(Object key, String name) {
        if (!((HashMap) target).containsKey(key)) {
            return Float.NaN;
        }
        HashMap attributes = (HashMap) ((HashMap) target).get(key);
        if (attributes != null && attributes.containsKey(name)) {
            float[] values = (float[]) attributes.get(name);
            if (values == null) {
                return Float.NaN;
            }
            if (values.length > 0) {
                return values[0];
            }
        }
        return Float.NaN;
    }

    /**
     * T is inferred as an unchecked type at the call site, so Java's checked-exception rules
     * accept throwing any Throwable. The return type lets callers write "throw rethrow(t)" so the
     * branch visibly ends.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Creates the queue from appContext on the first call while target is null. Later calls return
     * the same object.
     */
    public final g3.m_2 getRequestQueue() {
        if (((g3.m_2) target) == null)
            target = lb.a_2.p(appContext.getApplicationContext());
        return (g3.m_2) target;
    }
    public boolean x(int i, int i2, Bundle bundle) {
        return false;
    }

    /**
     * An int-only holder. Cases 8 and 25 set their own target, kind 26 falls out of the switch and
     * ends with target null, and every other value gets an empty HashMap, which getFloatValue
     * reads.
     */
    public MultiTypeHolder(int type) {
        kind = type;

        switch (type) {
            default:
                target = new HashMap<>();
                return;
            case 8:
                // API 26 and above gets p0.k_2, and older versions get p0.j_2; both wrap this
                // holder.
                if (Build.VERSION.SDK_INT >= 26) {
                    target = new p0.k_2(this);
                    return;
                }
                target = new p0.j_2(this);
                return;
            // Kind 25 gets an empty ArrayDeque, which recycleBuffer fills.
            case 25:
                char[] chars = c4.o_2.a;
                target = new ArrayDeque(0);
                return;
            case 26:
        }

        target = null;
    }

    public MultiTypeHolder(Context context) {
        kind = 0;
        appContext = context;
        // target is still null at this point, so this call creates the queue. appContext is
        // assigned first because creation reads it.
        target = getRequestQueue();

    }

    public MultiTypeHolder(Handler handler) {
        kind = 16;
        target = new g3.f_2(handler);
    }

    public MultiTypeHolder(ContentInfo contentInfo) {
        kind = 7;
        // getClass() rejects a null ContentInfo with NullPointerException before it is stored.
        contentInfo.getClass();
        target = (ContentInfo) contentInfo;
    }

    public MultiTypeHolder(ViewGroup viewGroup) {
        kind = 12;
        target = viewGroup.getOverlay();
    }

    public MultiTypeHolder(TextView textView) {
        kind = 10;
        if (textView == null)
            throw new NullPointerException("textView cannot be null");
        target = new x0.i_2(textView);
    }

    /**
     * Wraps the array in big-endian order and caps reads at limit, so getShortAt sees only the
     * first limit bytes. A limit above bytes.length, or a negative one, throws
     * IllegalArgumentException.
     */
    public MultiTypeHolder(byte[] bytes, int limit) {
        kind = 24;
        target = (ByteBuffer) ((Buffer) ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)).limit(limit);
    }

    public MultiTypeHolder(int type, Object value) {
        kind = type;
        target = value;
    }

    /**
     * Reads a big-endian short at an absolute index, and returns -1 when fewer than two bytes
     * remain from there. With limit 10, index 8 reads bytes 8 and 9, while index 9 gives -1. A
     * stored 0xFFFF also reads as -1, and a negative index throws IndexOutOfBoundsException.
     */
    public final short getShortAt(int index) {
        return ((ByteBuffer) target).remaining() - index >= 2 ? ((ByteBuffer) target).getShort(index) : -1;
    }

    /**
     * Clears two references so pooled entries keep no old data. The method is synchronized because
     * the ArrayDeque stored for kind 25 is not thread-safe.
     */
    public final synchronized void recycleBuffer(j3.d_2 encodedImage) {
        encodedImage.b = null;
        encodedImage.c = null;
        ((Queue) target).offer(encodedImage);
    }

    /**
     * The delivery itself runs later, on whatever thread the Executor in target uses, as a
     * DispatchRunnable carrying the request, the response and the runnable.
     */
    public final void deliverResponse(g3.l_2 request, g3.n_2 response, j.j_2 runnable) {

        // j is set while holding the request's e lock, so other threads that read it under the
        // same lock see the change.
        synchronized (request.e) {
            request.j = true;
        }
        request.a("post-response");
        ((Executor) target).execute(new DispatchRunnable(request, response, runnable, 6, 0));
    }
}
