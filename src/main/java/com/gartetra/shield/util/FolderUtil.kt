/*
 * Picks app-specific external folders and unique file names for media. getFolder files content by
 * the top-level part of its MIME type, and createFileName(url) adds the address's extension to a
 * random name. Folder getters return null when external storage is unavailable.
 */
package com.gartetra.shield.util

import android.content.Context
import android.webkit.MimeTypeMap
import java.io.File
import java.util.UUID

object FolderUtil {

    fun getCacheFolder(context: Context): File? {
        return context.getExternalCacheDir()
    }

    fun getFolderInFiles(context: Context, folderName: String): File? {
        return context.getExternalFilesDir(folderName)
    }

    fun getImageFolder(context: Context): File? {
        return getFolderInFiles(context, "breathimg")
    }

    fun getVideoFolder(context: Context): File? {
        return getFolderInFiles(context, "video")
    }

    fun getAudioFolder(context: Context): File? {
        return getFolderInFiles(context, "audio")
    }

    /**
     * The name is a random UUID, an underscore and the current milliseconds, with no extension.
     */
    fun createFileName(): String {
        return UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
    }

    fun createFileName(url: String): String {

        var ex = ""
        // The extension of the address's file name, dot included: "clip.mp4?x=1" gives ".mp4".
        // A file name with no dot has no extension.
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension.isNotEmpty()) {
            ex = ".$extension"
        }

        return createFileName() + ex
    }

    /**
     * Returns an empty string when the address has no extension or the extension has no known MIME
     * type.
     */
    fun getMimeType(url: String): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
    }

    /**
     * "video/mp4" gives the "video" folder and "image/png" gives "image", not getImageFolder's
     * "breathimg". A type with no slash, including the empty string from getMimeType, goes to
     * "other".
     */
    fun getFolder(context: Context, mimeType: String): File? {
        var folderName = ""
        val i = mimeType.indexOf("/")
        if (i != -1) {
            folderName = mimeType.substring(0, i)
            return getFolderInFiles(context, folderName)
        } else {
            folderName = "other"
            return getFolderInFiles(context, folderName)
        }
    }

}
