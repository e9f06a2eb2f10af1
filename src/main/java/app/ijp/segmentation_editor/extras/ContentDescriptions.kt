/*
 * Accessibility content descriptions for the app's icon buttons and colour selection icons, held
 * as compile-time constants so any constant-only context can use them.
 */
package app.ijp.segmentation_editor.extras

object ContentDescriptions {
    const val fabButtonIcon: String = "Buy premium features"
    const val rateAppButtonIcon: String = "Rate App"
    const val shareAppButtonIcon: String = "Share App"
    const val joinTelegramButtonIcon: String = "Join Telegram group"

    const val selectColorIcon: String = "Select Color"
    const val selectMultiColorIcon: String = "Select Multiple Color"
}
