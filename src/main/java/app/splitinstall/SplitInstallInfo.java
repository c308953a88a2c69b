/*
 * Builds one zzm with a fixed string when the class loads; each constructor call reads the
 * context's package name.
 */
package app.splitinstall;

import android.content.Context;

import com.google.android.play.core.appupdate.internal.zzm;

public final class SplitInstallInfo {
    static {
        new zzm("SplitInstallInfoProvider");
    }

    public SplitInstallInfo(Context context) {
        context.getPackageName();
    }
}
