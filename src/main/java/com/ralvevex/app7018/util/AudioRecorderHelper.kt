/*
 * Records microphone audio as AAC in an MPEG-4 file by wrapping a MediaRecorder. Callers set the
 * output path, and optionally a maximum duration, through chained setters. They then call
 * startRecording and later stopRecording. The recorder field holds the live instance between those
 * two calls.
 */
package com.ralvevex.app7018.util

import android.media.MediaRecorder
import java.io.File
import java.io.IOException
import timber.log.Timber

class AudioRecorderHelper {

    private var recorder: MediaRecorder? = null
    private var outputFilePath: String? = null
    private var maxDurationMs: Int = -1

    fun setOutputFilePath(filePath: String): AudioRecorderHelper {
        this.outputFilePath = filePath
        return this
    }

    fun setMaxDuration(maxDuration: Int): AudioRecorderHelper {
        this.maxDurationMs = maxDuration
        return this
    }

    fun startRecording() {
        // Recording cannot begin until setOutputFilePath has supplied a target file.
        outputFilePath ?: throw IllegalStateException("Please call setOutputFilePath(String filePath)")

        recorder = MediaRecorder()
        recorder!!.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(outputFilePath)

            // The value -1 means no limit was set, so the recorder's own default duration is left
            // in place.
            if (maxDurationMs != -1) {
                setMaxDuration(maxDurationMs)
            }

            try {
                this.prepare()
            } catch (e: IOException) {
                Timber.e("prepare() failed")
                // If prepare fails, the method returns without calling start.
                return
            }

            start()
        }
    }

    fun stopRecording() {
        recorder?.apply {
            try {
                this.stop()
            } catch (e: RuntimeException) {
                // stop throws when no valid data was captured, so the unusable output file is
                // removed.
                File(outputFilePath).delete()
            } finally {
                // Release runs on every path, and clearing the field makes a repeated
                // stopRecording do nothing.
                this.release()
                recorder = null
            }
        }
    }
}
