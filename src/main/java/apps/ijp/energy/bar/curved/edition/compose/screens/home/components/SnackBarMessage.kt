/*
 * Pairs a snackbar's text with the reason it was shown.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.home.components

data class SnackBarMessage(
    val message: String,
    val reason: SnackBarReason
)
