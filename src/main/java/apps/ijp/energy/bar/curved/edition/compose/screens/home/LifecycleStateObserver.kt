/*
 * Copies each lifecycle event an owner reports into a Compose mutable state, so composables that
 * read it recompose on every event.
 */
package apps.ijp.energy.bar.curved.edition.compose.screens.home

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleStateObserver(
    private val lifecycleState: MutableState<Lifecycle.Event>
) : LifecycleEventObserver {

    //region LifecycleEventObserver implementation
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only the latest event is kept, overwriting earlier ones; the source owner is ignored.
        lifecycleState.value = event
    }
    //endregion
}
