/*
 * Provides two static navigation factories, each returning a fresh ActionOnlyNavDirections that
 * carries only an action resource ID and no arguments; the private constructor blocks
 * instantiation.
 */
package org.valdano.app;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class NavAuthenticationDirections {
    private NavAuthenticationDirections() {
    }

    public static NavDirections actionGlobalGdprDialogFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_gdprDialogFragment);
    }

    public static NavDirections actionGlobalNavMain() {
        return new ActionOnlyNavDirections(R.id.action_global_nav_main);
    }
}
