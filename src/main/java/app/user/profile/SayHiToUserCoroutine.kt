/*
 * Suspends while the relationship API's sayHi runs for userId, with the uid from
 * viewModel.userInfo and the current coordinates.
 */
package app.user.profile

import android.location.Location
import app.features.relationship.RelationshipApi

/**
 * A null location sends empty strings for both latitude and longitude.
 */
internal suspend fun sayHiToUser(
    viewModel: UserDetailViewModel,
    currentLocation: Location?,
    userId: String
) = RelationshipApi.getApi().sayHi(
    userId,
    viewModel.userInfo.uid.toString(),
    currentLocation?.latitude?.toString() ?: "",
    currentLocation?.longitude?.toString() ?: "",
)
