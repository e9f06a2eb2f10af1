package framework.config

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * What FrameworkActivity's splash shows until the application reports remote config ready.
 * typingDelayMillis is the delay per character of a loading message; content, when set, replaces
 * the default splash.
 */
class SplashScreenConfig(
    val logoRes: Int,
    val logoSize: Int,
    val appName: String,
    val showAppName: Boolean,
    val backgroundColor: Color,
    val backgroundType: BackgroundType,
    val gradientEndColor: Color,
    val textColor: Color,
    val indicatorColor: Color,
    val loadingIndicatorType: LoadingIndicatorType,
    val showLoadingMessages: Boolean,
    val loadingMessages: List<String>,
    val typingDelayMillis: Long,
    val content: (@Composable () -> Unit)?,
) {
    enum class BackgroundType { SOLID, GRADIENT }
    enum class LoadingIndicatorType { CIRCULAR, LINEAR }
}
