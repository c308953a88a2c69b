/*
 * Fixed web links for the terms, privacy, about and shop pages and the Play Store listing, plus a
 * cap of five digest articles.
 */
package org.valdano.app

object GCConstants {
    const val TERMS_URL = "https://www.organization.example/en/about/terms/"
    const val PRIVACY_URL = "https://www.organization.example/en/about/privacy-policy/"
    const val ABOUT_URL = "https://www.organization.example/en/about"
    const val SHOP_URL = "https://store.organization.example/"

    const val GOOGLE_PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=com.example.app"

    const val CONTENT_DIGEST_MAX_ARTICLES = 5
}
