/*
 * Shows a medium-rectangle AdMob ad inside a Card for non-pro users, and renders nothing for pro
 * users. A one-time effect builds the AdView, starts its load and stores the view in remembered
 * state. The listener sets a remembered loaded flag, and recomposition reads that flag to decide
 * whether the Card appears. A disposable effect destroys the stored view when the composable
 * leaves composition.
 */
package apps.ijp.energy.bar.curved.edition.compose.banner_ad

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

@Composable
fun AdmobBanner(modifier: Modifier = Modifier, bannerID: String, isUserPro: Boolean) {
    val context = LocalContext.current

    // For pro users, none of the state, effects or views below is created.
    if (!isUserPro) {
        val isAdLoaded = remember { mutableStateOf(false) }
        val adView = remember { mutableStateOf<AdView?>(null) }

        // The card is shown only once an ad has actually loaded.
        LaunchedEffect(Unit) {
            val newAdView = AdView(context).apply {
                adSize = AdSize.MEDIUM_RECTANGLE
                adUnitId = bannerID
            }
            val adRequest = AdRequest.Builder().build()
            newAdView.loadAd(adRequest)

            newAdView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    isAdLoaded.value = true
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    isAdLoaded.value = false
                }
            }
            // Storing the view in state lets both the Card and the dispose effect reach this same
            // instance.
            adView.value = newAdView
        }
        // The view is destroyed once the banner leaves composition.
        DisposableEffect(Unit) { onDispose { adView.value?.destroy() } }

        // A failed load sets the flag back to false, which keeps the Card hidden.
        if (isAdLoaded.value) {
            Card {
                adView.value?.let { view ->
                    AndroidView(
                        factory = { view },
                        modifier = modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}
