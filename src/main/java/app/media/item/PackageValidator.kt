package app.media.item

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.XmlResourceParser
import android.os.Process
import androidx.annotation.XmlRes
import org.xmlpull.v1.XmlPullParser
import java.security.MessageDigest

/**
 * Decides which media browser callers get the browsable root: this app, the system, and the
 * packages listed in the allowed-callers xml whose signing certificate has the listed SHA-256.
 */
class PackageValidator(context: Context, @XmlRes xmlResId: Int) {
    private val packageManager = context.packageManager

    private val allowedKeys: Map<String, Set<String>> = readAllowedCallers(context.resources.getXml(xmlResId))

    fun isAllowed(callingPackage: String, callingUid: Int): Boolean {
        if (callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID) return true
        val keys = allowedKeys[callingPackage] ?: return false
        if (packageManager.getPackagesForUid(callingUid)?.contains(callingPackage) != true) return false
        return signingKey(callingPackage) in keys
    }

    @Suppress("DEPRECATION")
    private fun signingKey(packageName: String): String? = try {
        val signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
        signatures?.singleOrNull()?.let { sha256(it.toByteArray()) }
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    private fun sha256(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun readAllowedCallers(parser: XmlResourceParser): Map<String, Set<String>> {
        val keys = HashMap<String, MutableSet<String>>()
        var packageName: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "signature" -> packageName = parser.getAttributeValue(null, "package")
                "key" -> packageName?.let { name ->
                    val key = parser.nextText().replace(":", "").replace("\\s".toRegex(), "").lowercase()
                    keys.getOrPut(name) { HashSet() }.add(key)
                }
            }
        }
        parser.close()
        return keys
    }
}
