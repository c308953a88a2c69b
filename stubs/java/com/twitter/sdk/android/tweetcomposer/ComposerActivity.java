// Stand-in for Twitter Kit's tweet composer (com.twitter.sdk.android:tweet-composer, not served). It
// shows the text from EXTRA_TEXT (and EXTRA_HASHTAGS) for editing; "Tweet" broadcasts UPLOAD_SUCCESS
// with a tweet id made here (nothing is posted anywhere), "Cancel" or back broadcasts
// TWEET_COMPOSE_CANCEL. Like the real composer it accepts 1 to 280 characters.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.TwitterAuthToken;

public class ComposerActivity extends Activity {
    static final String EXTRA_USER_TOKEN = "EXTRA_USER_TOKEN";
    static final String EXTRA_THEME = "EXTRA_THEME";
    static final String EXTRA_TEXT = "EXTRA_TEXT";
    static final String EXTRA_HASHTAGS = "EXTRA_HASHTAGS";
    static final String UPLOAD_SUCCESS = "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS";
    static final String TWEET_COMPOSE_CANCEL = "com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL";
    static final String EXTRA_TWEET_ID = "EXTRA_TWEET_ID";
    private static long nextTweetId = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        TwitterAuthToken token = intent.getParcelableExtra(EXTRA_USER_TOKEN);
        if (token == null) throw new IllegalArgumentException("Must provide a TwitterSession");
        String text = intent.getStringExtra(EXTRA_TEXT);
        String hashtags = intent.getStringExtra(EXTRA_HASHTAGS);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText tweet = new EditText(this);
        tweet.setText((text == null ? "" : text) + (hashtags == null ? "" : " " + hashtags));
        Button post = new Button(this);
        post.setText("Tweet");
        post.setOnClickListener(v -> {
            // Counts the UTF-16 characters of the trimmed text, and an out-of-range length just
            // ignores the tap. Twitter Kit weighs the text with twitter-text rules, where a link
            // counts as a fixed length, and its composer disables the Tweet button instead.
            int length = tweet.getText().toString().trim().length();
            if (length == 0 || length > 280) return;
            long id;
            synchronized (ComposerActivity.class) {
                id = nextTweetId++;
            }
            sendBroadcast(new Intent(UPLOAD_SUCCESS).putExtra(EXTRA_TWEET_ID, id).setPackage(getPackageName()));
            finish();
        });
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> onBackPressed());
        layout.addView(tweet);
        layout.addView(post);
        layout.addView(cancel);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        sendBroadcast(new Intent(TWEET_COMPOSE_CANCEL).setPackage(getPackageName()));
        finish();
    }
}
