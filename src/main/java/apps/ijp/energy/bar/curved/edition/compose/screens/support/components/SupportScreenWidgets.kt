/*
 * Builds three stateless Compose cards for a support screen. One shows a default pack label above
 * a cropped image, one shows a newsletter status string, and one shows a support-the-developer
 * section. That last card branches on a pro-user flag: pro users see a thank-you message, and
 * everyone else sees an appeal followed by an ad-removal heading and a list of its features. All
 * text and images except the pack label and content descriptions come from Android resources. The
 * cards share no state and can be placed in any order.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.support.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import apps.ijp.energy.bar.curved.edition.R
import apps.ijp.energy.bar.curved.edition.compose.CardTitle

/**
 * The pack label is a literal string, so it is not translated through string resources like the
 * other cards' text.
 */
@Composable
fun CurrentPackCard() {
    Card(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Text(
            text = "* DEFAULT PACK",
            modifier = Modifier.padding(start = 12.dp, top = 16.dp, bottom = 16.dp)
        )
        // Crop scales the image to fill the full width and the fixed 250dp height, trimming
        // whatever overflows instead of leaving empty bands.
        Image(
            painter = painterResource(R.drawable.default_pack_bgr),
            contentDescription = "image of Default Pack with 3 pictures",
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun NewsLetterStatusCard() {
    Card(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Text(
            text = stringResource(R.string.newsletter_status_card),
            modifier = Modifier.padding(start = 12.dp, top = 16.dp)
        )
    }
}

/**
 * Because isProUser defaults to false, callers that omit it get the non-pro appeal branch.
 */
@Composable
fun SupportDevInfoCard(isProUser: Boolean = false) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
        ) {
            CardTitle(
                title = stringResource(R.string.support_dev_card_title),
                icon = R.drawable.ic_baseline_volunteer_activism_24
            )
            // Pro users get only the plain thank-you text; the italic appeal, ad-removal heading
            // and feature list appear only in the else branch.
            if (isProUser) {
                Text(
                    text = stringResource(R.string.thanks_message),
                    modifier = Modifier
                        .padding(start = 12.dp, top = 24.dp, bottom = 24.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                Text(
                    text = stringResource(R.string.support_dev_message),
                    modifier = Modifier
                        .padding(start = 12.dp, top = 24.dp, bottom = 24.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    fontStyle = FontStyle.Italic
                )
                // The 30dp icon plus the heading's 12dp start padding puts the heading text 42dp
                // from the column's start.
                Row() {
                    Icon(
                        painter = painterResource(R.drawable.ic_ads_remove),
                        contentDescription = "removal of ads",
                        modifier = Modifier.size(30.dp)
                    )
                    Text(
                        text = stringResource(R.string.ads_removed_message),
                        modifier = Modifier.padding(start = 12.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                Column(
                    modifier = Modifier
                        .padding(start = 56.dp, top = 5.dp)
                ) {
                    Text(
                        text = stringResource(R.string.ads_removal_feature_1),
                        style = MaterialTheme.typography.labelLarge
                    )
                    Text(
                        text = stringResource(R.string.ads_removal_feature_2),
                        style = MaterialTheme.typography.labelLarge
                    )
                    Text(
                        text = stringResource(R.string.ads_removal_feature_3),
                        style = MaterialTheme.typography.labelLarge
                    )
                }
            }
        }
    }
}
