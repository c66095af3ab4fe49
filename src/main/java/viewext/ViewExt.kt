package viewext

import android.view.View

/** Shows the view. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view, keeping its place out of the layout. */
fun View.hide() {
    visibility = View.GONE
}
