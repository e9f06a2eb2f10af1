/*
 * Carries the app and activity components given at construction in two final public fields,
 * reached through the interfaces it implements.
 */
package app.settings.tasks;

public final class AppRouter implements RouterEntryPoint, P3.a_2, Z3.i_2, i9.a_2, i9.g_2, l9.a_2 {
    public final AppComponent appComponent;
    public final ActivityComponent activityComponent;

    public AppRouter(AppComponent appComponent, ActivityComponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }
}
