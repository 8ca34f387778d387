/*
 * Shows another user's profile and lets the viewer act on it. The fragment reads a UserInfo from
 * its arguments, binds the header, chips, photo pager, album and info tabs and gift lists, and
 * wires the action buttons. Each button sends its clicks to a GlobalScope actor on the Main
 * dispatcher with a conflated channel, so a handler loop processes them one at a time, waits 500
 * ms and may re-enable its view. onCreate seeds UserDetailViewModel with the argument user before
 * onActivityCreated attaches the LiveData observers (AlbumListObserver, DetailObserver) and
 * requests a detail refresh.
 */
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
import android.os.Bundle
import android.widget.ImageButton
import app.conversation.session.ReportUserDialog
import app.core.R
import core.ext.fadeIn
import core.ext.fadeOut
import app.ui.links.show
import app.ui.links.showForResult
import app.ui.links.showTip
import app.ui.links.toast
import app.ui.links.navigate
import app.gift.model.GiftSendDialog
import app.navigation.BaseFragment
import app.features.user.api.actions.TargetUidParams3 as AddFriendParams
import app.features.user.api.actions.LikeParams
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.android.synthetic.main.fragment_user_detail.*
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import app.analytics.Analytics
import pub.fury.lib.meta.ApiError
import app.features.user.api.actions.TargetUidParams
import app.widget.showToast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lib.ui.dp
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.widget.PopupWindow
import androidx.core.view.isInvisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPagerFixed
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Priority
import com.google.android.material.tabs.TabLayout
import app.core.DimensionUtils
import app.features.user.UserInfo
import app.im.chat.CallStatusManager
import app.discover.local.recommend.CityViewModel
import app.im.chat.CallOptions
import app.login.LoginManager
import app.features.user.api.actions.TargetUidIndexParams as PhotoEvent
import app.core.glide.G
import app.user.SelfInfoViewModel
import kotlin.random.Random

/**
 * Ignores every scroll change; it is set on the scroller in onActivityCreated, so it replaces
 * whatever scroll listener was there before.
 */
internal object NoOpScrollChangeListener : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) = Unit
}

/**
 * Only logs the error to standard output; when the error LiveData is cleared it prints "null".
 */
internal class UserDetailFailureObserver : Observer<ApiError?> {
    override fun onChanged(t: ApiError?) {
        System.out.println("refresh user detail failed with: $t")
    }
}

/**
 * Builds the "album" tab from each photo list the view model emits. It reads
 * albumInforPageAdapter, so that lateinit must be assigned before the first emission is delivered.
 * Each call adds a new page to that adapter: a FlowLayout when photos exist, the empty placeholder
 * otherwise.
 */
internal class AlbumListObserver(private val fragment: UserDetailFragment) : Observer<List<Photo>?> {
    override fun onChanged(t: List<Photo>?) {
        val albumListPhotos = t
        with(fragment) {
            if (!albumListPhotos.isNullOrEmpty()) {
                val albumList = FlowLayout(requireContext(), null).apply {
                    // Thumbnails are separated by 10 dp; each one is added as a 92 dp square.
                    childSpacing = 10.dp
                }

                albumInforPageAdapter.addPage(albumList, "album")
                albumList.removeAllViews()
                // A missing title or url becomes "", so both lists stay aligned by index with
                // albumListPhotos and the gallery can open at the tapped index.
                val photoTitles = albumListPhotos.map { it.title ?: "" }
                val photoUrls = albumListPhotos.map { it.url ?: "" }
                albumList.isVisible = true
                // Only the first three photos are shown as thumbnails
                albumListPhotos.forEachIndexed { index, photo ->
                    if (index <= 2) {
                        val imageView = ImageView(requireContext())
                        // One actor is created per thumbnail. Its conflated channel holds at most
                        // one pending click, and the loop body runs on the main thread.
                        val onClickChannel = GlobalScope.actor<ImageView>(
                            Dispatchers.Main,
                            Channel.CONFLATED
                        ) {
                            for (clicked in channel) {
                                val userId = userInfo.uid
                                Analytics.logEvent("click_album_photo", TargetUidParams(userId))
                                // The gallery always gets the full url and title lists plus this
                                // thumbnail's index; for example, tapping the second thumbnail
                                // opens it at index 1.
                                findActivityHost()?.navigate(
                                    PhotoGalleryFragment.newInstance(
                                        ArrayList(photoUrls),
                                        ArrayList(photoTitles),
                                        index,
                                        true,
                                        user.uid
                                    ),
                                    true,
                                    null
                                )
                                // The listener below turns clickable off before offering, so the
                                // thumbnail stays disabled for at least 500 ms after navigating.
                                // This keeps a double tap from opening the gallery twice.
                                delay(500)
                                imageView.isClickable = true
                            }
                        }

                        // Disable the view until the click has been handled
                        imageView.setOnClickListener {
                            imageView.isClickable = false
                            // On a conflated channel offer does not suspend; a newer click
                            // replaces any click not yet taken.
                            onClickChannel.offer(imageView)
                        }
                        albumList.addView(
                            imageView,
                            ViewGroup.LayoutParams(92F.dp, 92F.dp)
                        )

                        // Loaded by Glide with a center crop and 4 dp rounded corners, tied to the
                        // image view's lifecycle.
                        Glide.with(imageView)
                            .load(photo.url)
                            .transform(
                                CenterCrop(),
                                RoundedCorners(4.dp)
                            )
                            .into(imageView)
                    }
                }
            } else {
                // With a null or empty list the "album" page is the "Nothing To Show Here" text.
                albumInforPageAdapter.addPage(createEmptyView(), "album")
            }
            // The "more" link is visible only when at least one photo exists, though its click
            // handler below is attached in both cases.
            requireView().findViewById<TextView>(ViewIds.morePhotos).isVisible =
                !albumListPhotos.isNullOrEmpty()
            view?.findViewById<TextView>(ViewIds.morePhotos)?.also { moreButton ->
                val onClickChannel = GlobalScope.actor<TextView>(
                    Dispatchers.Main,
                    Channel.CONFLATED
                ) {
                    for (clicked in channel) {
                        val userId = userInfo.uid
                        Analytics.logEvent("click_album_more", TargetUidParams(userId))
                        // Unlike the thumbnails, titles here fall back to the photo name before
                        // "", and the gallery opens at index 0.
                        val allPhotoTitles = ArrayList(
                            albumListPhotos?.map { it.title ?: it.name ?: "" } ?: emptyList()
                        )
                        val allPhotoUrls = ArrayList(
                            albumListPhotos?.map { it.url ?: "" } ?: emptyList()
                        )
                        findActivityHost()?.navigate(
                            PhotoGalleryFragment.newInstance(
                                allPhotoUrls,
                                allPhotoTitles,
                                0,
                                true,
                                user.uid
                            ),
                            true,
                            null
                        )
                        delay(500)
                        moreButton.isClickable = true
                    }
                }
                // Disable the button until the click has been handled
                moreButton.setOnClickListener {
                    moreButton.isClickable = false
                    onClickChannel.offer(moreButton)
                }
            }
        }
    }
}

