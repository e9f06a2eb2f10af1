/*
 * Immutable value holder that pairs settings with a user, with equality, hashing and text built
 * from both fields.
 */
package app.settings.tasks;

import app.ijp.billing_library.model.User;

import apps.ijp.energy.bar.curved.edition.db.model.Settings;

import kotlin.jvm.internal.Intrinsics;

public final class HomeUiState {
    public final Settings settings;
    public final User user;

    /**
     * Null arguments throw here, so equals, hashCode and toString can use both fields without null
     * checks.
     */
    public HomeUiState(Settings energyBarSettings, User user) {
        Intrinsics.checkNotNullParameter(energyBarSettings, "settings");
        Intrinsics.checkNotNullParameter(user, "user");
        this.settings = energyBarSettings;
        this.user = user;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof HomeUiState)) {
            return false;
        }

        HomeUiState other = (HomeUiState) obj;

        if (!Intrinsics.areEqual(this.settings, other.settings)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.user, other.user)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes user + 31 * settings, which agrees with equals comparing both fields. For
        // example, a settings hash of 2 and a user hash of 5 give 67.
        return this.user.hashCode() + (this.settings.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "HomeUIState(settings=" + this.settings + ", user=" + this.user + ")";
    }
}
