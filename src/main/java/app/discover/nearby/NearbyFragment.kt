/*
 * Shows a radar of nearby users over a map background and reacts to taps on users in the
 * recommendation container. A tap records an analytics event and calls addFriend. The block passed
 * to handle then marks the user, shows a payment hint, refreshes login data and opens the friends
 * list. onResume, onTabSelected and onPause start and stop the background work. cancelJobs is the
 * single teardown path: it stops location updates, resets the container's stream and cancels
 * mapJob and radarJob.
 */
package app.discover.nearby

import kotlinx.coroutines.Dispatchers
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.analytics.Analytics
import app.core.ViewIds
import app.core.util.handle
import app.core.util.showFragment
import app.request.params.EmptyParams
import app.request.params.TargetUidFollowParams
import app.discover.local.recommend.CityViewModel
import app.home.coroutines.HomeFragment
import app.im.chat.CallOptions
import app.im.chat.CallStatusManager
import app.location.LocationTracker
import app.login.LoginManager
import app.navigation.BaseFragment
import app.payment.PaymentManager
import app.payment.addFriend
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.idateon.india.R
import com.blankj.utilcode.util.PermissionUtils
import ink.fury.idateon.features.discover.nearby.RandomRecContainer
import ink.fury.idateon.features.relationship.friends.FriendsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 附近的人（雷达功能）：
 */
class NearbyFragment : BaseFragment(), HomeFragment.TabSelectionListener {

  // layout resource id
  override val layoutRes = 2131558500

  /**
   * radarViewModel is scoped to this fragment, while the other three view models are
   * activity-scoped and shared with other fragments of the same activity.
   */
  val radarViewModel by viewModels<NearbyDataViewModel>()
  val nearbyViewModel by activityViewModels<CityViewModel>()
  val locationViewModel by activityViewModels<CallStatusManager>()
  val userViewModel by activityViewModels<CallOptions>()


  val logTag = "NearbyFragment"




  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    Glide.with(this)
        .load(R.drawable.bg_map_nearby)
        .into(view.findViewById<ImageView>(ViewIds.nearbyBackground))

    // The container and its context are looked up again through requireView when the tap happens,
    // so a tap after the view is gone throws instead of using a stale view.
    view.findViewById<RandomRecContainer>(ViewIds.square).clickHandler = { userInfo ->
      val context = requireView().findViewById<RandomRecContainer>(ViewIds.square).context
      val squareRect = requireView().findViewById<RandomRecContainer>(ViewIds.square)

      Analytics.track("nearby_user_click", TargetUidFollowParams(userInfo.uid))

      addFriend(userInfo.uid, "radar", context, findNavigationHost()).handle {
        nearbyViewModel.markUserById(userId = userInfo.uid)
        // bottomBar is null unless the parent is a HomeFragment with a view, so the hint may get
        // only the container as anchor.
        val bottomBar = (parentFragment as? HomeFragment)?.view
            ?.findViewById<BottomNavigationView>(ViewIds.bottomNavigation)
        PaymentManager.showPaymentHint(
            context = context,
            anchor = squareRect,
            secondaryAnchor = bottomBar
        )
        // Runs in its own scope with a fresh Job, so leaving this screen does not cancel the props
        // refresh.
        CoroutineScope(Dispatchers.Main + Job()).launch {
          // Creates the shared LoginManager on first use, so the non-null assertion below holds.
          if (LoginManager.instance == null) {
            LoginManager.instance = LoginManager(context)
          }
          LoginManager.instance!!.refreshProps()
        }
        // The friends screen, opened with newInstance(true), appears half a second after the hint.
        delay(500)
        findNavigationHost()?.let { it.showFragment(FriendsFragment.newInstance(true)) }
      }
    }
  }


  override fun onResume() {
    super.onResume()
    launchTask(NearbyStartCoroutine(this, null))
  }

  override fun onTabSelected(selectedId: Int?) {
    println("NearbyFragment.onPageShow=" + selectedId)
    Log.d(logTag, "this page showing ! id -> $selectedId")

    // A non-null id stops all work. A null id is treated as this page showing, so it logs the
    // view, reports the display and tries to start location.
    if (selectedId != null) {
      cancelJobs()
    } else {
      Analytics.track("view_nearby", EmptyParams.INSTANCE)

      launchTask(NearbyDisplayReporter(this, null))

      launchTask(TryStartLocationAction(this, null))
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }


  override fun onPause() {
    super.onPause()
    println("onPause")

    cancelJobs()
  }

  var pageIndex = 3

  /**
   * 结束任务。通常是 fragment 被隐藏/离开的时候
   */
  @SuppressLint("MissingPermission")
  fun cancelJobs() {
    // Location updates are stopped only when the permission is held.
    if (PermissionUtils.isGranted("LOCATION")) LocationTracker.stopUpdates()
    view?.findViewById<RandomRecContainer>(ViewIds.square)?.let { container ->
      // stop the recommendation stream and reset the container
      container.channel?.cancel(null)
      container.channel?.close(null)
      container.running.set(false)
      container.channel = null
      container.items.clear()
    }

    // Safe calls make this a no-op for jobs that were never started.
    mapJob?.cancel()
    radarJob?.cancel()
    Log.d(logTag, "all job cancel!!")
  }


  /**
   * These are held only so cancelJobs can cancel them, and null means nothing to cancel.
   */
  var mapJob: Job? = null
  var radarJob: Job? = null

  // discover
  val cityViewModel get() = nearbyViewModel

  fun findNavigationHost() = getNavigationHost()

  /** Whether this tab shows now (resumed and not hidden by the home screen). */
  fun isPageVisible() = isResumed && isVisible

  fun isDisplayable() = isAdded && view != null

  fun isVisibleToUser() = isPageVisible()

  /**
   * Each task type runs through the fragment's launch, except the location task, which is cast to
   * a Context-taking suspend function for runOnUI.
   */
  fun launchTask(task: NearbyStartCoroutine) = launch { task.start() }

  fun launchTask(task: NearbyDisplayReporter) = launch { task.report() }

  @Suppress("UNCHECKED_CAST")
  fun launchTask(task: TryStartLocationAction) = runOnUI(task as suspend (android.content.Context) -> Unit)

  /**
   * Only delegates to launchTask for the start coroutine.
   */
  fun launchWithContext(task: NearbyStartCoroutine) = launchTask(task)

  fun startDialogJob(job: NearbyDialogJob) = launch { job.run() }
}
