package app.startup

/**
 * Ids of the devices that are served test ads; none are registered.
 */
object AdTestConfig {

    fun requestConfig(): List<String> = emptyList()
}
