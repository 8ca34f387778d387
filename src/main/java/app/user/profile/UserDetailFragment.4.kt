package app.user.profile

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPagerFixed
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Priority
import com.google.android.material.tabs.TabLayout
import com.nex3z.flowlayout.FlowLayout
import com.opensource.svgaplayer.SVGAImageView
import app.analytics.EventTracker
import app.core.DimensionUtils
import app.core.R
import app.core.ViewIds
import app.core.glide.G
import app.features.user.UserInfo
import app.features.user.Photo
import app.im.chat.CallStatusManager
import app.discover.local.recommend.CityViewModel
import app.im.chat.CallOptions
import app.navigation.BaseFragment
import app.login.LoginManager
import app.user.PhotoEvent
import app.user.SelfInfoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlin.random.Random

class UserDetailFragment : BaseFragment() {
    override val layoutId  =R.layout.fragment_album_detail
    private val userDetailViewModel by viewModels<UserDetailViewModel>()
    private val callStatusViewModel by activityViewModels<CallStatusManager>()
    private val cityViewModel by activityViewModels<CityViewModel>()
    private val callOptionsViewModel by activityViewModels<CallOptions>()



    /**
     * The argument is required; the !! throws when the fragment was built without newInstance,
     * which is the only place that stores KEY_UINFO.
     */
    private val userInfo by lazy {
        requireArguments().getParcelable<UserInfo>(KEY_UINFO)!!
    }
    private val selfInfoViewModel by activityViewModels<SelfInfoViewModel>()

    companion object  {
        private const val KEY_UINFO = "key_uinfo"

        /**
         * Use this factory method to create a new instances of
         * this fragment using the provided parameters.
         *
         * @param u user info.
         */
        @JvmStatic
        fun newInstance(u: UserInfo) = UserDetailFragment().apply {
            // Reuses an existing arguments bundle if there is one, adding the user under
            // KEY_UINFO.
            arguments = (arguments ?: Bundle()).apply {
                putParcelable(KEY_UINFO, u)
            }
        }
    }

