/*
 * Shows a dropdown for picking one of a fixed list of animation names, with the choice passed
 * around as an index. The composable keeps only its own open/closed flag. The selected index comes
 * from the caller, and each pick is reported through onValueChange, so the caller must store it
 * and pass it back in. Clicking the row opens the menu, and picking an item or dismissing closes
 * it and clears focus.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.home.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalFocusManager

/**
 * The position in this list is the value exchanged with callers, so 0 means "Linear" and 5 means
 * "Bounce"; reordering entries changes which option any kept index names.
 */
val listOfAnimationOptions = listOf(
    "Linear",
    "No Animation",
    "Acceleration",
    "Deceleration",
    "Accelerate then Decelerate",
    "Bounce",
    "Anticipate",
    "Launch and slow down",
    "Speed Breaker"
)

/**
 * selectedOption indexes the list directly, so it must lie in 0..8 or the lookup throws.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AutoTextBarAnimationDropDown(
    modifier: Modifier = Modifier,
    selectedOption: Int,
    onValueChange: (Int) -> Unit
) {
    // Remembered so the menu stays open across recompositions; it also drives the arrow's
    // 180-degree flip.
    var isExpanded by remember { mutableStateOf(false) }
    // Read here in composable scope because the click callbacks below cannot read composition
    // locals.
    val focusManager = LocalFocusManager.current

    Row(
        modifier = modifier.clickable {
            isExpanded = true
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        // Disabled field so clicks reach the row and open the menu
        OutlinedTextField(
            value = listOfAnimationOptions[selectedOption],
            onValueChange = { },
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            readOnly = false,
            trailingIcon = {
                Icon(
                    imageVector = Icons.Filled.ArrowDropDown,
                    contentDescription = "Dropdown",
                    modifier = Modifier.rotate(if (isExpanded) 180f else 0f)
                )
            },
            colors = TextFieldDefaults.colors(
                disabledTextColor = MaterialTheme.colorScheme.onSurface,
                disabledTrailingIconColor = MaterialTheme.colorScheme.onSurface
            )
        )
        // Shown as a popup only while isExpanded is true.
        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = {
                isExpanded = false
                focusManager.clearFocus()
            },
            modifier = Modifier
                .weight(1f)
                .clickable {
                    // A click on the menu body outside any item closes it the same way a dismissal
                    // does.
                    isExpanded = false
                    focusManager.clearFocus()
                }
        ) {
            // forEachIndexed supplies the index reported upward, e.g. tapping "Deceleration" calls
            // onValueChange(3).
            listOfAnimationOptions.forEachIndexed { index, item ->
                DropdownMenuItem(
                    text = { Text(text = item, style = MaterialTheme.typography.titleSmall) },
                    onClick = {
                        onValueChange(index)
                        isExpanded = false
                        focusManager.clearFocus()
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
