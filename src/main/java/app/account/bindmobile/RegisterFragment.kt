/*
 * Runs the register and login screen: a privacy notice with tappable terms and policy links, a
 * checkbox that must be ticked before quick registration or login proceeds, a gender picker, and a
 * link that switches between the register and login panels. Views are found through a lazy id
 * cache that is cleared in onDestroyView. viewJob is the parent of every click actor, so
 * cancelling it stops them together with the view. hasLoggedIn is seeded in onCreate from the
 * login prefs and flipped by the switch link. isMan is shared by the gender actors,
 * updateGenderSelection and the mobile login arguments.
 */
package app.account.bindmobile

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.R
import app.core.ViewIds
import app.home.coroutines.HomeFragment
import app.login.LoginManager
import app.login.MobileLoginFragment
import app.navigation.BaseFragment
import app.navigation.NavigationHost
import app.network.ServiceRegistry
import unnamed.DialogConfirmListener
import unnamed.DialogDismissListener
import app.ui.links.CoroutineUtils
import app.util.LocaleUtils
import app.web.WebFragment
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class RegisterFragment : BaseFragment() {

    /**
     * True while the login panel is shown instead of the register panel; it starts true when the
     * login prefs already hold "loginTime".
     */
    private var hasLoggedIn = false
    /**
     * A cancelled Job cancels any child started under it, so onViewCreated makes a new one for
     * each new view hierarchy.
     */
    private var viewJob = Job()
    /**
     * Maps view ids to views of the current hierarchy; it is created on first lookup and cleared
     * when the view is destroyed.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Returns the cached view, or else looks the id up in the current root view. It gives null
     * when the fragment has no view or the id is absent, and null results are not cached, so a
     * later call tries again.
     */
    fun <T : View> findCachedView(id: Int): T? {
        if (viewCache == null) viewCache = HashMap()
        var cached = viewCache!![id] as T?
        if (cached == null) {
            val view = view ?: return null
            cached = view.findViewById<T>(id)
            if (cached != null) viewCache!![id] = cached
        }
        return cached
    }
    override val layoutId: Int
        get() = R.layout.activity_register

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = context!!
        // Creates the LoginManager singleton before its prefs are read; context!! throws if the
        // fragment is not attached.
        if (LoginManager.instance == null) LoginManager.instance = LoginManager(ctx, null)
        hasLoggedIn = LoginManager.instance!!.loginPrefs.contains("loginTime")
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache keeps views of the old hierarchy from being returned after the view
        // is recreated.
        viewCache?.clear()
        viewJob.cancel()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewJob = Job()
        val ctx = view.context
        val noticeText = ctx.getString(R.string.privacy_confirm_notice)
        val termsLabel = ctx.getString(R.string.terms_of_service)
        val policyLabel = ctx.getString(R.string.privacy_policy)
        val fullText = SpannableStringBuilder(noticeText)
        val termsSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val nav = navigator() ?: return
                nav.navigateTo(WebFragment.newInstance(ServiceRegistry.contentHost + "/term/terms_of_service"))
            }
        }
        val policySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val nav = navigator() ?: return
                nav.navigateTo(WebFragment.newInstance(ServiceRegistry.contentHost + "/term/privacy_policy"))
            }
        }
        // Both labels must occur in the notice text, because indexOf gives -1 otherwise and
        // setSpan rejects a negative start. For example, a label found at index 9 with length 5
        // gets a span over 9..14.
        val termsIndex = noticeText.indexOf(termsLabel)
        val policyIndex = noticeText.indexOf(policyLabel)
        fullText.setSpan(termsSpan, termsIndex, termsIndex + termsLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        fullText.setSpan(policySpan, policyIndex, policyIndex + policyLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacyTextView = findCachedView<TextView>(ViewIds.privacyText)!!
        privacyTextView.text = fullText
        privacyTextView.isLinksClickable = true
        // Without LinkMovementMethod, taps on the text would not reach the spans' onClick.
        privacyTextView.movementMethod = LinkMovementMethod.getInstance()
        val privacyContainer = findCachedView<LinearLayout>(ViewIds.privacyLine)!!
        // Tapping anywhere in the row toggles the checkbox, not just the box itself.
        privacyContainer.setOnClickListener {
            val checkbox = findCachedView<CheckBox>(ViewIds.privacyCheckbox)!!
            checkbox.toggle()
        }
        val quickBtn = findCachedView<CircularProgressButton>(ViewIds.quickRegistration)!!
        quickBtn.setText(getString(R.string.constellation))
        quickBtn.setOnClickListener {
            val checkbox = findCachedView<CheckBox>(ViewIds.privacyCheckbox)
            // A missing checkbox counts as accepted; only a present, unticked one shows the
            // notice.
            if (checkbox != null && !checkbox.isChecked) {
                showNoticeDialog()
                return@setOnClickListener
            }
            launchWithContext {
                // Inside the coroutine, the view and the context are checked again before use.
                if (findCachedView<CircularProgressButton>(ViewIds.quickRegistration) == null) return@launchWithContext
                val context = this@RegisterFragment.context ?: return@launchWithContext
                val button = findCachedView<CircularProgressButton>(ViewIds.quickRegistration)!!
                val fragmentContext = this@RegisterFragment.coroutineContext
                coroutineScope {
                    CoroutineUtils.withLoading(button, fragmentContext, context)
                }
            }
        }
        // Each icon feeds its clicks into a conflated actor; the view stays unclickable until the click is handled
        val manViews = listOf<View?>(
            findCachedView<FrameLayout>(ViewIds.iconManBg),
            findCachedView<ImageView>(ViewIds.iconMan)
        )
        // After a tap the view stays unclickable while its click is handled. The actor then waits
        // 500 ms before re-enabling it, and the conflated channel keeps only the latest offered
        // click.
        for (v in manViews) {
            if (v != null) {
                val clicks = GlobalScope.actor<View>(Dispatchers.Main + viewJob, Channel.CONFLATED) {
                    for (clicked in channel) {
                        // Selecting man when it is already selected only runs the delay, without
                        // redrawing.
                        if (!isMan) {
                            isMan = true
                            updateGenderSelection()
                        }
                        delay(500)
                        v.isClickable = true
                    }
                }
                v.setOnClickListener {
                    v.isClickable = false
                    clicks.offer(v)
                }
            }
        }
        val womanViews = listOf<View?>(
            findCachedView<FrameLayout>(ViewIds.iconWomanBg),
            findCachedView<ImageView>(ViewIds.iconWoman)
        )
        for (v in womanViews) {
            if (v != null) {
                val clicks = GlobalScope.actor<View>(Dispatchers.Main + viewJob, Channel.CONFLATED) {
                    for (clicked in channel) {
                        // Tapping woman while man is selected shows a confirmation dialog. This
                        // actor never sets isMan itself.
                        if (isMan) {
                            val builder = MaterialAlertDialogBuilder(requireContext(), R.style.MyDialogStyleCenter)
                            builder.setCancelable(true)
                                .setTitle(R.string.algorithm_confirm)
                                .setMessage(R.string.register)
                                .setPositiveButton(R.string.iknow, DialogConfirmListener(0, this@RegisterFragment))
                                .setNegativeButton(R.string.cancel, DialogConfirmListener(1, this@RegisterFragment))
                                .setOnCancelListener { }
                            builder.show()
                        }
                        delay(500)
                        v.isClickable = true
                    }
                }
                v.setOnClickListener {
                    v.isClickable = false
                    clicks.offer(v)
                }
            }
        }
        // The first draw uses the default isMan value of true.
        updateGenderSelection()
        findCachedView<TextView>(ViewIds.switchLogin)!!.setOnClickListener {
            hasLoggedIn = !hasLoggedIn
            updateLoginVisibility()
        }
        updateLoginVisibility()
        val loginBtn = findCachedView<CircularProgressButton>(ViewIds.login)
        if (loginBtn != null) {
            // Login uses the same throttling as the gender icons: the button stays unclickable
            // until the click has been handled and 500 ms have passed.
            val loginClicks = GlobalScope.actor<View>(Dispatchers.Main + viewJob, Channel.CONFLATED) {
                for (clicked in channel) {
                    val button = clicked as CircularProgressButton
                    val checkbox = findCachedView<CheckBox>(ViewIds.privacyCheckbox)
                    // An unticked checkbox shows the notice instead of logging in. Either way, the
                    // button is re-enabled after the delay.
                    if (checkbox != null && !checkbox.isChecked) {
                        showNoticeDialog()
                    } else {
                        val fragmentContext = this@RegisterFragment.coroutineContext
                        coroutineScope {
                            button.startAnimation {
                                launch(fragmentContext) { CoroutineUtils.login(button) }
                            }
                        }
                    }
                    delay(500)
                    loginBtn.isClickable = true
                }
            }
            loginBtn.setOnClickListener {
                loginBtn.isClickable = false
                loginClicks.offer(loginBtn)
            }
        }

        val resetPwd = findCachedView<TextView>(ViewIds.resetPwd)!!
        val resetCtx = resetPwd.context
        // The LoginManager is ensured again here. When the prefs hold "loginTime", the saved
        // password and uid are filled in, and a null uid passes null as the text.
        if (LoginManager.instance == null) LoginManager.instance = LoginManager(resetCtx, null)
        LoginManager.instance!!.let { mgr ->
            if (mgr.loginPrefs.contains("loginTime")) {
                findCachedView<TextInputEditText>(ViewIds.editPwd)!!.setText(mgr.password)
                findCachedView<EditText>(ViewIds.editUserId)!!.setText(mgr.uid?.toString())
            }
        }

        resetPwd.setOnClickListener {
            navigator()?.navigateTo(RegisterLayoutTwo(), null)
        }
        val fbBtn = findCachedView<AppCompatButton>(ViewIds.methodFacebook)!!
        fbBtn.setOnClickListener { }

        val mobileBtn = findCachedView<AppCompatButton>(ViewIds.methodMobile)!!
        // Mobile login receives the chosen gender under "isMan", added to any existing arguments
        // bundle.
        mobileBtn.setOnClickListener {
            val nav = navigator() ?: return@setOnClickListener
            val frag = MobileLoginFragment()
            val bundle = frag.arguments ?: Bundle()
            bundle.putBoolean("isMan", isMan)
            frag.arguments = bundle
            nav.navigateTo(frag, null)
        }
        // shortName is the Locale among the four codes whose language equals the system language,
        // or null when none matches. For example, a system language of "hi" yields Locale("hi").
        // The mapped display names are computed but not kept.
        val langCode = LocaleUtils.systemLocale(context!!).language
        val shortCodes = listOf("en", "zh", "hi", "id")
        val shortName = shortCodes.map { Locale(it) }.let { locales ->
            locales.map { it.displayLanguage }
            locales.firstOrNull { it.language == langCode }
        }
    }

    /**
     * When hasLoggedIn is true, it shows the login container and button, hides the gender picker
     * and quick registration, and sets the switch text to go_register; otherwise it does the
     * reverse. It throws if any of these views is missing.
     */
    private fun updateLoginVisibility() {
        if (hasLoggedIn) {
            findCachedView<LinearLayout>(ViewIds.loginContainer)!!.visibility = View.VISIBLE
            findCachedView<Button>(ViewIds.login)!!.visibility = View.VISIBLE
            findCachedView<ViewGroup>(ViewIds.genderContainer)!!.visibility = View.GONE
            findCachedView<Button>(ViewIds.quickRegistration)!!.visibility = View.GONE
            findCachedView<TextView>(ViewIds.switchLogin)!!.setText(R.string.go_register)
        } else {
            findCachedView<LinearLayout>(ViewIds.loginContainer)!!.visibility = View.GONE
            findCachedView<Button>(ViewIds.login)!!.visibility = View.GONE
            findCachedView<ViewGroup>(ViewIds.genderContainer)!!.visibility = View.VISIBLE
            findCachedView<Button>(ViewIds.quickRegistration)!!.visibility = View.VISIBLE
            findCachedView<TextView>(ViewIds.switchLogin)!!.setText(R.string.go_login)
        }
    }

    /**
     * Returns without changes if any of the four icon views is missing. The selected side gets its
     * chosen image, a 200 ms pulse and a highlighted background, while the other side is reset.
     */
    fun updateGenderSelection() {
        val manIcon = findCachedView<ImageView>(ViewIds.iconMan) ?: return
        val manBg = findCachedView<FrameLayout>(ViewIds.iconManBg) ?: return
        val womanIcon = findCachedView<ImageView>(ViewIds.iconWoman) ?: return
        val womanBg = findCachedView<FrameLayout>(ViewIds.iconWomanBg) ?: return
        if (isMan) {
            manIcon.setImageResource(R.drawable.boy_choose)
            YoYo.with(Techniques.Pulse).duration(200).playOn(manIcon)
            manBg.setBackgroundResource(R.drawable.shape_solid_00aeb7_radius_10)
            womanIcon.setImageResource(R.drawable.woman_3x)
            womanBg.setBackgroundResource(R.drawable.shape_solid_ffffff_radius_10)
        } else {
            manIcon.setImageResource(R.drawable.boy_3x)
            manBg.setBackgroundResource(R.drawable.shape_solid_ffffff_radius_10)
            womanIcon.setImageResource(R.drawable.woman_choose)
            YoYo.with(Techniques.Pulse).duration(200).playOn(womanIcon)
            womanBg.setBackgroundResource(R.drawable.shape_solid_f3f3f3_radius_10)
        }
    }
    private fun showNoticeDialog() {
        // The dialog cannot be cancelled by back or outside taps, so it can only be closed with
        // its two buttons.
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.MyDialogStyleCenter)
        builder.setCancelable(false)
        builder.setTitle(getString(R.string.notice_title))
        builder.setMessage(R.string.notice_message)
        builder.setPositiveButton(R.string.iknow, DialogDismissListener.POSITIVE)
        builder.setNegativeButton(R.string.cancel, DialogDismissListener.NEGATIVE)
        builder.show()
    }

    @JvmField var isMan = true

    /**
     * Passes a new HomeFragment to the host's resetTo, and does nothing when there is no
     * navigation host.
     */
    internal fun navigateToMain() {
        navigator()?.resetTo(HomeFragment())
    }

    /**
     * Returns the navigation host, or null when there is none; every navigation call in the
     * fragment goes through this method.
     */
    private fun navigator(): NavigationHost? = getNavigationHost()
}
