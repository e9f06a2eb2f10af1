/*
 * View model that keeps a ColorTableRepository and, from construction on, an energyState built by
 * S_2.n from the repository's settingsFlow wrapped in DelegatingFlowCollector with argument 1,
 * scoped by T_2.k(this), with V_2.a and a null starting value.
 */
package ui.calibration;

import androidx.lifecycle.T_2;
import androidx.lifecycle.ViewModel;

import app.settings.tasks.DelegatingFlowCollector;

import kb.M_2;
import kb.S_2;
import kb.V_2;

import app.database2.ColorTableRepository;

public final class CalibrationViewModel extends ViewModel {
    public final ColorTableRepository energyBarMainRepo;
    public final M_2 energyState;

    public CalibrationViewModel(ColorTableRepository energyBarMainRepo) {
        super();
        // A null repository fails here with an exception, before energyState is built.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(energyBarMainRepo, "energyBarMainRepo");
        this.energyBarMainRepo = energyBarMainRepo;

        energyState = S_2.n(
                new DelegatingFlowCollector(energyBarMainRepo.settingsFlow, 1),
                T_2.k(this),
                V_2.a,
                null
        );
    }
}
