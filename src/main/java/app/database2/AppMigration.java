/*
 * Applies one schema step to an SQLite database during a Room migration from startVersion to
 * endVersion, picking the SQL by kind. Kinds 0 to 2 add columns to the settings table. The other
 * kinds change the workspec table and its related tables (SystemIdInfo, WorkProgress, worktag).
 * Within one kind the statements run in the order written. Outside kinds 0 to 2, any failing
 * statement throws out of migrate.
 */
package app.database2;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The migration body is chosen by kind. Any value other than 0 to 8 runs the default branch.
 */
public final class AppMigration extends Migration {
    /**
     * Fixed at construction, so each instance always runs the same branch, whatever versions it is
     * registered for.
     */
    public final int kind;

    /**
     * The two versions go to Migration, which uses them to match this step to a version change.
     * kind is stored separately and is not checked against them.
     */
    public AppMigration(int startVersion, int endVersion, int kind) {
        super(startVersion, endVersion);
        this.kind = kind;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        switch (this.kind) {
            // Cases 0 to 2 catch and ignore every exception, so a column that already exists
            // leaves the migration to complete. In case 0 each column is added on its own, so one
            // that exists skips only itself.
            case 0:
                // Every added column is NOT NULL with a DEFAULT, because SQLite needs a default to
                // fill existing rows when a NOT NULL column is added. The boolean column is stored
                // as INTEGER.
                for (String sql : new String[]{
                        "ALTER TABLE `settings` ADD COLUMN `firstSupportX` REAL NOT NULL DEFAULT 0",
                        "ALTER TABLE `settings` ADD COLUMN `firstSupportY` REAL NOT NULL DEFAULT 0",
                        "ALTER TABLE `settings` ADD COLUMN `secondSupportX` REAL NOT NULL DEFAULT 0",
                        "ALTER TABLE `settings` ADD COLUMN `secondSupportY` REAL NOT NULL DEFAULT 0",
                        "ALTER TABLE `settings` ADD COLUMN `cornerOffsetX` REAL NOT NULL DEFAULT 0",
                        "ALTER TABLE `settings` ADD COLUMN `cornerOffsetY` REAL NOT NULL DEFAULT 0",
                        "ALTER TABLE `settings` ADD COLUMN `heightOffsetX` REAL NOT NULL DEFAULT 0",
                        "ALTER TABLE `settings` ADD COLUMN `heightOffsetY` REAL NOT NULL DEFAULT 0",
                        "ALTER TABLE `settings` ADD COLUMN `isCalibrationDone` INTEGER NOT NULL DEFAULT false",
                        "ALTER TABLE `settings` ADD COLUMN `bar_position` TEXT NOT NULL DEFAULT 'TOP'"}) {
                    try {
                        db.execSQL(sql);
                    } catch (Exception unused) {
                    }
                }
                break;
            case 1:
                // Both the success path and the catch end with break, so a failure here cannot
                // fall through into case 2.
                try {
                    db.execSQL("ALTER TABLE `settings` ADD COLUMN `last_log_time` INTEGER NOT NULL DEFAULT 0");
                    break;
                } catch (Exception unused2) {
                    break;
                }
            case 2:
                try {
                    db.execSQL("ALTER TABLE `settings` ADD COLUMN `hide_on_full_screen` INTEGER NOT NULL DEFAULT false");
                    break;
                } catch (Exception unused3) {
                    break;
                }
            case 3:
                // The order matters here. SystemIdInfo must exist before rows are copied into it
                // from alarmInfo. alarmInfo is dropped only after the copy, with alarm_id carried
                // over as system_id. The cascade clauses make updates and deletes of a WorkSpec id
                // flow into this table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("INSERT INTO SystemIdInfo(work_spec_id, system_id) SELECT work_spec_id, alarm_id AS system_id FROM alarmInfo");
                db.execSQL("DROP TABLE IF EXISTS alarmInfo");
                // OR IGNORE skips any row that would conflict with a row already in worktag, so
                // this step does not abort on duplicates.
                db.execSQL("INSERT OR IGNORE INTO worktag(tag, work_spec_id) SELECT worker_class_name AS tag, id AS work_spec_id FROM workspec");
                break;
            case 4:
                // Example: a row with state 0, schedule_requested_at -1 and interval_duration
                // 900000 is set to 0. The same row with state 2, or with interval_duration 0, is
                // left unchanged.
                db.execSQL("UPDATE workspec SET schedule_requested_at=0 WHERE state NOT IN (2, 3, 5) AND schedule_requested_at=-1 AND interval_duration<>0");
                break;
            case 5:
                // Both columns get -1 in existing rows. If the second ALTER fails, the first has
                // already been applied.
                db.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1");
                db.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1");
                break;
            case 6:
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                break;
            case 7:
                // IF NOT EXISTS makes running this again harmless.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec` (`period_start_time`)");
                break;
            case 8:
                db.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0");
                break;
            default:
                // Reached by every kind above 8 and by every negative kind.
                db.execSQL("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0");
                break;
        }
    }
}
