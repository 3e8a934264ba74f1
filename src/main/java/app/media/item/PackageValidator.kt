package app.media.item

import android.content.Context
import android.content.res.XmlResourceParser
import android.os.Process
import androidx.annotation.XmlRes
import org.xmlpull.v1.XmlPullParser

/**
 * Decides which media browser callers get the browsable root: this app, the system, and the
 * packages that the allowed-callers xml lists.
 */
class PackageValidator(context: Context, @XmlRes xmlResId: Int) {
    private val allowedPackages: Set<String> = readAllowedCallers(context.resources.getXml(xmlResId))

    /**
     * The app's own uid and the system uid pass whatever package name they report; other callers
     * are matched by package name only.
     */
    fun isAllowed(callingPackage: String, callingUid: Int): Boolean =
        callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID || callingPackage in allowedPackages

    private fun readAllowedCallers(parser: XmlResourceParser): Set<String> {
        val packages = HashSet<String>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            // Only caller elements count. One without a package attribute is skipped, and
            // duplicates merge in the set.
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "caller") {
                parser.getAttributeValue(null, "package")?.let { packages.add(it) }
            }
        }
        // The parser is closed after one full pass and is not read again.
        parser.close()
        return packages
    }
}
