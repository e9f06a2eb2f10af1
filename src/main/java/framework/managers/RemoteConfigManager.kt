package framework.managers

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import framework.config.FirebaseProjectConfig
import framework.config.RefreshReason
import framework.config.RemoteConfigSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Remote Config management system.
 */
class RemoteConfigManager(
    private val context: Context,
    val settings: RemoteConfigSettings,
    private val firebaseManager: FirebaseProjectManager,
    private val securityManager: SecurityManager
) {
    companion object {
        private const val TAG = "RemoteConfigManager"
    }
    
    private val remoteConfigs = mutableMapOf<String, FirebaseRemoteConfig>() // Multiple project Remote Config instances
    private val configCache = ConfigCache(settings.cacheExpirationHours)
    private val fetchMutex = Mutex()
    private var configChangeListener: ((JSONObject) -> Unit)? = null // Config change listener
    private val retryManager = RetryManager(settings.retryCount)
    private var lastError: Exception? = null // Track last error
    
    // Configuration ready deferred - completed when config is marked ready
    private var configReady = CompletableDeferred<Unit>()
    
    // Reactive state management
    private val _configFlow = MutableStateFlow<JSONObject?>(null)
    val configFlow: StateFlow<JSONObject?> = _configFlow
    
    private val _errorFlow = MutableStateFlow<Exception?>(null)
    val errorFlow: StateFlow<Exception?> = _errorFlow
    
    /**
     * Wait for remote config to be ready with timeout protection.
     * This suspends until enableEarlyConfigAccess() or configReady.complete() is called.
     * Includes configurable timeout protection to prevent hanging indefinitely.
     */
    suspend fun awaitConfigReady() {
        // Throws TimeoutCancellationException after settings.timeoutMs if the deferred is never
        // completed.
        withTimeout(settings.timeoutMs) {
            configReady.await()
        }
    }
    
    /**
     * Enable early access to raw remote config before full activation.
     */
    fun enableEarlyConfigAccess() {
        if (!configReady.isCompleted) {
            configReady.complete(Unit)
        }
    }
    
    /**
     * Force refresh configuration with simplified logic.
     */
    suspend fun forceRefresh(reason: RefreshReason) {
        // Returns quietly, without locking or publishing an error, when the cache says no refresh
        // is due. DATABASE_UPGRADE refreshes at most once per instance, because the
        // completed-reason set only grows and lives in memory.
        if (!configCache.shouldForceRefresh(reason)) {
            return
        }
        
        // Locked before the try so the finally block only unlocks a mutex this call holds. Unlike
        // the other readers, this path never waits on configReady.
        fetchMutex.lock()
        try {
            val oldData = _configFlow.value
            val remoteConfig = getRawRemoteConfigWithNoCache(settings.primaryProjectId)
            val configValue = remoteConfig.getValue(settings.configKey).asString()
            if (configValue.isNotEmpty()) {
                val newData = JSONObject(configValue)
                _configFlow.value = newData
                configCache.updateCache(newData)
                configCache.markRefreshCompleted(reason)

                // Trigger change listeners
                if (oldData?.toString() != newData.toString()) {
                    configChangeListener?.invoke(newData)
                }
            } else {
                // Thrown inside the try so an empty value is also published to errorFlow before it
                // reaches the caller.
                throw IllegalStateException("Remote config value is empty after force refresh")
            }
        } catch (e: Exception) {
            _errorFlow.value = e
            throw e
        } finally {
            fetchMutex.unlock()
        }
    }
    
    /**
     * Get decrypted value for a specific key.
     */
    suspend fun getDecryptedValue(key: String, projectId: String = "primary"): String? {
        return try {
            val config = getProcessedConfig(projectId)
            val encryptedValue = config.optString(key)
            if (encryptedValue.isNotEmpty()) {
                // Any decryption failure becomes null through the catch below, the same result as
                // a missing key.
                securityManager.decryptValue(encryptedValue)
            } else null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * Get minimal version info from main config for app blocking without API calls.
     */
    suspend fun getMinimalVersionConfig(projectId: String = "primary"): JSONObject = fetchMutex.withLock {
        try {
            val remoteConfig = getRawRemoteConfig(projectId)
            
            // CRITICAL: Validate that we're using real remote config, not defaults
            val configValue = remoteConfig.getValue(settings.configKey)
            val configString = configValue.asString()
            
            // STATIC means the key exists neither remotely nor in defaults; asString() is then
            // empty, which the empty check below rejects.
            when (configValue.source) {
                com.google.firebase.remoteconfig.FirebaseRemoteConfig.VALUE_SOURCE_STATIC,
                com.google.firebase.remoteconfig.FirebaseRemoteConfig.VALUE_SOURCE_REMOTE -> {
                    // Accepted sources; an empty value is rejected below
                }
                com.google.firebase.remoteconfig.FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> {
                    throw IllegalStateException("Critical error: Main config key '${settings.configKey}' is using default value. No remote config was ever fetched from server. App initialization must be blocked for security.")
                }
                else -> {
                    throw IllegalStateException("Critical error: Main config key '${settings.configKey}' has unknown source: ${configValue.source}. App initialization must be blocked for security.")
                }
            }
            
            if (configString.isEmpty()) {
                throw IllegalStateException("Critical error: Main config key '${settings.configKey}' returned empty value. App initialization must be blocked for security.")
            }
            
            val mainConfigJson = JSONObject(configString)
            
            // Extract only version-related fields
            val minimalConfig = JSONObject()
            // An empty setting is replaced by that literal key, which the main JSON must then
            // contain.
            val versionKey = settings.minVersionConfigKey.ifEmpty { "nan" }
            
            // Check that versionKey exists and its value is > 0
            val versionValue = mainConfigJson.optLong(versionKey, -1)
            
            // has() separates a missing key from the -1 fallback. Zero, negative and non-numeric
            // values are all rejected, e.g. 0 or "abc".
            if (!mainConfigJson.has(versionKey) || versionValue <= 0) {
                throw IllegalStateException("Critical error: minVersionConfigKey '$versionKey' is missing or has invalid value ($versionValue) in main config JSON. App initialization must be blocked for security.")
            }
            
            minimalConfig.put(versionKey, versionValue)
            minimalConfig
        } catch (e: Exception) {
            _errorFlow.value = e
            // Every failure above, including the explicit ones, is wrapped in one exception type;
            // the original stays as the cause.
            throw IllegalStateException("Version config validation failed - app initialization blocked for security", e)
        }
    }
    
    /**
     * Get processed configuration, falling back to the cached config on failure.
     */
    suspend fun getProcessedConfig(projectId: String = "primary"): JSONObject = fetchMutex.withLock {
        // Captured under the lock so the change check compares against the state this call
        // replaced.
        val oldData = _configFlow.value
        
        try {
            val remoteConfig = getRawRemoteConfig(projectId)
            
            val configValue = remoteConfig.getValue(settings.configKey)
            val configString = configValue.asString()
            
            if (configString.isEmpty()) {
                // Return cached config or empty object
                val cachedConfig = configCache.getCachedConfig()
                if (cachedConfig != null) {
                    // A non-local return from the inline withLock block, so the lock is still
                    // released. A cached result is not republished to configFlow.
                    return cachedConfig
                } else {
                    val emptyConfig = JSONObject("{}")
                    // Publishing {} makes configFlow non-null, so isConfigActivated() can report
                    // true with no real data.
                    _configFlow.value = emptyConfig
                    return emptyConfig
                }
            }
            
            val rawConfig = JSONObject(configString)
            
            val processedConfig = rawConfig
            
            // Update state
            _configFlow.value = processedConfig
            configCache.updateCache(processedConfig)
            
            // Trigger change listeners
            if (oldData != null && oldData.toString() != processedConfig.toString()) {
                configChangeListener?.invoke(processedConfig)
            }
            
            processedConfig
        } catch (e: CancellationException) {
            // Cancellation and the timeout from awaitConfigReady() propagate to the caller.
            throw e
        } catch (e: Exception) {
            _errorFlow.value = e
            // Return cached config if available
            val cachedConfig = configCache.getCachedConfig()
            if (cachedConfig != null) {
                // Errors fall back to the last good config, which may be older than
                // cacheExpirationHours; isExpired() is not consulted here.
                return cachedConfig
            } else {
                val emptyConfig = JSONObject("{}")
                _configFlow.value = emptyConfig
                return emptyConfig
            }
        }
    }
    
    /**
     * Get raw Remote Config instance for specific project.
     */
    suspend fun getRawRemoteConfig(projectId: String = "primary"): FirebaseRemoteConfig {
        // Wait for configuration to be ready using suspend function
        awaitConfigReady()
        
        // Keys are the projectId values passed to initializeProjects; the "primary" default only
        // works if a project was registered under that exact id.
        val remoteConfig = remoteConfigs[projectId]
            ?: throw IllegalStateException("Remote config not initialized for project: $projectId")
        
        // No additional readiness check needed, we waited for it
        return remoteConfig
    }
    
    /**
     * Get fresh Remote Config with fetchAndActivate (bypasses cache).
     */
    suspend fun getRawRemoteConfigWithNoCache(projectId: String = "primary"): FirebaseRemoteConfig {
        val remoteConfig = remoteConfigs[projectId]
            ?: throw IllegalStateException("Remote config not initialized for project: $projectId")
        
        // Always bypass cache
        val configSettings = remoteConfigSettings {
            // The zero interval stays on the shared instance, so later fetches through it are also
            // unthrottled until initializeProjects sets the interval again.
            minimumFetchIntervalInSeconds = 0 // No cache, always fetch fresh
        }
        
        remoteConfig.setConfigSettingsAsync(configSettings).await()
        
        // Fetch and activate with no cache to ensure we get latest data
        val fetchResult = remoteConfig.fetchAndActivate().await()
        
        return remoteConfig
    }
    
    /**
     * Initialize Remote Config for all projects.
     */
    suspend fun initializeProjects(projects: List<FirebaseProjectConfig>) {
        // Each project fails independently and silently; a skipped project surfaces later as "not
        // initialized" on lookup.
        projects.forEach { config ->
            try {
                val firebaseApp = firebaseManager.getFirebaseApp(config.projectId)
                if (firebaseApp != null) {
                    
                    val remoteConfig = FirebaseRemoteConfig.getInstance(firebaseApp)
                    
                    // Configure remote config settings
                    val configSettings = remoteConfigSettings {
                        // For example, 12 hours gives a minimum fetch interval of 43,200 seconds.
                        minimumFetchIntervalInSeconds = TimeUnit.HOURS.toSeconds(settings.cacheExpirationHours.toLong())
                    }
                    
                    remoteConfig.setConfigSettingsAsync(configSettings).await()
                    // Registered before fetching, so a failed fetch still leaves the instance
                    // usable with whatever values were activated earlier, or its defaults.
                    remoteConfigs[config.projectId] = remoteConfig
                    
                    
                    // Fetch and activate config for this project
                    try {
                        val fetchResult = remoteConfig.fetchAndActivate().await()
                        
                        // Check what keys are available after fetch
                        val allValues = remoteConfig.all
                        allValues.keys.forEach { key ->
                            val value = allValues[key]
                        }
                        
                    } catch (e: Exception) {
                    }
                    
                }
            } catch (e: Exception) {
            }
        }
    }
    
    /**
     * Check if Remote Config has fetched and activated data.
     * This is a synchronous check without blocking.
     */
    fun isConfigActivated(): Boolean {
        // Return true if deferred is completed AND we have config data
        return configReady.isCompleted && _configFlow.value != null
    }
    
    /**
     * Mark config as ready.
     */
    fun markConfigReady() {
        if (!configReady.isCompleted) {
            configReady.complete(Unit)
        }
    }
    
    /**
     * Mark full config ready.
     */
    fun markFullConfigReady() {
        // Early access and full readiness complete the same deferred, so the two cannot be told
        // apart.
        enableEarlyConfigAccess()
    }
    
    /**
     * Reset activation state and create new deferred.
     */
    fun resetActivationState() {
        // A pending deferred is kept, so coroutines already suspended in awaitConfigReady() are
        // woken by the next markConfigReady().
        if (configReady.isCompleted) configReady = CompletableDeferred()
        _configFlow.value = null
        _errorFlow.value = null
        lastError = null
    }
    
    /**
     * Set configuration change listener.
     */
    fun setConfigChangeListener(listener: (JSONObject) -> Unit) {
        configChangeListener = listener
    }
    
    /**
     * Check if cache should be force refreshed.
     */
    fun shouldForceRefresh(): Boolean {
        return configCache.shouldForceRefresh(RefreshReason.SCHEDULED_REFRESH)
    }
    
    // Internal classes
    inner class ConfigCache(private val expirationHours: Int) {
        private var cachedConfig: JSONObject? = null
        private var lastFetchTime: Long = 0L
        private val lastRefreshReasons = mutableSetOf<RefreshReason>()
        
        fun updateCache(config: JSONObject) {
            cachedConfig = config
            lastFetchTime = System.currentTimeMillis()
        }
        
        fun getCachedConfig(): JSONObject? = cachedConfig
        
        fun isExpired(): Boolean {
            // lastFetchTime starts at 0, so the cache counts as expired until the first update.
            // With 24 hours the limit is 86,400,000 ms.
            return System.currentTimeMillis() - lastFetchTime > 
                   TimeUnit.HOURS.toMillis(expirationHours.toLong())
        }
        
        fun markRefreshCompleted(reason: RefreshReason) {
            lastRefreshReasons.add(reason)
        }
        
        fun shouldForceRefresh(reason: RefreshReason): Boolean {
            return when(reason) {
                RefreshReason.DATABASE_UPGRADE -> !lastRefreshReasons.contains(reason)
                RefreshReason.MANUAL_REQUEST -> isExpired()
                RefreshReason.INITIALIZATION -> cachedConfig == null
                RefreshReason.SCHEDULED_REFRESH -> isExpired()
            }
        }
    }
    
    inner class RetryManager(private val maxRetries: Int) {
        private var currentRetryCount = 0
        private var lastRetryTime = 0L
        private val retryDelayMs = 15000L // 15 seconds delay
        
        fun shouldRetry(): Boolean {
            // lastRetryTime starts at 0, so the first check passes whenever retries remain. After
            // that, calls must be more than 15 seconds apart.
            return currentRetryCount < maxRetries && 
                   (System.currentTimeMillis() - lastRetryTime) > retryDelayMs
        }
        
        fun recordRetry() {
            currentRetryCount++
            lastRetryTime = System.currentTimeMillis()
        }
        
        fun reset() {
            currentRetryCount = 0
            lastRetryTime = 0L
        }
    }
}
