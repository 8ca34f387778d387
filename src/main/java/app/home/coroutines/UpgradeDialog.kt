package app.home.coroutines

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Space
import android.widget.TextView
import app.config.AgoraConfigProvider
import app.core.R
import app.core.ViewIds
import app.navigation.BaseDialogFragment
import app.ui.links.CoroutineUtils
import com.blankj.utilcode.util.AppUtils.exitApp
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class UpgradeDialog : BaseDialogFragment() {
  override fun getDismissResult(): Any = false

  private val isForceUpgrade: Boolean by lazy {
    requireArguments().getBoolean("force")
  }

  override fun getCustomTheme(): Int = R.style.RateDialogTheme
  override fun getLayoutRes(): Int = R.layout.update_dialog_layout

  private var viewCache: HashMap<Int, View>? = null

  private fun findCachedView(id: Int): View? {
    // The cache is created on first lookup. If the view is gone or the id is not found, the
    // non-local return yields null and nothing is cached.
    val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
    return cache.getOrPut(id) {
      view?.findViewById(id) ?: return null
    }
  }

  override fun initViews() {
    // Clear the cache so views from an earlier view hierarchy are never returned.
    viewCache?.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    viewCache?.clear()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val context = view.context

    val forceUpgrade = isForceUpgrade

    // A forced upgrade blocks both Back and outside touches, so the user can only leave through
    // the buttons.
    isCancelable = !forceUpgrade
    dialog?.setCanceledOnTouchOutside(!forceUpgrade)

    val title = if (forceUpgrade) {
      "Unsupported version!"
    } else {
      "New version released"
    }

    val message = if (forceUpgrade) {
      getString(R.string.force_update_string)
    } else {
      getString(R.string.recommend_app_upgrade)
    }

    (findCachedView(ViewIds.title) as TextView).text = title

    (findCachedView(ViewIds.message) as TextView).text = message

    // The cancel button and its spacer are shown only when the upgrade is optional.
    if (!forceUpgrade) {
      (findCachedView(ViewIds.cancel) as TextView).visibility = View.VISIBLE

      (findCachedView(ViewIds.spacer) as Space).visibility = View.VISIBLE
    }

    // Clicks go through a conflated actor; the button stays disabled until the action and a 500 ms pause are done
    (findCachedView(ViewIds.cancel) as TextView?)?.let { cancel ->
      val v = GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
        for (event in channel) {
          if (!forceUpgrade) {
            findActivityHost()?.popUpTo(this@UpgradeDialog, false)
          } else {
            exitApp()
          }
          // Clicks stay disabled for 500 ms after the action, and the conflated channel keeps at
          // most one pending tap.
          delay(500L)
          cancel.isClickable = true
        }
      }

      cancel.setOnClickListener {
        cancel.isClickable = false
        v.offer(cancel)
      }
    }


    (findCachedView(ViewIds.ok) as TextView?)?.let { ok ->
      val v = GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
        for (event in channel) {
          var success = false
          // A missing latest version gives empty URLs, and an empty Play URL skips straight to the
          // general link.
          val gpUrl = AgoraConfigProvider.config?.latestVersion?.googlePlayUrl ?: ""
          val generalUrl = AgoraConfigProvider.config?.latestVersion?.downloadUrl ?: ""

          if (gpUrl.isNotEmpty()) {
            val gpIntent = Intent(Intent.ACTION_VIEW).apply {
              data = Uri.parse(gpUrl)
              // Restricting to this package means the Play link opens only in the store app. If
              // nothing handles it, the general URL is tried.
              setPackage("com.android.vending")
            }

            if (gpIntent.resolveActivity(context.packageManager) != null) {
              context.startActivity(gpIntent)
              success = true
            } else {
              Log.e("UPDATE", "Update request to gp unhandled")
            }
          }

          if (!success) {
            val generalIntent = Intent(Intent.ACTION_VIEW).apply {
              data = Uri.parse(generalUrl)
            }

            if (generalIntent.resolveActivity(context.packageManager) != null) {
              context.startActivity(generalIntent)
              success = true
            }
          }

          // An optional upgrade reports true even if no link opened. A forced upgrade exits only
          // when both links failed.
          if (!forceUpgrade) {
            findActivityHost()?.popUpTo(this@UpgradeDialog, true)
          } else if (!success) {
            Log.e("UPDATE", "Update request unhandled")
            CoroutineUtils.showToast("Update request could not handle")
            exitApp()
          }

          delay(500L)
          ok.isClickable = true
        }
      }

      ok.setOnClickListener {
        ok.isClickable = false
        v.offer(ok)
      }
    }
  }
}
