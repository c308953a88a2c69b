/*
 * Many unrelated callback interfaces are served by one class: each constructor overload stores a
 * fixed kind code and a target object, and each interface method either switches on kind or
 * ignores it, then casts target to the type it expects. The main data path is apply with kind 0,
 * which posts a gzipped JSON body over HTTP and turns the reply into a TransportBackend.Response;
 * kinds 5 and 6 work on SQLite statements and cursors, and runTask either returns the database or
 * reschedules stored contexts. A caller must invoke the method that matches the constructor it
 * used, because with a mismatched kind the cast of target throws ClassCastException.
 */
package app.transport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import checks.NullChecks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.hbb20.CountryCodePicker;
import com.twitter.sdk.android.tweetcomposer.ComposerView;
import com.twitter.sdk.android.tweetcomposer.internal.util.ObservableScrollView;

import contexts.TransportContext;

import delegates.PropertyDelegate;

import encoder.EncodingException;

import logging.HeaderValues;

import json.JsonDataEncoder;

import protocol.LogResponse;
import protocol.LogResponseImpl;

import referral.ReferralClient;
import referral.ReferralError;

import reflection.PropertyRef;

import presenters.Presenter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import scheduling.ContextRescheduler;

import store.DatabaseHelper;
import store.EventDatabase;
import store.StoreOperation;

import org.valdano.app.actions.ActionsFragment;
import org.valdano.app.actions.take.call.CallActionFragment;
import org.valdano.app.activity.AppViewModel;
import org.valdano.app.articles.ArticlesFragment;
import org.valdano.app.event.EventDetailFragment;
import org.valdano.app.home.HomeFragment;
import org.valdano.app.profile.enteredrewards.EnteredRewardsFragment;
import org.valdano.app.profile.enteredrewards.EnteredRewardsListFragment;
import org.valdano.app.rewards.RewardsFragment;
import org.valdano.app.rewards.detail.RewardDetailFragment;
import org.json.JSONObject;

