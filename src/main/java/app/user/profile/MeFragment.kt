/*
 * Shows the signed-in user's own profile screen: avatar, badge, ID, name, diamond and VIP
 * balances, tags and the three relationship counts. onViewCreated wires everything once. It sets
 * up a pull-to-refresh that reloads the shared view model, observers that redraw parts of the
 * layout on each emission, and click handlers that open other screens through the activity host.
 * Three entries (who likes me, edit photo, customer service) send clicks through a conflated
 * actor. Each of these views stays unclickable while its handler runs and for 500 ms after it
 * finishes. Balances are read from LoginManager, while the view model supplies the profile data
 * and the counts.
 */
package app.user.profile

import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.blankj.utilcode.util.ConvertUtils
import com.nex3z.flowlayout.FlowLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import app.account.bindmobile.SettingFragment
import app.auth.certification.AuthExampleFragment
import app.charge.dialog.ChargeDiamondFragment
import app.payment.PaymentManager
import app.payment.vip.ChargeVipFragment
import app.likeme.WhoLikeMeFragment
import app.ilike.ILikeFragment
import app.login.LoginManager
import app.navigation.BaseFragment
import app.navigation.FragmentHost
import app.ui.links.CoroutineUtils
import app.ui.links.navigateForResult
import app.ui.links.navigateTo
import app.ui.links.openCustomService
import app.ui.links.runOnRight
import app.user.MeViewModel
import ink.fury.idateon.R
import ink.fury.idateon.features.relationship.friends.FriendsFragment
import ink.fury.idateon.features.user.profile.ChargeHistoryFragment
import ink.fury.idateon.features.user.profile.edit.EditGalleryFragment

class MeFragment : BaseFragment() {

    /**
     * Returned by getLayoutResId, which layoutRes in turn delegates to, so both report the same
     * layout.
     */
    private val layoutResId: Int = R.layout.fragment_me

    /**
     * activityViewModels gives this fragment the activity's MeViewModel instance, so data
     * refreshed by other fragments of the same activity shows up here too.
     */
    private val viewModel: MeViewModel by activityViewModels()

