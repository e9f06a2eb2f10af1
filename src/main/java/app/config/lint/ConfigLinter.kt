package app.config.lint

import app.config.remote.RemoteConfigSource
import app.purchase.DefaultKeys
import app.purchase.ProductIds
import java.util.regex.Pattern
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Linter for Remote Config parameter keys.
 *
 * This linter compares the keys known locally (stored keys, fallback keys and default keys)
 * with the keys of the remote config bundle, and vice versa.
 *
 * It also performs naming convention checks:
 * - Ensures keys are 3 to 100 characters of lowercase letters, digits and underscores
 * - Ensures keys do not start or end with underscores
 * - Ensures keys do not contain double underscores (__)
 * - Warns about keys that mix dashes and underscores
 * - Warns about keys that are not lowercase
 *
 * Additional features:
 * - Detects duplicate keys
 * - Detects legacy/deprecated keys that should be cleaned up
 *
 * Who invokes this
 * - `buildReport()` is called by `getReport()` only when the cache is stale.
 * - `isValidKeyName` is an internal helper used by `buildReport()`.
 */
object ConfigLinter {

    // === Cache Implementation with Mutex ===
    // Use a mutex to ensure only one refresh operation happens at a time
    private val mutex = Mutex()
    private var cachedReport: ValidationResult? = null
    private var lastFetchTime: Long = 0
    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private val cacheTtlMillis = 5 * 60 * 1000L // 5 minutes

    /**
     * Collects all parameter keys.
     */
    suspend fun collectKeys(): Set<String> = try {
        // Stored and fallback keys go into one set, so a key present in both appears once.
        buildSet {
            addAll(RemoteConfigSource.readStoredKeys())
            addAll(RemoteConfigSource.readFallbackKeys())
        }
    } catch (e: Exception) {
        // Any failure in either read yields an empty set, which buildReport reports as
        // MissingLocalKeys.
        emptySet()
    }

    /**
     * Loads parameter keys from Remote Config.
     */
    suspend fun loadRemoteKeys(): Set<String> {
        return try {
            // Make sure bundle is loaded, else still load it...
            val bundle = RemoteConfigSource.bundle ?: run {
                RemoteConfigSource.fetchRemoteConfig()
                RemoteConfigSource.bundle
            }

            // At this point, if the bundle isn't yet available, return an empty set.
            if (bundle == null) {
                // This returns from loadRemoteKeys itself; an empty result makes buildReport add
                // MissingRemoteKeys.
                return emptySet()
            }

            val allKeys = bundle.bundleKeys() + bundle.bundleExtras()
            allKeys.toSet()

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptySet<String>()
        }
    }

    /**
     * A key is valid when it is not blank, has 3 to 100 characters of lowercase letters,
     * digits and underscores, does not start or end with an underscore and has no double underscore.
     */
    private fun isValidKeyName(key: String): Boolean {
        val pattern = Pattern.compile("^[a-z0-9_]+$")
        if (key.isBlank()) return false
        // "ab" fails on length, "_ab" on the leading underscore and "a__b" on the double
        // underscore.
        return key.length in 3..100 &&
                pattern.matcher(key).matches() &&
                !key.startsWith("_") &&
                !key.endsWith("_") &&
                !key.contains("__")
    }

