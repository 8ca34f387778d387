/*
 * Shows the people the user liked, one server page at a time, in a list. Opening the view loads
 * the first page, and each pull-up on the refresh layout loads the next. Each page is appended to
 * users and the adapter redraws the whole list. A tap on a row opens that user's profile.
 */
package app.ilike

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.features.relationship.RelationshipApi
import app.features.user.UserInfo
import app.navigation.BaseFragment
import app.ui.links.CoroutineUtils
import app.user.profile.UserDetailFragment
import com.google.android.material.appbar.MaterialToolbar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import ink.fury.idateon.R
import kotlinx.coroutines.launch

/**
 * The users the signed-in user liked, page by page (pulling up loads the next); a tap opens the
 * user's profile.
 */
class ILikeFragment : BaseFragment() {
    override val layoutId: Int get() = R.layout.fragment_who_like_me

    private val users = mutableListOf<UserInfo>()
    /**
     * The last page the server returned, starting at 0. Each load asks for page + 1, so the first
     * request is page 1.
     */
    private var page = 0

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = users.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_i_like, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val user = users[position]
            holder.itemView.findViewById<TextView>(R.id.userName).text = user.name
            // Clears any load still attached to the recycled image view, so a user with no avatar
            // does not keep the previous row's picture.
            holder.itemView.findViewById<ImageView>(R.id.image).let { CoroutineUtils.loadImage(it).clear(it) }
            user.avatar?.let { CoroutineUtils.loadImage(holder.itemView.findViewById<ImageView>(R.id.image), it) }
            holder.itemView.setOnClickListener {
                findActivityHost()?.addFragment(UserDetailFragment.newInstance(user), null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<MaterialToolbar>(R.id.toolBar).setNavigationOnClickListener { findActivityHost()?.popBackStack() }
        view.findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        view.findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnLoadMoreListener { loadPage() }
        loadPage()
    }

    private fun loadPage() {
        launch {
            // A failed call gives a null rightValue. The list and page then stay as they were, and
            // the next pull-up asks for the same page again.
            CoroutineUtils.runWithSearchKey { RelationshipApi.getApi().listLikes(it, page + 1) }.rightValue?.let {
                users.addAll(it.users.orEmpty())
                // Takes the page number from the response rather than adding 1 locally.
                page = it.page
                adapter.notifyDataSetChanged()
            }
            // Runs whether the load worked or not, so the load-more spinner always stops. The view
            // may already be gone when the call returns.
            view?.findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.finishLoadMore()
        }
    }
}
