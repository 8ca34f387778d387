/*
 * Binds a mobile number to the account: it guesses a region code from the logged-in account,
 * requests an SMS code for the entered phone, and then logs in by mobile with that code. Text
 * watchers enable the SMS and login buttons from field content. SMS requests pass through an actor
 * on the main dispatcher, and onDestroyView closes it. After a successful send, resendJob holds
 * the launched countdown; on login success the account is refreshed, a toast is shown and
 * navigation goes back.
 */
package app.account.bindmobile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView
import app.core.LocationHolder
import app.core.R
import app.login.LoginManager
import app.navigation.BaseFragment
import app.ui.links.CoroutineUtils
import app.util.ToastHelper
import kotlinx.android.synthetic.main.bind_mobile_fragment.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

/**
 * 程序页面
 */
class BindMobileFragment : BaseFragment() {

    /**
     * 布局id
     */
    override val layoutId = R.layout.bind_mobile_fragment

    /**
     * Replaced after each successful SMS send; while it is active, the phone watcher leaves the
     * SMS button state alone.
     */
    private var resendJob: Job? = null

    /**
     * Parsed from the guessed region string, falling back to 0 when it is not an integer: "86"
     * gives 86 and shows "+86", while "abc" gives 0 and shows "+0".
     */
    private var regionCode: Int = 0

    /**
     * Send side of the SMS actor, kept so onDestroyView can close it and end the actor's for loop.
     */
    private var codeOperator: SendChannel<TextView>? = null

    override fun onDestroyView() {
        codeOperator?.close()
        codeOperator = null
        super.onDestroyView()
    }

    /**
     * Takes the fragment explicitly because it is called from a nested callback where this is
     * rebound.
     */
    private fun showMessageAndRefresh(fragment: BindMobileFragment) {
        ToastHelper.show(R.string.success_bind_mobile, 0)
        fragment.navigationHost()?.goBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = view.context
        // Reuses the shared LoginManager, creating and storing one if none exists yet; the
        // coroutines below repeat this pattern.
        val mgr = LoginManager.instance ?: LoginManager(context).also { LoginManager.instance = it }

        val account = mgr.loginAccountText
        // A null account is passed as an empty string.
        val guessRegion = CoroutineUtils.guessRegionCode(context, account ?: "")
        regionCode = guessRegion.toIntOrNull() ?: 0

        toolBar.setNavigationOnClickListener {
            this.navigateBack()
        }
        editRegion.apply {
            setText("+$regionCode")
        }
        editPhone.apply {

            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (resendJob?.isActive != true) {
                        buttonSms?.isEnabled = !s.isNullOrEmpty()
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            })
        }
        editSms.apply {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    buttonLogin?.isEnabled = !s.isNullOrEmpty()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            })
        }
        buttonSms?.also { button ->
            // Clicks are queued in a conflated actor; the button stays unclickable until one is handled
            val getCodeOperator = GlobalScope.actor<TextView>(Dispatchers.Main, Channel.CONFLATED) {

                for (b in channel) {
                    // The phone is read when the actor handles the click, not when it was offered.
                    val phone = editPhone.text.toString().trim()
                    // Fewer than five characters after trimming is rejected; for example, "1234"
                    // shows the bad-phone toast.
                    if (phone.length < 5) {
                        ToastHelper.show(R.string.bad_phone, 0)
                    } else {
                        launchWithContext {
                            // Disabled for the duration of the request and re-enabled at the end
                            // whatever the outcome.
                            buttonSms?.isEnabled = false

                            val context = this
                            val loginMgr = LoginManager.instance ?: LoginManager(context).also { LoginManager.instance = it }

                            val smsResult = loginMgr.getSmsCode(phone, "register", regionCode)

                            if (smsResult.isLeft()) {
                                smsResult.left().apply {
                                    CoroutineUtils.showError(this)
                                }
                            }
                            smsResult.runOnRight {
                                ToastHelper.show(R.string.success_sms_send, 0)
                                // Any earlier countdown is cancelled first, so only one runs,
                                // started here with 60.
                                resendJob?.cancel()
                                resendJob = launchWithContext(CountDownJob(this@BindMobileFragment, 60))
                            }
                            buttonSms?.isEnabled = true
                        }
                    }

                    // Runs for invalid phones too, so every handled click keeps the button
                    // unclickable for at least 500 ms.
                    delay(500)
                    button?.isClickable = true
                }
            }
            codeOperator = getCodeOperator
            button?.setOnClickListener {
                // Blocks further clicks until the actor turns clickability back on; offer on the
                // conflated channel replaces any pending value.
                it.isClickable = false
                getCodeOperator.offer(button)
            }
        }
        buttonLogin.apply {
            // Starts disabled; the SMS field watcher enables it once that field has text.
            isEnabled = false
            setOnClickListener {
                val phone = editPhone.text.toString().trim()
                if (phone.length < 5) {
                    ToastHelper.show(R.string.bad_phone, 0)
                    return@setOnClickListener
                }
                val smsCode = editSms.text.toString().trim()
                // The code must be exactly four characters after trimming, so "123" and "12345"
                // are both rejected.
                if (smsCode.length != 4) {
                    ToastHelper.show(R.string.bad_sms, 0)
                    return@setOnClickListener
                }
                launchWithContext {

                    val context = this
                    val loginMgr = LoginManager.instance ?: LoginManager(context).also { LoginManager.instance = it }
                    val location = LocationHolder.locationInfo
                    // Falls back to user type 3 when there is no current user.
                    val userType = loginMgr.currentUser()?.userType ?: 3

                    val result = loginMgr.loginByMobile(phone, smsCode, regionCode, userType, location)

                    if (result.isLeft()) {
                        val error = result.left()
                        Log.e("BindMobile", error!!.message ?: "")
                        CoroutineUtils.showError(error)
                    }
                    result.runOnRight {
                        // refreshAccount takes an error callback and a success callback; only the
                        // success path shows the toast and goes back.
                        CoroutineUtils.refreshAccount(context, navigationHost(), { error ->
                            CoroutineUtils.showError(error)
                        }, {
                            showMessageAndRefresh(this@BindMobileFragment)
                        })
                    }
                }
            }
        }
    }
}
