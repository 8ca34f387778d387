package app.base.listeners

import android.view.MenuItem
import kotlinx.coroutines.channels.ActorScope
import kotlin.coroutines.Continuation

/** Actor body: runs the handler for each selected tab, one after another. */
class ItemSelectedActor(private val handler: suspend (MenuItem) -> Any?, completion: Continuation<*>?) : suspend ActorScope<MenuItem>.() -> Unit {
    override suspend fun invoke(scope: ActorScope<MenuItem>) {
        for (item in scope.channel) handler(item)
    }
}

/** Actor body: runs the handler for each reselected tab, one after another. */
class ItemReselectedActor(private val handler: suspend (MenuItem) -> Any?, completion: Continuation<*>?) : suspend ActorScope<MenuItem>.() -> Unit {
    override suspend fun invoke(scope: ActorScope<MenuItem>) {
        for (item in scope.channel) handler(item)
    }
}
