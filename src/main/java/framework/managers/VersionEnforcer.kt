package framework.managers

import framework.config.AppUpdateSettings
import framework.config.EnforcementAction
import framework.config.UpdateInfo
import framework.config.VersionCheckResult

import org.json.JSONObject

import kotlin.math.max

/**
 * Handles version compliance and enforcement for app updates.
 * Checks if current version meets minimum requirements and enforces
 * update policies based on configuration and Play Store availability.
 */
class VersionEnforcer(
    private val settings: AppUpdateSettings
) {
    companion object {
        private const val TAG = "VersionEnforcer"
    }

    /**
     * Check if current version complies with minimum version requirement from Remote Config.
     *
     * @param currentVersion Current app version code
     * @param remoteConfig Remote configuration JSON object
     * @param minVersionConfigKey Remote Config key for minimum supported version
     * @return VersionCheckResult with compliance status
     */
    fun checkVersionCompliance(
        currentVersion: Int,
        remoteConfig: JSONObject,
        minVersionConfigKey: String
    ): VersionCheckResult {
        // A missing or non-numeric key yields 0, so every non-negative current version passes the
        // minimum check.
        val minSupportedVersion = extractVersionFromConfig(remoteConfig, minVersionConfigKey)
        val action = determineEnforcementAction(currentVersion, minSupportedVersion)
        val message = generateUpdateMessage(action, currentVersion, minSupportedVersion)
        
        return VersionCheckResult(
            currentVersion = currentVersion,
            minVersion = minSupportedVersion,
            appStoreVersion = currentVersion,
            action = action,
            message = message
        )
    }

    /**
     * Check if current version complies with minimum version requirement from Remote Config
     * and optionally check against Play Store available version.
     *
     * Precedence order:
     * 1. If current < min version AND forceUpdateBelowMinVersion is TRUE → FORCE_UPDATE
     * 2. If current < playStore version AND forceUpdateIfPlayStoreNewer is TRUE → FORCE_UPDATE
     * 3. If current < playStore version AND suggestUpdateForLatestVersion is TRUE → SUGGEST_UPDATE
     * 4. Otherwise → NO_ACTION
     *
     * @param currentVersion Current app version code
     * @param remoteConfig Remote configuration JSON object
     * @param playStoreInfo Play Store update info (may be null if not checked or unavailable)
     * @param minVersionConfigKey Remote Config key for minimum supported version
     * @return VersionCheckResult with compliance status
     */
    fun checkVersionComplianceWithPlayStore(
        currentVersion: Int,
        remoteConfig: JSONObject,
        playStoreInfo: UpdateInfo?,
        minVersionConfigKey: String
    ): VersionCheckResult {
        val minSupportedVersion = extractVersionFromConfig(remoteConfig, minVersionConfigKey)
        // Without Play Store info, the store version equals the current version, so `current <
        // playStoreVersion` is false and only the minimum-version rule can fire.
        val playStoreVersion = playStoreInfo?.availableVersionCode ?: currentVersion
        
        val action = determineEnforcementActionWithPlayStore(
            currentVersion = currentVersion,
            minSupportedVersion = minSupportedVersion,
            playStoreVersion = playStoreVersion,
            playStoreInfo = playStoreInfo
        )
        
        val message = generateUpdateMessageWithPlayStore(
            action = action,
            currentVersion = currentVersion,
            minSupportedVersion = minSupportedVersion,
            playStoreVersion = playStoreVersion
        )
        
        return VersionCheckResult(
            currentVersion = currentVersion,
            minVersion = minSupportedVersion,
            appStoreVersion = playStoreVersion,
            action = action,
            message = message
        )
    }

    /**
     * Check if version meets minimum requirement.
     */
    fun isVersionAcceptable(currentVersion: Int, minVersion: Int): Boolean {
        return currentVersion >= minVersion
    }

    /**
     * Check if update is critical (version is below minimum supported).
     */
    fun isUpdateCritical(currentVersion: Int, minVersion: Int): Boolean {
        return currentVersion < minVersion
    }

    /**
     * Calculate version gap (how many versions behind).
     */
    fun getVersionGap(currentVersion: Int, latestVersion: Int): Int {
        // For example, latest 42 and current 40 give 2; current 45 gives 0 rather than -3.
        return max(0, latestVersion - currentVersion)
    }

    /**
     * Check if update should be forced based on minimum version requirement.
     * 
     * Condition: currentVersion < minVersion AND forceUpdateBelowMinVersion is TRUE
     *
     * @param currentVersion Current app version code
     * @param minVersion Minimum supported version from Remote Config
     * @return true if update should be forced, false otherwise
     */
    fun shouldForceUpdate(currentVersion: Int, minVersion: Int): Boolean {
        // Equal versions never force; the flag alone is not enough.
        return currentVersion < minVersion && settings.forceUpdateBelowMinVersion
    }

    /**
     * Check if update should be suggested for latest version.
     * 
     * Condition: currentVersion < latestVersion AND suggestUpdateForLatestVersion is TRUE
     *
     * @param currentVersion Current app version code
     * @param latestVersion Latest available version code from Play Store
     * @return true if update should be suggested, false otherwise
     */
    fun shouldSuggestUpdate(currentVersion: Int, latestVersion: Int): Boolean {
        return currentVersion < latestVersion && settings.suggestUpdateForLatestVersion
    }

    private fun extractVersionFromConfig(config: JSONObject, key: String): Int {
        return try {
            // optInt returns the fallback 0 for a missing key or a value it cannot read as a
            // number.
            config.optInt(key, 0)
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Determine enforcement action based on Remote Config minimum version only.
     * Used when Play Store information is not available.
     * 
     * Precedence:
     * 1. If current < min version AND forceUpdateBelowMinVersion is TRUE → FORCE_UPDATE
     * 2. Otherwise → NO_ACTION
     */
    private fun determineEnforcementAction(
        currentVersion: Int,
        minSupportedVersion: Int
    ): EnforcementAction {
        // This path yields only FORCE_UPDATE or NO_ACTION and never SUGGEST_UPDATE or BLOCK_APP.
        return when {
            // Highest priority: Force update if below minimum version and flag is set
            currentVersion < minSupportedVersion && settings.forceUpdateBelowMinVersion -> {
                EnforcementAction.FORCE_UPDATE
            }
            // Default: No action needed
            else -> {
                EnforcementAction.NO_ACTION
            }
        }
    }

    /**
     * Determine enforcement action with Play Store information.
     * 
     * Precedence order:
     * 1. If current < min version AND forceUpdateBelowMinVersion is TRUE → FORCE_UPDATE
     * 2. If current < playStore version AND forceUpdateIfPlayStoreNewer is TRUE → FORCE_UPDATE
     * 3. If current < playStore version AND suggestUpdateForLatestVersion is TRUE → SUGGEST_UPDATE
     * 4. Otherwise → NO_ACTION
     */
    private fun determineEnforcementActionWithPlayStore(
        currentVersion: Int,
        minSupportedVersion: Int,
        playStoreVersion: Int,
        playStoreInfo: UpdateInfo?
    ): EnforcementAction {
        return when {
            // Highest priority: Force update if below minimum version and flag is set
            currentVersion < minSupportedVersion && settings.forceUpdateBelowMinVersion -> {
                EnforcementAction.FORCE_UPDATE
            }
            
            // Force update if Play Store has newer version and flag is set
            currentVersion < playStoreVersion && 
            settings.forceUpdateIfPlayStoreNewer && 
            playStoreInfo?.isUpdateAvailable == true -> {
                EnforcementAction.FORCE_UPDATE
            }
            
            // Suggest update if Play Store has newer version and flag is set
            currentVersion < playStoreVersion && 
            settings.suggestUpdateForLatestVersion && 
            playStoreInfo?.isUpdateAvailable == true -> {
                EnforcementAction.SUGGEST_UPDATE
            }
            
            // Default: No action needed
            else -> {
                EnforcementAction.NO_ACTION
            }
        }
    }

    /**
     * Generate message without Play Store information
     */
    fun generateUpdateMessage(
        action: EnforcementAction,
        currentVersion: Int,
        minSupportedVersion: Int
    ): String {
        // The version arguments are not used; each action maps to fixed text.
        return when (action) {
            EnforcementAction.FORCE_UPDATE -> {
                "This version of the app is no longer supported. Please update to continue using the app."
            }
            EnforcementAction.SUGGEST_UPDATE -> {
                "A new version is available. Update now to get the latest features and improvements."
            }
            EnforcementAction.BLOCK_APP -> {
                "Your app version is too old and can no longer be used. Please update from the Play Store."
            }
            EnforcementAction.NO_ACTION -> {
                "Your app is up to date."
            }
        }
    }

    /**
     * Generate message with Play Store information
     */
    private fun generateUpdateMessageWithPlayStore(
        action: EnforcementAction,
        currentVersion: Int,
        minSupportedVersion: Int,
        playStoreVersion: Int
    ): String {
        return when (action) {
            EnforcementAction.FORCE_UPDATE -> {
                // FORCE_UPDATE can come from either rule, and the text is picked by re-checking
                // the minimum. A version below the minimum gets the minimum-version text even when
                // the Play Store rule forced the update.
                if (currentVersion < minSupportedVersion) {
                    "This version ($currentVersion) is no longer supported (minimum: $minSupportedVersion). Please update to continue using the app."
                } else {
                    "A critical update (version $playStoreVersion) is available on Play Store. Please update now."
                }
            }
            EnforcementAction.SUGGEST_UPDATE -> {
                "A new version ($playStoreVersion) is available on Play Store with improvements and new features. Update now?"
            }
            // Every EnforcementAction is listed, so this when needs no else branch, even though
            // neither determine function returns BLOCK_APP.
            EnforcementAction.BLOCK_APP -> {
                "Your app version ($currentVersion) is too old and can no longer be used. Please update from the Play Store."
            }
            EnforcementAction.NO_ACTION -> {
                "Your app (version $currentVersion) is up to date."
            }
        }
    }
}
