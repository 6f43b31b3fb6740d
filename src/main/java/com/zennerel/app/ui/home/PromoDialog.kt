/*
 * Shows a promo page in a full WebView dialog over a semi-transparent black window. The page loads
 * with JavaScript and DOM storage on, inside the dialog, and the close button dismisses it. The
 * caller must pass a context that can host a dialog.
 */
package com.zennerel.app.ui.home

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import com.zennerel.app.R

object PromoDialog {

    fun show(context: Context, promoUrl: String) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_promo)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#DD000000")))

        val webView = dialog.findViewById<WebView>(R.id.webViewPromo)
        val closeBtn = dialog.findViewById<ImageButton>(R.id.btnClosePromo)

        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(promoUrl)

        closeBtn.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }
}
