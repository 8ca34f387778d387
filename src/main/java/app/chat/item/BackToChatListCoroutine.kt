package app.chat.item

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import kotlin.coroutines.Continuation

/** Brings the chat tab back to the top of its chat list. */
class BackToChatListCoroutine(private val fragment: androidx.fragment.app.Fragment, completion: Continuation<*>?) : suspend (Context) -> Unit {
    override suspend fun invoke(context: Context) {
        fragment.view?.findViewById<RecyclerView>(ViewIds.recyclerView)?.scrollToPosition(0)
    }
}
