package app.auth.certification

import android.content.Context
import kotlinx.coroutines.delay

internal class PermissionInsufficientCoroutine(private val fragment: AuthPageFragment) {

  suspend fun onPermissionInsufficient(context: Context) {
    // Waits 100 ms before popping the page; with no host nothing is popped.
    delay(100)
    fragment.navigationHost()?.pop()
  }
}
