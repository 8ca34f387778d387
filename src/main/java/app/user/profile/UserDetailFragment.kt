package app.user.profile

import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.nex3z.flowlayout.FlowLayout

import app.analytics.EventTracker
import app.core.ViewIds
import app.features.user.GiftItem
import app.features.user.Photo
import app.features.user.SessionState
import app.glide.AppRequestBuilder
import app.navigation.FragmentHost
import app.permission.LocationPermissionRequester
import app.ui.links.CoroutineUtils
import app.features.user.api.actions.TargetUidParams4
import app.features.user.api.actions.TargetUidParams5

import ink.fury.idateon.features.payment.gifts.SendGiftRecord
import ink.fury.idateon.features.payment.gifts.SendGiftRecordStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UserDetailFragment {

    class ClickDispatcher(
        private val kind: Int,
        private val clickView: Any,
        private val channel: Any,
        private val payload: Any,
        private val enabled: Boolean,
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            when (kind) {
                0 -> {
                    // Kinds 0 to 8 all do the same thing: turn off the clicked view and queue the
                    // payload. The consuming coroutine turns the view back on, so taps in between
                    // are dropped.
                    if (enabled) (clickView as View).isClickable = false
                    (channel as SendChannel<View>).offer(payload as View)
                }

                1 -> {
                    if (enabled) (clickView as View).isClickable = false
                    (channel as SendChannel<View>).offer(payload as View)
                }

                2 -> {
                    if (enabled) (clickView as View).isClickable = false
                    (channel as SendChannel<View>).offer(payload as View)
                }

                3 -> {
                    if (enabled) (clickView as View).isClickable = false
                    (channel as SendChannel<View>).offer(payload as View)
                }

                4 -> {
                    if (enabled) (clickView as View).isClickable = false
                    (channel as SendChannel<View>).offer(payload as View)
                }

                5 -> {
                    if (enabled) (clickView as View).isClickable = false
                    (channel as SendChannel<View>).offer(payload as View)
                }

                6 -> {
                    if (enabled) (clickView as View).isClickable = false
                    (channel as SendChannel<View>).offer(payload as View)
                }

                7 -> {
                    if (enabled) (clickView as View).isClickable = false
                    (channel as SendChannel<View>).offer(payload as View)
                }

                8 -> {
                    if (enabled) (clickView as View).isClickable = false
                    (channel as SendChannel<View>).offer(payload as View)
                }

                else -> {
                    // Any kind other than 0 to 8 is treated as a setup error and throws.
                    throw NullPointerException()
                }
            }
        }
    }

    class DetailObserver<T>(
        private val kind: Int,
        private val target: Any,
    ) : Observer<T> {

        /**
         * The kind is fixed at construction and decides both the cast type of t and the type of
         * target. A mismatched pairing fails with a ClassCastException.
         */
        override fun onChanged(t: T) {
            when (kind) {
                0 -> {
                    val value = t as Boolean
                    // The animation plays only when the value turns true. The selected state
                    // always follows the value, including false.
                    if (value) {
                        YoYo.with(Techniques.Tada).duration(300).playOn(target as AppCompatImageButton)
                    }
                    (target as AppCompatImageButton).isSelected = value
                }

                1 -> {
                    val value = t as SessionState
                    val frag = target as UserDetailFragment
                    frag.bindUserInfo(value.profile())
                    (frag.findCachedViewById(ViewIds.location) as TextView).text = if (value.location.isNullOrBlank()) {
                        "Unknown"
                    } else {
                        value.location
                    }
                    val weight = frag.findCachedViewById(ViewIds.weight) as TextView
                    // Only null or empty hides the weight. A blank but non-empty string is still
                    // shown.
                    if (value.weight.isNullOrEmpty()) {
                        weight.visibility = View.GONE
                    } else {
                        weight.text = value.weight
                        weight.visibility = View.VISIBLE
                    }
                    frag.bindInterestChips(value.interests())
                    frag.bindImpressionChips(value.impressions())
                    val ui = frag.getUserInfo()
                    // A null field interpolates to the literal "null", which this filter drops. An
                    // age of 0 becomes "" and stays in the list, so the blank check below still
                    // counts it as empty.
                    val introFields = listOf(
                        if (ui.age == 0) "" else "${ui.age}",
                        "${ui.occupation}",
                        "${value.height}",
                        "${value.weight}",
                    ).filter { intro -> intro != "null" }
                    // If every field is blank, the "info" page gets a placeholder view instead.
                    // For example, age 0, occupation null, height null and weight "" leave ["",
                    // ""], which is all blank.
                    if (introFields.filter { intro -> !intro.isBlank() }.isEmpty()) {
                        val adapter = frag.albumInforPageAdapter
                        val emptyView = frag.createEmptyView()
                        // The "info" key means the adapter gets at most one info page, however
                        // many times the session state is emitted.
                        if (!adapter.keys.contains("info")) {
                            adapter.views.add(emptyView)
                            adapter.keys.add("info")
                            adapter.notifyDataSetChanged()
                        }
                    } else {
                        val ctx = frag.context
                        val flow = FlowLayout(ctx, null).apply {
                            childSpacing = com.blankj.utilcode.util.ConvertUtils.dp2px(12f)
                            // Tags are capped at two rows, so extra intro chips are clipped rather
                            // than making the page grow.
                            maxRows = 2
                        }
                        val adapter = frag.albumInforPageAdapter
                        if (!adapter.keys.contains("info")) {
                            adapter.views.add(flow)
                            adapter.keys.add("info")
                            adapter.notifyDataSetChanged()
                        }
                        flow.removeAllViews()
                        frag.launchTask(IntroTagsPopulator(frag, introFields, flow, null))
                    }
                }

                2 -> {
                    // A null list clears the album. The adapter's list is always fully replaced,
                    // never merged.
                    val value = (t as List<Photo>?) ?: emptyList()
                    val adapter = target as AlbumPagerAdapter
                    adapter.photoInfos.clear()
                    adapter.photoInfos.addAll(value)
                    adapter.notifier.notifyChanged()
                    // Each photo URL is preloaded through the application context, so the request
                    // is not tied to this fragment's lifecycle.
                    for (photo in value) {
                        CoroutineUtils.glideWith(com.blankj.utilcode.util.Utils.getApp().applicationContext).load(photo.url)
                            .priority(com.bumptech.glide.Priority.IMMEDIATE)
                            .preload()
                    }
                }

                3 -> {
                    val value = t as List<GiftItem>?
                    val frag = target as UserDetailFragment
                    val displayed = if (value != null) {
                        val top5 = ArrayList<GiftItem>()
                        var idx = 0
                        for (item in value) {
                            if (idx < 5) top5.add(item)
                            idx = idx + 1
                        }
                        top5 as List<GiftItem>
                    } else {
                        emptyList()
                    }
                    (frag.findCachedViewById(ViewIds.giftFlow) as FlowLayout).removeAllViews()
                    (frag.findCachedViewById(ViewIds.giftFlow) as FlowLayout).visibility = View.INVISIBLE
                    var topGift: GiftItem? = null
                    // This takes the last of the first five gifts. With 7 gifts, items 0 to 4 are
                    // kept and item 4 is shown as the top gift.
                    for (item in displayed.asReversed()) {
                        topGift = item
                        break
                    }
                    if (topGift != null) {
                        val container = frag.findCachedViewById(ViewIds.giftsTitle) as LinearLayout
                        val ctx = container.context
                        val record = SendGiftRecord(ctx, null).apply {
                            CoroutineUtils.loadGiftImage(findCachedViewById(ViewIds.gift) as ImageView, topGift.giftId)
                            val avatarRequest = CoroutineUtils.glideWith(findCachedViewById(ViewIds.avatar) as ImageView)
                                .asDrawable() as AppRequestBuilder<*>
                            avatarRequest.load(topGift.sender.avatarUrl)
                            avatarRequest.circleCrop().into(findCachedViewById(ViewIds.avatar) as ImageView)
                            (findCachedViewById(ViewIds.count) as TextView).text = "X" + topGift.count
                        }
                        // Conflated actor: clicks arriving while a send is running are merged
                        val clicks = GlobalScope.actor<View>(
                            Dispatchers.Main, Channel.CONFLATED,
                            block = GiftSendCoroutine(record, true, null, topGift, frag)
                        )
                        // The record turns itself off on click. The gift-send coroutine is then
                        // responsible for re-enabling it.
                        record.setOnClickListener(OfferClickListener(record, true, clicks, record))
                        (frag.findCachedViewById(ViewIds.giftFlow) as FlowLayout)
                            .addView(record, ViewGroup.LayoutParams(-2, -2))
                    }
                    // The static list uses the full unfiltered list, not the five kept above, so
                    // it can show more entries than the top-gift slot draws from.
                    val staticList = value ?: emptyList()
                    (frag.findCachedViewById(ViewIds.giftStaticListFlow) as FlowLayout).removeAllViews()
                    // The title and static list hide together when there are no gifts and reappear
                    // together otherwise.
                    if (staticList.isEmpty()) {
                        (frag.findCachedViewById(ViewIds.giftsTitle) as LinearLayout).visibility = View.GONE
                        (frag.findCachedViewById(ViewIds.giftStaticListFlow) as FlowLayout).visibility = View.GONE
                    } else {
                        (frag.findCachedViewById(ViewIds.giftsTitle) as LinearLayout).visibility = View.VISIBLE
                        (frag.findCachedViewById(ViewIds.giftStaticListFlow) as FlowLayout).visibility = View.VISIBLE
                        for (item in staticList) {
                            val ctx = (frag.findCachedViewById(ViewIds.giftStaticListFlow) as FlowLayout).context
                            val item2 = SendGiftRecordStatic(ctx, null).apply {
                                CoroutineUtils.loadGiftImage(findCachedViewById(ViewIds.gift) as ImageView, item.giftId)
                                (findCachedViewById(ViewIds.count) as TextView).text = item.count.toString()
                            }
                            (frag.findCachedViewById(ViewIds.giftStaticListFlow) as FlowLayout)
                                .addView(item2, ViewGroup.LayoutParams(-2, -2))
                        }
                    }
                }

                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    class ViewModelStoreSupplier(
        private val kind: Int,
        private val owner: Any,
    ) : () -> ViewModelStore {

        /**
         * Kinds 0 to 3 return the host activity's store, so the ViewModels are shared with the
         * activity and other fragments. requireActivity throws if the fragment is detached. Kind 4
         * defers to a supplied owner.
         */
        override fun invoke(): ViewModelStore = when (kind) {
            0 -> {
                (owner as Fragment).requireActivity().viewModelStore
            }

            1 -> {
                (owner as Fragment).requireActivity().viewModelStore
            }

            2 -> {
                (owner as Fragment).requireActivity().viewModelStore
            }

            3 -> {
                (owner as Fragment).requireActivity().viewModelStore
            }

            4 -> {
                (owner as () -> ViewModelStoreOwner)().viewModelStore
            }

            else -> {
                throw NullPointerException()
            }
        }
    }

    class FragmentSupplier(
        private val fragment: Fragment,
    ) : () -> Any? {

        override fun invoke(): Any = fragment
    }

    class LocationPermissionCoroutine(
        private val view: View,
        private val enabled: Boolean,
        private val owner: UserDetailFragment,
    ) {

        /**
         * Taps are handled one at a time in order, and the loop ends only when the channel closes.
         */
        suspend fun run(scope: ActorScope<View>) {
            for (v in scope.channel) {
                val btn = v as AppCompatImageButton
                val info = getUserInfoOf(owner)
                EventTracker.track("hi_user_detail", TargetUidParams4(info.uid))
                val ctx = btn.context
                // The grant callback receives a Location and starts the say-hi task. Nothing shown
                // runs this path if permission is refused.
                LocationPermissionRequester.request(
                    ctx,
                    owner.getString(2131755389),
                    force = false,
                    onGranted = LocationHandler(btn, this),
                )
                // The button is re-enabled 500 ms after the permission request returns, not after
                // the say-hi task finishes.
                delay(500)
                if (enabled) view.isClickable = true
            }
        }

        class LocationHandler(
            private val button: AppCompatImageButton,
            private val outer: LocationPermissionCoroutine,
        ) : Function1<Any?, Unit> {

            override fun invoke(result: Any?) {
                outer.owner.launch(block = SayHiLocationTask(this, result as Location, null))
            }
        }
    }

    class StartChatCoroutine(
        private val view: View,
        private val enabled: Boolean,
        private val owner: UserDetailFragment,
    ) {

        suspend fun run(scope: ActorScope<View>) {
            for (v in scope.channel) {
                val btn = v as AppCompatImageButton
                val info = getUserInfoOf(owner)
                EventTracker.track("start_chat_user_detail", TargetUidParams5(info.uid))
                // If the activity is not a FragmentHost, null is passed to startChat.
                CoroutineUtils.startChat(owner.getUserInfo().uid, owner.activity as? FragmentHost)
                // This keeps the button off for 500 ms after starting the chat, which blocks
                // repeat opens from quick double taps.
                delay(500)
                if (enabled) view.isClickable = true
            }
        }
    }
}
