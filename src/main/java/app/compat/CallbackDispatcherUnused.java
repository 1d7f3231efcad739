/*
 * Gathers many unrelated callbacks in one class. Each interface method casts payload to the type
 * it needs, and where several behaviours share a method, kind chooses among them. Paths include
 * posting a gzip JSON upload and turning the HTTP reply into a response record, grouping cursor
 * rows into a map, moving a side sheet to a new state, handing IME content to a view, parsing a
 * token reply bundle, and running event-store jobs. No state is shared beyond the two final
 * fields, so each kind must be paired with a payload of the matching type or the cast throws
 * ClassCastException.
 */
package app.compat;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputContentInfo;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.zenritec.ios.lockscreen.R;
import com.zenritec.ios.lockscreen.custom.ViewItem;
import com.ironsource.ej;
import com.ironsource.kf;
import com.ironsource.m5_2;
import com.ironsource.o5_2;
import com.ironsource.om;
import com.ironsource.un;
import com.ironsource.w4_2;
import com.yalantis.ucrop.UCrop;

import logging.Checks;

import app.dialog.ChoiceDialog;
import app.lockscreen.LockScreenController;
import app.lockscreen.util.AppUtils;
import callbacks.DispatchCallback;
import config.ConfigSnapshot;
import context.EventContext;
import encoding.EncodeException;
import eventstore.EventStore;
import eventstore.KeyValuePair;
import eventstore.PurgeOlderThan;
import eventstore.RawQuery;
import eventstore.StoreFunction;
import eventstore.StoreOperation;
import guard.GuardedAction;
import inputcontent.InputContentWrapper;
import inputimpl.InputContentImpl;
import listeners.ItemApplyListener;
import listeners.StateChangeListener;
import messaging.IntentCompletion;
import messaging.PendingResult;
import messaging.RowMapper;
import metrics.DroppedEventsReport;
import payload.ContentPayloadCompat;
import queries.Selector;
import response.LogResponse;
import scheduling.StartupWorker;
import scheduling.UploadScheduler;
import scheduling.Uploader;
import sheet.SheetStateRunnable;
import text.NumberFormatter;
import time.Clock;
import transport.TransportBackend;
import transport.TransportRequest;
import transport.TransportResponse;
import ui.editor.PasscodeEditFragment;
import ui.editor.PatternEditFragment;
import viewcommands.ContentCommitCallback;
import viewcommands.ViewCommand;
import viewcompat.ContentPayloadBuilder;
import viewcompat.ViewState;
import viewcompat.WallpaperFavoritesManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.Reference;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The library lambdas (datatransport, Firebase, ironSource, material, androidx) that R8 merged into
 * CallbackDispatcher. No app code creates them, and the libraries come whole from Maven, so this
 * file stays out of the build.
 */
public final class CallbackDispatcherUnused implements GuardedAction, StoreFunction, ViewCommand, Continuation, OnCompleteListener, SuccessContinuation, StateChangeListener, ItemApplyListener, androidx.activity.result.c_2, DispatchCallback, com.ironsource.y_2, com.ironsource.mediationsdk.p_2.c_2, o5_2, ContentCommitCallback {
    // Selects which of the callback behaviours this instance carries out
    public final int kind;
    /**
     * The object each method acts on. Its required type depends on the method called and, for
     * apply, onComplete, a and execute, also on kind.
     */
    public final Object payload;

    /**
     * Passes the flag through with payload cast to w4_2, whatever kind holds.
     */
    @Override
    public m5_2 a(boolean z) {
        return w4_2.b((w4_2)payload, z);
    }

