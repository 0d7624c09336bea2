/*
 * Shared coefficient tables and the ramp that cancels the wave bend near the end.
 */
@file:JvmName("WaveBackgroundViewKt")

package com.ralvevex.app7018.view.animation

internal val RIGHT_BENT_COEFFICIENTS = arrayOf(.0f, .0f, .19f, .33f)
internal val LEFT_BENT_COEFFICIENTS = arrayOf(.33f, .19f, .0f, .0f)
const val ALPHA_FUNCTION_THRESHOLD = 0.9f

/**
 * 0 below threshold, then linear up to 1 at offset 1.
 */
fun cutoffFunction(offset: Float, threshold: Float = ALPHA_FUNCTION_THRESHOLD) =
    if (offset < threshold) 0f else (offset - threshold) / (1f - threshold)
