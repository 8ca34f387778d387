package app.ui.dialog.web

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core.ViewIds
import app.navigation.BaseDialogFragment
import com.google.android.material.appbar.MaterialToolbar
import ink.fury.idateon.R

/**
 * Full-screen dialog showing the web page at the "url" argument, links opening in place. The
 * toolbar shows the "title" argument and its navigation icon closes the page.
 */
class WebPageFragment : BaseDialogFragment() {

    override fun getLayoutRes() = R.layout.fragment_web_page

    override fun getCustomTheme() = 0

    override fun onWindowReady(window: Window) {
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = view.findViewById<MaterialToolbar>(ViewIds.toolBar)!!
        toolbar.title = requireArguments().getString("title")
        toolbar.setNavigationOnClickListener { onBackPressed() }
        view.findViewById<WebView>(ViewIds.webView)!!.apply {
            webViewClient = WebViewClient()
            loadUrl(requireArguments().getString("url")!!)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String, title: String?) = WebPageFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putString("title", title)
            }
        }

        // account
        /** The page at the url, without a title (the register and settings screens' form). */
        fun newInstance(url: String) = newInstance(url, null)

        fun create(url: String) = newInstance(url, null)
    }
}
