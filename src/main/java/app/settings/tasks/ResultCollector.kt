/*
 * Adapts one upstream flow to the delegate by converting each emitted value according to kind,
 * which is fixed at construction. The kinds check an account's email, build calibration UI state
 * from settings, unwrap a DataStore state, drop nulls, or pull out a preference value. A value of
 * the wrong type for the kind fails its cast with ClassCastException.
 */
package app.settings.tasks

import account.UserAccount
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.UnInitialized
import ui.calibration.CalibrationScreenUiState
import kotlinx.coroutines.flow.FlowCollector
import model.EnergyBarSettings
import preference.PreferenceEntry
import validation.Validators

// Maps each upstream value according to kind before forwarding it to the delegate.
class ResultCollector(
    private val delegate: FlowCollector<Any?>,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 emits true only for a non-null account whose email is non-blank and
                // contains "@", so "a@b" gives true while "   " or a null account gives false.
                val account = value as UserAccount?
                delegate.emit(account != null && !account.email.isBlank() && account.email.contains("@"))
            }

            1 -> {
                val settings = value as List<*>
                // Only the first element is read; an empty list makes settings[0] throw
                // IndexOutOfBoundsException.
                val first = settings[0] as EnergyBarSettings
                // Each voltage or energy field comes from its X and Y pair passed to I3.a_2.l.
                delegate.emit(
                    CalibrationScreenUiState(
                        isUserProStatus = first.isUserProStatus,
                        batVoltage = I3.a_2.l(first.batVoltageX, first.batVoltageY),
                        solarVoltage = I3.a_2.l(first.solarVoltageX, first.solarVoltageY),
                        batEnergy = I3.a_2.l(first.batEnergyX, first.batEnergyY),
                        solarEnergy = I3.a_2.l(first.solarEnergyX, first.solarEnergyY),
                    ),
                )
            }

            // Kind 2 leaves the check to Validators.isValidEmail, passing null when the account is
            // null.
            2 -> delegate.emit(Validators.isValidEmail((value as UserAccount?)?.email))

            3 -> {
                val state = value as State<*>
                // ReadException rethrows its stored exception to the collector, Data yields its
                // value, and Final or UnInitialized raise IllegalStateException, so only Data
                // values reach the delegate.
                val data = when (state) {
                    is ReadException<*> -> throw state.readException
                    is Data<*> -> state.value
                    is Final<*>, is UnInitialized -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542",
                    )
                }

                delegate.emit(data)
            }

            // Null values are dropped without any emit; everything else passes through unchanged.
            4 -> value?.let { delegate.emit(it) }

            5 -> {
                // Gives the same result as kind 0 for any non-null email string.
                val account = value as UserAccount?
                delegate.emit(account != null && !account.email.isNullOrBlank() && account.email.contains('@'))
            }

            else -> delegate.emit((value as PreferenceEntry?)?.value)
        }
    }
}
