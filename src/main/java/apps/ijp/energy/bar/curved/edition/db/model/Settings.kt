/*
 * Defines the Room row that holds the app's bar appearance, colour choice, timing values in
 * milliseconds, calibration offsets and logging time, all as one flat record in the settings
 * table.
 */
package apps.ijp.energy.bar.curved.edition.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Several properties are stored under column names that differ from the property names, so
 * renaming a property alone keeps the stored column, while editing a name inside ColumnInfo
 * changes the schema. Leaving id at 0 lets Room generate the key when the row is inserted.
 */
@Entity(tableName = "settings")
data class Settings(

    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,

    //border
    var colorStyle: Int,
    var barThickness: Int,
    @ColumnInfo(name = "barBackground")
    var transparentBackground: Boolean,
    var barDirection: String,
    var chargingAnimation: Int,
    @ColumnInfo(name = "barCornerCurvature")
    var cornerCurvature: Int,
    @ColumnInfo(name = "isAccessibilityServiceEnabled")
    var showAccessibilityDialog: Boolean,


    //color
    var solidColor: Int,
    @ColumnInfo(name = "isDynamicColorChanged")
    var isDynamicColorSelected: Boolean,

    // expiry
    @ColumnInfo(name = "isExpiryPrompted")
    var expiryPrompt: Boolean,
    @ColumnInfo(name = "pluggedOutTime")
    var lastPluggedOutTime: Long,
    @ColumnInfo(name = "expiryTime")
    var trialPeriodExpiryTimeInMillis: Long,

    //appreview
    @ColumnInfo(name = "lastInAppReviewRequestTimeTime")
    var lastInAppReviewRequestTime: Long,

    //insets
    var firstSupportX : Float,
    var firstSupportY : Float,
    var secondSupportX: Float,
    var secondSupportY: Float,
    var widthOffsetX: Float,
    var widthOffsetY: Float,
    var heightOffsetX: Float,
    var heightOffsetY: Float,
    var isCalibrationDone: Boolean = false,

    var barPosition: String = "TOP",

    //logging
    var lastLogTime: Long,

    // set only on the copy handed to the pro-pack check; stored rows keep false
    var shouldOpenProPlan: Boolean = false

)
