/*
 * Submits a held image URL for audit under a given id.
 */
package app.auth.certification

import profile.api.ProfileApi

internal class UploadAuthCoroutine(private val url: String) {

  suspend fun auth(id: String) = ProfileApi.loadApi().submitAudit(id, url)
}
