/*
 * Holds the ad layout type and the ad unit the loader requests.
 */
package nativeads

data class NativeAdConfiguration(
    val nativeAdType: NativeAdType,
    val adUnit: String
)
