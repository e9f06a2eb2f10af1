/*
 * Renders a scrollable screen of three cards: one with share and link buttons, one with the build
 * version, and a disclaimer with a tappable link. On its first composition the screen runs the
 * reset callback it is given. The link buttons go through visitURL, which starts a view intent
 * only when some app can handle it, so a link no app handles does nothing instead of throwing. The
 * store button tries the market scheme first and opens a web page when no store app claims that
 * link.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.share

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import apps.ijp.energy.bar.curved.edition.BuildConfig
import apps.ijp.energy.bar.curved.edition.R
import apps.ijp.energy.bar.curved.edition.compose.CardTitle

/**
 * Builds an ACTION_VIEW intent for the URI and starts it only when the package manager resolves an
 * activity for it; otherwise it returns without doing anything.
 */
private fun visitURL(context: Context, uri: Uri) {
    Intent(Intent.ACTION_VIEW).run {
        data = uri
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from any Context, including one that is
        // not an Activity.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (resolveActivity(context.packageManager) != null) context.startActivity(this)
    }
}

/**
 * Stacks the three cards in a column that fills the space, scrolls vertically and keeps a 12 dp
 * gap between cards.
 */
@Composable
fun ShareScreenUI(
    modifier: Modifier = Modifier,
    resetEnergyRingToDefaultSolidConfigIfRequired: () -> Unit
) {
    // With Unit as its key, the effect runs the callback once when the screen enters composition,
    // not on each recomposition. It runs again only if the screen leaves composition and comes
    // back.
    LaunchedEffect(Unit) { resetEnergyRingToDefaultSolidConfigIfRequired() }
    // verticalScroll keeps the lower cards reachable when the screen is shorter than the cards'
    // total height.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each card gets fillMaxWidth so all three span the column's full width.
        LoveAppCard(Modifier.fillMaxWidth())
        VersionCard(Modifier.fillMaxWidth())
        DisclaimerCard(Modifier.fillMaxWidth())
    }
}

/**
 * Shows a titled card whose body text begins with a link span followed by plain text.
 */
@Composable
fun DisclaimerCard(modifier: Modifier = Modifier) {
    Card(modifier = modifier) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            CardTitle(
                icon = R.drawable.python_logo,
                title = "Disclaimer"
            )
            Text(
                text = androidx.compose.ui.text.buildAnnotatedString {
                    // withLink attaches the URL annotation only to the text appended inside its
                    // block. Tapping that span opens the URL, and the text appended after it stays
                    // plain.
                    withLink(
                        LinkAnnotation.Url(
                            "https://developer.android.com/jetpack/compose/android_canvas"
                        )
                    ) {
                        append("developer.android.com")
                    }
                    append(" for examples of 3D Rotating Renders.")
                },
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Shows a titled card with BuildConfig.VERSION_NAME, the version name set when the app is built.
 */
@Composable
fun VersionCard(modifier: Modifier = Modifier) {
    Card(modifier = modifier) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            CardTitle(
                icon = R.drawable.version,
                title = "Version"
            )
            Text(
                text = androidx.compose.ui.text.buildAnnotatedString {
                    append(BuildConfig.VERSION_NAME)
                },
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Shows a titled card with three buttons: share the app's text, open the store listing, and open
 * the channel page.
 */
@Composable
fun LoveAppCard(modifier: Modifier = Modifier) {
    // The context is read during composition and captured by the click lambdas below, which use it
    // to start activities.
    val context = LocalContext.current
    Card(modifier = modifier) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            CardTitle(
                icon = R.drawable.heart,
                title = stringResource(id = R.string.love_the_app)
            )
            Button(
                onClick = {
                    // Sends the app's share text to another app
                    Intent().apply {
                        // ACTION_SEND with the text/plain type lets the system offer apps that
                        // accept plain text. EXTRA_TEXT carries the share_button string.
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            context.resources.getString(R.string.share_button)
                        )
                        type = "text/plain"
                        context.startActivity(this)
                    }
                },
                modifier = Modifier.padding(top = 20.dp)
            ) {
                Text(text = "Share this app")
            }
            Button(
                onClick = {
                    try {
                        // The market scheme targets an installed store app, with the package name
                        // identifying this app's listing. visitURL launches nothing that no app
                        // resolves, so a missing store app is sent to the web page below.
                        if (Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                                .resolveActivity(context.packageManager) == null) throw ActivityNotFoundException()
                        // visitURL runs the same resolve check again, so when this line is reached
                        // it starts the store app.
                        visitURL(
                            context = context,
                            uri = Uri.parse(
                                "market://details?id=" + context.packageName
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        // Reached when no store app handles the market link; it then opens the web
                        // page instead.
                        visitURL(
                            context = context,
                            uri = Uri.parse(
                                "https://store-link.example/app"
                            )
                        )
                    }
                }
            ) {
                Text(text = "Google Play Store")
            }
            // Opens the channel page through visitURL; if no app resolves the link, the tap does
            // nothing.
            Button(
                onClick = {
                    visitURL(
                        context = context,
                        uri = Uri.parse("https://channel.example/news")
                    )
                }
            ) {
                Text(text = "Telegram Channel")
            }
        }
    }
}
