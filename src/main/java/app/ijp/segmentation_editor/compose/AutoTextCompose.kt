/*
 * Builds a read-only dropdown picker for ColorStyleOption values from an outlined text field and a
 * Material 3 dropdown menu. The field shows the selected option's colorStyleName, and a tap
 * anywhere on the row opens the menu. Picking an item passes that option to onValueChange, then
 * closes the menu and clears focus. No selection is stored here, so the caller must feed the
 * chosen option back as selectedOption for the field text to change. Only the open or closed state
 * is kept locally.
 */
package app.ijp.segmentation_editor.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ijp.segmentation_editor.extras.enums.ColorStyleOption

/**
 * Items appear in the order of options; an empty list opens a menu with no items.
 */
@Composable
fun AutoCompleteTextView(
    modifier: Modifier = Modifier,
    options: List<ColorStyleOption>,
    selectedOption: ColorStyleOption,
    onValueChange: (ColorStyleOption) -> Unit
) {
    // Remembered across recompositions, so the menu state survives the caller updating
    // selectedOption; it also sets the arrow rotation, 180 degrees while open and 0 while closed.
    var isExpanded by remember { mutableStateOf(false) }

    // Read once during composition because CompositionLocals cannot be read inside the click
    // lambdas below, which all call clearFocus when they close the menu.
    val focusManager = LocalFocusManager.current

    // The clickable is chained onto the caller's modifier, so the whole row opens the menu, not
    // just the arrow icon.
    Row(
        modifier = modifier.clickable { isExpanded = true },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Disabled so that taps reach the clickable row and open the menu
        OutlinedTextField(
            value = selectedOption.colorStyleName,
            onValueChange = {}, //read-only
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            trailingIcon = {
                Icon(imageVector = Icons.Filled.ArrowDropDown,
                    contentDescription = "Dropdown",
                    modifier = Modifier.rotate(if (isExpanded) 180f else 0f)
                )
            },
            colors = TextFieldDefaults.colors(
                disabledTextColor = MaterialTheme.colorScheme.onSurface,
                disabledTrailingIconColor = MaterialTheme.colorScheme.onSurface
            )
        )

        // onDismissRequest handles taps outside the menu and does the same as an item click, minus
        // the callback.
        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = {
                isExpanded = false
                focusManager.clearFocus()
            },
            modifier = Modifier
                .weight(1f)
                .clickable {
                    // A tap on the menu surface outside any item closes it and leaves the
                    // selection unchanged.
                    isExpanded = false
                    focusManager.clearFocus()
                }
        ) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = {
                        Row (
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Text(text = option.colorStyleName, style = MaterialTheme.typography.titleSmall)
                            // Pro options still call onValueChange when picked, because nothing
                            // here blocks their selection.
                            if (option.isPro){
                                // The icon has a null content description, and its 20 dp start
                                // padding keeps it apart from the name in the SpaceBetween row.
                                Icon(painter = painterResource(id = app.ijp.segmentation_editor.R.drawable.ic_diamond_24_pro),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(start = 20.dp)
                                        .size(24.dp))
                            }
                        }
                    },
                    onClick = {
                        onValueChange(option)
                        isExpanded = false
                        focusManager.clearFocus()
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
