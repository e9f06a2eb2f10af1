package apps.ijp.energy.bar.curved.edition.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room stores each instance as a row, and with autoGenerate an id of 0 counts as unset, so
 * inserting a new instance gets a generated key. Fields without defaults must be passed in.
 */
@Entity
data class Settings(

    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,

    //border
    var colorStyle: Int,
    var barThickness: Int,
    var transparentBackground: Boolean,
    var barDirection: String,
    var chargingAnimation: Int,
    var cornerCurvature: Int,
    var showAccessibilityDialog: Boolean,


    //color
    var solidColor: Int,
    var isDynamicColorSelected: Boolean,

    // expiry
    var expiryPrompt: Boolean,
    var lastPluggedOutTime: Long,
    var trialPeriodExpiryTimeInMillis: Long,

    //appreview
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
    var lastLogTime: Long

)
