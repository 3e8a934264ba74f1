/*
 * Immutable stream record holding a url, an Int quality value and a radioId.
 */
package app.db.entity

data class RadioStreamEntity(
    val id: Long,
    val url: String,
    val quality: Int,
    val radioId: Long
)
