package app.likeme

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.features.user.UserInfo
import app.navigation.FragmentHost
import app.navigation.NavigationHost
import app.ui.links.CoroutineUtils
import app.ui.links.startChat
import app.ui.list.BaseViewHolder
import app.ui.list.SimpleListAdapter

// The who-likes-me screen's calls in the forms it makes them.

/** The likers' list adapter (ChatListAdapter: rows with chat and add-friend buttons). */
typealias WhoLikeMeAdapter = ChatListAdapter

/** A liker the user can chat with already: a friend or contact. */
val UserInfo.isMatched get() = canChat()

/** Opens the conversation with the user (the "send message" of a match). */
suspend fun navigateToProfile(uid: Long, host: FragmentHost?) = startChat(uid, host)

/** Shows the dialog and waits for the result it closes with (null when cancelled). */
suspend fun NavigationHost.showDialogForResult(dialog: DialogFragment): Any? = CoroutineUtils.showDialog(this, dialog)

fun navigate(host: NavigationHost, fragment: Fragment) = host.addFragment(fragment, null)

/** A row's click: the liker it shows. */
@Suppress("UNCHECKED_CAST")
var WhoLikeMeAdapter.onItemClickListener: ((Int, BaseViewHolder<*>, UserInfo) -> Unit)?
    get() = (itemClickListener as? SimpleListAdapter.LambdaItemClickListener)?.action as ((Int, BaseViewHolder<*>, UserInfo) -> Unit)?
    set(value) {
        itemClickListener = value?.let { SimpleListAdapter.LambdaItemClickListener(it as (Any?, Any?, Any?) -> Unit) }
    }
