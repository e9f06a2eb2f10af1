/*
 * Composable pieces of the home screen's bar settings. Each public card passes its control to
 * SettingCard, which draws a CardTitle above that control inside a padded, full-width Card. The
 * cards read current values through lambdas and report changes through callbacks, so the state
 * stays with the caller. Radio choices go through RadioOptions, which marks an option by comparing
 * strings. dpToPx converts with the density of the current composition.
 */
package apps.ijp.energy.bar.curved.edition.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import apps.ijp.energy.bar.curved.edition.R
import apps.ijp.energy.bar.curved.edition.compose.screens.home.components.AutoTextBarAnimationDropDown

/**
 * For example, 400dp at density 2.75 gives 1100px.
 */
@Composable
fun Dp.dpToPx(): Float = with(LocalDensity.current) { this@dpToPx.toPx() }

/**
 * The icon has no content description, so the title text is all that accessibility services read
 * for the card heading.
 */
@Composable
fun CardTitle(modifier: Modifier = Modifier, title: String, icon: Int) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painter = painterResource(id = icon), contentDescription = null)
        Text(text = title, style = MaterialTheme.typography.titleMedium)
    }
}

@Composable
private fun SettingCard(title: String, icon: Int, content: @Composable ColumnScope.() -> Unit) {
    // Every card here fills the width; the column inside it pads by 12dp and puts 12dp between the
    // title and the content.
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            CardTitle(title = title, icon = icon)
            content()
        }
    }
}

/**
 * An option is selected only when its string equals selected exactly, so a stored value with
 * different case or spelling marks no button.
 */
@Composable
private fun RadioOptions(options: List<String>, selected: String, onSelect: (String) -> Unit) {
    // All options sit in one Row without wrapping, so long labels or many options can run past the
    // card's width.
    Row {
        options.forEach { option ->
            Row(
                modifier = Modifier.selectable(selected = option == selected, onClick = { onSelect(option) }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onClick is null because the selectable Row handles the tap, which makes the
                // label part of the touch target too.
                RadioButton(selected = option == selected, onClick = null)
                Text(text = option)
            }
        }
    }
}

@Composable
fun BarThicknessCard(barThickness: () -> Int, thicknessChanged: (Int) -> Unit) {
    SettingCard(stringResource(id = R.string.bar_thickness_card_title), R.drawable.ic_bar_thickness) {
        // The seeded thickness of 10 shows at 10 on the 1 to 50 range; the slider reports a Float,
        // which goes to BarThicknessCardLambda.
        Slider(
            value = barThickness().toFloat(),
            onValueChange = BarThicknessCardLambda(thicknessChanged),
            valueRange = 1f..50f
        )
    }
}

/**
 * The values are the ones the overlay reads: "TOP" or "BOTTOM".
 */
@Composable
fun BarPositionOptions(barPosition: String, onValueChanged: (String) -> Unit) {
    // The seeded default "TOP" selects the first option; any other stored value selects neither.
    RadioOptions(listOf("TOP", "BOTTOM"), barPosition, onValueChanged)
}

/**
 * Checked means the bar is drawn on a transparent background.
 */
@Composable
fun BarBackgroundCard(barBackgroundVisibility: () -> Boolean, onTransparentBackgroundChange: (Boolean) -> Unit) {
    SettingCard(stringResource(id = R.string.bar_background_card_title), R.drawable.ic_bar_background) {
        Switch(
            checked = barBackgroundVisibility(),
            onCheckedChange = BarBackgroundCardLambda(onTransparentBackgroundChange)
        )
    }
}

@Composable
fun BarDirectionCard(barDirection: () -> String, onBarDirectionChange: (String) -> Unit) {
    SettingCard(stringResource(id = R.string.bar_direction_card_title), R.drawable.ic_bar_direction) {
        // These strings must match the stored direction exactly; the seeded "Left" selects the
        // first one.
        RadioOptions(listOf("Left", "Center", "Right"), barDirection(), onBarDirectionChange)
    }
}

@Composable
fun BarAnimationCard(barAnimation: () -> Int, onBarAnimationChange: (Int) -> Unit) {
    SettingCard(stringResource(id = R.string.bar_animation_card_title), R.drawable.ic_bar_animation) {
        // The selection is an Int, which is the stored chargingAnimation value (seeded as 0).
        AutoTextBarAnimationDropDown(selectedOption = barAnimation(), onValueChange = onBarAnimationChange)
    }
}
