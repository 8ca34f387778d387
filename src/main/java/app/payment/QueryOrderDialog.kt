/*
 * Shows a non-cancelable dialog that polls the payment status of the order id given in its
 * arguments and reports the outcome to the activity host when it closes. Each button is wired to a
 * conflated actor on the main thread. OnClickHandler makes the button unclickable and offers the
 * view to that actor, which handles the click and restores clickability after 500 ms. startQuery
 * resets the UI, cancels any running query job and collects queryFlow, which sets paymentResult on
 * success. That shared paymentResult decides what the cancel, done and container clicks and
 * getDismissResult hand back.
 */
package app.payment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.navigation.BaseDialogFragment
import app.resources.ViewUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect

class QueryOrderDialog : BaseDialogFragment() {

    // data
    private var queryJob: Job? = null
    internal var queryAttempts = 0
    /**
     * Stays null until a success emission sets it to true, so a dismissal before success reports
     * null.
     */
    private var paymentResult: Boolean? = null

    // ui
    override fun getCustomTheme() = R.style.Theme_NoElevationDialog
    override fun getLayoutRes() = R.layout.dialog_query_order

    /**
     * Read on first use from the bundle built by newInstance; the !! throws if the dialog was
     * created without an "orderId" argument.
     */
    private val orderId by lazy { requireArguments().getString("orderId")!! }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Blocks back presses and outside taps while the query runs; startQuery turns both back on
        // once payment succeeds.
        this.isCancelable = false
        this.dialog?.setCanceledOnTouchOutside(false)
        // With a CONFLATED channel, clicks arriving while one is handled collapse into a single
        // pending message, and together with isClickable = false this allows roughly one handled
        // click per 500 ms.
        listOf(requireView().findViewById<TextView>(R.id.cancel), requireView().findViewById<ImageView>(R.id.close)).forEach { item -> if (item != null) GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
            for (clicked in channel) {
                // With a confirmed payment, cancel or close reports true; otherwise the user must
                // confirm before the dialog closes with null.
                if (paymentResult == true)
                    findActivityHost()?.dismissDialog(this@QueryOrderDialog, true)
                else
                    MaterialAlertDialogBuilder(clicked.context, R.style.Theme_RoundedDialogs).run {
                        setCancelable(false)
                        setMessage(R.string.are_you_sure)
                        setMessage("It may take a while for payment to arrive, are you sure to discard the result?")
                        setNegativeButton("No", DismissListener)
                        setPositiveButton("Yes") { dialog, _ ->
                            dialog.dismiss()
                            findActivityHost()?.dismissDialog(this@QueryOrderDialog, null)
                        }
                        show()
                    }
                // Runs after either branch, so the button always becomes clickable again.
                delay(500)
                item.isClickable = true
            }
        }.apply { item.setOnClickListener(OnClickHandler(0, item, this, item, true)) } }

        requireView().findViewById<TextView>(R.id.retry)?.let { item ->
            GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    // startQuery cancels the previous job first, so a retry never leaves two
                    // collectors updating the same views.
                    startQuery()
                    delay(500)
                    item.isClickable = true
                }
            }.apply { item.setOnClickListener(OnClickHandler(1, item, this, item, true)) }
        }

        requireView().findViewById<TextView>(R.id.done)?.let { item ->
            GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    // Passes the current result, which is still null if no success has arrived.
                    findActivityHost()?.dismissDialog(this@QueryOrderDialog, paymentResult)
                    delay(500)
                    item.isClickable = true
                }
            }.apply { item.setOnClickListener(OnClickHandler(2, item, this, item, true)) }
        }

        requireView().findViewById<FrameLayout>(R.id.container)?.let { item ->
            GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    // Taps on the container close the dialog only after success; other taps just
                    // go through the 500 ms cooldown.
                    if (paymentResult == true)
                        findActivityHost()?.dismissDialog(this@QueryOrderDialog, paymentResult)
                    delay(500)
                    item.isClickable = true
                }
            }.apply { item.setOnClickListener(OnClickHandler(3, item, this, item, true)) }
        }
        startQuery()
    }

    //logic
    private fun startQuery() {
        // Resets the UI for a new query: retry and cancel stay disabled until the query finishes,
        // and done stays hidden until success.
        requireView().findViewById<TextView>(R.id.content).text = "Loading"
        requireView().findViewById<TextView>(R.id.retry).isEnabled = false
        requireView().findViewById<TextView>(R.id.cancel).isEnabled = false
        requireView().findViewById<TextView>(R.id.done).visibility = View.GONE
        queryJob?.cancel()
        // The job is kept so that a retry or a later startQuery call can cancel it.
        queryJob = runOnUI {
            queryFlow(maxAttempt = 10, orderId = orderId).collect {
                if (it) {
                    // view?. is used because the view may already be destroyed when the flow
                    // emits.
                    view?.findViewById<TextView>(R.id.content)?.text = "Payment success!"
                    paymentResult = true
                } else {
                    view?.findViewById<TextView>(R.id.content)?.text = "Loading"
                    // 0..3 runs four times at 250 ms each, so a non-success emission turns
                    // "Loading" into "Loading...." over about one second.
                    for (i in 0..3) {
                        delay(250)
                        view?.findViewById<TextView>(R.id.content)?.run { text = "$text." }
                    }
                }
            }
            // After the flow ends: on success the dialog becomes cancelable, shows its buttons and
            // closes itself with true after 1000 ms; otherwise retry and cancel are enabled again.
            if (paymentResult == true) {
                isCancelable = true
                dialog?.setCanceledOnTouchOutside(true)
                view?.findViewById<TextView>(R.id.retry)?.let { ViewUtils.setVisible(it, true) }
                view?.findViewById<TextView>(R.id.cancel)?.let { ViewUtils.setVisible(it, true) }
                view?.findViewById<TextView>(R.id.done)?.let { ViewUtils.animateVisible(it, true) }
                isCancelable = true
                delay(1000)
                findActivityHost()?.dismissDialog(this@QueryOrderDialog, paymentResult)
            } else {
                view?.findViewById<TextView>(R.id.retry)?.isEnabled = true
                view?.findViewById<TextView>(R.id.cancel)?.isEnabled = true
            }
        }
    }

    // data holder
    companion object {
        /**
         * Reuses any existing arguments bundle and stores the id under the key that orderId reads.
         */
        fun newInstance(orderId: String) = QueryOrderDialog().apply {
            val bundle = arguments ?: Bundle()
            arguments = bundle.apply { putString("orderId", orderId) }
        }
    }

    /**
     * Closes only the confirmation alert and leaves the query dialog open.
     */
    object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }
    
    override fun getDismissResult(): Any? = paymentResult

    // util
    class OnClickHandler(
        private val type: Int,
        private val target: View,
        private val channel: SendChannel<View>,
        private val item: View,
        private val disableClick: Boolean
    ): View.OnClickListener {
        /**
         * All four types act the same: disable the target, then offer the view to the actor. offer
         * does not suspend, and any other type throws.
         */
        override fun onClick(v: View?) {
            when (type) {
                1 -> { //retry
                    if (disableClick)
                        target.isClickable = false
                    channel.offer(item)
                }
                0 -> {
                    if (disableClick)
                        target.isClickable = false
                    channel.offer(item)
                }
                2 -> {
                    if (disableClick)
                        target.isClickable = false
                    channel.offer(item)
                }
                3 -> {
                    if (disableClick)
                        target.isClickable = false
                    channel.offer(item)
                }
                else -> throw NullPointerException()
            }
        }
    }
}
