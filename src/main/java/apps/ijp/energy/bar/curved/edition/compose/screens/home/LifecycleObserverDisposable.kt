/*
 * Wraps lifecycle observer removal as the result of a Compose disposable effect, so disposing the
 * effect stops further lifecycle callbacks.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() = lifecycleOwner.lifecycle.removeObserver(observer)
}