/**
 * Profile screen for one user. View-model-backed state arrives through LiveData observers, and
 * each button's clicks are routed through its own conflated actor.
 */
class UserDetailFragment : BaseFragment() {
    override val layoutId  =R.layout.fragment_album_detail
    /**
     * Scoped to this fragment, whereas the call, city and call-option models are shared with the
     * host activity.
     */
    internal val userDetailViewModel by viewModels<UserDetailViewModel>()
    internal val callStatusViewModel by activityViewModels<CallStatusManager>()
    internal val cityViewModel by activityViewModels<CityViewModel>()
    internal val callOptionsViewModel by activityViewModels<CallOptions>()



    /**
     * Read once from the arguments set by newInstance. The !! throws if the fragment was created
     * without KEY_UINFO.
     */
    internal val userInfo by lazy {
        requireArguments().getParcelable<UserInfo>(KEY_UINFO)!!
    }
    private val selfInfoViewModel by activityViewModels<SelfInfoViewModel>()

    companion object  {
        private const val KEY_UINFO = "key_uinfo"

        // Static accessor used by the nested coroutine classes, which hold the fragment as a plain
        // reference.
        fun getUserInfoOf(fragment: UserDetailFragment) = fragment.userInfo

        /**
         * Use this factory method to create a new instances of
         * this fragment using the provided parameters.
         *
         * @param u user info.
         */
        @JvmStatic
        fun newInstance(u: UserInfo) = UserDetailFragment().apply {
            // Keeps any arguments already present and only adds or overwrites the user under
            // KEY_UINFO.
            arguments = (arguments ?: Bundle()).apply {
                putParcelable(KEY_UINFO, u)
            }
        }

        // profile
        /** The profile of the user with this id (the Me page's own), its details loaded from the backend. */
        @JvmStatic
        fun newInstance(uid: Long) = newInstance(UserInfo(uid, null, null, 0, 0, false, false, false, false, false, 0, null, null, false))
    }

    /**
     * Binds the header from the given info. Friends see the chat button, others see say-hi. The
     * add-me row is hidden on one's own profile and otherwise shown only for non-VIP users.
     */
    private fun bindUserInfo(info: UserInfo) {
        val canChat = info.isFriend
        if (canChat) {
            findViewById<AppCompatImageButton>(ViewIds.sayHi).isVisible = false
            findViewById<AppCompatImageButton>(ViewIds.chat).isVisible = true
        } else {
            findViewById<AppCompatImageButton>(ViewIds.sayHi).isVisible = true
            findViewById<AppCompatImageButton>(ViewIds.chat).isVisible = false
        }

        // The chat button is always shown selected, whatever the friendship state.
        findViewById<AppCompatImageButton>(ViewIds.chat).isSelected = true
        findViewById<AppCompatImageButton>(ViewIds.like).isSelected = info.isLike
        findViewById<TextView>(ViewIds.userName).text = info.name
        
        // Displays the uid with a prefix, for example "ID 42".
        findViewById<TextView>(ViewIds.userIdTextView).text = "ID "+info.uid

        val user = userInfo
        val myInfo = selfInfoViewModel.selfInfo.value
        // Despite its name, myUid holds the uid of the viewed user from the fragment arguments,
        // not from the info parameter. It is compared with the signed-in user's uid.
        val myUid = user.uid
        val addMe = findViewById<LinearLayout>(ViewIds.addMe)

        // If selfInfo has not loaded yet (null), the own-profile check fails and visibility falls
        // to the VIP rule: a VIP user hides add-me.
        if (myInfo != null && myUid == myInfo.uid) {
            addMe.isVisible = false
        } else {
            addMe.isVisible = !info.isVip
        }
        // isInvisible hides the online badge but keeps its layout space, so the header does not
        // shift.
        findViewById<TextView>(ViewIds.onlineState).isInvisible = !info.isOnline

    }