    override fun getLayoutResId(): Int {
        return layoutResId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
            .setOnRefreshListener {
                // After refresh returns, this waits 500 ms before stopping the spinner. The view
                // is looked up again with safe calls, so if the view is gone by then,
                // finishRefresh is simply skipped.
                launchWithContext { context ->
                    viewModel.refresh(context)
                    delay(500L)
                    this@MeFragment.view?.findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.finishRefresh()
                }
            }

        // Bound to viewLifecycleOwner, so the whole header is rebuilt on every userInfo emission
        // while the view exists.
        viewModel.userInfo.observe(viewLifecycleOwner) {
            val context = context!!

            // Any user for whom isMale() is false gets the female placeholder.
            val placeholderResId = if (it.isMale()) {
                R.drawable.ic_default_male_avatar_56
            } else {
                R.drawable.ic_default_female_avatar_56
            }

            // The circular-cropped avatar goes into the same ImageView the loader was built from,
            // with the gender placeholder shown in its place until it loads.
            CoroutineUtils.loadImage(requireView().findViewById<ImageView>(R.id.image))
                .load(it.avatar)
                .placeholder(placeholderResId)
                .circleCrop()
                .into(requireView().findViewById<ImageView>(R.id.image))

            // Order matters: the verified badge is set after the male one, so a verified male ends
            // up with the verify badge. If neither check applies, the background is left as it
            // was, whether from the layout or an earlier emission.
            if (it.isMale()) {
                // userIdImageView
                requireView().findViewById<ImageView>(R.id.userIdImageView)
                    .setBackgroundResource(R.drawable.char_male_20)
            }

            if (it.isVerified()) {
                requireView().findViewById<ImageView>(R.id.userIdImageView)
                    .setBackgroundResource(R.drawable.char_verify_20)            }

            requireView().findViewById<TextView>(R.id.userIdTextView)
                    .setText("ID:${it.displayId}")

            requireView().findViewById<TextView>(R.id.userName)
                    .setText(it.name)

            // The diamond figure comes from the login manager's props level, not from userInfo,
            // and it is refreshed only when userInfo emits.
            val props = LoginManager.getLoginManager(context).getPropsLevel()

            requireView().findViewById<TextView>(R.id.diamond_balance)
                .setText("${props}")

            // INVISIBLE rather than GONE keeps the icon's space, so the balance does not shift.
            // For example, a level of 0 hides the sign but keeps its gap.
            if (props > 0) {
                requireView().findViewById<ImageView>(R.id.iconDiamondSign)
                    .visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.iconDiamondSign)
                    .visibility = View.INVISIBLE
            }

            // This duplicates the isVip observer below; whichever of the two runs last decides
            // what is shown.
            if (it.isVip) {
                requireView().findViewById<ImageView>(R.id.iconVipSign)
                    .visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.vip_balance).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.vip_balance)
                    .setText("${LoginManager.getLoginManager(context).getProps()?.balance}")
            } else {
                requireView().findViewById<ImageView>(R.id.iconVipSign)
                    .visibility = View.INVISIBLE

                // In both branches vip_balance stays VISIBLE; a non-VIP user just gets empty text.
                requireView().findViewById<TextView>(R.id.vip_balance).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.vip_balance).setText("")
            }

            // The clock icon is hidden on every update, whatever the VIP state.
            requireView().findViewById<ImageView>(R.id.vipClock)
                .visibility = View.INVISIBLE

            val tagList = it.tags
            val tagFlow = requireView().findViewById<FlowLayout>(R.id.tagFlow)
            // The flow is cleared first so that each emission rebuilds the tags instead of
            // appending duplicates; an empty tag list leaves it empty.
            tagFlow.removeAllViews()

            tagList.forEach() {
                // 新建选择
                val rbModel = TextView(context).apply {
                    text = it
                    setBackgroundResource(R.drawable.char_tag_32)
                    setPadding(ConvertUtils.dp2px(10f), 0, ConvertUtils.dp2px(10f), 0)
                    backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.colorTag
                        )
                    )
                    gravity = Gravity.CENTER
                    minWidth = ConvertUtils.dp2px(50f)
                    setTextColor(ContextCompat.getColor(context, R.color.colorPrimary2))
                    // Converts 12 sp to pixels by hand and rounds. For example, a scaledDensity of
                    // 3.0 gives 36 + 0.5 = 36.5, which truncates to 36 px. The system display
                    // metrics are used rather than the context's.
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (12 * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt().toFloat()
                    )
                }
                tagFlow.addView(rbModel)
            }
        }

        viewModel.hasUnReadMsg.observe(viewLifecycleOwner) {
        }

        // Each count is shown as its plain string form.
        viewModel.iLikeCount.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.iLikeCount).text = "$it"
        }

        viewModel.likeMeCount.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.likeMeCount).text = "$it"
        }

        viewModel.friendsCount.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.friendsCount).text = "$it"
        }

        // The avatar, its background and this button all open the detail screen. userInfo must
        // already hold a value when tapped, since !! throws otherwise.
        requireView().findViewById<ImageView>(R.id.showMeProfile)
            .setOnClickListener {
                findActivityHost()?.navigate(UserDetailFragment.newInstance(viewModel.userInfo.value!!.userId), null)
            }

        requireView().findViewById<ImageView>(R.id.headerImageBg)
            .setOnClickListener {
                findActivityHost()?.navigate(UserDetailFragment.newInstance(viewModel.userInfo.value!!.userId), null)
            }

        requireView().findViewById<ImageView>(R.id.image)
                .setOnClickListener {
                    findActivityHost()?.navigate(UserDetailFragment.newInstance(viewModel.userInfo.value!!.userId), null)
                }

        // Tapping the badge opens the auth example, whichever badge is currently shown.
        requireView().findViewById<ImageView>(R.id.userIdImageView)
                .setOnClickListener {
                    findActivityHost()?.navigate(AuthExampleFragment(), null)
                }

        requireView().findViewById<TextView>(R.id.editProfile)
                .setOnClickListener {
                    findActivityHost()?.showDialog(AccountInfoDialog(), true, null)
                }

        requireView().findViewById<TextView>(R.id.paymentHistory)
                .setOnClickListener {
                    findActivityHost()?.navigate(ChargeHistoryFragment(), null)
                }

        // The top-up button and the diamond icon lead to the same charge screen, just as the two
        // VIP entries below do.
        requireView().findViewById<AppCompatButton>(R.id.topUpButton)
                .setOnClickListener {
                    findActivityHost()?.navigate(ChargeDiamondFragment(), null)
                }
        requireView().findViewById<ImageView>(R.id.imageViewDiamond)
                .setOnClickListener {
                    findActivityHost()?.navigate(ChargeDiamondFragment(), null)
                }

        requireView().findViewById<AppCompatButton>(R.id.openNowButton)
                .setOnClickListener {
                    findActivityHost()?.navigate(ChargeVipFragment(), null)
                }
        requireView().findViewById<ImageView>(R.id.imageViewVip)
                .setOnClickListener {
                    findActivityHost()?.navigate(ChargeVipFragment(), null)
                }

        requireView().findViewById<LinearLayout>(R.id.iLikeCountLL)
            .setOnClickListener {
                findActivityHost()?.navigate(ILikeFragment(), null)
            }

        // Clicks go through a conflated actor; the view stays unclickable until the handler is done
        requireView().findViewById<LinearLayout>(R.id.likeMeCountLL)?.apply {
            // The actor runs on the main dispatcher and handles clicks one at a time. With a
            // CONFLATED channel, only the latest pending click is kept. Because it is launched in
            // GlobalScope, it is not cancelled with the fragment. The navigation itself runs
            // inside service.runOnRight after a 100 ms delay.
            GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (v in channel) {
                    (v as LinearLayout).also {
                        val service = PaymentManager.call(
                            context = it.context,
                            onCharge = findActivityHost()
                        )

                        service.runOnRight {
                            delay(100L)
                            findActivityHost()?.navigateTo(WhoLikeMeFragment())
                        }
                    }

                    // Re-enabled only 500 ms after the handler returns, so taps made in that
                    // window are dropped.
                    delay(500L)
                    (v as LinearLayout).isClickable = true
                }
            }.also { channel ->
                setOnClickListener {
                    // Disabling before offer blocks further taps at once. offer on a conflated
                    // channel never suspends, so the click listener returns immediately.
                    isClickable = false
                    channel.offer(this)
                }
            }
        }

        requireView().findViewById<LinearLayout>(R.id.friendsCountLL)
            .setOnClickListener {
                findActivityHost()?.navigate(FriendsFragment.newInstance(true), null)
            }

        requireView().findViewById<TextView>(R.id.setting)
                .setOnClickListener {
                    findActivityHost()?.navigate(SettingFragment(), null)
                }

        requireView().findViewById<TextView>(R.id.editPhoto)
            ?.apply {
                // This follows the same actor pattern as above. navigateForResult suspends until
                // the gallery editor returns.
                GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                    for (v in channel) {
                        (v as TextView).also {
                            val refresh = findActivityHost()
                                ?.navigateForResult(EditGalleryFragment())
                            // Props are reloaded only for an exact true result; false, or null
                            // when no host is found, skips the refresh.
                            if (refresh == true) {
                                viewModel.refreshProps(it.context)
                            }
                        }

                        delay(500L)
                        (v as TextView).isClickable = true
                    }
                }.also { channel ->
                    setOnClickListener {
                        isClickable = false
                        channel.offer(this)
                    }
                }
            }

        // If the activity is not a FragmentHost, nothing opens, but the view is still re-enabled
        // after the 500 ms delay.
        requireView().findViewById<TextView>(R.id.customService)?.apply {
            GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (v in channel) {
                    (v as TextView).also {
                        (activity as? FragmentHost)?.openCustomService()
                    }

                    delay(500L)
                    (v as TextView).isClickable = true
                }
            }.also { channel ->
                setOnClickListener {
                    isClickable = false
                    channel.offer(this)
                }
            }
        }

        // distinctUntilChanged makes this fire only when the VIP flag actually changes. It redraws
        // the same views as the userInfo observer and returns early if the fragment has no
        // context.
        viewModel.isVip
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) {
            val context = context ?: return@observe

            if (it) {
                requireView().findViewById<ImageView>(R.id.iconVipSign)
                    .visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.vip_balance).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.vip_balance)
                    .setText("${LoginManager.getLoginManager(context).getProps()?.balance}")

            } else {
                requireView().findViewById<ImageView>(R.id.iconVipSign)
                    .visibility = View.INVISIBLE

                requireView().findViewById<TextView>(R.id.vip_balance).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.vip_balance).setText("")

            }
            requireView().findViewById<ImageView>(R.id.vipClock)
                .visibility = View.INVISIBLE
        }
    }

    // profile
    override val layoutRes: Int get() = getLayoutResId()
}
