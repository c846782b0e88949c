@file:JvmName("ViewExtKt")

package app.concurrent

import android.view.View

fun View.gone() {
    // View.GONE: the view is hidden and takes no layout space.
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.show(isVisibleOrGone: Boolean) {
    if (isVisibleOrGone) {
        visible()
    } else {
        gone()
    }
}
