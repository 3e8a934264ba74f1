package app.startup

/**
 * Ids of the devices that are served test ads; none are registered.
 */
object AdTestConfig {

    /**
     * A read-only List, so callers cannot add ids to it.
     */
    fun testDeviceIds(): List<String> = emptyList()
}
