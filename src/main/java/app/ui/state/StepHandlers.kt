package app.ui.state

/**
 * Holds a key and up to three optional three-argument callbacks; the third defaults to null.
 */
class StepHandlers(
    private val key: Any?,
    private val first: ((Any?, Any?, Any?) -> Unit)?,
    private val second: ((Any?, Any?, Any?) -> Unit)?,
    private val third: ((Any?, Any?, Any?) -> Unit)? = null
) : HandlerSet {
}
