/*
 * Runs a phone-number login screen: the user enters a number, requests an SMS code, types the code
 * and signs in. Both network calls go through a shared LoginManager.instance that is created
 * lazily. Each call returns an either value: the left side goes to handleError, and the right side
 * moves the flow forward. Text watchers enable the SMS and login buttons only while their fields
 * are non-empty, and an active countdownJob stops the phone watcher from re-enabling the SMS
 * button.
 */
package app.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.TextView
import app.core.LocationHolder
import app.core.R
import app.core.util.completeLogin
import app.core.util.getCountryCode
import app.core.util.handleError
import app.home.coroutines.HomeFragment
import app.navigation.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class MobileLoginFragment : BaseFragment() {
    override val layoutId: Int = R.layout.fragment_mobile_login

    private var countryCode: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = view.context

        // The manager is built only when instance is null, so this fragment reuses one
        // LoginManager; the same null check is repeated before each later use.
        LoginManager.instance = LoginManager.instance ?: LoginManager(view.context)
        val loginAccount = LoginManager.instance!!.loginAccount
        // Non-numeric or missing results fall back to 0. For example, a returned "44" gives 44 and
        // the region field shows "+44", while an unparsable value shows "+0".
        countryCode = getCountryCode(context, loginAccount ?: "").toIntOrNull() ?: 0

        requireView().findViewById<MaterialToolbar>(R.id.toolBar)
            .setNavigationOnClickListener {
                navigateUp()
            }
        requireView().findViewById<TextInputEditText>(R.id.editRegion)
            .setText("+" + countryCode)
        requireView().findViewById<TextInputEditText>(R.id.editPhone)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The SMS button follows the phone text only when no countdown is running or
                    // the last one has finished.
                    if (countdownJob == null || countdownJob?.isActive == false)
                        this@MobileLoginFragment.view?.findViewById<TextView>(R.id.buttonSms)?.run {
                            isEnabled = !s.isNullOrEmpty()
                        }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        requireView().findViewById<TextInputEditText>(R.id.editSms)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    this@MobileLoginFragment.view?.findViewById<TextView>(R.id.buttonLogin)?.isEnabled =
                        !s.isNullOrEmpty()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

        requireView().findViewById<TextView>(R.id.buttonSms)?.run {
            // Clicks are handled one at a time; the button stays unclickable until the work and a short delay are done.
            val channel = GlobalScope.actor<TextView>(
                Dispatchers.Main,
                capacity = Channel.CONFLATED
            ) {
                // Each click is handled in full before the next is read. Because the channel is
                // conflated, at most one pending click waits at a time, and it is the latest one.
                for (view in this.channel) {
                    val phone = requireView().findViewById<TextInputEditText>(R.id.editPhone)
                        .text.toString().trim()
                    // Trimmed numbers shorter than five characters are rejected: "1234" shows the
                    // invalid-number toast, while "12345" goes on to the request.
                    if (phone.length < 5)
                        ToastUtils.showShort(R.string.phone_number_invalid)
                    else {
                        coroutineScope {
                            this@MobileLoginFragment.view?.findViewById<TextView>(R.id.buttonSms)?.isEnabled = false
                            LoginManager.instance = LoginManager.instance ?: LoginManager(this)
                            val smsCodeEither = LoginManager.instance!!.getSmsCode(phone, "register", countryCode)
                            smsCodeEither.runOnLeft {
                                it.handleError()
                            }
                            smsCodeEither.runOnRight {
                                ToastUtils.showShort(R.string.sms_sent)
                                // Any earlier countdown is cancelled first, so countdownJob refers
                                // only to the countdown started for the most recent code.
                                countdownJob?.cancel()
                                countdownJob = coroutineScope(CountDownTask(this@MobileLoginFragment, 60))
                            }
                            this@MobileLoginFragment.view?.findViewById<TextView>(R.id.buttonSms)?.isEnabled = true
                        }
                    }
                    // This runs after both valid and invalid numbers, so the button becomes
                    // clickable again 500 ms after every handled click.
                    delay(500)
                    view.isClickable = true
                }
            }

            setOnClickListener {
                // Clickability is removed before the click is queued, so further taps are ignored
                // until the actor restores it.
                isClickable = false
                channel.offer(this)
            }
        }
        // Login starts disabled and is enabled by the SMS field's watcher once that field has
        // text.
        requireView().findViewById<TextView>(R.id.buttonLogin).isEnabled = false
        requireView().findViewById<TextView>(R.id.buttonLogin).setOnClickListener {
            val phone = requireView().findViewById<TextInputEditText>(R.id.editPhone)
                .text.toString().trim()
            if (phone.length < 5) {
                ToastUtils.showShort(R.string.phone_number_invalid)
                return@setOnClickListener
            }
            val smsCode = requireView().findViewById<TextInputEditText>(R.id.editSms)
                .text.toString().trim()
            // The code must be exactly four characters after trimming: "123" and "12345" are both
            // refused.
            if (smsCode.length != 4) {
                ToastUtils.showShort(R.string.sms_code_hint)
                return@setOnClickListener
            }

            coroutineScope {
                this@MobileLoginFragment.view?.findViewById<TextView>(R.id.buttonLogin)?.isEnabled = false

                val locationInfo = LocationHolder.locationInfo
                LoginManager.instance = LoginManager.instance ?: LoginManager(this@MobileLoginFragment.context!!)
                // Gender is sent as 1 when the "isMan" argument is true and as 2 otherwise,
                // including when the argument is absent.
                val userEither = LoginManager.instance!!.loginByMobile(
                    mobile = phone,
                    code = smsCode,
                    countryCode = countryCode,
                    gender = if (requireArguments().getBoolean("isMan")) 1 else 2,
                    loginInfo = locationInfo
                )
                userEither.runOnLeft {
                    Log.e("loginByMobile", it.msg!!)
                    it.handleError()
                }
                // completeLogin gets its own error handler plus navigateToNext as the callback to
                // move on.
                userEither.runOnRight { _ ->
                    completeLogin(this, navigator, { it.handleError() }, { navigateToNext() })
                }
                // The login button is re-enabled after either outcome, so a failed attempt can be
                // retried.
                this@MobileLoginFragment.view?.findViewById<TextView>(R.id.buttonLogin)?.isEnabled = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun navigateToNext() {
        navigator?.navigate(HomeFragment())
    }

    /**
     * Holds the job for the running countdown; it is null until the first SMS code is sent
     * successfully.
     */
    private var countdownJob: Job? = null
}
