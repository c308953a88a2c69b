/*
 * Works out the starting value of a data-collection flag from three sources, in order: a stored
 * preference, the app's manifest meta-data, then a default of true. On API 24 and above, both the
 * preference file and the package lookup go through the device-protected storage context. The
 * preference file is named by the `str` argument, so each name gets its own stored flag. The
 * publisher is only kept in a field.
 */
package firebase.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.events.Publisher;

public class DataCollectionConfig {
    public final Context context;
    public final SharedPreferences preferences;
    public boolean dataCollectionEnabled;
    public final Publisher options;

    public DataCollectionConfig(Context context, String str, Publisher options) {
        Context storageContext;
        // on API 24 and above the preferences are read through the device protected storage context
        if (Build.VERSION.SDK_INT >= 24) {
            if (Build.VERSION.SDK_INT >= 24) {
                storageContext = androidx.core.content.ContextCompat.createDeviceProtectedStorageContext(context);
            } else {
                storageContext = null;
            }
            // Replacing the parameter itself means the package-manager lookup below also uses the
            // storage context, not just the preferences.
            context = storageContext;
        }
        this.context = context;
        // Mode 0 is `Context.MODE_PRIVATE`.
        this.preferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + str, 0);
        this.options = options;
        boolean enabled = true;
        // A stored value wins outright, and the manifest is never read in that case.
        if (this.preferences.contains("firebase_data_collection_default_enabled")) {
            this.dataCollectionEnabled = this.preferences.getBoolean("firebase_data_collection_default_enabled", true);
            return;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Flag 128 is `PackageManager.GET_META_DATA`; without it `metaData` would not be
                // filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                // If there is no metadata bundle or it lacks the key, `enabled` keeps its default
                // of true.
                if (!(applicationInfo == null || applicationInfo.metaData == null || !applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled"))) {
                    enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                }
                this.dataCollectionEnabled = enabled;
                return;
            }
            this.dataCollectionEnabled = enabled;
            return;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Reached only when the package name is not found, so the flag falls back to true.
        this.dataCollectionEnabled = enabled;
    }
}
