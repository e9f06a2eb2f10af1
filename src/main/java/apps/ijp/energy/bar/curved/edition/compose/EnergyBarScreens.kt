/*
 * Defines a closed set of three navigation destinations, each pairing a route string with a
 * drawable icon resource and a display label.
 */
package apps.ijp.energy.bar.curved.edition.compose

import apps.ijp.energy.bar.curved.edition.R

sealed class EnergyBarScreens(val route: String, val icon: Int, val label: String) {
    object Home : EnergyBarScreens("home", R.drawable.baseline_home_24, "Home")
    object Share : EnergyBarScreens("share", R.drawable.heart, "Share")
    object Support : EnergyBarScreens("support", R.drawable.baseline_card_membership_24, "Support")
}
