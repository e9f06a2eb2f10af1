/*
 * Shows a card with a diamond icon and a banner message, plus an optional extend button that
 * forwards clicks to the caller's callback. The card is moved 30dp up and drawn beneath siblings
 * in the same parent, so its top edge tucks under the element placed before it.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import apps.ijp.energy.bar.curved.edition.R

@Composable
fun ExtendPremiumCard(
    bannerText: String,
    showExtendButton: Boolean,
    onExtendClick: () -> Unit
) {
    // The offset moves only where the card is drawn, not the space layout reserves for it, so a
    // 30dp gap is left below it; the negative zIndex keeps it under the sibling it overlaps.
    Card(
        modifier = Modifier
            .offset(y = (-30).dp)
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .zIndex(-1f)
    ) {
        // The 34dp top padding is 4dp more than the 30dp offset, so the content stays clear of the
        // covered strip.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(8.dp, 34.dp, 8.dp, 8.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painterResource(app.ijp.segmentation_editor.R.drawable.ic_diamond_24_pro),
                    null,
                    Modifier.size(24.dp)
                )
                // weight(1f) gives the text all the width left after the 24dp icon, so a long
                // banner wraps instead of widening the row.
                Text(
                    text = bannerText,
                    style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp)
                )
            }
            // The button is a second Box child aligned centre-end, so it is drawn over the row's
            // right side instead of taking row space.
            if (showExtendButton)
                Button(
                    onClick = { onExtendClick() },
                    modifier = Modifier.align(Alignment.CenterEnd),
                    content = { Text(text = stringResource(id = R.string.plus_extend)) })
        }
    }
}
