/*
 * Gathers the app's shared constants: rewarded-ad load states and timings, string keys grouped
 * under headings for remote config, user properties, parameters and event names, and integer ids
 * paired with labels for animation styles. Two top-level functions turn raw values into short
 * strings. One converts a remaining duration in milliseconds into a whole-day count. The other
 * maps a colour style and a dynamic-colour flag to a compact label for logging. Nothing here holds
 * mutable state, so members can be used in any order.
 */
package apps.ijp.energy.bar.curved.edition.utils

import app.ijp.segmentation_editor.extras.enums.ColorStyleOption

/**
 * Equals 3,300,000 ms, which is 55 minutes.
 */
const val rewardedAdExpiryDuration = 60 * 55 * 1000L

/**
 * Four distinct integer states for a rewarded-ad load, from -1 to 2. Comparisons against them must
 * use these exact values.
 */
const val REWARDED_AD_LOAD_UNKNOWN = -1
const val REWARDED_AD_LOAD_FAILED = 0
const val REWARDED_AD_LOADED = 1
const val REWARDED_AD_LOAD_INITIATED = 2

const val SOURCE_PARAM = "sutra"

const val POP_UP_EVEN_IF_AD_FAILS_TO_LOAD = "pfeabhinaow"
/**
 * Equals 86,400,000 ms, one full day.
 */
const val ALLOWED_PREMIUM_DURATION = 1 * 24 * 3600 * 1000L
const val APP_DATABASE_NAME = "energy_bar_db"

/**
 * Returns null for zero or negative input. Otherwise it returns the whole days, plus one if a
 * partial day remains and roundUp is true. Example: 129,600,000 ms (1.5 days) gives 1 day with
 * 43,200,000 ms left, so the result is "2" when rounding up and "1" when not. Exactly 172,800,000
 * ms gives "2" either way.
 */
fun getTrialExpiryInDays(milliseconds: Long, roundUp: Boolean = true): String? {
    if (milliseconds <= 0)
        return null
    // Integer division drops any partial day, and the Long factors keep the divisor in Long
    // arithmetic.
    val days = milliseconds / (24L * 60L * 60L * 1000L)
    val remaining = milliseconds%(24L * 60L * 60L * 1000L)
    return ((
            days + if (
                remaining == 0L || !roundUp
            )
                0L else 1L
    ).toString())
}

const val ENERGY_BAR_CURVATURE_DISPLACEMENT_ENDPOINT_LENGTH = 1.25f

const val CHARGING_BLOCK_WIDTH_PERCENTAGE = 0.02f
const val CHARGING_ANIMATION_DURATION = 5000L
const val TAG = "EBCE"

/**
 * The hex literal exceeds Int range, so this constant is typed as Long.
 */
const val GreyBackground = 0XFF6B6666

const val ScaleFactor = 5f

const val RENEW_PRO_PACK_TRIAL = "probrrtrinkli"
const val REFRESH_ENERGY_BAR = "actrefresh"
const val ACTION_IS_CALIBRATING = "is_calibrating"
const val ACTION_INTENT_CALIBRATION = "actcalibration"

// Firebase Remote Config Keys
const val LATEST_APK_FIREBASE_REMOTE_CONFIG_KEY = "latest_apk"
const val MINIMUM_VERSION_FIREBASE_REMOTE_CONFIG_KEY = "verci"

// Animation Constants
const val ANIMATION_LINEAR = 0
/**
 * Each animation id from 0 to 8 is unique and is paired with the label constant that follows it.
 */
const val ANIMATION_LINEAR_TEXT = "Linear"

const val ANIMATION_NO_ANIMATION = 1
const val ANIMATION_NO_ANIMATION_TEXT = "No Animation"

const val ANIMATION_ACCELERATION = 2
const val ANIMATION_ACCELERATION_TEXT = "Acceleration"

const val ANIMATION_DECELERATION = 3
const val ANIMATION_DECELERATION_TEXT = "Deceleration"

const val ANIMATION_ACCELERATE_THAN_DECELERATE = 4
const val ANIMATION_ACCELERATE_THAN_DECELERATE_TEXT = "Accelerate then Decelerate"

const val ANIMATION_BOUNCE = 5
const val ANIMATION_BOUNCE_TEXT = "Bounce"

const val ANIMATION_ANTICIPATE = 6
const val ANIMATION_ANTICIPATE_TEXT = "Anticipate"

const val ANIMATION_LAUNCH_AND_SLOW_DOWN = 7
const val ANIMATION_LAUNCH_AND_SLOW_DOWN_TEXT = "Launch and slow down"

const val ANIMATION_SPEED_BREAKER = 8
const val ANIMATION_SPEED_BREAKER_TEXT = "Speed Breaker"
// Animation Constants

