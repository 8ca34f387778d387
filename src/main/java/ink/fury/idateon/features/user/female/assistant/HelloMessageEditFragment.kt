/*
 * Shows and edits a list of hello message templates kept in HelloMessageEditViewModel, drawn by an
 * Epoxy controller that rebuilds whenever messageList changes. New templates come from an
 * EditMessageDialog, which is awaited in a coroutine. The switch and the list write into
 * view-model LiveData, and observers push those values back into the views. When opened with the
 * in_type_auth flag, the page seeds three default messages into an empty list; otherwise it
 * launches a refresh. Submit runs HelloSubmitCoroutine, then either shows the result step or
 * navigates up.
 */
package ink.fury.idateon.features.user.female.assistant

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ViewIds
import app.ui.list.BaseEpoxyFragment
import assistant.hello.AddMessageAction
import assistant.hello.DeleteMessageAction
import assistant.hello.EditMessageDialog
import assistant.hello.HelloMessage
import assistant.hello.HelloMessageEditModel_
import assistant.hello.HelloMessageEditViewModel
import assistant.hello.HelloRefreshCoroutine
import assistant.hello.HelloSubmitCoroutine
import assistant.hello.ShowResultCoroutine
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.TypedEpoxyController
import com.google.android.material.appbar.MaterialToolbar
import ink.fury.idateon.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.links.showAndAwait

class HelloMessageEditFragment : BaseEpoxyFragment<HelloMessageEditFragment.EditController>() {
    val viewModel: HelloMessageEditViewModel by viewModels()

