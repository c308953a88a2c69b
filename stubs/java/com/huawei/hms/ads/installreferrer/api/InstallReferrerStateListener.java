// Stand-in for Huawei's AppGallery install-referrer API (not served on Maven Central), which the
// served Branch SDK links against: the members Branch calls.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
