/*
 * Holds the settings an OpenHelperFactory uses to build an OpenHelper: the Android context,
 * database name, callback and a no-backup flag, all fixed at construction with no null checks.
 */
package app.database;

import app.storage.DatabaseCallback;

import android.content.Context;

public final class OpenHelperConfig {
    public final Context context;
    public final DatabaseCallback callback;
    public final String name;
    public final boolean useNoBackup;

    public OpenHelperConfig(Context context, String name, DatabaseCallback callback, boolean useNoBackup) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.useNoBackup = useNoBackup;
    }
}
