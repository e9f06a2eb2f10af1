package apps.ijp.energy.bar.curved.edition.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import apps.ijp.energy.bar.curved.edition.R

// App logo filling the available space, cropped to fit.
internal val logoImage: @Composable () -> Unit = {
    Image(
        painter = painterResource(R.drawable.app_icon),
        contentDescription = "Logo",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
}