    /**
     * Upper bound on a template's length: it is passed to the dialog as dialogContentLength and
     * formatted into each new message's limit label.
     */
    val maxContentLength = 100
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getBoolean yields false when the key is absent, so inTypeAuth becomes true only
        // when newInstance stored true; with no arguments it keeps its default.
        arguments?.getBoolean("in_type_auth")?.let {
            inTypeAuth = it
        }
    }

    override val layoutId = R.layout.activity_assistant

    override fun createController(context: Context) = EditController(
        DeleteMessageAction(this),
        AddMessageAction(this)
    )

    companion object {
        fun newInstance(isOnBoarding: Boolean): HelloMessageEditFragment {
            return HelloMessageEditFragment().apply {
                // Reuses any existing arguments and writes the flag under the same key that
                // onCreate reads back.
                this.arguments = (this.arguments ?: Bundle()).apply {
                    putBoolean("in_type_auth", isOnBoarding)
                }
            }
        }

        // profile
        fun viewModelOf(fragment: HelloMessageEditFragment) = fragment.viewModel
    }

    /**
     * Set in onCreate before onViewCreated reads it; SubmitClickListener also reads it to pick the
     * post-submit route.
     */
    var inTypeAuth = false

    /** The templates load in onViewCreated. */
    override fun loadData() = Unit

    override fun findViewById(id: Int): View? = view?.findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MaterialToolbar>(ViewIds.Toolbar)
            .setNavigationOnClickListener {
                activity?.onBackPressed()
            }

        // The adapter comes from the controller built by createController, so the recycler shows
        // whatever setData last gave it.
        requireView().findViewById<EpoxyRecyclerView>(ViewIds.eRecyclerView)
            .setAdapter((controller as EditController).adapter)
        requireView().findViewById<EpoxyRecyclerView>(ViewIds.eRecyclerView)
            .layoutManager = LinearLayoutManager(context)

        val list = viewModel.messageList.value

        requireView().findViewById<ImageView>(ViewIds.floatButtonAdd)
            ?.let { addButton ->
                // Clicks are handled one at a time; the button stays disabled until the dialog and a short pause are done
                val clickChannel =
                    GlobalScope.actor<ImageView>(Dispatchers.Main, Channel.CONFLATED) {
                        for (button in channel) {
                            // An empty string opens the dialog for a new template. A null result,
                            // such as a dismissed dialog or no activity host, adds nothing but
                            // still falls through to the pause and re-enable.
                            showEditHelloMessageDialog("")?.let {
                                val message = HelloMessage(
                                    it, getString(
                                        2131755364, // text length / max length label
                                        it.length,
                                        maxContentLength
                                    ),
                                    false
                                )
                                // A fresh list is assigned rather than the current one mutated, so
                                // the LiveData setter notifies observers. For example, [a, b]
                                // becomes [a, b, new], and null or empty becomes [new].
                                val current = viewModel.messageList.value
                                viewModel.messageList.value = ArrayList<HelloMessage>().apply {
                                    if (!current.isNullOrEmpty()) {
                                        addAll(current)
                                    }
                                    add(message)
                                }
                            }

                            // Clicks stay blocked for 500 ms after the dialog closes, before the
                            // button accepts taps again.
                            delay(500)

                            addButton.isClickable = true
                        }
                    }

                addButton.setOnClickListener {
                    // Disabled before offering, so no second dialog can be requested until the
                    // actor loop re-enables it.
                    addButton.isClickable = false
                    clickChannel.offer(addButton)
                }
            }


        // The switch and the observer on isEditable feed each other. The loop stops because
        // setChecked with an unchanged value does not call the listener again.
        requireView().findViewById<Switch>(ViewIds.openSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.isEditable.value = isChecked
        }

        requireView().findViewById<AppCompatButton>(ViewIds.submit)
            .setOnClickListener(SubmitClickListener(this))

        // Every new list value triggers a full rebuild of the Epoxy models through setData.
        viewModel.messageList.observe(viewLifecycleOwner) {
            (this.controller as EditController).setData(it)
        }

        viewModel.isEditable.observe(viewLifecycleOwner) {
            requireView().findViewById<Switch>(ViewIds.openSwitch).isChecked = it
        }

        // The onboarding path fills in starter templates only when the list holds nothing yet, so
        // returning to this page does not duplicate them.
        if (inTypeAuth) {
            runSuspend {
                if (!viewModel.messageList.value.isNullOrEmpty()) return@runSuspend
                viewModel.addMessage("Kya krre ho")
                viewModel.addMessage("Mein bhot bore hori hu")
                viewModel.addMessage("Kya hum baat kr sakte hai")
                viewModel.isEditable.value = true
            }
        } else {
            // Launched in viewModelScope, so the refresh outlives this view and its result arrives
            // through messageList.
            viewModel.viewModelScope.launch(block = HelloRefreshCoroutine(viewModel))
        }
    }


    /**
     * Built positionally by createController: onDeleteClick gets DeleteMessageAction and
     * onTextClick gets AddMessageAction. The delete button stays hidden unless isDeleteButtonShow
     * is set.
     */
    class EditController(
        var onDeleteClick: ((HelloMessage, Int) -> Unit)? = null,
        var onTextClick: ((HelloMessage, Int) -> Unit)? = null,
        var isDeleteButtonShow: Boolean = false
    ) : TypedEpoxyController<List<HelloMessage>>() {
        /**
         * A null list builds no models. Each model's id is its position, so three messages get ids
         * 0, 1 and 2, and removing the first shifts the others' ids down.
         */
        override fun buildModels(messageList: List<HelloMessage>?) {
            messageList?.forEachIndexed { index, it ->
                HelloMessageEditModel_()
                    .id(index)
                    .deleteButtonShow(isDeleteButtonShow)
                    .editTextContent(it.content)
                    .textLimit(it.textNumberLimit)
                    .textReviewShow(it.isReviewing)
                    .onDeleteClick {
                        // The message and index captured for this row are handed to the callback;
                        // a null callback makes the click do nothing.
                        onDeleteClick?.invoke(it, index)
                    }.onContentClick {
                        onTextClick?.invoke(it, index)
                    }.addTo(this@EditController)
            }
        }
    }

    class SubmitClickListener(val fragment: HelloMessageEditFragment) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // Launched in the view model's scope, so the submit continues if the view goes away.
            fragment.viewModel.viewModelScope.launch(
                block = HelloSubmitCoroutine(fragment.viewModel) {
                    // Only a true result during the onboarding flow leads to the result step; a
                    // false result, or any result outside onboarding, leaves the page through the
                    // activity host.
                    if (it && fragment.inTypeAuth) {
                        fragment.runSuspend(ShowResultCoroutine(this))
                    } else {
                        fragment.findActivityHost()?.navigateUp()
                    }
                }
            )
        }

        // profile
        /** The submit's result handler as the result screen sees it: [outer] is this listener. */
        inner class SubmitCallback {
            val outer get() = this@SubmitClickListener
        }
    }

    /**
     * Returns null when there is no activity host; otherwise it suspends until showAndAwait yields
     * the dialog's text. The dialog receives the starting content and maxContentLength.
     */
    suspend fun showEditHelloMessageDialog(content: String): String? {
        return findActivityHost()?.let {
            val editMessageDialog = EditMessageDialog()

            editMessageDialog.arguments = (editMessageDialog.arguments
                ?: Bundle()).apply {
                putString(
                    "dialogContentString",
                    content
                )
                putInt(
                    "dialogContentLength",
                    maxContentLength
                )
            }

            it.showAndAwait(editMessageDialog)
        }
    }

    // profile
    /** Runs an edited template's update on this page. */
    fun launch(block: assistant.hello.LoadMessageCountCoroutine) = runOnUI { block(it) }

    /** Runs the block in this page's scope. */
    fun runSuspend(block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) = launch(block = block)

    /** Runs the result screen's step on this page. */
    fun runSuspend(block: ShowResultCoroutine) = runOnUI { block(it) }
}

// profile
/** Launches the templates' load. */
internal fun kotlinx.coroutines.CoroutineScope.launch(block: HelloRefreshCoroutine) = launch { block.onRefresh() }

/** Launches the templates' submit. */
internal fun kotlinx.coroutines.CoroutineScope.launch(block: HelloSubmitCoroutine) = launch { block.submit() }
