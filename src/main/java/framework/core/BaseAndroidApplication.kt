package framework.core

import android.app.Application
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Application base: remoteConfigReady turns true once the application has its remote config, and
 * FrameworkActivity waits for it before calling onRemoteConfigReady.
 */
open class BaseAndroidApplication : Application() {
    val remoteConfigReady = MutableStateFlow(false)
}
