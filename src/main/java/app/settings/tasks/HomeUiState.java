package app.settings.tasks;

/**
 * Immutable pair of settings and user with value equality on both fields.
 */
public final class HomeUiState {
    public final entities.EnergyBarSettings settings;
    public final users.User user;

    public HomeUiState(entities.EnergyBarSettings energyBarSettings, users.User user) {
        // Both arguments must be non-null.
        checks.Intrinsics.checkNotNullParameter(energyBarSettings, "settings");
        checks.Intrinsics.checkNotNullParameter(user, "user");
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
        entities.EnergyBarSettings otherSettings = other.settings;

        if (!checks.Intrinsics.areEqual(this.settings, otherSettings)) {
            return false;
        }
        if (!checks.Intrinsics.areEqual(this.user, other.user)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // settings.hashCode() * 31 + user.hashCode(), matching equals. For example 2 and 5 give
        // 67.
        return this.user.hashCode() + (this.settings.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "HomeUIState(settings=" + this.settings + ", user=" + this.user + ")";
    }
}