    /**
     * Builds a report of the linting results.
     */
    suspend fun buildReport(): ValidationResult {
        val errors = mutableListOf<Violation>()
        val warnings = mutableListOf<Warning>()

        // Step 1: Load keys
        val localKeys = collectKeys()

        val defaultKeys = (ProductIds.deviceProductIds +
                DefaultKeys.baseKeys +
                ProductIds.supportDeviceIds +
                ProductIds.donationIds).toSet()

        val remoteKeys = try {
            loadRemoteKeys()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptySet()
        }

        // Step 2: Check for missing keys
        if (localKeys.isEmpty()) errors.add(ReportIssueKinds.MissingLocalKeys)
        if (remoteKeys.isEmpty()) errors.add(ReportIssueKinds.MissingRemoteKeys)

        // Local keys combined with the default keys
        val localOnly = localKeys + defaultKeys

        // Step 3: Detect duplicate keys
        val allKeys = (localKeys.toList() + defaultKeys)
        val duplicates = allKeys.groupBy { it }.filter { it.value.size > 1 }
        if (duplicates.isNotEmpty()) {
            errors.add(DuplicateKeysIssue(duplicates.keys.toSet()))
        }

        // Step 4: Validate naming conventions
        val allKeysForValidation = localOnly + remoteKeys
        val invalidKeys = allKeysForValidation.filterNot { isValidKeyName(it) }
        if (invalidKeys.isNotEmpty()) {
            errors.add(InvalidNamingIssue(invalidKeys.toSet()))
        }

        // Step 5: Check for keys only in one source
        val onlyInDefaultsAndNotInGetKey = localOnly - remoteKeys
        val onlyInRemoteAndNotInDefaults = remoteKeys - localOnly

        // A key missing remotely is an error, while a key found only remotely is just a warning.
        if (onlyInDefaultsAndNotInGetKey.isNotEmpty()) {
            errors.add(KeysOnlyInDefaultIssue(onlyInDefaultsAndNotInGetKey))
        }
        if (onlyInRemoteAndNotInDefaults.isNotEmpty()) {
            warnings.add(KeysOnlyInRemoteIssue(onlyInRemoteAndNotInDefaults))
        }

        // Step 6: Detect legacy/deprecated keys
        val prefixesLegacy = listOf("old_", "legacy_", "deprecated_")
        val suffixesLegacy = listOf("_old", "_legacy", "_deprecated")
        val legacyValues = setOf("csa_wk", "csa_yr")
        // Local, default and remote keys are all checked for legacy markers.
        val legacyKeys = allKeysForValidation.filter { key ->
            prefixesLegacy.any { key.startsWith(it) } ||
                    suffixesLegacy.any { key.endsWith(it) } ||
                    legacyValues.contains(key)
        }
        if (legacyKeys.isNotEmpty()) {
            warnings.add(LegacyKeysIssue(legacyKeys.toSet()))
        }

        // Step 7: Detect dash/underscore inconsistencies + uppercase keys
        val uppercaseKeys = allKeysForValidation.filter { it != it.lowercase() }
        val mixedKeys = allKeysForValidation.filter { it.contains("-") && it.contains("_") }
        // Converting to a set reports a key that is both uppercase and mixed only once.
        val inconsistentKeys = (uppercaseKeys + mixedKeys).toSet()
        if (inconsistentKeys.isNotEmpty()) {
            warnings.add(DashUnderscoreIssue(inconsistentKeys))
        }

        // Final result
        val result = ValidationResult(
            valid = errors.isEmpty(),
            errors = errors,
            warnings = warnings,
            localKeys = localKeys,
            defaultKeys = defaultKeys,
            remoteKeys = remoteKeys,
            onlyInOverrides = onlyInDefaultsAndNotInGetKey,
            onlyInRemote = onlyInRemoteAndNotInDefaults
        )

        return result
    }

    suspend fun getReport(): ValidationResult {
        // Holding the mutex across buildReport makes concurrent callers wait for one build and
        // then reuse its cached result.
        return mutex.withLock {
            val now = System.currentTimeMillis()
            val cached = cachedReport
            // A report younger than the TTL is returned here; the return leaves getReport, and
            // withLock still releases the mutex.
            if (cached != null && now - lastFetchTime < cacheTtlMillis) return cached

            val report = buildReport()
            cachedReport = report
            // The timestamp is read before the build, so the five minutes count from when the
            // build started.
            lastFetchTime = now

            if (!report.valid) {
                report.errors.forEach { }
            }
            report.warnings.forEach { }

            report
        }
    }

}
