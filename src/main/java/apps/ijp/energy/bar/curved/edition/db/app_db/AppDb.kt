package apps.ijp.energy.bar.curved.edition.db.app_db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import androidx.core.content.contentValuesOf
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.ijp.segmentation_editor.extras.enums.ColorStyleOption
import apps.ijp.energy.bar.curved.edition.db.model.ColorHistory
import apps.ijp.energy.bar.curved.edition.db.model.GridData
import apps.ijp.energy.bar.curved.edition.db.model.RangeBarLocal
import apps.ijp.energy.bar.curved.edition.db.model.Settings
import apps.ijp.energy.bar.curved.edition.utils.APP_DATABASE_NAME

/**
 * Version 5: devices of the older release hold version 4, whose tables differ, so those files are
 * rebuilt from scratch rather than migrated.
 */
@Database(
    entities = [Settings::class, ColorHistory::class, GridData::class, RangeBarLocal::class],
    version = 5,
    exportSchema = false
)
abstract class AppDb : RoomDatabase() {

    abstract fun getEnergyBarMainDao(): EnergyBarMainDao

    companion object {
        @JvmStatic
        fun create(context: Context): AppDb =
            Room.databaseBuilder(context, AppDb::class.java, APP_DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .addCallback(SeedCallback)
                .build()
    }

    /**
     * Every reader takes the first settings row and every update changes all rows, so exactly one
     * row must exist. It is seeded, with the default segments, whenever the database opens without
     * it: after creation and after the destructive migration from version 4 alike (Room calls
     * onDestructiveMigration before the tables exist again, so onOpen is the place for both).
     */
    private object SeedCallback : Callback() {
        override fun onOpen(db: SupportSQLiteDatabase) {
            if (db.query("SELECT id FROM settings").use { it.count } > 0) return
            db.insert("settings", SQLiteDatabase.CONFLICT_ABORT, contentValuesOf(
                "colorStyle" to ColorStyleOption.Solid.colorStyle, "barThickness" to 10, "barBackground" to false,
                "barDirection" to "Left", "chargingAnimation" to 0, "barCornerCurvature" to 0,
                "isAccessibilityServiceEnabled" to true, "solidColor" to Color.BLUE, "isDynamicColorChanged" to false,
                "isExpiryPrompted" to false, "pluggedOutTime" to -1L, "expiryTime" to 0L,
                "lastInAppReviewRequestTimeTime" to 0L, "firstSupportX" to 0f, "firstSupportY" to 0f,
                "secondSupportX" to 0f, "secondSupportY" to 0f, "widthOffsetX" to 0f, "widthOffsetY" to 0f,
                "heightOffsetX" to 0f, "heightOffsetY" to 0f, "isCalibrationDone" to false, "barPosition" to "TOP",
                "lastLogTime" to 0L, "shouldOpenProPlan" to false
            ))
            // The four segments the code uses as its default bar, so the segment editor has ranges to split.
            listOf(0 to 33 to "#e74c3c", 34 to 64 to "#f1c40f", 65 to 85 to "#3498db", 86 to 100 to "#2ecc71").forEach { (range, color) ->
                db.insert("segments_table", SQLiteDatabase.CONFLICT_ABORT, contentValuesOf(
                    "seekBarStart" to range.first, "seekBarEnd" to range.second, "segmentColor" to Color.parseColor(color)
                ))
            }
        }
    }
}
