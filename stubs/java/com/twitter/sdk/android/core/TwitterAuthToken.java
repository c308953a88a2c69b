// Stand-in for Twitter Kit (not served): the user's token, handed to the composer in an intent.
package com.twitter.sdk.android.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike Twitter Kit's token, this stub overrides neither equals nor hashCode, so tokens compare
 * by identity.
 */
public class TwitterAuthToken implements Parcelable {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(token);
        out.writeString(secret);
    }

    public static final Parcelable.Creator<TwitterAuthToken> CREATOR = new Parcelable.Creator<TwitterAuthToken>() {
        public TwitterAuthToken createFromParcel(Parcel in) {
            return new TwitterAuthToken(in.readString(), in.readString());
        }

        public TwitterAuthToken[] newArray(int size) {
            return new TwitterAuthToken[size];
        }
    };
}