    /**
     * Rebuilds the interest chips from at most the first five strings. For example, seven
     * interests give five chips, and null or an empty list hides the title and the flow.
     */
    private fun bindInterestChips(c: List<String>?) {
         val chipFlow = findViewById<FlowLayout>(ViewIds.interestChipFlow);
        chipFlow.removeAllViews()

        var displayTags: MutableList<String>? = null
        if (c != null) {
            displayTags = ArrayList<String>().also { list ->
                c.forEachIndexed { index, s ->
                    if (index < 5) {
                        list.add(s)
                    }
                }
            }
        }

        // The null check already covers displayTags, so this branch shows the section only when at
        // least one tag remains.
        if (displayTags != null && !displayTags.isNullOrEmpty()) {
            val interestChipsTitle = findViewById<TextView>(ViewIds.interestChipsTitle);
            interestChipsTitle.isVisible = true
            
            val interestChipFlow = findViewById<FlowLayout>(ViewIds.interestChipFlow);
            interestChipFlow.isVisible = true
        } else {
            findViewById<TextView>(ViewIds.interestChipsTitle).isVisible = false
            findViewById<FlowLayout>(ViewIds.interestChipFlow).isVisible = false
            return
        }
        
        val white = Color.parseColor(  "#FFFFFF")
        val backgroundColors = arrayListOf("#FF81B6", "#E181FF", "#67E6C1", "#FF6668", "#FFC10C", "#FF569F")
        // The generator is seeded from the current time, so each chip independently draws one of
        // the six colors. Neighbouring chips may repeat a color, and colors change on every
        // rebind.
        val rnd = Random(System.currentTimeMillis())

    
        displayTags.forEach {
            var textView = TextView(context)
            textView.text = it
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            textView.setTextColor(white)
            
            val index = rnd.nextInt(0, backgroundColors.size)
            val backgroundColor = Color.parseColor( backgroundColors[index])
            
            textView.setBackgroundResource(R.drawable.interest_tag_background)
            // The shared tag drawable is tinted with the drawn color, so a single background
            // resource serves every color.
            textView.backgroundTintMode = PorterDuff.Mode.SRC_OVER
            
            textView.backgroundTintList=ColorStateList.valueOf(backgroundColor)

            // Each chip gets 16 dp of horizontal padding, wraps its text width, has a fixed height
            // of 24 dp and white 12 sp text.
            textView.setPadding(DimensionUtils.dp2px(16f), 0, DimensionUtils.dp2px(16f), 0)
            textView.gravity = Gravity.CENTER
            chipFlow.addView(textView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DimensionUtils.dp2px(24f)
            ))
        }
    }


    /**
     * Wires the whole screen once the activity exists: static bindings from the arguments, click
     * actors, LiveData observers, the detail refresh, the bottom bar and the optional call popup.
     */
    @SuppressLint("FragmentLiveDataObserve")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fire badge shows only when the extra map holds the exact string "true" under
        // "is_active"; a missing map or key, or any other value, hides it.
        var fire_status = userInfo.extra?.get("is_active")

        val is_active =fire_status== "true"
        findViewById<ImageView>(ViewIds.isOnFire).isVisible = is_active
        
        
        // The initial icon comes from the arguments; later changes arrive through the isLike
        // observer.
        findViewById<AppCompatImageButton>(ViewIds.like).setImageResource(
            if(userInfo.isLike) R.drawable.ic_like else R.drawable.ic_like_uncheck
        )

        // each button feeds its clicks into a conflated actor, so taps arriving while one is handled are dropped
        findViewById<ImageButton?>(ViewIds.report)?.run {
            // This listener never turns clickable off, so passing false for reenable leaves
            // nothing to restore; the conflated channel alone limits pending taps to one.
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                messageClick(this@run, false)(this)
            }
            setOnClickListener { clicks.offer(it) }
        }

        // LIKE
        val likeBtn = findViewById<AppCompatImageButton>(ViewIds.like)
        // Unlike the optional buttons, the like button is looked up without a null-safe call, so
        // the layout must contain it.
        val likeClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
            likeClick(likeBtn, false, likeBtn)(this)
        }
        likeBtn.setOnClickListener { likeClicks.offer(it) }

        // video
        findViewById<AppCompatImageButton?>(ViewIds.video)?.run {
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                // The video clicks are handed to ButtonsOnClickLoop together with this fragment;
                // the call button below uses TrackedButtonsOnClickLoop in the same way.
                ButtonsOnClickLoop(this@run, false, this@UserDetailFragment)(this)
            }
            setOnClickListener { clicks.offer(it) }
        }

        // call
        findViewById<AppCompatImageButton?>(ViewIds.call)?.run {
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                TrackedButtonsOnClickLoop(this@run, false, this@UserDetailFragment)(this)
            }
            setOnClickListener { clicks.offer(it) }
        }

        // Keeps the like icon in sync with the view model's state, which onCreate seeded from the
        // arguments.
        userDetailViewModel.isLike.observe(viewLifecycleOwner, Observer {
            likeBtn.setImageResource(if (it) R.drawable.ic_like else R.drawable.ic_like_uncheck)
        })

        // The pager's pages are filled later by the videos observer; up to four pages on each side
        // are kept alive off screen.
        val viewPagerAdapter = AlbumPagerAdapter(this)

        findViewById<ViewPager2>(ViewIds.pager).adapter = viewPagerAdapter
        findViewById<ViewPager2>(ViewIds.pager).offscreenPageLimit = 4

       findViewById<ViewPager2>(ViewIds.pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
           override fun onPageSelected(position: Int) {
               super.onPageSelected(position)
               
                val user = userInfo
                // tracking
                EventTracker.track("view_user_photo", PhotoEvent(user.uid, position)) 

                 // Preloads the photo after the selected one, preferring original over big. For
                 // example, on page 2 it preloads index 3; on the last page getOrNull yields null
                 // and nothing is loaded.
                 val photo = viewPagerAdapter.photoInfos.getOrNull(  position + 1)
                val big = photo?.run { return@run this.original ?: this.big }

                if (big != null) {
                   // The small image is requested with IMMEDIATE priority and used as the
                   // thumbnail of the large request. Both use the application context, so the
                   // preload is not tied to this fragment's lifecycle.
                   G.with(Utils.getApp().applicationContext).load(photo?.small)
                       .priority(Priority.IMMEDIATE).run { 
                           G.with(Utils.getApp().applicationContext).load(big).thumbnail(this).run { 
                               preload()
                           }
                       }
               }
           }
       })




        // Each tap on the back arrow is forwarded to the activity's back handling; nothing happens
        // once the fragment is detached.
        findViewById<ImageView?>(ViewIds.back)?.run {
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    activity?.onBackPressed()
                }
            }
            setOnClickListener { clicks.offer(it) }
        }

        // Binds the header from the arguments right away. Passing null hides both chip sections
        // until the user detail arrives through DetailObserver kind 1.
        bindUserInfo(userInfo)
        bindInterestChips(null)

        bindImpressionChips(null)

        // AlbumListObserver reads albumInforPageAdapter, which is assigned just below, so delivery
        // must not happen before that assignment.
        userDetailViewModel.photos.observe(viewLifecycleOwner, AlbumListObserver(this))

        albumInforPageAdapter = HistoryPagerAdapter()
        findViewById<ViewPagerFixed>(ViewIds.viewPagerAlbumInformation).adapter = albumInforPageAdapter


         // Replaces the top pager's list wholesale and refreshes every page.
         userDetailViewModel.videos.observe(viewLifecycleOwner, Observer {
             viewPagerAdapter.photoInfos = it
             viewPagerAdapter.notifyDataSetChanged()
         })


        // The tabs take their titles and pages from the album/information adapter, which the
        // observers fill under the keys "album" and "info".
        findViewById<TabLayout>(ViewIds.tabLayoutAlbumInformation).setupWithViewPager(findViewById<ViewPagerFixed>(ViewIds.viewPagerAlbumInformation))
        // Kind 3 of DetailObserver renders the gift list; kind 1 below binds the full user detail.
        userDetailViewModel.tags.observe(viewLifecycleOwner, DetailObserver<List<GiftItem>>(3, this))

        userDetailViewModel.error.observe(viewLifecycleOwner, UserDetailFailureObserver())

        userDetailViewModel.userDetail.observe(viewLifecycleOwner, DetailObserver<SessionState>(1, this))

        // The say-hi, chat, gift and add-me buttons follow the same pattern: a null-safe lookup, a
        // conflated actor, and a handler object or lambda that loops over the channel.
        findViewById<AppCompatImageButton?>(ViewIds.sayHi)?.run {
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                LocationPermissionCoroutine(this@run, false, this@UserDetailFragment).run(this)
            }
            setOnClickListener { clicks.offer(it) }
        }


        findViewById<AppCompatImageButton?>(ViewIds.chat)?.run {
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                StartChatCoroutine(this@run, false, this@UserDetailFragment).run(this)
            }
            setOnClickListener { clicks.offer(it) }
        }


        findViewById<SVGAImageView?>(ViewIds.giftButton)?.run {
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                giftShow(this@run, false)(this)
            }
            setOnClickListener { clicks.offer(it) }
        }


        findViewById<LinearLayout?>(ViewIds.addMe)?.run {
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                friendAdd(this@run, false)(this)
            }
            setOnClickListener { clicks.offer(it) }
        }



        findViewById<NestedScrollView>(ViewIds.scroller).setOnScrollChangeListener(NoOpScrollChangeListener)

        // Triggers the detail load; its result reaches the userDetail, tags, photos and videos
        // observers attached above.
        launch {
            userDetailViewModel.refreshUserDetail(null)
        }


        val userId = userInfo.uid
        val selfInfo = selfInfoViewModel.selfInfo.value
        val layoutBottomBar = findViewById<View   >(ViewIds.layoutBottomBar)
        // The bottom action bar is hidden only when the viewed uid matches the signed-in user; if
        // selfInfo is still null, the bar stays visible.
        val isSelfChat = selfInfo != null && userId == selfInfo.uid

        layoutBottomBar.isVisible = !isSelfChat

        Log.d("UserDetailFragment", "float message window showing status -> ${floatWindow?.isShowing}")
        
        
        // The call popup is considered only while no float window is showing.
        // LoginManager.instance is created on demand here, so both reads below find a non-null
        // instance.
        if (floatWindow?.isShowing != true) {
            val ctx = context!!
            if (LoginManager.instance == null) {
                LoginManager.instance = LoginManager(ctx)
            }
            
            val loginManager = LoginManager.instance!!
            var uid = loginManager.getUid()
            val  id = userInfo.uid
            
            // Viewing one's own profile: nothing is shown.
            if (uid != null && uid == id) {
            } else {
                if (LoginManager.instance == null) {
                    LoginManager.instance = LoginManager(ctx)
                }
                
                val subscribedLoginManager = LoginManager.instance!!
                
                 val isVip = subscribedLoginManager.isVip
                // Only users whose login manager reports non-VIP get ShowCallPopupTask, which runs
                // with the context captured above.
                if (!isVip) {
                    launch {
                        ShowCallPopupTask(this@UserDetailFragment)(ctx)
                    }
                }
            }
        }

    }

    /**
     * popupWindow below delegates to this property, so assigning either one changes both.
     */
    var floatWindow: PopupWindow? = null

    /**
     * Looks the id up in the current view on every call; with no view yet, null is cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findCachedViewById(id: Int): T = view?.findViewById<View>(id) as T

    // profile: the names the pieces of this screen use
    @get:JvmName("userInfoOfValue") val userInfoOf get() = userInfo
    /**
     * Aliases for userInfo and the view models under the names the nested classes and tasks use;
     * all of them return the same instances.
     */
    val user get() = userInfo
    fun getUserInfo() = userInfo
    fun getUserInfoOf() = userInfo
    val viewModel get() = userDetailViewModel
    fun getViewModelOf() = userDetailViewModel
    val userListViewModel get() = cityViewModel
    /** The call state and options models, as the call buttons read them (.value). */
    val callStatus get() = lazyOf(callStatusViewModel)
    /**
     * lazyOf wraps the already-resolved activity view model, so value returns it without another
     * lookup.
     */
    val callOptions get() = lazyOf(callOptionsViewModel)
    val profileUser get() = userInfo
    var popupWindow: PopupWindow? by this::floatWindow
    /**
     * Launches the block through the fragment's own launch; callers use it to run suspend work
     * outside a click loop.
     */
    fun launchMain(block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) = launch(block = block)
    @Suppress("UNCHECKED_CAST")
    fun launchTask(task: Any) = runOnUI(task as suspend (android.content.Context) -> Unit)
    /**
     * Adds the user as a friend by invoking AddFriendTask with this fragment and a non-null
     * context.
     */
    private suspend fun addFriend(user: UserInfo) = AddFriendTask(this, user)(requireContext())

    /**
     * Seeds the view model with the argument user and its like flag before any observer is
     * attached in onActivityCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         
            val info = userInfo
            userDetailViewModel.run {
                this.userInfo  = info
                this.isLike.value= info.isLike
        }

    }

    /**
     * Placeholder page, filling its parent with centered text, used when the album or the info tab
     * has nothing to show.
     */
    internal fun createEmptyView(): TextView {
        return TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
            text= "Nothing To Show Here"
        }
    }

    /**
     * Same five-item cap and empty rule as the interest chips, but these chips keep the drawable's
     * own color and the default text color.
     */
    private  fun bindImpressionChips(c: List<String>?) {
        findViewById<FlowLayout>(ViewIds.impressionsChipFlow).removeAllViews()

         var displayTags: MutableList<String>? = null
        if (c != null) {

             displayTags = ArrayList<String>().also {list->
                c.forEachIndexed { index, s ->
                    if (index < 5) {
                        list.add(s)
                    }
                }

            }

        }


        if (displayTags != null && !displayTags.isNullOrEmpty()) {
            val impressionFlow = findViewById<FlowLayout>(ViewIds.impressionsChipFlow)
            displayTags.forEach {
                impressionFlow.addView(TextView(context).apply {
                    text = it
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    setBackgroundResource(R.drawable.interest_tag_background)
                    setPadding(DimensionUtils.dp2px(16f), 0, DimensionUtils.dp2px(16f), 0)
                    gravity = Gravity.CENTER
                }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimensionUtils.dp2px(24f)))
            }
            findViewById<TextView>(ViewIds.impressionsChipsTitle).isVisible = true
            impressionFlow.isVisible = true
            return
        }

        findViewById<TextView>(ViewIds.impressionsChipsTitle).isVisible = false
        findViewById<FlowLayout>(ViewIds.impressionsChipFlow).isVisible = false
    }

    /**
     * Pager of full-size photos. Callers replace photoInfos and then call notifyDataSetChanged, as
     * the videos observer and DetailObserver kind 2 do.
     */
    class AlbumPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        var photoInfos: List<Photo> = ArrayList()

        override fun getItemCount(): Int {
            return photoInfos.size
        }

        override fun createFragment(position: Int): Fragment {
            return PhotoFragment().apply {
                arguments = Bundle().apply {
                    // Each page gets its own copy of the photo under "photoInfo", the key
                    // PhotoFragment reads.
                    putParcelable("photoInfo", photoInfos[position])
                }
            }
        }
    }



    /**
     * Assigned in onActivityCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var albumInforPageAdapter: HistoryPagerAdapter


    /**
     * A single page of the photo pager: it shows the big image, with the small one loaded first as
     * a thumbnail.
     */
    class PhotoFragment : BaseFragment() {
        override val layoutId  = R.layout.fragment_photo
        private val photoInfo by lazy {
            requireArguments().getParcelable<Photo>("photoInfo")!!
        }


        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // The thumbnail request is only built here; Glide starts it as part of the big request
            // below.
            val thumbRequest = G.with(findViewById<ImageView>  ( ViewIds.image)).load(photoInfo.small)
            G.with(findViewById<ImageView>  ( ViewIds.image)).load(photoInfo.big).thumbnail(thumbRequest).into(findViewById<ImageView>  ( ViewIds.image))

        }



    }


    // Each handler consumes the clicks sent to its actor; after a click has been handled,
    // [target] is made clickable again when [reenable] is set.
    private fun friendAdd(target: View, reenable: Boolean): suspend ActorScope<View>.() -> Unit = {
        for (view in channel) {
            // The cast fails with ClassCastException if a view other than a LinearLayout is sent
            // into the channel.
            view as LinearLayout
            val userInfo = userInfoOf
            EventTracker.track("add_friend_user_detail", AddFriendParams(userInfo.userId))
            // Only non-friends trigger the request. The request runs in a separate coroutine, so
            // this loop reaches its 500 ms delay without waiting for the network.
            if (userInfo.isFriend.not()) {
                launchMain { addFriend(userInfo) }
            }
            delay(500)
            if (reenable) target.isClickable = true
        }
    }

    private fun messageClick(target: View, reenable: Boolean): suspend ActorScope<View>.() -> Unit = {
        for (view in channel) {
            // Opens the report dialog with the user's name, or an empty name, through the host;
            // nothing is shown when no host is found.
            view as ImageButton
            findHost()?.let { h ->
                h.show(ReportUserDialog.newInstance(userInfoOf.name ?: "", 0))
            }
            delay(500)
            if (reenable) target.isClickable = true
        }
    }

    private fun likeClick(
        target: View,
        reenable: Boolean,
        ivLike: AppCompatImageButton
    ): suspend ActorScope<View>.() -> Unit = {
        for (view in channel) {
            view as AppCompatImageButton
            val userInfo = userInfoOf
            // The tracked flag is the state the tap moves to; for example, when isLike is
            // currently true it logs false.
            EventTracker.track("like_user_detail", LikeParams(userInfo.userId, userDetailViewModel.isLike.value != true))
            userDetailViewModel.likeUser().toast {
                // A result of true shows the like-success text and the filled icon; false or null
                // shows the dislike text and ic_dislike.
                if (it == true) {
                    showToast(R.string.like_success, 0)
                    ivLike.setImageResource(R.drawable.ic_like)
                } else {
                    showToast(R.string.dislike_success, 0)
                    ivLike.setImageResource(R.drawable.ic_dislike)
                }
            }
            delay(500)
            if (reenable) target.isClickable = true
        }
    }

    private fun giftShow(target: View, reenable: Boolean): suspend ActorScope<View>.() -> Unit = {
        for (view in channel) {
            // showForResult suspends this loop until the gift dialog returns; with no host or a
            // null result, no tip is shown.
            val giftIcon = view as SVGAImageView
            val result = findHost()?.let { h ->
                val userInfo = userInfoOf
                val dialog = GiftSendDialog()
                val args = dialog.arguments ?: Bundle()
                args.putParcelable("userInfo", userInfo)
                dialog.arguments = args
                h.showForResult<Any>(dialog)
            }
            if (result != null) {
                // Friendship comes from the latest loaded detail and falls back to the argument
                // user. Non-friends get the tip that includes the nickname.
                val message = if (!(userDetailViewModel.userDetail.value?.user?.isFriend ?: userInfo.isFriend)) {
                    giftIcon.context.getString(R.string.send_gift_ok_toast, userInfo.nickname)
                } else {
                    giftIcon.context.getString(R.string.send_gift_ok_toast1)
                }
                showTip(message, llActions, activity, style = 3)
                // Briefly reveal the gift list at the top of the page, then hide it again.
                launchMain {
                    // Skips the reveal when the gift list is already on screen. DetailObserver
                    // kind 3 leaves it INVISIBLE, so the first successful send fades it in.
                    if (giftFlow.visibility == View.VISIBLE) {
                        return@launchMain
                    }
                    // Scrolls to the top so the gift list is in view, waits 250 ms, fades it in,
                    // and fades it out after 10 seconds.
                    scroller.smoothScrollTo(0, 0)
                    delay(250)
                    giftFlow.fadeIn()
                    delay(10_000)
                    giftFlow.fadeOut()
                }
            }
            delay(500)
            if (reenable) target.isClickable = true
        }
    }


    /**
     * Click listener that switches on kind. Every kind from 0 to 8 runs the same steps: turn
     * clickView unclickable when enabled, then offer payload to the channel, which must be a
     * SendChannel of View. Any other kind throws NullPointerException on click.
     */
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
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * LiveData observer whose kind fixes how the value and target are cast: 0 is a like flag for
     * an image button, 1 a SessionState for this fragment, 2 a photo list for AlbumPagerAdapter,
     * and 3 a gift list for this fragment. Other kinds throw NullPointerException.
     */
    class DetailObserver<T>(
        private val kind: Int,
        private val target: Any,
    ) : Observer<T> {

        override fun onChanged(t: T) {
            when (kind) {
                0 -> {
                    val value = t as Boolean
                    if (value) {
                        // A true value also plays a 300 ms Tada animation before the button is
                        // marked selected.
                        YoYo.with(Techniques.Tada).duration(300).playOn(target as AppCompatImageButton)
                    }
                    (target as AppCompatImageButton).isSelected = value
                }

                1 -> {
                    val value = t as SessionState
                    val frag = target as UserDetailFragment
                    // Rebinds the header from the loaded profile, replacing the values bound from
                    // the arguments.
                    frag.bindUserInfo(value.profile())
                    (frag.findCachedViewById(ViewIds.location) as TextView).text = if (value.location.isNullOrBlank()) {
                        "Unknown"
                    } else {
                        value.location
                    }
                    val weight = frag.findCachedViewById(ViewIds.weight) as TextView
                    // A null or empty weight hides the field, and a later emission with a value
                    // shows it again.
                    if (value.weight.isNullOrEmpty()) {
                        weight.visibility = View.GONE
                    } else {
                        weight.text = value.weight
                        weight.visibility = View.VISIBLE
                    }
                    frag.bindInterestChips(value.interests())
                    frag.bindImpressionChips(value.impressions())
                    val ui = value.profile()
                    // String templates turn null fields into "null", which the filter drops, while
                    // age 0 becomes "". For example, age 25, occupation null, height "170" and
                    // weight null give ["25", "170"].
                    val introFields = listOf(
                        if (ui.age == 0) "" else "${ui.age}",
                        "${value.occupation}",
                        "${value.height}",
                        "${value.weight}",
                    ).filter { intro -> intro != "null" }
                    // When every field is blank, the info tab gets the placeholder; the key check
                    // adds the "info" page at most once across emissions.
                    if (introFields.filter { intro -> !intro.isBlank() }.isEmpty()) {
                        val adapter = frag.albumInforPageAdapter
                        val emptyView = frag.createEmptyView()
                        if (!adapter.keys.contains("info")) {
                            adapter.views.add(emptyView)
                            adapter.keys.add("info")
                            adapter.notifyDataSetChanged()
                        }
                    } else {
                        val ctx = frag.context
                        // Tags are spaced 12 dp apart and wrap into at most two rows.
                        val flow = FlowLayout(ctx, null).apply {
                            childSpacing = com.blankj.utilcode.util.ConvertUtils.dp2px(12f)
                            maxRows = 2
                        }
                        val adapter = frag.albumInforPageAdapter
                        if (!adapter.keys.contains("info")) {
                            adapter.views.add(flow)
                            adapter.keys.add("info")
                            adapter.notifyDataSetChanged()
                        }
                        flow.removeAllViews()
                        // Filling the tags is handed to IntroTagsPopulator through launchTask.
                        frag.launchTask(IntroTagsPopulator(frag, introFields, flow, null))
                    }
                }

                2 -> {
                    // A null list clears the pager, and each photo url is preloaded with IMMEDIATE
                    // priority through the application context.
                    val value = (t as List<Photo>?) ?: emptyList()
                    val adapter = target as AlbumPagerAdapter
                    adapter.photoInfos = value
                    adapter.notifyDataSetChanged()
                    for (photo in value) {
                        CoroutineUtils.glideWith(com.blankj.utilcode.util.Utils.getApp().applicationContext).load(photo.url)
                            .priority(com.bumptech.glide.Priority.IMMEDIATE)
                            .preload()
                    }
                }

                3 -> {
                    val value = t as List<GiftItem>?
                    val frag = target as UserDetailFragment
                    // Keeps the first five gifts; for example, eight gifts give indices 0 to 4.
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
                    // Taking the first item of the reversed list selects the last of the kept
                    // gifts; for example, with three gifts it is the third.
                    for (item in displayed.asReversed()) {
                        topGift = item
                        break
                    }
                    if (topGift != null) {
                        val container = frag.findCachedViewById(ViewIds.giftsTitle) as LinearLayout
                        val ctx = container.context
                        // Inside apply the receiver is the record view, so findCachedViewById
                        // resolves to the View extension and finds gift, avatar and count inside
                        // the record itself.
                        val record = SendGiftRecord(ctx, null).apply {
                            CoroutineUtils.loadGiftImage(findCachedViewById(ViewIds.gift) as ImageView, topGift.giftId)
                            val avatarRequest = CoroutineUtils.glideWith(findCachedViewById(ViewIds.avatar) as ImageView)
                                .asDrawable() as AppRequestBuilder<*>
                            avatarRequest.load(topGift.sender?.avatarUrl)
                            avatarRequest.circleCrop().into(findCachedViewById(ViewIds.avatar) as ImageView)
                            (findCachedViewById(ViewIds.count) as TextView).text = "X" + topGift.count
                        }
                        // Conflated actor: clicks arriving while a send is running are merged
                        val clicks = GlobalScope.actor<View>(
                            Dispatchers.Main, Channel.CONFLATED,
                        ) { GiftSendCoroutine(record, true, topGift, frag)(this) }
                        // Record taps pass through OfferClickListener to the conflated actor
                        // running GiftSendCoroutine for the chosen gift.
                        record.setOnClickListener(OfferClickListener(record, true, clicks, record))
                        (frag.findCachedViewById(ViewIds.giftFlow) as FlowLayout)
                            .addView(record, ViewGroup.LayoutParams(-2, -2))
                    }
                    // The static list uses the full gift list, not the five kept above; an empty
                    // or null list hides both the gifts title and the list.
                    val staticList = value ?: emptyList()
                    (frag.findCachedViewById(ViewIds.giftStaticListFlow) as FlowLayout).removeAllViews()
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

    /**
     * Supplies a ViewModelStore by kind. Kinds 0 to 3 all return the owning fragment's activity
     * store, kind 4 calls owner as a function and takes its owner's store, and any other kind
     * throws NullPointerException.
     */
    class ViewModelStoreSupplier(
        private val kind: Int,
        private val owner: Any,
    ) : () -> ViewModelStore {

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

        /**
         * Returns the wrapped fragment on every call.
         */
        override fun invoke(): Any = fragment
    }

    /**
     * Say-hi click loop. Each click is tracked, then location permission is requested with a
     * message string looked up by its resource id; on grant, LocationHandler continues with the
     * location.
     */
    class LocationPermissionCoroutine(
        private val view: View,
        private val enabled: Boolean,
        private val owner: UserDetailFragment,
    ) {

        suspend fun run(scope: ActorScope<View>) {
            for (v in scope.channel) {
                val btn = v as AppCompatImageButton
                val info = getUserInfoOf(owner)
                EventTracker.track("hi_user_detail", TargetUidParams4(info.uid))
                val ctx = btn.context
                LocationPermissionRequester.request(
                    ctx,
                    owner.getString(2131755389),
                    force = false,
                    onGranted = LocationHandler(btn, this),
                )
                // When enabled, the button becomes clickable again 500 ms after the request is
                // issued, without waiting for the permission result.
                delay(500)
                if (enabled) view.isClickable = true
            }
        }

        class LocationHandler(
            private val button: AppCompatImageButton,
            private val outer: LocationPermissionCoroutine,
        ) : Function1<Any?, Unit> {
            /**
             * Exposes the fragment and the tapped button to SayHiLocationTask through this
             * handler.
             */
            val fragment get() = outer.owner
            val view get() = button

            /**
             * The permission result is cast to Location, and anything else throws
             * ClassCastException. The task runs in a coroutine launched by the fragment, not
             * inside the click loop.
             */
            override fun invoke(result: Any?) {
                outer.owner.launch { SayHiLocationTask(this@LocationHandler, result as Location)(this) }
            }
        }
    }

    class StartChatCoroutine(
        private val view: View,
        private val enabled: Boolean,
        private val owner: UserDetailFragment,
    ) {

        /**
         * Each click is tracked, then a chat is started with the viewed uid; the host is null when
         * the activity is not a FragmentHost.
         */
        suspend fun run(scope: ActorScope<View>) {
            for (v in scope.channel) {
                val btn = v as AppCompatImageButton
                val info = getUserInfoOf(owner)
                EventTracker.track("start_chat_user_detail", TargetUidParams5(info.uid))
                CoroutineUtils.startChat(owner.getUserInfo().uid, owner.activity as? FragmentHost)
                delay(500)
                if (enabled) view.isClickable = true
            }
        }
    }
}

/**
 * Used on custom views such as the gift records; it looks the id up among that view's own children
 * on every call.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : View?> View.findCachedViewById(id: Int): T = findViewById<View>(id) as T

/**
 * Lookups go through the fragment's current view; before the view exists, null is cast to T, so
 * call sites that expect a non-null view fail.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : View?> Fragment.findViewById(id: Int): T = view?.findViewById<View>(id) as T
