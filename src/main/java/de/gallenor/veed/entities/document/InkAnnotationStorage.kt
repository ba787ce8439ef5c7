/*
 * Saves and loads a list of ink annotation strings as JSON in the app's private files directory,
 * one file per id named after the id with a .json ending. create serializes the whole object with
 * Gson and overwrites that file; read first checks the file exists, then reads it back and
 * rebuilds the object. Both swallow IOException and report failure as false or null.
 */
package de.gallenor.veed.entities.document

import android.content.Context
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

class InkAnnotationStorage {

    var inkAnnotations: ArrayList<String> = ArrayList()

    companion object {
        // Returns null when no file exists for fileId or when reading fails with an IOException.
        fun read(context: Context, fileId: Int): InkAnnotationStorage? {
            if (!isFilePresent(context, fileId)) {
                return null
            }
            val fileName = "$fileId.json"
            try {
                val inputStream: FileInputStream = context.openFileInput(fileName)
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                val stringBuilder = StringBuilder()
                var text: String?
                bufferedReader.use {
                    // readLine drops line breaks, so the lines are joined directly; JSON
                    // whitespace between tokens does not affect parsing.
                    while (bufferedReader.readLine().also { text = it } != null) {
                        stringBuilder.append(text)
                    }
                }
                return Gson().fromJson(
                    stringBuilder.toString(),
                    InkAnnotationStorage::class.java
                )
            } catch (ignored: IOException) {
            }
            return null
        }

        fun create(
            context: Context,
            fileId: Int,
            inkAnnotationStorage: InkAnnotationStorage
        ): Boolean {
            val jsonString = Gson().toJson(inkAnnotationStorage)
            val fileName = "$fileId.json"
            try {
                // MODE_PRIVATE replaces any existing file for this id, so each save stores the
                // full list rather than appending to it.
                val out = context.openFileOutput(fileName, Context.MODE_PRIVATE)
                out.write(jsonString.toByteArray())
                out.close()
                return true
            } catch (ignored: IOException) {
            }
            return false
        }

        private fun isFilePresent(context: Context, fileId: Int): Boolean {
            val fileName = "$fileId.json"
            // Builds a path in the app's files directory, where openFileInput and openFileOutput
            // also work, so the existence check looks at the same file that is read and written.
            val path: String = context.filesDir.absolutePath + "/" + fileName
            val file = File(path)
            return file.exists()
        }
    }
}
