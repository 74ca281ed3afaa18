/*
 * Compose content for a teammate sheet that shows presence avatars, optionally followed by a
 * temporary-expectations message, plus a themed preview that feeds it sample avatars.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.intercom.android.sdk.m5.IntercomTheme
import io.intercom.android.sdk.m5.components.TemporaryExpectationsComponent
import io.intercom.android.sdk.models.AvatarWrapper
import io.intercom.android.sdk.ui.IntercomPreviews
import io.intercom.android.sdk.views.holder.TeamPresenceAvatars
import io.intercom.android.sdk.views.holder.TeamPresenceState

@Composable
internal fun TeammateSheetContent(
    modifier: Modifier = Modifier,
    teamPresenceState: TeamPresenceState,
    temporaryExpectationMessage: String? = null,
) {
    // Children sit 16 dp apart, so the gap appears only when the message is shown.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        TeamPresenceAvatars(teamPresenceState = teamPresenceState)
        // A null message drops the second child entirely; this message is a separate parameter
        // from the temporaryExpectations field inside teamPresenceState.
        if (temporaryExpectationMessage != null) {
            TemporaryExpectationsComponent(temporaryExpectationMessage)
        }
    }
}

@IntercomPreviews
@Composable
fun TeammateSheetContentPreview() {
    IntercomTheme {
        Surface(modifier = Modifier.fillMaxWidth()) {
            // The preview leaves temporaryExpectationMessage at its null default, so it renders
            // only the three avatars, two active and one inactive.
            TeammateSheetContent(
                teamPresenceState = TeamPresenceState(
                    teammateAvatars = listOf(
                        AvatarWrapper.AdminAvatar(fileOrNull = null, imageUrl = "", isActive = true),
                        AvatarWrapper.AdminAvatar(fileOrNull = null, imageUrl = "", isActive = false),
                        AvatarWrapper.AdminAvatar(fileOrNull = null, imageUrl = "", isActive = true),
                    ),
                    temporaryExpectations = null,
                ),
            )
        }
    }
}
