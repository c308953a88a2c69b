package app.splitinstall;

import android.content.Context;

import z7.g_2;

public final class SplitInstallInfo {
    static {
        // Created once when the class loads; the instance is not stored.
        new g_2("SplitInstallInfoProvider");
    }

    /**
     * Reads the package name without keeping it, so the instance holds no state.
     */
    public SplitInstallInfo(Context context) {
        context.getPackageName();
    }
}
