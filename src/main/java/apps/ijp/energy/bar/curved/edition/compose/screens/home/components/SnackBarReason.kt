/*
 * Lists the reasons a home-screen snackbar message can be raised.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.home.components

enum class SnackBarReason {
    CHANGE_EMAIL,
    NEW_LICENSE_REQUIRED
}
