// Stand-in for Twitter Kit's authorization screen (not served; the real one shows Twitter's web
// login). Here the user types a user name and taps "Authorize app"; the result carries that name and
// a token made on this machine. Back or "Cancel" returns RESULT_CANCELED.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.UUID;

public class OAuthActivity extends Activity {
    static final String EXTRA_SCREEN_NAME = "screen_name";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_TOKEN = "tk";
    static final String EXTRA_TOKEN_SECRET = "ts";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText userName = new EditText(this);
        userName.setHint("Twitter user name");
        Button authorize = new Button(this);
        authorize.setText("Authorize app");
        authorize.setOnClickListener(v -> {
            String name = userName.getText().toString().trim();
            if (name.isEmpty()) return;
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_SCREEN_NAME, name)
                    .putExtra(EXTRA_USER_ID, (long) name.hashCode() & 0xffffffffL)
                    .putExtra(EXTRA_TOKEN, UUID.randomUUID().toString())
                    .putExtra(EXTRA_TOKEN_SECRET, UUID.randomUUID().toString()));
            finish();
        });
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> finish());
        layout.addView(userName);
        layout.addView(authorize);
        layout.addView(cancel);
        setContentView(layout);
    }
}
