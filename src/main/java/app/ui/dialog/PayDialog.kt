package app.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core.ViewIds
import app.navigation.BaseDialogFragment
import com.google.android.material.appbar.MaterialToolbar
import ink.fury.idateon.R
import pub.fury.base.ui.dialog.js.JsPayResult

/**
 * Full-screen checkout page of an order (the "url" argument). The page tells the outcome through
 * the js bridge "payBridge" (payResult(code)), which closes the dialog with a JsPayResult; the
 * toolbar's close gives no result, which the pay actions take as cancelled.
 */
class PayDialog : BaseDialogFragment() {

    override fun getLayoutRes() = R.layout.fragment_web_page

    override fun getCustomTheme() = 0

    override fun onWindowReady(window: Window) {
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = view.findViewById<MaterialToolbar>(ViewIds.toolBar)!!
        toolbar.title = requireArguments().getString("title")
        toolbar.setNavigationOnClickListener { findActivityHost()?.dismissDialog(this, null) }
        view.findViewById<WebView>(ViewIds.webView)!!.apply {
            settings.javaScriptEnabled = true
            addJavascriptInterface(PayBridge(), "payBridge")
            webViewClient = WebViewClient()
            loadUrl(requireArguments().getString("url")!!)
        }
    }

    /** Called by the checkout page when the payment ends. */
    inner class PayBridge {
        @JavascriptInterface
        fun payResult(code: Int) {
            view?.post { findActivityHost()?.dismissDialog(this@PayDialog, JsPayResult(code)) }
        }
    }

    companion object {
        @JvmStatic
        fun create(url: String) = PayDialog().apply {
            arguments = Bundle().apply { putString("url", url) }
        }
    }
}
