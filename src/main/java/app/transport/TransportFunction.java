/*
 * Supplies database cursor functions and a few callbacks, with eight shared STEP instances that
 * differ only in kind. Through apply, kind 1 queries the transport contexts that have events and
 * passes the cursor to EventDatabase.readCursor with STEP_3, which turns each row into a
 * TransportContext, while kind 2 and kinds 4 and up read a single value from a cursor.
 * describeContext reads install facts from a Context, and then and c ignore kind.
 */
package app.transport;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;
import android.view.MenuItem;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseCommonRegistrar;

import contexts.TransportContext;
import contexts.TransportContextImpl;

import java.util.ArrayList;

import versions.VersionComponent;

import store.EventDatabase;

import org.valdano.app.main.MainFragment;

// Each instance performs the operation selected by kind.
public final class TransportFunction implements EventDatabase.Function, VersionComponent.Extractor, SuccessContinuation, BottomNavigationView.a_2 {
    public static final TransportFunction STEP_1 = new TransportFunction(1);
    public static final TransportFunction STEP_2 = new TransportFunction(2);
    public static final TransportFunction STEP_3 = new TransportFunction(3);
    public static final TransportFunction STEP_4 = new TransportFunction(4);
    public static final TransportFunction STEP_5 = new TransportFunction(5);
    public static final TransportFunction STEP_6 = new TransportFunction(6);
    public static final TransportFunction STEP_7 = new TransportFunction(7);
    public static final TransportFunction STEP_8 = new TransportFunction(8);

    public final int kind;

    public TransportFunction(int step) {
        this.kind = step;
    }

    @Override
    public Object apply(Object argument) {
        switch (kind) {
            case 1: {
                schema.StoreSchema schemaManager = EventDatabase.SCHEMA;
                // DISTINCT keeps one row per context even when it has many events, and a context
                // with no events is left out; the empty array means no bind arguments.
                Cursor cursor = ((SQLiteDatabase) argument).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                return EventDatabase.readCursor(cursor, STEP_3);
            }
            case 2: {
                schema.StoreSchema schemaManager = EventDatabase.SCHEMA;
                // Reads only the first row's column 0 as a Long, or gives 0 when the cursor is
                // empty.
                return ((Cursor) argument).moveToNext() ? Long.valueOf(((Cursor) argument).getLong(0)) : 0L;
            }
            case 3: {
                schema.StoreSchema schemaManager = EventDatabase.SCHEMA;
                ArrayList arrayList = new ArrayList();
                while (((Cursor) argument).moveToNext()) {
                    TransportContext.Builder builder = TransportContext.builder();
                    builder.setBackendName(((Cursor) argument).getString(1));
                    builder.setPriority(priority.PriorityMapping.valueOf(((Cursor) argument).getInt(2)));
                    String encodedExtras = ((Cursor) argument).getString(3);
                    // Extras are stored as Base64 text and decoded with default flags; a null
                    // column stays null rather than becoming an empty array.
                    byte[] extras = encodedExtras == null ? null : Base64.decode(encodedExtras, 0);
                    TransportContextImpl.Builder builderImpl = (TransportContextImpl.Builder) builder;
                    builderImpl.extras = extras;
                    arrayList.add(builderImpl.build());
                }
                return arrayList;
            }
            default:
                // Advancing the cursor returns true only if at least one row exists, so the
                // Boolean tells whether the query matched anything.
                return Boolean.valueOf(((Cursor) argument).moveToNext());
        }
    }

    @Override
    public String describeContext(Object context) {
        switch (kind) {
            case 5:
                ApplicationInfo applicationInfo = ((Context) context).getApplicationInfo();
                // minSdkVersion exists on ApplicationInfo only from API 24, so older devices, or a
                // missing ApplicationInfo, get an empty string.
                return (applicationInfo == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(applicationInfo.minSdkVersion);
            default:
                Context appContext = (Context) context;
                String installerPackageName = appContext.getPackageManager().getInstallerPackageName(appContext.getPackageName());
                // An app with no recorded installer gets an empty string; otherwise the installer
                // package name goes through FirebaseCommonRegistrar.a.
                return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
        }
    }

    @Override
    public void c(MenuItem item) {
        MainFragment.onNavigationItemReselected(item);
    }

    @Override
    public Task then(Object argument) {
        // Returns an already completed task with a null result, whatever the argument or kind.
        return Tasks.forResult(null);
    }
}
