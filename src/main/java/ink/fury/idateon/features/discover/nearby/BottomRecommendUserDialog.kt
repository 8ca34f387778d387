/*
 * Shows a bottom-anchored dialog that fetches recommended users, lists up to four of them in a
 * two-column grid and opens a chat when one is tapped. onViewCreated wires the cancel and rematch
 * buttons, creates the RecommendController, attaches it to the recycler view and starts the first
 * fetch. getRecommendUser passes results to the controller with setData, which makes buildModels
 * emit one model per user. Each model binds its RecommendUserHolder and sends row taps back
 * through itemClick to the handler set in onViewCreated. The controller must be assigned before
 * getRecommendUser runs, because the fetch writes to it.
 */
package ink.fury.idateon.features.discover.nearby

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.GridLayoutManager
import app.data.source.remote.discover.ui.itemClick
import app.data.source.remote.discover.ui.userInfoRich
import app.samecity.ui.UserInfo
import app.samecity.list.SameCityApi
import app.data.source.remote.discover.ui.RecommendModelBase_
import app.data.source.remote.discover.ui.goToChat
import app.ui.links.CoroutineUtils
import pub.fury.lib.meta.Result
import app.navigation.BaseDialogFragment
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.TypedEpoxyController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import ink.fury.idateon.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BottomRecommendUserDialog : BaseDialogFragment() {

    /**
     * Assigned in onViewCreated; reading it before then throws because it is lateinit.
     */
    lateinit var controller: RecommendController

    // layout resource
    override fun getLayoutRes() = 2131558448

    override fun getDefaultGravity() = Gravity.BOTTOM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the layout has no view with this id, the safe call skips the wiring, so each button
        // is optional.
        view.findViewById<AppCompatButton>(R.id.cancel)
            ?.let { button ->
                // Clicks are conflated; the button stays disabled while a click is handled
                val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                    for (click in channel) {
                        // When no activity host is found, the dismiss is skipped and only the
                        // pause and re-enable run.
                        findActivityHost()?.dismissDialog(this@BottomRecommendUserDialog, null)
                        // Because the button is only made clickable again after this pause,
                        // handled clicks are at least 500 ms apart.
                        delay(500)
                        button.isClickable = true
                    }
                }
                button.setOnClickListener {
                    button.isClickable = false
                    clicks.offer(button)
                }
            }

        view.findViewById<AppCompatButton>(R.id.rematch)
            ?.let { button ->
                val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                    for (click in channel) {
                        // Rematch waits for the whole fetch before the pause, so the button stays
                        // disabled for the request time plus 500 ms.
                        getRecommendUser()
                        delay(500)
                        button.isClickable = true
                    }
                }
                button.setOnClickListener {
                    button.isClickable = false
                    clicks.offer(button)
                }
            }

        controller = RecommendController()
        // The lambda has UserInfo as receiver, so this is the tapped user. It is copied into user
        // first because inside the launch block this refers to the coroutine scope.
        controller.itemClick = {
            val user = this
            launch {
                goToChat(user)
            }
        }

        view.findViewById<EpoxyRecyclerView>(R.id.epoxyRecyclerView)
            ?.let { epoxyRv ->
                epoxyRv.adapter = controller.adapter
                // Two spans per row, so at most four users fill a two-by-two grid.
                epoxyRv.layoutManager =
                    GridLayoutManager(context!!, 2)
            }
        launch {
            getRecommendUser()
        }
    }

    /**
     * Requests matches through CoroutineUtils.apiRequest, which supplies the token. On success it
     * keeps at most the first four users, and a null list counts as empty. An empty list dismisses
     * the dialog and still passes the empty list to setData. On failure the error is shown and the
     * grid keeps its current models.
     */
    suspend fun getRecommendUser() {
        val result = CoroutineUtils.apiRequest { token ->
            SameCityApi.resolveApi().fetchMatches(token, 1, "", "")
        }
        if (result is Result.Success) {
            val users = result.value.users?.take(4) ?: listOf()
            if (users.isEmpty()) {
                findActivityHost()?.dismissDialog(this, null)
            }
            controller.setData(users)
        }
        if (result is Result.Failure) {
            CoroutineUtils.showError(result.error)
        }
    }

    // style resource
    override fun getCustomTheme(): Int {
        return 2131820562
    }

    /**
     * Calling setData with a new list makes the controller rebuild its models through buildModels.
     */
    class RecommendController : TypedEpoxyController<List<UserInfo>>() {

        var itemClick: (UserInfo.() -> Unit)? = null
        override fun buildModels(data: List<UserInfo>?) {
            // Models are keyed by list position, so the third user gets id 2 whichever user that
            // is. A null list builds no models.
            data?.forEachIndexed { index, user ->
                RecommendModelBase_()
                    .id(index)
                    .itemClick { itemClick?.invoke(it) }
                    .userInfoRich(user)
                    .addTo(this)
            }
        }
    }

    /**
     * Binding loads the avatar center-cropped with 4 dp rounded corners, shows the nickname and
     * hides the distance and location views.
     */
    abstract class RecommendModelBase : EpoxyModelWithHolder<RecommendUserHolder>() {

        @JvmField
        var itemClick: (UserInfo.() -> Unit)? = null

        lateinit var userInfoRich: UserInfo

        override fun bind(holder: RecommendUserHolder) {
            Glide.with(holder.imageViewHeader)
                .load(userInfoRich.avatarUrl)
                .transform(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(4f)))
                .into(holder.imageViewHeader)
            holder.textViewName.text = userInfoRich.nickname
            holder.textViewDistanceAndLocation.visibility = View.GONE
            holder.iconLocation.visibility = View.GONE
            // The listener is replaced on every bind, so a recycled row reports the user it
            // currently shows. A null itemClick makes the tap do nothing.
            holder.rootView.setOnClickListener {
                itemClick?.invoke(userInfoRich)
            }
        }
    }

    class RecommendUserHolder : EpoxyHolder() {

        lateinit var rootView: View
        lateinit var imageViewHeader: ImageView
        lateinit var textViewName: TextView
        lateinit var textViewDistanceAndLocation: TextView
        lateinit var iconLocation: ImageView

        /**
         * Each lookup is asserted non-null, so an item layout missing any of these ids throws when
         * the holder binds its view.
         */
        override fun bindView(itemView: View) {
            rootView = itemView.findViewById(R.id.bottomRecommendRootView)!!
            imageViewHeader = itemView.findViewById(R.id.image)!!
            textViewName = itemView.findViewById(R.id.userName)!!
            textViewDistanceAndLocation = itemView.findViewById(R.id.distanceAndLocation)!!
            iconLocation = itemView.findViewById(R.id.iconLocation)!!
        }
    }

}
