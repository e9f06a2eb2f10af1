/*
 * Builds and checks the database tables for one of five fixed schemas, chosen by the int field
 * version. createAllTables runs the CREATE statements for the selected schema and records an
 * identity string in room_master_table. validateSchema describes each table of the same schema in
 * code, reads the real table from the database and reports the first table whose description
 * differs. Both methods switch on version with the same cases, so a table added, removed or
 * changed in one method must be changed the same way in the other. The constructors fix version
 * and baseVersion together, and nothing in this class changes version afterwards.
 */
package app.db.schema;

import G2.B_2;
import G2.E_2;

import I2.a_2;
import I2.b_2;
import I2.d_2;
import I2.e_2;

import androidx.work.impl.WorkDatabase_Impl;

import apps.ijp.energy.bar.curved.edition.db.app_db.AppDb_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds a schema choice and a database reference; createAllTables and validateSchema are both
 * driven only by version and take the database to act on as a parameter.
 */
public final class SchemaDelegate {
    /**
     * Assigned by the three constructors that take a database, and left null by the int-only
     * constructor; neither method in this class reads it.
     */
    public B_2 database;

    // Selects which database schema this delegate creates and validates.
    public int version;

    /**
     * Here baseVersion is always 1, whatever version is passed, and version alone picks the
     * schema; for example, passing 3 selects the user table in both methods.
     */
    public SchemaDelegate(B_2 database, int version) {
        // Chaining to the int constructor must come first in Java and is the only way the final
        // baseVersion gets assigned.
        this(1);
        this.version = version;
        this.database = database;
    }
    /**
     * Pairs baseVersion 4 with version 1, which selects the color_table, grid_data, color_history
     * and settings tables. The assignment to the B_2 field compiles, so AppDb_Impl is usable as a
     * B_2.
     */
    public SchemaDelegate(AppDb_Impl database) {
        this(4);
        this.version = 1;
        this.database = database;
    }
    /**
     * Pairs baseVersion 12 with version 2, which selects WorkSpec and the six other tables in that
     * branch.
     */
    public SchemaDelegate(WorkDatabase_Impl workDb) {
        this(12);
        this.version = 2;
        this.database = workDb;
    }

    // Schema version number of the database.
    public final int baseVersion;

    /**
     * Sets only baseVersion; version keeps Java's default of 0, which selects the rfedns schema,
     * and database stays null.
     */
    public SchemaDelegate(int version) {
        this.baseVersion = version;
    }

