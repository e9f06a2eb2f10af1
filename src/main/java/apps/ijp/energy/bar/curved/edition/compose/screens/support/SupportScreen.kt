/*
 * Shows the support screen, a scaffold whose floating button buys or donates and whose body is a
 * column holding the developer info card. On entering composition it also makes the Home route the
 * navigation graph's start destination. isProUser reaches both the button label and the card,
 * while onFabClick is passed unchanged to the button.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import apps.ijp.energy.bar.curved.edition.R
import apps.ijp.energy.bar.curved.edition.compose.EnergyBarScreens
import apps.ijp.energy.bar.curved.edition.compose.screens.support.components.SupportDevInfoCard

@Composable
fun SupportScreenUI(
    onFabClick: () -> Unit,
    navController: NavHostController,
    isProUser: Boolean
) {


    // Keying on Unit runs this effect once when the screen enters composition, not again on
    // recomposition.
    LaunchedEffect(Unit) {
        navController.graph.setStartDestination(EnergyBarScreens.Home.route)
    }
    // The paddings the Scaffold supplies are applied to the column so its content keeps clear of
    // the scaffold's slots.
    Scaffold (
        floatingActionButton = { FABBuy(isProUser,onFabClick) }
    ){ paddings ->
        Column (modifier = Modifier.padding(paddings),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start){

          SupportDevInfoCard(isProUser)
        }
    }

}

@Composable
fun FABBuy(isProUser : Boolean, onClick: () -> Unit){
    ExtendedFloatingActionButton(onClick = onClick) {
        Icon(
            painter = painterResource(R.drawable.baseline_shop_24),
            contentDescription = "Buy premium features",
            modifier = Modifier.padding(end = 12.dp)
        )
        // Pro users see the don_text label and others see buy, but the icon and click action stay
        // the same.
        Text(if(isProUser) stringResource(R.string.don_text) else stringResource(R.string.buy))
    }
}
