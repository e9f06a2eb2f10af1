/*
 * ViewModel factory that builds EnergyBarServiceViewModel around the repository it was given.
 */
package apps.ijp.energy.bar.curved.edition.service

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import apps.ijp.energy.bar.curved.edition.db.app_db.EnergyBarMainRepo

class EnergyBarServiceVMFactory(private val energyBarMainRepo: EnergyBarMainRepo)
    : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself; any other class
        // throws.
        if (!modelClass.isAssignableFrom(EnergyBarServiceViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        return EnergyBarServiceViewModel(this.energyBarMainRepo) as T
    }
}