    /**
     * Executes the DDL for the selected schema against db. IF NOT EXISTS on every table and index
     * lets the method run on a database that already has them without failing. The arrow-form
     * cases do not fall through, so exactly one branch runs; any version other than 0 to 3 lands
     * in default.
     */
    public final void createAllTables(L2.b_2 db) {
        switch (version) {
            case 0 -> {
                // Single-table schema; id is a plain INTEGER primary key with no AUTOINCREMENT, so
                // callers supply it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `rfedns` (`id` INTEGER NOT NULL, `frths` INTEGER NOT NULL, `dgshab` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Every branch creates this same table, only the identity string written into it
                // differs.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE with the fixed id 42 overwrites the one row on a repeated call
                // instead of failing on the primary key or adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4ca9a0865401583dfef0f5cd4e68bad7')");
            }
            case 1 -> {
                // The four tables of this branch each use an AUTOINCREMENT integer key, so ids are
                // assigned by the database when a row is inserted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `color_table` (`color_table_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `starting_value` INTEGER NOT NULL, `ending_value` INTEGER NOT NULL, `segment_color` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `grid_data` (`grid_data_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `grid_sequence` INTEGER NOT NULL, `grid_color` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `color_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color_value` INTEGER NOT NULL)");
                // Apart from id, showAccessibilityDialog is the only column here with no DEFAULT,
                // so every insert must supply it. Boolean-like columns are INTEGER with DEFAULT
                // false, and plugged_out_time defaults to -1 rather than 0.
                db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color_style` INTEGER NOT NULL DEFAULT 0, `thickness` INTEGER NOT NULL DEFAULT 10, `hide_on_full_screen` INTEGER NOT NULL DEFAULT false, `transparent_background` INTEGER NOT NULL DEFAULT false, `bar_direction` TEXT NOT NULL DEFAULT 'Left', `charging_animation` INTEGER NOT NULL DEFAULT 0, `energy_bar_corner_curvature` INTEGER NOT NULL DEFAULT 0, `showAccessibilityDialog` INTEGER NOT NULL, `solid_color` INTEGER NOT NULL DEFAULT 0, `dynamic_color_state` INTEGER NOT NULL DEFAULT false, `expiry_prompt` INTEGER NOT NULL DEFAULT false, `plugged_out_time` INTEGER NOT NULL DEFAULT -1, `trial_period_expiry_time` INTEGER NOT NULL DEFAULT 0, `last_in_app_review_request_time` INTEGER NOT NULL DEFAULT 0, `firstSupportX` REAL NOT NULL DEFAULT 0, `firstSupportY` REAL NOT NULL DEFAULT 0, `secondSupportX` REAL NOT NULL DEFAULT 0, `secondSupportY` REAL NOT NULL DEFAULT 0, `cornerOffsetX` REAL NOT NULL DEFAULT 0, `cornerOffsetY` REAL NOT NULL DEFAULT 0, `heightOffsetX` REAL NOT NULL DEFAULT 0, `heightOffsetY` REAL NOT NULL DEFAULT 0, `isCalibrationDone` INTEGER NOT NULL DEFAULT false, `bar_position` TEXT NOT NULL DEFAULT 'TOP', `last_log_time` INTEGER NOT NULL DEFAULT 0)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a8414df0ddea0eef246cea548c85784e')");
            }
            case 2 ->{
                // Dependency is created before the WorkSpec table it references; SQLite checks
                // foreign key targets when rows change, not at CREATE TABLE time, so this order
                // works. Both key columns point at WorkSpec.id with cascades on update and delete.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Each foreign key column in this branch gets its own index, and validateSchema
                // expects each of them by exact name.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
                // Exactly three columns here lack NOT NULL: input_merger_class_name,
                // required_network_type and content_uri_triggers; validateSchema marks those same
                // three as nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
                // work_spec_id is both the whole primary key and the foreign key, so no separate
                // index is created for this table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // The only table in this branch with no foreign key; long_value may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The closing brace shares this line; the branch still ends with the same
                // master-table write as the other branches.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");}
            case 3 -> {
                // id has no AUTOINCREMENT; news defaults to an empty string and socket to false.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `news` TEXT NOT NULL DEFAULT '', `socket` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '24f6fa289bbe828f95df9f9c0eacf936')");

            }
            // Reached for any version other than 0 to 3, including negative values, and creates
            // buser, a four-column table with defaults on every column except id.
            default -> {
                db.execSQL("CREATE TABLE IF NOT EXISTS `buser` (`id` INTEGER NOT NULL, `bnews` TEXT NOT NULL DEFAULT '', `bsocket` INTEGER NOT NULL DEFAULT false, `clu` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2d6bfe1daef1a9130f529164e11fa095')");

            }
        }
    }

    /**
     * For each table of the selected branch, builds the expected e_2 from columns, foreign keys
     * and indices, reads the actual table with e_2.a, and compares them with equals. The first
     * mismatch returns an E_2 with a message and false, and later tables are not checked.
     * room_master_table is never checked here. Reaching the end returns E_2(null, true).
     */
    public final E_2 validateSchema(L2.b_2 db) {
        switch (version) {
            case 0 -> {
                // Column map keyed by column name; the constructor argument is only the initial
                // capacity, here equal to the column count.
                HashMap<String, a_2> _columnsRfedns = new HashMap<>(3);
                // The arguments follow the CREATE statement: 1 marks the primary-key column and 0
                // the rest, then the declared type, the default text or null when there is none,
                // and true where the column is NOT NULL.
                _columnsRfedns.put("id", new a_2(1, "id", "INTEGER", null, true, 1));
                _columnsRfedns.put("frths", new a_2(0, "frths", "INTEGER", null, true, 1));
                _columnsRfedns.put("dgshab", new a_2(0, "dgshab", "TEXT", null, true, 1));
                // Empty sets because the CREATE statement declares no foreign keys or indices for
                // this table; the expected side must list exactly what was created.
                HashSet<b_2> _foreignKeysRfedns = new HashSet<>(0);
                HashSet<d_2> _indicesRfedns = new HashSet<>(0);
                e_2 _infoRfedns = new e_2("rfedns", _columnsRfedns, _foreignKeysRfedns, _indicesRfedns);
                // Reads the table as it really exists in db, which becomes the Found side of the
                // comparison.
                e_2 _existingRfedns = e_2.a(db, "rfedns");
                // Whether a difference counts depends on e_2's equals, so every expected value
                // here must be spelled as the CREATE statement spells it.
                if (!_infoRfedns.equals(_existingRfedns)) {
                    // The message names the table, a class name in parentheses, and then the
                    // expected and found descriptions on separate lines.
                    return new E_2("rfedns(apps.ijp.ai.installreferrer.db.ReferrerData).\n" + " Expected:\n" + _infoRfedns + "\n" + " Found:\n" + _existingRfedns, false);
                }
            }
            // Checks the four tables created by branch 1 in the same order they are created,
            // stopping at the first mismatch.
            case 1 -> {
                HashMap<String, a_2> _columnsColorTable = new HashMap<>(4);
                _columnsColorTable.put("color_table_id", new a_2(1, "color_table_id", "INTEGER", null, true, 1));
                _columnsColorTable.put("starting_value", new a_2(0, "starting_value", "INTEGER", null, true, 1));
                _columnsColorTable.put("ending_value", new a_2(0, "ending_value", "INTEGER", null, true, 1));
                _columnsColorTable.put("segment_color", new a_2(0, "segment_color", "INTEGER", null, true, 1));
                HashSet<b_2> _foreignKeysColorTable = new HashSet<>(0);
                HashSet<d_2> _indicesColorTable = new HashSet<>(0);
                e_2 _infoColorTable = new e_2("color_table", _columnsColorTable, _foreignKeysColorTable, _indicesColorTable);
                e_2 _existingColorTable = e_2.a(db, "color_table");
                // A mismatch here returns before grid_data, color_history and settings are looked
                // at.
                if (!_infoColorTable.equals(_existingColorTable)) {
                    return new E_2("color_table(apps.ijp.energy.bar.curved.edition.db.model.RangeBarLocal).\n" + " Expected:\n" + _infoColorTable + "\n" + " Found:\n" + _existingColorTable, false);
                }
                // Same pattern as color_table: one key column marked 1, the rest 0, no defaults,
                // no foreign keys or indices.
                HashMap<String, a_2> _columnsGridData = new HashMap<>(3);
                _columnsGridData.put("grid_data_id", new a_2(1, "grid_data_id", "INTEGER", null, true, 1));
                _columnsGridData.put("grid_sequence", new a_2(0, "grid_sequence", "INTEGER", null, true, 1));
                _columnsGridData.put("grid_color", new a_2(0, "grid_color", "INTEGER", null, true, 1));
                HashSet<b_2> _foreignKeysGridData = new HashSet<>(0);
                HashSet<d_2> _indicesGridData = new HashSet<>(0);
                e_2 _infoGridData = new e_2("grid_data", _columnsGridData, _foreignKeysGridData, _indicesGridData);
                e_2 _existingGridData = e_2.a(db, "grid_data");
                // Returns with the grid_data message and false; a passing check moves on to
                // color_history.
                if (!_infoGridData.equals(_existingGridData)) {
                    return new E_2("grid_data(apps.ijp.energy.bar.curved.edition.db.model.GridData).\n" + " Expected:\n" + _infoGridData + "\n" + " Found:\n" + _existingGridData, false);
                }
                // Two columns, matching the two in the color_history CREATE statement.
                HashMap<String, a_2> _columnsColorHistory = new HashMap<>(2);
                _columnsColorHistory.put("id", new a_2(1, "id", "INTEGER", null, true, 1));
                _columnsColorHistory.put("color_value", new a_2(0, "color_value", "INTEGER", null, true, 1));
                HashSet<b_2> _foreignKeysColorHistory = new HashSet<>(0);
                HashSet<d_2> _indicesColorHistory = new HashSet<>(0);
                e_2 _infoColorHistory = new e_2("color_history", _columnsColorHistory, _foreignKeysColorHistory, _indicesColorHistory);
                e_2 _existingColorHistory = e_2.a(db, "color_history");
                if (!_infoColorHistory.equals(_existingColorHistory)) {
                    return new E_2("color_history(apps.ijp.energy.bar.curved.edition.db.model.ColorHistory).\n" + " Expected:\n" + _infoColorHistory + "\n" + " Found:\n" + _existingColorHistory, false);
                }
                // The settings table has 26 columns, matching the CREATE statement and the 26 puts
                // below.
                HashMap<String, a_2> _columnsSettings = new HashMap<>(26);
                _columnsSettings.put("id", new a_2(1, "id", "INTEGER", null, true, 1));
                // Defaults are given as the literal text in the CREATE statement, so 0 becomes "0"
                // and a change to a DEFAULT there needs the same change here.
                _columnsSettings.put("color_style", new a_2(0, "color_style", "INTEGER", "0", true, 1));
                _columnsSettings.put("thickness", new a_2(0, "thickness", "INTEGER", "10", true, 1));
                // SQL false defaults are held as the string "false", not as a boolean or 0.
                _columnsSettings.put("hide_on_full_screen", new a_2(0, "hide_on_full_screen", "INTEGER", "false", true, 1));
                _columnsSettings.put("transparent_background", new a_2(0, "transparent_background", "INTEGER", "false", true, 1));
                // Text defaults keep their SQL quotes, so the expected string is "'Left'" with the
                // single quotes included.
                _columnsSettings.put("bar_direction", new a_2(0, "bar_direction", "TEXT", "'Left'", true, 1));
                _columnsSettings.put("charging_animation", new a_2(0, "charging_animation", "INTEGER", "0", true, 1));
                _columnsSettings.put("energy_bar_corner_curvature", new a_2(0, "energy_bar_corner_curvature", "INTEGER", "0", true, 1));
                // null here matches the absent DEFAULT on this column in the CREATE statement.
                _columnsSettings.put("showAccessibilityDialog", new a_2(0, "showAccessibilityDialog", "INTEGER", null, true, 1));
                _columnsSettings.put("solid_color", new a_2(0, "solid_color", "INTEGER", "0", true, 1));
                _columnsSettings.put("dynamic_color_state", new a_2(0, "dynamic_color_state", "INTEGER", "false", true, 1));
                _columnsSettings.put("expiry_prompt", new a_2(0, "expiry_prompt", "INTEGER", "false", true, 1));
                // The only negative default in the table, written as the string "-1".
                _columnsSettings.put("plugged_out_time", new a_2(0, "plugged_out_time", "INTEGER", "-1", true, 1));
                _columnsSettings.put("trial_period_expiry_time", new a_2(0, "trial_period_expiry_time", "INTEGER", "0", true, 1));
                _columnsSettings.put("last_in_app_review_request_time", new a_2(0, "last_in_app_review_request_time", "INTEGER", "0", true, 1));
                // REAL columns still use the integer literal "0" as default text, as the CREATE
                // statement does.
                _columnsSettings.put("firstSupportX", new a_2(0, "firstSupportX", "REAL", "0", true, 1));
                _columnsSettings.put("firstSupportY", new a_2(0, "firstSupportY", "REAL", "0", true, 1));
                _columnsSettings.put("secondSupportX", new a_2(0, "secondSupportX", "REAL", "0", true, 1));
                _columnsSettings.put("secondSupportY", new a_2(0, "secondSupportY", "REAL", "0", true, 1));
                _columnsSettings.put("cornerOffsetX", new a_2(0, "cornerOffsetX", "REAL", "0", true, 1));
                _columnsSettings.put("cornerOffsetY", new a_2(0, "cornerOffsetY", "REAL", "0", true, 1));
                _columnsSettings.put("heightOffsetX", new a_2(0, "heightOffsetX", "REAL", "0", true, 1));
                _columnsSettings.put("heightOffsetY", new a_2(0, "heightOffsetY", "REAL", "0", true, 1));
                _columnsSettings.put("isCalibrationDone", new a_2(0, "isCalibrationDone", "INTEGER", "false", true, 1));
                // Like bar_direction, the quoted text default is kept with its quotes.
                _columnsSettings.put("bar_position", new a_2(0, "bar_position", "TEXT", "'TOP'", true, 1));
                _columnsSettings.put("last_log_time", new a_2(0, "last_log_time", "INTEGER", "0", true, 1));
                HashSet<b_2> _foreignKeysSettings = new HashSet<>(0);
                HashSet<d_2> _indicesSettings = new HashSet<>(0);
                e_2 _infoSettings = new e_2("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
                e_2 _existingSettings = e_2.a(db, "settings");
                // Last check in branch 1; passing it falls to the final success return.
                if (!_infoSettings.equals(_existingSettings)) {
                    return new E_2("settings(apps.ijp.energy.bar.curved.edition.db.model.Settings).\n" + " Expected:\n" + _infoSettings + "\n" + " Found:\n" + _existingSettings, false);
                }}
            // Unlike the other branches, these tables declare foreign keys and indices, so the
            // expected sets are filled in rather than left empty.
            case 2 ->{final HashMap<String, a_2> _columnsDependency = new HashMap<String, a_2>(2);
                _columnsDependency.put("work_spec_id", new a_2(1, "work_spec_id", "TEXT", null, true, 1));
                // Position 2 marks this column as the second part of the composite key PRIMARY
                // KEY(work_spec_id, prerequisite_id).
                _columnsDependency.put("prerequisite_id", new a_2(2, "prerequisite_id", "TEXT", null, true, 1));
                final HashSet<b_2> _foreignKeysDependency = new HashSet<b_2>(2);
                // Target table, the two CASCADE actions from the ON UPDATE and ON DELETE clauses,
                // then the local column list and the referenced column list.
                _foreignKeysDependency.add(new b_2("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                // Dependency has two foreign keys to the same table, so two entries with different
                // local columns go in the set.
                _foreignKeysDependency.add(new b_2("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
                final HashSet<d_2> _indicesDependency = new HashSet<d_2>(2);
                // Index name and column list, matching the CREATE INDEX statements exactly,
                // including the generated-style names.
                _indicesDependency.add(new d_2("index_Dependency_work_spec_id", Arrays.asList("work_spec_id")));
                _indicesDependency.add(new d_2("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id")));
                final e_2 _infoDependency = new e_2("Dependency", _columnsDependency, _foreignKeysDependency, _indicesDependency);
                final e_2 _existingDependency = e_2.a(db, "Dependency");
                if (!_infoDependency.equals(_existingDependency)) {
                    return new E_2("Dependency(androidx.work.impl.model.Dependency).\n"
                            + " Expected:\n" + _infoDependency + "\n"
                            + " Found:\n" + _existingDependency, false);
                }
                // 25 columns, matching the WorkSpec CREATE statement.
                final HashMap<String, a_2> _columnsWorkSpec = new HashMap<String, a_2>(25);
                _columnsWorkSpec.put("id", new a_2(1, "id", "TEXT", null, true, 1));
                _columnsWorkSpec.put("state", new a_2(0, "state", "INTEGER", null, true, 1));
                _columnsWorkSpec.put("worker_class_name", new a_2(0, "worker_class_name", "TEXT", null, true, 1));
                // false marks this column as nullable, because the CREATE statement omits NOT NULL
                // for it.
                _columnsWorkSpec.put("input_merger_class_name", new a_2(0, "input_merger_class_name", "TEXT", null, false, 1));
                _columnsWorkSpec.put("input", new a_2(0, "input", "BLOB", null, true, 1));
                _columnsWorkSpec.put("output", new a_2(0, "output", "BLOB", null, true, 1));
                _columnsWorkSpec.put("initial_delay", new a_2(0, "initial_delay", "INTEGER", null, true, 1));
                _columnsWorkSpec.put("interval_duration", new a_2(0, "interval_duration", "INTEGER", null, true, 1));
                _columnsWorkSpec.put("flex_duration", new a_2(0, "flex_duration", "INTEGER", null, true, 1));
                _columnsWorkSpec.put("run_attempt_count", new a_2(0, "run_attempt_count", "INTEGER", null, true, 1));
                _columnsWorkSpec.put("backoff_policy", new a_2(0, "backoff_policy", "INTEGER", null, true, 1));
                _columnsWorkSpec.put("backoff_delay_duration", new a_2(0, "backoff_delay_duration", "INTEGER", null, true, 1));
                _columnsWorkSpec.put("period_start_time", new a_2(0, "period_start_time", "INTEGER", null, true, 1));
                _columnsWorkSpec.put("minimum_retention_duration", new a_2(0, "minimum_retention_duration", "INTEGER", null, true, 1));
                _columnsWorkSpec.put("schedule_requested_at", new a_2(0, "schedule_requested_at", "INTEGER", null, true, 1));
                _columnsWorkSpec.put("run_in_foreground", new a_2(0, "run_in_foreground", "INTEGER", null, true, 1));
                _columnsWorkSpec.put("out_of_quota_policy", new a_2(0, "out_of_quota_policy", "INTEGER", null, true, 1));
                // Nullable, like input_merger_class_name and content_uri_triggers; these are the
                // only three in WorkSpec.
                _columnsWorkSpec.put("required_network_type", new a_2(0, "required_network_type", "INTEGER", null, false, 1));
                _columnsWorkSpec.put("requires_charging", new a_2(0, "requires_charging", "INTEGER", null, true, 1));
                _columnsWorkSpec.put("requires_device_idle", new a_2(0, "requires_device_idle", "INTEGER", null, true, 1));
                _columnsWorkSpec.put("requires_battery_not_low", new a_2(0, "requires_battery_not_low", "INTEGER", null, true, 1));
                _columnsWorkSpec.put("requires_storage_not_low", new a_2(0, "requires_storage_not_low", "INTEGER", null, true, 1));
                _columnsWorkSpec.put("trigger_content_update_delay", new a_2(0, "trigger_content_update_delay", "INTEGER", null, true, 1));
                _columnsWorkSpec.put("trigger_max_content_delay", new a_2(0, "trigger_max_content_delay", "INTEGER", null, true, 1));
                _columnsWorkSpec.put("content_uri_triggers", new a_2(0, "content_uri_triggers", "BLOB", null, false, 1));
                // WorkSpec is the referenced table and declares no foreign keys of its own.
                final HashSet<b_2> _foreignKeysWorkSpec = new HashSet<b_2>(0);
                final HashSet<d_2> _indicesWorkSpec = new HashSet<d_2>(2);
                // The two indices on schedule_requested_at and period_start_time are expected by
                // name.
                _indicesWorkSpec.add(new d_2("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at")));
                _indicesWorkSpec.add(new d_2("index_WorkSpec_period_start_time", Arrays.asList("period_start_time")));
                final e_2 _infoWorkSpec = new e_2("WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec, _indicesWorkSpec);
                final e_2 _existingWorkSpec = e_2.a(db, "WorkSpec");
                if (!_infoWorkSpec.equals(_existingWorkSpec)) {
                    return new E_2("WorkSpec(androidx.work.impl.model.WorkSpec).\n"
                            + " Expected:\n" + _infoWorkSpec + "\n"
                            + " Found:\n" + _existingWorkSpec, false);
                }
                final HashMap<String, a_2> _columnsWorkTag = new HashMap<String, a_2>(2);
                _columnsWorkTag.put("tag", new a_2(1, "tag", "TEXT", null, true, 1));
                // Second key column of PRIMARY KEY(tag, work_spec_id), hence position 2.
                _columnsWorkTag.put("work_spec_id", new a_2(2, "work_spec_id", "TEXT", null, true, 1));
                final HashSet<b_2> _foreignKeysWorkTag = new HashSet<b_2>(1);
                _foreignKeysWorkTag.add(new b_2("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet<d_2> _indicesWorkTag = new HashSet<d_2>(1);
                _indicesWorkTag.add(new d_2("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id")));
                final e_2 _infoWorkTag = new e_2("WorkTag", _columnsWorkTag, _foreignKeysWorkTag, _indicesWorkTag);
                final e_2 _existingWorkTag = e_2.a(db, "WorkTag");
                if (!_infoWorkTag.equals(_existingWorkTag)) {
                    return new E_2("WorkTag(androidx.work.impl.model.WorkTag).\n"
                            + " Expected:\n" + _infoWorkTag + "\n"
                            + " Found:\n" + _existingWorkTag, false);
                }
                final HashMap<String, a_2> _columnsSystemIdInfo = new HashMap<String, a_2>(2);
                // Sole primary-key column, and the index set below is empty because no CREATE
                // INDEX targets this table.
                _columnsSystemIdInfo.put("work_spec_id", new a_2(1, "work_spec_id", "TEXT", null, true, 1));
                _columnsSystemIdInfo.put("system_id", new a_2(0, "system_id", "INTEGER", null, true, 1));
                final HashSet<b_2> _foreignKeysSystemIdInfo = new HashSet<b_2>(1);
                _foreignKeysSystemIdInfo.add(new b_2("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet<d_2> _indicesSystemIdInfo = new HashSet<d_2>(0);
                final e_2 _infoSystemIdInfo = new e_2("SystemIdInfo", _columnsSystemIdInfo, _foreignKeysSystemIdInfo, _indicesSystemIdInfo);
                final e_2 _existingSystemIdInfo = e_2.a(db, "SystemIdInfo");
                if (!_infoSystemIdInfo.equals(_existingSystemIdInfo)) {
                    return new E_2("SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n"
                            + " Expected:\n" + _infoSystemIdInfo + "\n"
                            + " Found:\n" + _existingSystemIdInfo, false);
                }
                final HashMap<String, a_2> _columnsWorkName = new HashMap<String, a_2>(2);
                // Composite key (name, work_spec_id), mirroring WorkTag's layout.
                _columnsWorkName.put("name", new a_2(1, "name", "TEXT", null, true, 1));
                _columnsWorkName.put("work_spec_id", new a_2(2, "work_spec_id", "TEXT", null, true, 1));
                final HashSet<b_2> _foreignKeysWorkName = new HashSet<b_2>(1);
                _foreignKeysWorkName.add(new b_2("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet<d_2> _indicesWorkName = new HashSet<d_2>(1);
                _indicesWorkName.add(new d_2("index_WorkName_work_spec_id", Arrays.asList("work_spec_id")));
                final e_2 _infoWorkName = new e_2("WorkName", _columnsWorkName, _foreignKeysWorkName, _indicesWorkName);
                final e_2 _existingWorkName = e_2.a(db, "WorkName");
                if (!_infoWorkName.equals(_existingWorkName)) {
                    return new E_2("WorkName(androidx.work.impl.model.WorkName).\n"
                            + " Expected:\n" + _infoWorkName + "\n"
                            + " Found:\n" + _existingWorkName, false);
                }
                // One-to-one with WorkSpec through its primary key, with no index beyond that key.
                final HashMap<String, a_2> _columnsWorkProgress = new HashMap<String, a_2>(2);
                _columnsWorkProgress.put("work_spec_id", new a_2(1, "work_spec_id", "TEXT", null, true, 1));
                _columnsWorkProgress.put("progress", new a_2(0, "progress", "BLOB", null, true, 1));
                final HashSet<b_2> _foreignKeysWorkProgress = new HashSet<b_2>(1);
                _foreignKeysWorkProgress.add(new b_2("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                final HashSet<d_2> _indicesWorkProgress = new HashSet<d_2>(0);
                final e_2 _infoWorkProgress = new e_2("WorkProgress", _columnsWorkProgress, _foreignKeysWorkProgress, _indicesWorkProgress);
                final e_2 _existingWorkProgress = e_2.a(db, "WorkProgress");
                if (!_infoWorkProgress.equals(_existingWorkProgress)) {
                    return new E_2("WorkProgress(androidx.work.impl.model.WorkProgress).\n"
                            + " Expected:\n" + _infoWorkProgress + "\n"
                            + " Found:\n" + _existingWorkProgress, false);
                }
                final HashMap<String, a_2> _columnsPreference = new HashMap<String, a_2>(2);
                _columnsPreference.put("key", new a_2(1, "key", "TEXT", null, true, 1));
                // long_value is nullable, matching the CREATE statement.
                _columnsPreference.put("long_value", new a_2(0, "long_value", "INTEGER", null, false, 1));
                final HashSet<b_2> _foreignKeysPreference = new HashSet<b_2>(0);
                final HashSet<d_2> _indicesPreference = new HashSet<d_2>(0);
                final e_2 _infoPreference = new e_2("Preference", _columnsPreference, _foreignKeysPreference, _indicesPreference);
                final e_2 _existingPreference = e_2.a(db, "Preference");
                // Last check in branch 2 before the success return.
                if (!_infoPreference.equals(_existingPreference)) {
                    return new E_2("Preference(androidx.work.impl.model.Preference).\n"
                            + " Expected:\n" + _infoPreference + "\n"
                            + " Found:\n" + _existingPreference, false);
                }
            }
            // Single-table check for the user table created in branch 3.
            case 3 -> {
                HashMap<String, a_2> _columnsUser = new HashMap<>(3);
                _columnsUser.put("id", new a_2(1, "id", "INTEGER", null, true, 1));
                // The empty-string default is held as two single quotes, exactly as in DEFAULT ''.
                _columnsUser.put("news", new a_2(0, "news", "TEXT", "''", true, 1));
                _columnsUser.put("socket", new a_2(0, "socket", "INTEGER", "false", true, 1));
                HashSet<b_2> _foreignKeysUser = new HashSet<>(0);
                HashSet<d_2> _indicesUser = new HashSet<>(0);
                e_2 _infoUser = new e_2("user", _columnsUser, _foreignKeysUser, _indicesUser);
                e_2 _existingUser = e_2.a(db, "user");
                if (!_infoUser.equals(_existingUser)) {
                    return new E_2("user(app.ijp.billing_library.model.User).\n" + " Expected:\n" + _infoUser + "\n" + " Found:\n" + _existingUser, false);
                }
            }
            // Covers every version outside 0 to 3, mirroring the default branch of
            // createAllTables, so both methods always agree on which schema a version means.
            default -> {
                HashMap<String, a_2> _columnsBuser = new HashMap<>(4);
                _columnsBuser.put("id", new a_2(1, "id", "INTEGER", null, true, 1));
                _columnsBuser.put("bnews", new a_2(0, "bnews", "TEXT", "''", true, 1));
                _columnsBuser.put("bsocket", new a_2(0, "bsocket", "INTEGER", "false", true, 1));
                // clu is the column that buser has beyond the fields of the user table; its
                // default text is "0".
                _columnsBuser.put("clu", new a_2(0, "clu", "INTEGER", "0", true, 1));
                HashSet<b_2> _foreignKeysBuser = new HashSet<>(0);
                HashSet<d_2> _indicesBuser = new HashSet<>(0);
                e_2 _infoBuser = new e_2("buser", _columnsBuser, _foreignKeysBuser, _indicesBuser);
                e_2 _existingBuser = e_2.a(db, "buser");
                if (!_infoBuser.equals(_existingBuser)) {
                    return new E_2("buser(app.ijp.billing_library_appbundle.model.AppBundleUser).\n" + " Expected:\n" + _infoBuser + "\n" + " Found:\n" + _existingBuser, false);
                }
            }
        }
        // Reached only when every table in the selected branch matched; the message is null on
        // success.
        return new E_2(null, true);
    }
}
