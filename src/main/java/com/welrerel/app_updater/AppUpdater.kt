/*
 * Reads the latest and minimum version codes from Firebase Remote Config and, when a newer version
 * exists, shows an update dialog whose "Manual update" button starts the download.
 * downloadAndCompare reuses a cached APK whose name matches the version prefix, or else downloads
 * one from Firebase Storage. verifySignatureAndOpenNewVersion then checks the APK's signatures and
 * version code against the installed app, and openNewVersion hands the file to the system
 * installer through a FileProvider URI. The completion callback passed to downloadAndCompare
 * closes both dialogs once the check or download ends.
 */
package com.welrerel.app_updater

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.io.FileFilter
import java.util.Arrays

class AppUpdater(private val context: Context) {
    private val firebaseStorage = FirebaseStorage.getInstance()

    fun initializeAndCheckForUpdates(
        latestVersionRemoteConfigKeyName: String,
        currentVersionCode: Int,
        minimumVersionRemoteConfigKeyName: String
    ) {
        val remoteConfig = Firebase.remoteConfig
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            // Fetches made within 60 seconds of the last successful one are served from cached
            // values instead of the network.
            minimumFetchIntervalInSeconds = 60
        })
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Both Remote Config values must parse as integers, because toInt throws
                // otherwise.
                val minVersionCode = remoteConfig.getString(minimumVersionRemoteConfigKeyName).toInt()
                val latestVersionCode = remoteConfig.getString(latestVersionRemoteConfigKeyName)
                // With a remote value of "12" and a current code of 10 the dialog appears, while a
                // remote value of 10 or lower shows nothing.
                if (latestVersionCode.toInt() > currentVersionCode) {
                    val builder = MaterialAlertDialogBuilder(context)
                    val progressDialog = ProgressDialog(context)

                    builder.apply {
                        setTitle("Update App")
                        // With a minimum of 11 and a current code of 10, the dialog cannot be
                        // cancelled, so the user cannot dismiss it without choosing a button.
                        setCancelable(currentVersionCode >= minVersionCode)
                        // The null listener is replaced after show, so a click no longer closes
                        // the dialog automatically and it stays open while the download runs.
                        setPositiveButton("Manual update", null)
                        setNegativeButton("Play Store") { dialog, _ ->
                            progressDialog.dismiss()
                            dialog.dismiss()
                        }
                    }
                    val alertDialog = builder.create()
                    alertDialog.show()
                    // getButton returns a button only after the dialog has been shown, which is
                    // why this follows show().
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener {
                            progressDialog.setTitle("Downloading")
                            progressDialog.show()
                            // The callback closes the progress and update dialogs on every
                            // outcome, whether the APK was reused, installed, rejected or failed
                            // to download.
                            downloadAndCompare(latestVersionCode) {
                                progressDialog.dismiss()
                                alertDialog.dismiss()
                            }
                        }
                }
            }
        }
    }

    private fun downloadAndCompare(
        latestVersion: String,
        actionAfterProcessComplete: () -> Unit = {},
    ) {
        // The storage object sits at the bucket root and is named after the version, for example
        // "12.apk".
        val apkStorageReference = firebaseStorage.reference.child("$latestVersion.apk")
        // For version "12" this prefix is "Energy_bar12-12"; it is used both to match cached files
        // and to name the temp file.
        val packageName = "Energy_bar$latestVersion-$latestVersion"

        val installedPackageInfo = context.packageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_SIGNATURES
        )
        val installedPackageSignatures: Array<Signature> = installedPackageInfo.signatures

        val installedPackageVersionCode = context.packageManager.getPackageInfo(
            context.packageName,
            0
        ).versionCode

        // Reuse an APK already downloaded into the cache directory, if any
        val regex = "^$packageName.*".toRegex()
        // listFiles returns null when the directory cannot be read, hence the null-safe check
        // below.
        val filterApkFile = context.cacheDir.listFiles(FileFilter { file ->
            regex.matches(file.name)
        })
        if (filterApkFile?.isNotEmpty() == true) {
            // If several files match, only the first is used, and listFiles gives no guaranteed
            // order.
            val downloadedApkFile = filterApkFile[0]
            val newApkPackageSignatures =
                context.packageManager.getPackageArchiveInfo(downloadedApkFile.absolutePath, PackageManager.GET_SIGNATURES)
                    ?.signatures
            val newApkVersionCode =
                context.packageManager.getPackageArchiveInfo(downloadedApkFile.absolutePath, 0)?.versionCode ?: 0
            verifySignatureAndOpenNewVersion(
                installedPackageSignatures,
                newApkPackageSignatures,
                installedPackageVersionCode,
                newApkVersionCode,
                downloadedApkFile
            )
            // Here the callback runs at once, whereas in the download branch it runs from the
            // async listeners.
            actionAfterProcessComplete()
        } else {
            // createTempFile inserts random characters between the prefix and ".apk", so each
            // download gets a fresh name.
            val tempApkFile = File.createTempFile(packageName, ".apk")
            apkStorageReference.getFile(tempApkFile).addOnSuccessListener {
                val newApkPackageSignatures =
                    context.packageManager.getPackageArchiveInfo(
                        tempApkFile.absolutePath,
                        PackageManager.GET_SIGNATURES
                    )?.signatures
                val newApkVersionCode =
                    context.packageManager.getPackageArchiveInfo(tempApkFile.absolutePath, 0)?.versionCode ?: 0
                verifySignatureAndOpenNewVersion(
                    installedPackageSignatures,
                    newApkPackageSignatures,
                    installedPackageVersionCode,
                    newApkVersionCode,
                    tempApkFile
                )
                actionAfterProcessComplete()
            }.addOnFailureListener {
                Toast.makeText(context, "Error in downloading file", Toast.LENGTH_SHORT).show()
                // A failed download leaves no partial file behind.
                tempApkFile.delete()
                actionAfterProcessComplete()
            }
        }
    }

    internal fun verifySignatureAndOpenNewVersion(
        currentSignatures: Array<Signature>,
        newSignature: Array<Signature>?,
        currentVersionCode: Int,
        newVersionCode: Int,
        localFile: File,
    ) {
        // Arrays.equals compares element by element in order, and null new signatures never match.
        // A mismatching file is deleted so it cannot be picked up again.
        if (Arrays.equals(currentSignatures, newSignature)) {
            // With an installed code of 10, an APK with code 12 opens the installer, while an APK
            // with code 10 only shows a toast and the file is kept.
            if (currentVersionCode < newVersionCode) {
                openNewVersion(context, localFile.absolutePath)
            } else {
                Toast.makeText(context, "Already Updated", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, "Signature not matched", Toast.LENGTH_SHORT).show()
            localFile.delete()
        }
    }

    private fun openNewVersion(context: Context, location: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(
            getUriFromFile(context, location),
            "application/vnd.android.package-archive"
        )
        // NEW_TASK is required when the context is not an Activity, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    private fun getUriFromFile(context: Context, filePath: String): Uri {
        // The authority must match a FileProvider declared in the manifest whose paths cover this
        // file's directory, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(
            context,
            context.packageName + ".provider",
            File(filePath)
        )
    }
}
