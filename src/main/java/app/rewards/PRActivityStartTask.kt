package app.rewards

import apps.ijp.energy.bar.curved.edition.utils.PRActivity

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * PRActivity's start: shows the offer dialog (OfferDialogCoroutine) for the stored settings, once,
 * since every run shows a new dialog.
 */
class PRActivityStartTask(
    private val activity: PRActivity,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        OfferDialogCoroutine(activity, completion).invoke(activity.viewModel.settings.first(), completion)
    }
}