    /**
     * input must match the kind: a TransportRequest for kind 3 with a TransportBackend payload,
     * otherwise a Cursor with a Map payload.
     */
    @Override
    public Object apply(Object input) {
        // Kind 3 posts a transport request over HTTP; every other kind folds cursor rows into the
        // payload map.
        try {
            // Only kind 3 is special; any other kind, including unknown ones, groups cursor rows.
            switch (kind) {
                case 3:
                {
                    TransportBackend backend = (TransportBackend) payload;
                    // input is the request to send, and its URL, API key and body are read below.
                    TransportRequest request = (TransportRequest) input;
                    URL url = request.url;
                    String requestTag = Checks.logTag("CctTransportBackend");
                    // Level 4 is Log.INFO, so the URL is logged only when info logging is on for
                    // the tag.
                    if (Log.isLoggable(requestTag, 4)) {
                        Log.i(requestTag, String.format("Making request to: %s", url));
                    }
                    // openConnection only creates the connection object; the network is first
                    // touched when the output stream is opened below.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30 s, while the read timeout comes from the
                    // backend.
                    httpURLConnection.setConnectTimeout(30000);
                    // A reply slower than backend.readTimeout milliseconds throws
                    // SocketTimeoutException from the read, which leaves apply unwrapped.
                    httpURLConnection.setReadTimeout(backend.readTimeout);
                    // Output must be enabled before getOutputStream, or that call throws.
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed here so that 301, 302 and 307 reach the caller
                    // together with their Location.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"));
                    // This header matches the GZIPOutputStream the body is written through below.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    // Because gzip is accepted, the reply may arrive compressed, which the read
                    // below checks.
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String str = request.apiKey;
                    // The API key header is sent only when the request has one.
                    if (str != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
                    }
                    // The resources close in reverse order, so the gzip stream finishes its
                    // trailer before the connection stream closes.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         OutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                        // The body flows from the encoder through the buffered writer and the gzip
                        // stream into the connection.
                        backend.encoder.encode(request.body, bufferedWriter);
                    } catch (ConnectException | UnknownHostException e2) {
                        Checks.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e2);
                        // A failure to reach the host becomes status 500 with no redirect and a
                        // zero delay, instead of an exception.
                        return new TransportResponse(500, null, 0L);
                    } catch (EncodeException | IOException e) {
                        Checks.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        // ConnectException and UnknownHostException are IOExceptions caught first,
                        // so any other I/O failure while writing, such as a dropped connection,
                        // lands here as 400.
                        return new TransportResponse(400, null, 0L);
                    }
                    // The body is already written, so this reads the server's status.
                    int responseCode = httpURLConnection.getResponseCode();
                    // The status is logged at info level before any branching on it.
                    String statusTag = Checks.logTag("CctTransportBackend");
                    if (Log.isLoggable(statusTag, 4)) {
                        Log.i(statusTag, String.format("Status Code: %d", new Object[]{Integer.valueOf(responseCode)}));
                    }
                    Checks.logDebug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                    Checks.logDebug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
                    // A redirect returns the Location as the new URL. A missing or malformed
                    // header throws out of apply.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String headerField = httpURLConnection.getHeaderField("Location");
                        // The delay is 0 for a redirect, and the body is not read.
                        return new TransportResponse(responseCode, new URL(headerField), 0L);
                    }
                    // Any other non-200 code returns only the code, with 0 as the delay.
                    if (responseCode != 200) {
                        // For example, a 404 gives (404, null, 0) and the body is never read.
                        return new TransportResponse(responseCode, null, 0L);
                    }
                    try (InputStream inputStream = httpURLConnection.getInputStream()) {
                        // The body is unzipped only when the server declares gzip; otherwise it is
                        // read as is.
                        InputStream inputStream2 = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                        try {
                            // The parsed nextRequestMillis becomes the response's third field, the
                            // only part of the body kept.
                            long nextRequestMillis = LogResponse.parse(new BufferedReader(new InputStreamReader(inputStream2))).nextRequestMillis;
                            TransportResponse response = new TransportResponse(responseCode, null, nextRequestMillis);
                            // The gzip wrapper is not covered by the try-with-resources, so it is
                            // closed by hand on both paths.
                            if (inputStream2 != null) {
                                inputStream2.close();
                            }
                            return response;
                        } catch (Throwable th) {
                            if (inputStream2 != null) {
                                try {
                                    inputStream2.close();
                                } catch (Throwable th2) {
                                    // A failing close is attached as suppressed so the parse error
                                    // stays the one thrown.
                                    th.addSuppressed(th2);
                                }
                            }
                            // The parse error is rethrown after closing, then reaches sneakyThrow
                            // through the outer catch.
                            throw th;
                        }
                    }
                }
                // Case 3 never falls through: each of its paths returns or throws.
                default:
                {
                    // Rows are grouped by column 0 into sets of (column 1, column 2) pairs. For
                    // rows (7,a,b), (7,c,d), (9,e,f) the map becomes {7: {(a,b), (c,d)}, 9:
                    // {(e,f)}}. An empty cursor leaves the map unchanged, and the result lives
                    // only in the map.
                    Map map2 = (Map) payload;
                    Cursor cursor = (Cursor) input;
                    // Reading starts from the cursor's current position, so a fresh cursor gives
                    // every row; the cursor is left open for its owner.
                    while (cursor.moveToNext()) {
                        long j = cursor.getLong(0);
                        // Column 0 is boxed to a Long key, so the map must be keyed by Long for
                        // rows to group.
                        Set set = (Set) map2.get(j);
                        if (set == null) {
                            set = new HashSet();
                            map2.put(j, set);
                        }
                        set.add(new KeyValuePair(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions leave unwrapped, so apply needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Requests side sheet state kind from the payload behaviour, and returns true on every path
     * that does not throw.
     */
    @Override
    public boolean perform(View view) {
        // kind is the sheet state being requested.
        int i = this.kind;
        // payload must be the SideSheetBehavior whose state changes.
        SideSheetBehavior<?> sideSheetBehavior = (SideSheetBehavior) payload;
        // States 1 and 2 are refused, giving for example "STATE_DRAGGING should not be set
        // externally."
        if (i == 1 || i == 2) {
            throw new IllegalArgumentException(NumberFormatter.concat(new StringBuilder("STATE_"), i == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        // p holds the sheet view only through a reference, which may be unset or already cleared.
        Reference reference = sideSheetBehavior.p;
        // With no sheet view held, the state goes straight to r and nothing is posted.
        if (reference == null || reference.get() == null) {
            sideSheetBehavior.r(i);
            return true;
        }
        View sheetView = (View) sideSheetBehavior.p.get();
        // The runnable carries the requested state and the behaviour, and does the same work
        // whether it is posted or run at once.
        SheetStateRunnable stateRunnable = new SheetStateRunnable(i, 1, sideSheetBehavior);
        ViewParent parent = sheetView.getParent();
        // The change is posted only when a layout is pending and the view is attached. In every
        // other case it runs at once.
        if (parent != null && parent.isLayoutRequested()) {
            // Defer the state change until the pending layout has run
            if (ViewState.isAttached(sheetView)) {
                // Posting lets the pending layout finish first. For example, with a layout request
                // pending on an attached view, the change runs after the layout pass; with no
                // parent, it runs at once.
                sheetView.post(stateRunnable);
                return true;
            }
        }
        stateRunnable.run();
        return true;
    }

    /**
     * Returns true only when receiveContent hands back null.
     */
    public boolean commitContent(InputContentWrapper inputContent, int i, Bundle bundle) {
        // payload is the view the content is committed to, and it is read on every path.
        View view = (View) payload;
        boolean z = false;
        // Below API 25 the flag and permission step are skipped, and bundle passes through as
        // given.
        if (Build.VERSION.SDK_INT >= 25) {
            // Flag bit 1 asks for read permission first, on API 25 and up only. If that request
            // fails, nothing is committed and false is returned.
            if ((i & 1) != 0) {
                try {
                    ((InputContentImpl) inputContent.impl).requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    return false;
                }
                InputContentInfo inputContentInfo = (InputContentInfo) ((InputContentImpl) inputContent.impl).unwrap();
                // The caller's bundle is copied rather than changed, and null yields a fresh one.
                Bundle bundle2 = bundle == null ? new Bundle() : new Bundle(bundle);
                // The platform InputContentInfo rides in the extras under this key, and the copy
                // replaces bundle for the payload built below.
                bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
                bundle = bundle2;
            }
        }
        // The description, URI and link URI all come from the same wrapped content.
        ClipDescription description = ((InputContentImpl) inputContent.impl).getDescription();
        // The clip holds one item, the content URI, described by the IME's description.
        ClipData clipData = new ClipData(description, new ClipData.Item(((InputContentImpl) inputContent.impl).getContentUri()));
        ContentPayloadCompat contentPayload = new ContentPayloadCompat(clipData, 2);
        ((ContentPayloadBuilder) contentPayload.builder).setLinkUri(((InputContentImpl) inputContent.impl).getLinkUri());
        ((ContentPayloadBuilder) contentPayload.builder).setExtras(bundle);
        // The link URI and extras are set on the builder before build, so they travel with the
        // clip.
        if (WallpaperFavoritesManager.receiveContent(view, ((ContentPayloadBuilder) contentPayload.builder).build()) == null) {
            z = true;
        }
        return z;
    }

    /**
     * The task itself is never read, so the action runs on success and failure alike.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        // Kind 13 completes the intent and kind 14 releases the pending result. Any other kind
        // cancels the future without interrupting it.
        int i = this.kind;
        if (i == 13) {
            // For kind 13, payload is the Intent to complete.
            IntentCompletion.complete((Intent) payload);
        } else if (i == 14) {
            // For kind 14, payload is the pending result whose completion source is set.
            PendingResult pendingResult = (PendingResult) payload;
            pendingResult.completion.trySetResult(null);
        } else {
            ((ScheduledFuture) payload).cancel(false);
        }
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        // The incoming value is ignored and the stored snapshot is returned as an already
        // completed task.
        ConfigSnapshot snapshot = (ConfigSnapshot) payload;
        return Tasks.forResult(snapshot);
    }

    /**
     * Each branch casts payload to its own class, so payload must match kind or the cast throws.
     */
    @Override
    public com.ironsource.v_2 a(com.ironsource.w_2 input) {
        // Kinds 0 to 2 pick a target. Any other kind falls to the last branch.
        switch (kind) {
            case 0:
                return ej.i((ej) payload, input);
            case 1:
                return kf.i((kf) payload, input);
            case 2:
                return m5_2.i((m5_2) payload, input);
            default:
                return om.i((om) payload, input);
        }
    }

    /**
     * Turns a finished task's reply bundle into a token string or an IOException, serving as a
     * Continuation.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        try {
            // getResult rethrows a task IOException as is, and a null bundle is treated as the
            // service being unavailable.
            BaseBundle result = (Bundle) task.getResult(IOException.class);
            if (result == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            // The keys are read in order: registration_id, then unregistered, then error.
            String string = result.getString("registration_id");
            if (string == null) {
                string = result.getString("unregistered");
                if (string == null) {
                    String error = result.getString("error");
                    // The error "RST" is reported as INSTANCE_ID_RESET, and other errors keep
                    // their own text.
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (error != null) {
                        throw new IOException(error);
                    }
                    // A bundle with none of the keys is logged with a stack trace before failing.
                    Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
            // The first key found wins: a bundle with unregistered set to x and error set to e
            // returns x, since error is never read.
            return string;
        } catch (Throwable thrown) {
            // The IOExceptions thrown above reach the caller unwrapped through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Passes the string straight to un.b with payload, whatever kind holds.
     */
    @Override
    public void a(String str) {
        un.b((un.a_2) payload, str);
    }

    /**
     * Runs one store job chosen by kind. Only kind 4 returns a count, kind 6 returns the query
     * result, and the others return null.
     */
    @Override
    public Object execute() {
        switch (kind) {
            case 4:
            {
                EventStore store = (EventStore) payload;
                // The cutoff is now minus the retention; for example, now 10,000 with retention
                // 3,000 gives 7,000.
                long cutoff = ((Clock) store.clock).now() - store.config.retentionMillis;
                // Returns the count the purge transaction yields.
                return ((Integer) store.transact(new PurgeOlderThan(store, cutoff))).intValue();
            }
            case 5:
            {
                // For kind 5, payload is the scheduler, and the job runs on the store it holds.
                EventStore store = (EventStore) ((UploadScheduler) payload).eventStore;
                // The operation is built with the store and 0, and its result is discarded.
                store.transact(new StoreOperation(store, 0));
                return null;
            }
            case 6:
            {
                EventStore store = (EventStore) payload;
                RowMapper rowMapper = new RowMapper(3);
                // hashMap is created fresh on every call, so nothing carries over between runs.
                HashMap hashMap = new HashMap();
                // An empty map is passed into the query.
                return (DroppedEventsReport) store.transact(new RawQuery(store, "SELECT log_source, reason, events_dropped_count FROM log_event_dropped", hashMap, rowMapper));
            }
            default:
            {
                // The default kind takes a worker holding both the store and the uploader.
                StartupWorker worker = (StartupWorker) payload;
                EventStore store = (EventStore) worker.eventStore;
                // Every context the selector returns is handed to the uploader for scheduling.
                for (EventContext eventContext : (Iterable<EventContext>) store.transact(new Selector(3))) {
                    ((Uploader) worker.uploader).schedule(eventContext, 1, false);
                }
                return null;
            }
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable x) throws T {
        // T is inferred as RuntimeException at the call site, so this unchecked cast lets any
        // throwable through. The method never returns, and its return type only lets callers write
        // "throw".
        throw (T) x;
    }
}
