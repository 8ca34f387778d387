/*
 * Shows a one-time dialog of recommended users and sends them a greeting once it closes. The
 * companion's showIfNeeded checks a preference flag and the host's navigator, builds the dialog
 * with optional coordinates, suspends until it is dismissed, and then calls sayHi with the dismiss
 * result. Inside the dialog, onViewCreated sets that flag, loads up to eight users into
 * recommendedUsers and renders their avatars. Both click targets dismiss the dialog with that
 * list, and their click actors are collected so onDestroyView can close them.
 */
package app.home.coroutines

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.edit
import app.analytics.track
import app.core.ViewIds
import app.core.util.apiCall
import app.core.util.awaitDialog
import app.core.util.glide
import core.ext.prefs
import app.core.showError
import app.core.util.showToast
import app.features.relationship.RelationshipApi
import app.features.user.UserInfo
import app.glide.AppRequestBuilder
import app.navigation.BaseDialogFragment
import app.navigation.FragmentHost
import app.request.params.UidsParams
import com.idateon.india.R
import com.nex3z.flowlayout.FlowLayout
import ink.fury.idateon.features.home.RecommendUserInfoView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RecommendUserDialog : BaseDialogFragment() {

    override fun getCustomTheme(): Int {
        return R.style.RecommendUserDialogTheme
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_recommend_user
    }

    /**
     * Holds at most eight users from the recommendation call. It is both the argument to
     * dismissDialog and the value of getDismissResult, so it is still empty if the dialog is
     * dismissed before the call succeeds.
     */
    private val recommendedUsers = mutableListOf<UserInfo>()

    /**
     * Every actor created in onViewCreated is added here so onDestroyView can close it and end its
     * receive loop.
     */
    private val clickActors = mutableListOf<SendChannel<View>>()

    /**
     * Bundle.getDouble yields 0.0 for an absent key, so the text is "0.0" when no latitude was
     * stored and is empty only when arguments is null.
     */
    private fun getLatitudeText() = arguments?.getDouble("lat")?.toString() ?: ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = view.context
        // The flag is written as soon as the view exists, so later showIfNeeded calls return early
        // even if the user never taps anything.
        context.prefs().edit {
            putBoolean("showRecommendUser", true)
        }

        isCancelable = true
        dialog?.setCanceledOnTouchOutside(true)

        view.findViewById<TextView>(ViewIds.sayHi)?.apply {
            // Clicks are conflated; the view stays disabled until the handler has finished
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (view in channel) {
                    view as TextView
                    findActivityHost()?.run {
                        dismissDialog(this@RecommendUserDialog, recommendedUsers)
                    }
                    // The pause keeps the view unclickable for 500 ms after dismissDialog returns,
                    // and only then re-enables it.
                    delay(500)

                    isClickable = true
                }
            }
            clickActors.add(clicks)
            setOnClickListener {
                isClickable = false
                clicks.offer(this)
            }
        }

        view.findViewById<LinearLayout>(ViewIds.container)?.apply {
            // This is the same conflated actor as the greeting button, so tapping the container
            // also dismisses the dialog with recommendedUsers.
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (view in channel) {
                    view as LinearLayout
                    findActivityHost()?.run {
                        dismissDialog(this@RecommendUserDialog, recommendedUsers)
                    }
                    delay(500)

                    isClickable = true
                }
            }
            clickActors.add(clicks)
            setOnClickListener {
                isClickable = false
                clicks.offer(this)
            }
        }

        runOnUI {
            apiCall { token ->
                RelationshipApi
                    .getApi()
                    .recommendUsers(
                        token,
                        page = 1,
                        latitude = getLatitudeText(),
                        longitude = arguments?.getDouble("lng")?.toString() ?: ""
                    )
            }.fold({
                // On failure the error is logged and shown, no avatars are added and
                // recommendedUsers stays as it was.
                println("recommendUsers failed : $it")
                it.showError()
            }) { result ->
                (result?.users ?: emptyList())
                    .filterIndexed { index, _ -> index < 8 }
                    .also {
                        // filterIndexed keeps indices 0 to 7, so a response of 10 users adds 8 and
                        // a null result adds none.
                        recommendedUsers.addAll(it)
                    }

                // Each user gets its own view with a circle-cropped avatar loaded from avatarUrl,
                // appended to imagesFlow in list order.
                recommendedUsers.forEach {
                    RecommendUserInfoView(context, null).apply {
                        (findCachedView(ViewIds.avatar) as ImageView).glide.asDrawable()
                            .apply { load(it.avatarUrl) }
                            .let { it as AppRequestBuilder<*> }
                            .circleCrop()
                            .placeholder(R.drawable.img_placeholder_circle)
                            .into(findCachedView(ViewIds.avatar) as ImageView)
                    }.run {
                        view!!.findViewById<FlowLayout>(ViewIds.imagesFlow)!!
                            .addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    }
                }

                // One more fixed-image view is always appended after the users, so 8 users give 9
                // children and an empty result gives 1.
                view!!.findViewById<FlowLayout>(ViewIds.imagesFlow).also {
                    RecommendUserInfoView(context, null).apply {
                        (findCachedView(ViewIds.avatar) as ImageView).glide.load(R.drawable.ic_who_like_me)
                            .circleCrop()
                            .placeholder(R.drawable.img_placeholder_circle)
                            .into(findCachedView(ViewIds.avatar) as ImageView)
                    }.run {
                        it!!.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    }
                }
            }
        }
    }

    override fun getDismissResult(): Any? {
        return recommendedUsers
    }

    override fun onDestroyView() {
        // Closing each actor's channel ends its for loop, and this happens before super so no
        // actor outlives the view.
        clickActors.forEach { it.close() }
        clickActors.clear()
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    companion object {

        fun showIfNeeded(location: Location?, activity: FragmentHost?) {
            if (activity == null) return
            // Once onViewCreated has stored true, the dialog is not offered again until
            // setShowRecommendUser resets the flag.
            if ((activity.prefs().getBoolean("showRecommendUser", false))) return
            val lat = location?.latitude
            val lng = location?.longitude
            if (activity.navigator.hasFragment(RecommendUserDialog::class.java)) return

            activity.launch {
                // The check is repeated inside the coroutine because another call may have added
                // the dialog between the first check and this coroutine running.
                if (activity.navigator.hasFragment(RecommendUserDialog::class.java)) return@launch
                with(activity.navigator) {
                    val fragment = RecommendUserDialog().apply {
                        arguments = (arguments ?: Bundle()).apply {
                            // Coordinates are stored only when known, and absent keys fall back to
                            // the defaults in getLatitudeText and the lng lookup.
                            if (lat != null) putDouble("lat", lat)
                            if (lng != null) putDouble("lng", lng)
                        }
                    }
                    (awaitDialog(fragment) as List<UserInfo>?).also { users ->
                        activity.launch {
                            // This runs after awaitDialog returns, whatever result it gives, and a
                            // null or empty list makes sayHi target "all".
                            delay(50)
                            showToast("Say hi success，waiting for their reply.")
                            sayHi(users, lat?.toString() ?: "", lng?.toString() ?: "")
                        }
                    }
                }
            }
        }

        suspend fun sayHi(users: List<UserInfo>?, latitude: String, longitude: String) {
            // For users with ids 12 and 34 this gives "12,34", while a null or empty list sends
            // "all".
            val uids = if (users.isNullOrEmpty()) "all" else users.map { it.userId }.joinToString(",")

            apiCall { token ->
                RelationshipApi.getApi().sayHi(
                    token,
                    userIds = uids,
                    latitude = latitude,
                    longitude = longitude
                )
            }.runOnLeft {
                println("sendHiMsg failed : $this")
            }.runOnRight {
                println("sendHiMsg success")
                // Tracking happens only on success, with the same uid string that was sent.
                track("recommend", UidsParams(uids))
            }
        }

        /**
         * Writes the flag read by showIfNeeded, and passing false lets the dialog be shown again.
         */
        fun setShowRecommendUser(context: Context, showRecommendUser: Boolean) {
            context.prefs().edit {
                putBoolean("showRecommendUser", showRecommendUser)
            }
        }

    }

}
