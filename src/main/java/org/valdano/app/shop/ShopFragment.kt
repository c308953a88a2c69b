package org.valdano.app.shop

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import org.valdano.app.GCConstants
import org.valdano.app.R
import org.valdano.app.main.MainTabFragment

/**
 * The shop tab: the online store's page at GCConstants.SHOP_URL, shown inside the tab.
 */
class ShopFragment : MainTabFragment() {

    override val layoutId = R.layout.shop_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<WebView>(R.id.webView).loadUrl(GCConstants.SHOP_URL)
    }
}