// Each instance performs the operation selected by kind on its target.
public final class TransportCallback implements sync.SyncGuard.CriticalSection,
        EventDatabase.Producer,
        EventDatabase.Function,
        Continuation,
        SuccessContinuation,
        ObservableScrollView.a_2,
        PropertyDelegate,
        SwipeRefreshLayout.h_2,
        CountryCodePicker.k_2,
        ReferralClient.InitListener,
        com.google.android.material.tabs.c_2.b_2 {

    /**
     * Set by the constructor: 0 backend, 1 database helper, 2 rescheduler, 3 store operation, 4
     * database, 5 SQL string, 6 map, 7 session coordinator, 8 latch, 9 interceptor, 10 composer
     * view, 11 any other object, and 12 to 22 the fragments, view model and presenter; methods
     * that switch on it send every unlisted kind to their default branch.
     */
    public final int kind;
    public final Object target;

    public TransportCallback(DatabaseHelper transport) {
        this.kind = 1;
        this.target = transport;
    }

    public TransportCallback(TransportBackend transport) {
        this.kind = 0;
        this.target = transport;
    }

    public TransportCallback(SQLiteDatabase db) {
        this.kind = 4;
        this.target = db;
    }

    public TransportCallback(String sql) {
        this.kind = 5;
        this.target = sql;
    }

    public TransportCallback(Map map) {
        this.kind = 6;
        this.target = map;
    }

    public TransportCallback(SessionReportingCoordinator sessionReportingCoordinator) {
        this.kind = 7;
        this.target = sessionReportingCoordinator;
    }

    public TransportCallback(CountDownLatch latch) {
        this.kind = 8;
        this.target = latch;
    }

    public TransportCallback(com.google.firebase.remoteconfig.internal.c_2.a_2 interceptor) {
        this.kind = 9;
        this.target = interceptor;
    }

    public TransportCallback(ComposerView composerView) {
        this.kind = 10;
        this.target = composerView;
    }

    /**
     * Overload resolution uses the argument's compile-time type, so a String or Map held in a
     * variable typed Object lands here with kind 11, not 5 or 6.
     */
    public TransportCallback(Object target) {
        this.kind = 11;
        this.target = target;
    }

    public TransportCallback(ActionsFragment fragment) {
        this.kind = 12;
        this.target = fragment;
    }

    public TransportCallback(CallActionFragment fragment) {
        kind = 13;
        target = fragment;
    }

    public TransportCallback(AppViewModel viewModel) {
        kind = 14;
        target = viewModel;
    }

    public TransportCallback(ArticlesFragment articlesFragment) {
        kind = 15;
        target = articlesFragment;
    }

    public TransportCallback(EventDetailFragment eventDetailFragment) {
        kind = 16;
        target = eventDetailFragment;
    }

    public TransportCallback(HomeFragment homeFragment) {
        kind = 17;
        target = homeFragment;
    }

    public TransportCallback(EnteredRewardsFragment enteredRewardsFragment) {
        kind = 18;
        target = enteredRewardsFragment;
    }

    public TransportCallback(EnteredRewardsListFragment enteredRewardsListFragment) {
        kind = 19;
        target = enteredRewardsListFragment;
    }

    public TransportCallback(RewardsFragment rewardsFragment) {
        kind = 20;
        target = rewardsFragment;
    }

    public TransportCallback(RewardDetailFragment rewardDetailFragment) {
        kind = 21;
        target = rewardDetailFragment;
    }

    public TransportCallback(Presenter presenter) {
        kind = 22;
        target = presenter;
    }

    public TransportCallback(StoreOperation operation) {
        kind = 3;
        target = operation;
    }

    public TransportCallback(ContextRescheduler rescheduler) {
        kind = 2;
        target = rescheduler;
    }

    @Override
    public Object runTask() {
        // Kind 1 returns the helper's database; every other kind is cast to ContextRescheduler, so
        // only kind 2 instances can take the default branch without a ClassCastException.
        switch (kind) {
            case 1: {
                return ((DatabaseHelper) target).getDatabase();
            }
            default: {
                ContextRescheduler rescheduler = (ContextRescheduler) target;
                // Loads the active contexts from the event store and schedules each in turn with 1
                // as the second argument; an empty list schedules nothing, and the result is null
                // either way.
                Iterator<TransportContext> iterator = rescheduler.eventStore.loadActiveContexts().iterator();
                while (iterator.hasNext()) {
                    rescheduler.scheduler.schedule(iterator.next(), 1);
                }
                return null;
            }
        }
    }

    @Override
    public Object apply(Object argument) {
        // Any throwable from the branches, including a checked IOException from getResponseCode,
        // leaves apply unwrapped through rethrowUnchecked.
        try {
            switch (kind) {
                case 0: {
                    TransportBackend backend = (TransportBackend) target;
                    TransportBackend.Request request = (TransportBackend.Request) argument;
                    HeaderValues.debug("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms (30 s) while the read timeout comes
                    // from the backend; redirects are not followed, so a 301, 302 or 307 goes back
                    // to the caller with its Location.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    // The body is sent as gzip-compressed JSON and the server may answer in gzip;
                    // the reply is unzipped below only if its own Content-Encoding says so.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        ((JsonDataEncoder) backend.dataEncoder).encode(request.body, new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        HeaderValues.trace("CctTransportBackend");
                        return new TransportBackend.Response(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        HeaderValues.trace("CctTransportBackend");
                        return new TransportBackend.Response(400, null, 0L);
                    }
                    int responseCode = httpURLConnection.getResponseCode();
                    HeaderValues.trace("CctTransportBackend");
                    httpURLConnection.getHeaderField("Content-Type");
                    HeaderValues.trace("CctTransportBackend");
                    httpURLConnection.getHeaderField("Content-Encoding");
                    HeaderValues.trace("CctTransportBackend");
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new TransportBackend.Response(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    }
                    // Any other non-200 code, for example 404, returns that code with no URL and a
                    // wait of 0, and the body is not read.
                    if (responseCode != 200) {
                        return new TransportBackend.Response(responseCode, null, 0L);
                    }
                    // For 200 the body is unzipped only when Content-Encoding is exactly "gzip",
                    // then parsed as a LogResponse whose waitMillis becomes the response's third
                    // value.
                    try (InputStream inputStream = httpURLConnection.getInputStream();
                         InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                        return new TransportBackend.Response(responseCode, null, ((LogResponseImpl) LogResponse.fromJson(new BufferedReader(new InputStreamReader(responseStream)))).waitMillis);
                    }
                }
                case 5: {
                    String sql = (String) target;
                    SQLiteDatabase database = (SQLiteDatabase) argument;
                    schema.StoreSchema schemaManager = EventDatabase.SCHEMA;
                    // The given statement runs first and then every event with 16 or more attempts
                    // is deleted; if the statement raises an event to 16 attempts, that row is
                    // removed in the same call, while one left at 15 stays.
                    database.compileStatement(sql).execute();
                    database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                    return null;
                }
                default: {
                    // Groups cursor rows by the id in column 0: a set is created on an id's first
                    // row, and columns 1 and 2 become a MetadataEntry added to it. Example: rows
                    // (7, a, b), (7, c, d), (9, e, f) leave 7 with two entries and 9 with one; the
                    // map is changed in place and null is returned.
                    Map map = (Map) target;
                    Cursor cursor = (Cursor) argument;
                    schema.StoreSchema schemaManager2 = EventDatabase.SCHEMA;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set set = (Set) map.get(Long.valueOf(id));
                        if (set == null) {
                            set = new HashSet();
                            map.put(Long.valueOf(id), set);
                        }
                        set.add(new EventDatabase.MetadataEntry(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                }
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public Object getValue(Object thisRef, PropertyRef property) {
        // Returns target unchanged whatever kind is, after passing target, thisRef and property to
        // NullChecks.checkParameter with their names.
        Object value = (Object) target;
        NullChecks.checkParameter((Object) value, "$value");
        NullChecks.checkParameter(thisRef, "thisRef");
        NullChecks.checkParameter(property, "property");
        return value;
    }

    @Override
    public void handleResponse(JSONObject referringParams, ReferralError error) {
        // referringParams is not forwarded; the view model gets null in its place along with the
        // error.
        AppViewModel.onBranchReferralInit((AppViewModel) target, null, error);
    }

    @Override
    public void e(boolean active) {
        CallActionFragment.onPhoneNumberValidityChanged((CallActionFragment) target, active);
    }

    @Override
    public Object then(Task task) {
        // Kind 7 hands the task to the session coordinator; every other kind casts target to
        // CountDownLatch and hands the task to Utils.a.
        switch (kind) {
            case 7: {
                return SessionReportingCoordinator.a((SessionReportingCoordinator) target, task);
            }
            default: {
                return Utils.a((CountDownLatch) target, task);
            }
        }
    }

    @Override
    public Task then(Object result) {
        // The result is cast to the container type, so a result of another type throws
        // ClassCastException; the returned task is already complete and holds the interceptor, not
        // the result.
        com.google.firebase.remoteconfig.internal.c_2.a_2 interceptor = (com.google.firebase.remoteconfig.internal.c_2.a_2) target;
        com.google.firebase.remoteconfig.internal.b_2 container = (com.google.firebase.remoteconfig.internal.b_2) result;
        int[] array = com.google.firebase.remoteconfig.internal.c_2.k;
        return Tasks.forResult(interceptor);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // method never returns, and its RuntimeException return type only lets callers write throw
        // rethrowUnchecked(th).
        throw (T) th;
    }
}
