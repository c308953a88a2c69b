// Stand-in for Twitter Kit's login button (not served). A click starts OAuthActivity for result with
// request code 140, as the real button starts Twitter's authorization; the activity's result goes to
// onActivityResult, which on success makes the session active and calls the callback.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
    static final int REQUEST_CODE = 140;
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Twitter");
        setOnClickListener(v -> {
            if (callback == null) throw new IllegalStateException("Callback must not be null, did you call setCallback?");
            if (!(getContext() instanceof Activity)) throw new IllegalStateException("TwitterLoginButton requires an activity.");
            Activity activity = (Activity) getContext();
            // Always opens OAuthActivity, the web flow. Twitter Kit's auth client first tries
            // single sign-on through an installed Twitter app and falls back to that web flow only
            // when single sign-on is not possible.
            if (!activity.isFinishing()) activity.startActivityForResult(new Intent(activity, OAuthActivity.class), REQUEST_CODE);
        });
    }

    public Callback<TwitterSession> getCallback() {
        return callback;
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) return;
        if (resultCode == Activity.RESULT_OK && data != null) {
            TwitterSession session = new TwitterSession(
                    new TwitterAuthToken(data.getStringExtra(OAuthActivity.EXTRA_TOKEN), data.getStringExtra(OAuthActivity.EXTRA_TOKEN_SECRET)),
                    data.getLongExtra(OAuthActivity.EXTRA_USER_ID, 0), data.getStringExtra(OAuthActivity.EXTRA_SCREEN_NAME));
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            callback.success(new Result<>(session));
        } else {
            callback.failure(new TwitterException("Authorize failed."));
        }
    }
}
