/*
 * Shows a splash built from the subclass's SplashScreenConfig while a launched effect waits on the
 * application's remoteConfigReady flow, then calls onRemoteConfigReady, which subclasses override
 * to replace the splash with their real content. The effect casts the application to
 * BaseAndroidApplication, so the manifest's application class must extend it. The default Splash
 * draws a logo, an optional name, a circular or linear indicator and optional typed loading
 * messages over a solid or top-to-bottom gradient background.
 */
package framework.core

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import framework.config.SplashScreenConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * Shows the splash from getSplashScreenConfig() until the application reports remote config
 * ready, then calls onRemoteConfigReady(), which sets the real content.
 */
abstract class FrameworkActivity : AppCompatActivity() {
    abstract fun getSplashScreenConfig(): SplashScreenConfig

    open fun onRemoteConfigReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per onCreate, so a recreated activity builds its splash again from a fresh
        // config.
        val config = getSplashScreenConfig()
        setContent {
            // With custom content set, none of Splash's styling fields apply, but the effect below
            // still runs and still hands over to onRemoteConfigReady.
            config.content.let { if (it != null) it() else Splash(config) }
            // Once the splash has been drawn and remote config is ready, the subclass sets the real content.
            LaunchedEffect(Unit) {
                (application as BaseAndroidApplication).remoteConfigReady.first { it }
                withFrameNanos { }
                onRemoteConfigReady()
            }
        }
    }
}

@Composable
private fun Splash(config: SplashScreenConfig) {
    var message by remember { mutableStateOf("") }
    // Keyed on Unit, the messages play through once; the last one stays on screen after the loop
    // ends, and an empty list leaves the text blank.
    if (config.showLoadingMessages) LaunchedEffect(Unit) {
        // Each message is typed out one character at a time, then held for a second.
        for (text in config.loadingMessages) {
            // With "Loading" and a 50 ms delay, the text grows from "L" to "Loading" over 7 × 50 =
            // 350 ms before the hold; an empty message skips straight to the hold.
            for (i in 1..text.length) { message = text.take(i); delay(config.typingDelayMillis) }
            delay(1000)
        }
    }
    val background = if (config.backgroundType == SplashScreenConfig.BackgroundType.GRADIENT)
        // Only GRADIENT reads gradientEndColor, fading from backgroundColor at the top to it at
        // the bottom.
        Brush.verticalGradient(listOf(config.backgroundColor, config.gradientEndColor)) else SolidColor(config.backgroundColor)
    Column(Modifier.fillMaxSize().background(background), Arrangement.spacedBy(16.dp, Alignment.CenterVertically), Alignment.CenterHorizontally) {
        // logoSize is taken as dp, and appName doubles as the logo's content description even when
        // the name text is hidden.
        Image(painterResource(config.logoRes), config.appName, Modifier.size(config.logoSize.dp))
        if (config.showAppName) Text(config.appName, color = config.textColor, style = MaterialTheme.typography.headlineSmall)
        if (config.loadingIndicatorType == SplashScreenConfig.LoadingIndicatorType.CIRCULAR) CircularProgressIndicator(color = config.indicatorColor)
        else LinearProgressIndicator(color = config.indicatorColor)
        if (config.showLoadingMessages) Text(message, color = config.textColor)
    }
}
