package app.ui.list

import androidx.annotation.IntDef

/**
 * The row layout of a list adapter; every row of one adapter uses the same one.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(ViewType.COLLAPSED, ViewType.MEDIUM, ViewType.EXPANDED)
annotation class ViewType {
    companion object {
        /**
         * SOURCE retention means only lint checks these values; at runtime any int passes.
         */
        const val COLLAPSED = 0
        const val MEDIUM = 1
        const val EXPANDED = 2
    }
}
