/*
 * Builds signed OkHttp GET requests for the podcast and radio endpoints. Each build takes one Date
 * and one random UUID and formats the date two ways. It signs the request path with the compact
 * form using HMAC-SHA1 and sends the spaced form in the Date header, alongside uuid:signature in
 * Authentication. The base URL comes from a system property when set, else from a string resource,
 * and Update-Time carries a publish timestamp read from AppPreferences.
 */
package api.signing

import android.content.Context
import android.util.Base64
import app.util.AppPreferences
import app.startup.AppStrings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import okhttp3.Headers
import okhttp3.Request

class ApiRequestFactory(private val context: Context) {

    companion object {
        /** A system property naming another content server (as tests do); else the base_url string. */
        const val BASE_URL_PROPERTY = "content.base.url"
    }

    /**
     * Day, month and year digits run together with no space before the hour; this form is only
     * signed, never sent as a header.
     */
    private fun formatCompactTimestamp(date: Date): String {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads; the device's default time zone applies.
        val formatter = SimpleDateFormat("ddMMyyyyHH:mm:ss", Locale.US)
        return formatter.format(date)
    }

    private fun formatTimestamp(date: Date): String {
        // Same fields as the compact form but separated by spaces; this is the value sent in the
        // Date header.
        val formatter = SimpleDateFormat("dd MM yyyy HH:mm:ss", Locale.US)
        return formatter.format(date)
    }

    /**
     * Signs the text GET+path+timestamp+uuid with HMAC-SHA1 and returns the 20-byte digest as 28
     * characters of Base64.
     */
    private fun signRequest(path: String, timestamp: String, uuid: String): String {
        val token = "YOUR_HMAC_SECRET"
        val signingKey: SecretKey = SecretKeySpec(token.toByteArray(), "HmacSHA1")

        val mac: Mac = Mac.getInstance("HmacSHA1")
        mac.init(signingKey)

        // The path excludes the base URL, so pointing the system property at another server leaves
        // the signature unchanged.
        val message = String.format("GET+%s+%s+%s", path, timestamp, uuid)
        // NO_WRAP keeps the encoded value on one line, as a header value must be.
        return Base64.encodeToString(mac.doFinal(message.toByteArray()), Base64.NO_WRAP)
    }

    fun buildPodcastRequest(): Request {
        // The system property, when set, overrides the string resource.
        val baseUrl = System.getProperty(BASE_URL_PROPERTY) ?: context.getString(AppStrings.baseUrl)
        val path = "/api/v1/podcasts/${context.getString(AppStrings.appId)}"
        val url = baseUrl + path
        // A single Date feeds both formats, so the header and the signed timestamp agree to the
        // second.
        val now = Date()
        val dateStr = formatTimestamp(now)
        val compactDateStr = formatCompactTimestamp(now)
        val uuid = UUID.randomUUID().toString()
        val signature = signRequest(path, compactDateStr, uuid)
        val updateTime = AppPreferences.getPodcastPublishTimestamp(context)

        val headers = Headers.Builder()
            .add("Authentication", "$uuid:$signature")
            .add("Content-Type", "application/json")
            .add("Date", dateStr)
            .add("Location", "live")
            .add("Update-Time", updateTime.toString())
            .build()

        return Request.Builder()
            .url(url)
            .headers(headers)
            .get()
            .build()
    }

    fun buildRadioRequest(): Request {
        // Same flow as the podcast request; only the v3 path with the ANDROID suffix and the radio
        // publish timestamp differ.
        val baseUrl = System.getProperty(BASE_URL_PROPERTY) ?: context.getString(AppStrings.baseUrl)
        val path = "/api/v3/radios/${context.getString(AppStrings.appId)}/ANDROID"
        val url = baseUrl + path
        val now = Date()
        val dateStr = formatTimestamp(now)
        val compactDateStr = formatCompactTimestamp(now)
        val uuid = UUID.randomUUID().toString()
        val signature = signRequest(path, compactDateStr, uuid)
        val updateTime = AppPreferences.getRadioPublishTimestamp(context)

        val headers = Headers.Builder()
            .add("Authentication", "$uuid:$signature")
            .add("Content-Type", "application/json")
            .add("Date", dateStr)
            .add("Location", "live")
            .add("Update-Time", updateTime.toString())
            .build()

        return Request.Builder()
            .url(url)
            .headers(headers)
            .get()
            .build()
    }
}