    /**
     * Friends get the chat button and strangers get say-hi; exactly one of the two is visible.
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

        findViewById<AppCompatImageButton>(ViewIds.chat).isSelected = true
        findViewById<AppCompatImageButton>(ViewIds.like).isSelected = info.isLike
        findViewById<TextView>(ViewIds.userName).text = info.name
        
        findViewById<TextView>(ViewIds.userIdTextView).text = "ID "+info.uid

        val user = userInfo
        val myInfo = selfInfoViewModel.selfInfo.value
        // Despite its name, this is the viewed user's uid; comparing it with the signed-in uid
        // detects the user's own profile.
        val myUid = user.uid
        val addMe = findViewById<LinearLayout>(ViewIds.addMe)

        // If the self info has not loaded yet, this falls through to the VIP rule, so add-me can
        // show on the user's own profile until a later bind.
        if (myInfo != null && myUid == myInfo.uid) {
            addMe.isVisible = false
        } else {
            addMe.isVisible = !info.isVip
        }
        // isInvisible keeps the badge's layout space, so neighbouring views do not shift when the
        // online state changes.
        findViewById<TextView>(ViewIds.onlineState).isInvisible = !info.isOnline

    }

    /**
     * Shows at most the first five tags, e.g. seven tags give five chips. A null or empty list
     * hides the title and the flow.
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
        // Seeded with the current time, so chip colours change on every bind.
        val rnd = Random(System.currentTimeMillis())

    
        displayTags.forEach {
            var textView = TextView(context)
            textView.text = it
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            textView.setTextColor(white)
            
            val index = rnd.nextInt(0, backgroundColors.size - 1)
            val backgroundColor = Color.parseColor( backgroundColors[index])
            
            textView.setBackgroundResource(R.drawable.interest_tag_background)
            textView.backgroundTintMode = PorterDuff.Mode.SRC_OVER
            
            textView.backgroundTintList=ColorStateList.valueOf(backgroundColor)

            textView.setPadding(DimensionUtils.dp2px(16f), 0, DimensionUtils.dp2px(16f), 0)
            textView.gravity = Gravity.CENTER
            chipFlow.addView(textView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DimensionUtils.dp2px(24f)
            ))
        }
    }


    @SuppressLint("FragmentLiveDataObserve")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only the exact string "true" lights the fire icon; a missing extra or key leaves it
        // hidden.
        var fire_status = userInfo.extra?.get("is_active")

        val is_active =fire_status== "true"
        findViewById<ImageView>(ViewIds.isOnFire).isVisible = is_active
        
        
        // Sets the initial icon from the arguments; the isLike observer below keeps it in sync
        // afterwards.
        findViewById<AppCompatImageButton>(ViewIds.like).setImageResource(
            if(userInfo.isLike) R.drawable.ic_like else R.drawable.ic_like_uncheck
        )

        // each button feeds its clicks into a conflated actor, so taps arriving while one is handled are dropped
        findViewById<ImageButton?>(ViewIds.report)?.run {
            // Report and like run on Dispatchers.Default, off the main thread, unlike the other
            // buttons.
            val clicks = GlobalScope.actor<View>(Dispatchers.Default, Channel.CONFLATED) {
                for (clicked in channel) {
                    userDetailViewModel.report()
                }
            }
            // offer on a conflated channel never suspends; a pending click is replaced by the
            // newer one.
            setOnClickListener { clicks.offer(it) }
        }

        // LIKE
        val likeBtn = findViewById<AppCompatImageButton>(ViewIds.like)
        val likeClicks = GlobalScope.actor<View>(Dispatchers.Default, Channel.CONFLATED) {
            for (clicked in channel) {
                userDetailViewModel.toggleLike()
            }
        }
        likeBtn.setOnClickListener { likeClicks.offer(it) }

        // video
        findViewById<AppCompatImageButton?>(ViewIds.video)?.run {
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    userDetailViewModel.startVideoCall()
                }
            }
            setOnClickListener { clicks.offer(it) }
        }

        // call
        findViewById<AppCompatImageButton?>(ViewIds.call)?.run {
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    userDetailViewModel.startVoiceCall()
                }
            }
            setOnClickListener { clicks.offer(it) }
        }

        userDetailViewModel.isLike.observe(this, Observer {
            likeBtn.setImageResource(if (it) R.drawable.ic_like else R.drawable.ic_like_uncheck)
        })

        val viewPagerAdapter = AlbumPagerAdapter(this)

        findViewById<ViewPager2>(ViewIds.pager).adapter = viewPagerAdapter
        // Keeps up to four pages on each side of the current one alive, so nearby photos do not
        // reload on swipe.
        findViewById<ViewPager2>(ViewIds.pager).offscreenPageLimit = 4

       findViewById<ViewPager2>(ViewIds.pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
           override fun onPageSelected(position: Int) {
               super.onPageSelected(position)
               
                val user = userInfo
                // tracking
                EventTracker.track("view_user_photo", PhotoEvent(user.uid, position)) 

                 // Looks one page ahead to warm the cache for the next photo; on the last page
                 // getOrNull gives null and nothing is preloaded.
                 val photo = viewPagerAdapter.photoInfos.getOrNull(  position + 1)
                // Prefers the original image and falls back to big.
                val big = photo?.run { return@run this.original ?: this.big }

                if (big != null) {
                   // The small image is loaded at immediate priority as a thumbnail request, so
                   // the preview arrives before the full image.
                   G.with(Utils.getApp().applicationContext).load(photo?.small)
                       .priority(Priority.IMMEDIATE).run { 
                           G.with(Utils.getApp().applicationContext).load(big).thumbnail(this).run { 
                               preload()
                           }
                       }
               }
           }
       })




        findViewById<ImageView?>(ViewIds.back)?.run {
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    activity?.onBackPressed()
                }
            }
            setOnClickListener { clicks.offer(it) }
        }

        bindUserInfo(userInfo)
        // Binds with null first so both chip sections stay hidden until tags arrive.
        bindInterestChips(null)

        bindImpressionChips(null)

        // LiveData delivers only once the owner is started, which comes after this method. So the
        // lateinit adapter assigned below is set before the first callback.
        userDetailViewModel.photos.observe(this, Observer {
            albumInforPageAdapter.notifyDataSetChanged()
        })

        albumInforPageAdapter = FragmentSupplier()
        findViewById<ViewPagerFixed>(ViewIds.viewPagerAlbumInformation).adapter = albumInforPageAdapter


         // The videos stream feeds the photo pager; the list is replaced wholesale and the pager
         // is fully refreshed.
         userDetailViewModel.videos.observe(this, Observer {
             viewPagerAdapter.photoInfos = it
             viewPagerAdapter.notifyDataSetChanged()
         })


        // The tabs mirror the album information pager's pages.
        findViewById<TabLayout>(ViewIds.tabLayoutAlbumInformation).setupWithViewPager(findViewById<ViewPagerFixed>(ViewIds.viewPagerAlbumInformation))
        userDetailViewModel.tags.observe(this, Observer {
            bindInterestChips(it)
        })

        userDetailViewModel.error.observe(this, Observer { })

        userDetailViewModel.userInfo.observe(this, Observer {
            bindUserInfo(it)
        })

        findViewById<AppCompatImageButton?>(ViewIds.sayHi)?.run {
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    userDetailViewModel.sayHi()
                }
            }
            setOnClickListener { clicks.offer(it) }
        }


        findViewById<AppCompatImageButton?>(ViewIds.chat)?.run {
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    userDetailViewModel.startChat()
                }
            }
            setOnClickListener { clicks.offer(it) }
        }


        findViewById<SVGAImageView?>(ViewIds.giftButton)?.run {
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    userDetailViewModel.sendGift()
                }
            }
            setOnClickListener { clicks.offer(it) }
        }


        findViewById<LinearLayout?>(ViewIds.addMe)?.run {
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    userDetailViewModel.addFriend()
                }
            }
            setOnClickListener { clicks.offer(it) }
        }



        findViewById<NestedScrollView>(ViewIds.scroller).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })

        launch {
            userDetailViewModel.loadUserDetail()
        }


        val userId = userInfo.uid
        val selfInfo = selfInfoViewModel.selfInfo.value
        val layoutBottomBar = findViewById<View   >(ViewIds.layoutBottomBar)
        // A null self info counts as someone else's profile, so the bottom bar stays visible.
        val isSelfChat = selfInfo != null && userId == selfInfo.uid

        layoutBottomBar.isVisible = !isSelfChat

        Log.d("UserDetailFragment", "float message window showing status -> ${floatWindow?.isShowing}")
        
        
        // Skips loading when a float window is already showing, so a second one is not requested.
        if (floatWindow?.isShowing != true) {
            val ctx = context!!
            // Creates the shared LoginManager on first use.
            if (LoginManager.instance == null) {
                LoginManager.instance = LoginManager(ctx)
            }
            
            val loginManager = LoginManager.instance!!
            var uid = loginManager.uid
            val  id = userInfo.uid
            
            // Nothing loads on the user's own profile; for others, only non-VIP users load the
            // float message.
            if (uid != null && uid == id) {
            } else {
                if (LoginManager.instance == null) {
                    LoginManager.instance = LoginManager(ctx)
                }
                
                val subscribedLoginManager = LoginManager.instance!!
                
                 val isVip = subscribedLoginManager.isVip()
                if (!isVip) {
                    launch {
                        userDetailViewModel.loadFloatMessage()
                    }
                }
            }
        }

    }

    var floatWindow: PopupWindow? = null

    /**
     * Seeds the view model with the argument user and like state before any view binds them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         
            val info = userInfo
            userDetailViewModel.run {
                this.userInfo  = info
                this.isLike.value= info.isLike
        }

    }

    private fun createEmptyView(): TextView {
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
     * Clears the impression chips, and hides the title and flow when the list is null or empty.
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
            return
        }

        findViewById<TextView>(ViewIds.impressionsChipsTitle).isVisible = false
        findViewById<FlowLayout>(ViewIds.impressionsChipFlow).isVisible = false
    }

    /**
     * Pages are recreated by FragmentStateAdapter from photoInfos, so the list must change only
     * together with notifyDataSetChanged.
     */
    class AlbumPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        var photoInfos: List<Photo> = ArrayList()

        override fun getItemCount(): Int {
            return photoInfos.size
        }

        override fun createFragment(position: Int): Fragment {
            return PhotoFragment().apply {
                arguments = Bundle().apply {
                    // Uses the "photoInfo" key, which PhotoFragment reads back.
                    putParcelable("photoInfo", photoInfos[position])
                }
            }
        }
    }



    lateinit var albumInforPageAdapter: FragmentSupplier


    class PhotoFragment : BaseFragment() {
        override val layoutId  = R.layout.fragment_photo
        private val photoInfo by lazy {
            requireArguments().getParcelable<Photo>("photoInfo")!!
        }


        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // The small image serves as the thumbnail while the big one loads into the same view.
            val thumbRequest = G.with(findViewById<ImageView>  ( ViewIds.image)).load(photoInfo.small)
            G.with(findViewById<ImageView>  ( ViewIds.image)).load(photoInfo.big).thumbnail(thumbRequest).into(findViewById<ImageView>  ( ViewIds.image))

        }



    }

}

@Suppress("UNCHECKED_CAST")
private fun <T : View?> Fragment.findViewById(id: Int): T = view?.findViewById<View>(id) as T
