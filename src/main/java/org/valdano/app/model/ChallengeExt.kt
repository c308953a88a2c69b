package org.valdano.app.model

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

import org.valdano.data.model.challenge.Challenge

// A remote value of 0 is treated as unset and falls back to the default.
fun Challenge.minConcurrentUsersForVisibility(): Int =
    Firebase.remoteConfig.getLong("challengeMinUsersForVisibility").takeIf { it != 0L }?.toInt()
        ?: 500
