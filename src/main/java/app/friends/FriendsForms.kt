package app.friends

import app.error.either.Either
import app.navigation.FragmentHost
import app.payment.AddFriendJob
import app.ui.links.CoroutineUtils
import app.ui.links.startChat

// The friends screen's calls in the forms they are made.

/** Runs the add-friend job; a job not done (no friend config, or the price not confirmed) ends as Left(null). */
internal suspend fun CoroutineUtils.runJob(job: AddFriendJob) = job() ?: Either.Left(null)

fun CoroutineUtils.reportError(error: pub.fury.lib.meta.ApiError, long: Boolean) = showError(error, long)

/** Opens the chat with the user (startChat). */
suspend fun CoroutineUtils.performUserAction(uid: Long, host: FragmentHost?) = startChat(uid, host)
