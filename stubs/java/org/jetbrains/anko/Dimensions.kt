// Stand-in for Anko's dimension helpers (org.jetbrains.anko.dip / sp): the Anko library is not
// available to this build; these two extensions convert dp and sp to pixels the same way.
@file:JvmName("DimensionsKt")

package org.jetbrains.anko

import android.content.Context

/** value dp in pixels (value x density, truncated). */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

/** value sp in pixels (value x scaledDensity, truncated). */
@Suppress("DEPRECATION")
fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()