// User Properties
const val USER_PROPERTY_SEGMENTS = "bnisE"
const val USER_PROPERTY_SOLID = "xeS"
const val USER_PROPERTY_SEGMENTS_DYNAMIC = "cxE"
const val USER_PROPERTY_SOLID_DYNAMIC = "xcvbwe"
const val USER_PROPERTY_COLOR_CONFIG = "coner"
const val USER_PROPERTY_MERGED_SEGMENTS = "ihjjne8"
const val USER_PROPERTY_GRADIENT = "xcvbsd34"
const val USER_PROPERTY_GRADIENT_SEGMENTS = "xcv6asdf"
const val USER_PROPERTY_GRADIENT_DYNAMIC = "iuwnf2"
const val USER_PROPERTY_MERGED_SEGMENTS_DYNAMIC = "xcvbs1"
const val USER_PROPERTY_GRADIENT_SEGMENTS_DYNAMIC = "akljlkjmn2"

const val USER_PROPERTY_IS_USER_PRO = "pener"
// User Properties

// Parameters
const val EXPIRED_SINCE_PARAM = "expsince"
const val CAUSE_PARAM = "caarm"
const val AD_AVAILABILITY_PARAM = "vaderav"
const val HAS_VALID_PRO_TRIAL_PACK_PARAM = "haptren"
const val NEW_TOTAL_VALIDITY_IN_DAYS_PARAM = "roler"
const val RENEWED_AFTER_DAYS_PARAM = "kitabrna"
const val PRO_FEATURE_NAME_PR_EXTRA = "oext"
const val IS_USER_PRO_PARAM = "proler"
const val COLOR_CONFIG_PARAM = "veler"
// Parameters


// Event Names
const val TRIAL_EXPIRED_VALUE = "tevanwo"
const val EXTENDED_HEADER_VALUE = "ex_he"
const val PRO_PACK_EXPIRY_DIALOG = "kxcvexpedir"
const val EXPIRY_DIALOG_ANOTHER_AD_VALUE = "valadex"
const val FEATURE_SELECTION_VALUE = "ffsel"
const val COLOR_CONFIG_CHANGED = "ccabch"
const val LAUNCH_SDP_DIRECTLY = "ldiablaunkli"
const val FIRST_TIME_PROMPT_VALUE = "ftpva"
const val EXPIRY_PROMPT_ACTIVITY_SHOW_AD_EVENT = "proactivsh"
const val EXPIRY_PROMPT_ACTIVITY_FAILED_TO_SHOW_EVENT = "fasulab"
const val REMOTE_CONFIG_ACTIVATION_LISTENER = "rxxxvaglag"
const val EXPIRY_DIALOG_VALUE = "exdisva"
const val HEART_BEAT_EVENT = "dilab"
const val PRO_PACK_TRIAL_EXPIRY_PROMPTED_EVENT = "ppabrpo"
const val PRO_PACK_TRIAL_STARTED = "ticker"
const val PRO_PACK_TRIAL_RENEWED_EVENT = "naytri"
const val PRO_PACK_TRIAL_EXTENDED_EVENT = "tamer"
const val GRAYED_OUT_EVENT = "geynow"
// Event Names

const val INTERNAL_PERMISSION_FOR_BROADCASTS = "apps.ijp.energy.bar.curved.edition.INTERNAL"
const val COLOR_BACK_EVENT = "backec"
const val REQUEST_TO_LAUNCH_TRIAL_EXPIRY_DIALOG_FROM_SERVICE = "trxSerrLAYAwect"
const val REQUEST_TO_GRAY_OUT_ENERGY_RING_IF_REQUIRED = "tgrrLAYoutayt"
const val EVENT_COLOR_CONFIG_CHANGED = "TESOner"

const val REWARDED_ADS_TEST_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917"

const val OPTED_IN_FOR_ADS = "opertip"

/**
 * Only two ad action values are defined, -1 and 1.
 */
const val AD_ACTION_NOT_DEFINED = -1
const val AD_ACTION_SHOW_IMMEDIATELY = 1

/**
 * The first matching branch of the if-else chain sets the label, and "_D" is appended only when
 * dynamicColorSelected is true; null counts as false. A style that matches no branch returns ""
 * with no suffix. For example, Gradient with true gives "GRAD_D", while an unknown style with true
 * gives "".
 */
fun getColorStyleSelectedNameForLogging(colorStyle: Int, dynamicColorSelected : Boolean?): String {
    var storageSelected = ""
    if(colorStyle == ColorStyleOption.Solid.colorStyle)
        storageSelected = "S0L"
    else if(colorStyle == ColorStyleOption.Segment.colorStyle)
        storageSelected = "SEG"
    else if(colorStyle == ColorStyleOption.MergedSegment.colorStyle)
        storageSelected = "MSEG"
    else if(colorStyle == ColorStyleOption.GradientSegment.colorStyle)
        storageSelected = "GSEG"
    else if(colorStyle == ColorStyleOption.Gradient.colorStyle)
        storageSelected = "GRAD"

    // The non-empty check keeps an unmatched style from becoming a bare "_D".
    if(dynamicColorSelected == true &&
        storageSelected.isNotEmpty() && !storageSelected.isBlank()){
        storageSelected += "_D"
    }
    return storageSelected
}
