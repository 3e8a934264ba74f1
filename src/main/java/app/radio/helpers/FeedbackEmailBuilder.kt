/*
 * Builds mailto email intents for feedback and for bug reports. Both public methods use the same
 * recipient from a string resource and prefix the subject with the app name. Each appends an HTML
 * device-info footer to its body, converts the body to Spanned and wraps it in an ACTION_SENDTO
 * intent.
 */
package app.radio.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Spanned
import androidx.core.text.HtmlCompat
import app.util.DeviceUtils
import app.startup.AppStrings

/**
 * Builds feedback and bug report email intents with device info pre-filled.
 */
object FeedbackEmailBuilder {

    /**
     * Lines are joined with <br> tags because the body is later parsed as HTML, giving a dashed
     * separator, then "Phone Model: …", "Android Version: …" and "App Version: …" on separate
     * lines.
     */
    private fun buildDeviceInfo(context: Context): String {
        val phoneModel  = "Phone Model: ${DeviceUtils.phoneModel()}<br>"
        val androidVer  = "Android Version: ${Build.VERSION.RELEASE}<br>"
        val appVer      = "App Version: ${DeviceUtils.appVersion(context)}"
        return "---------------<br>$phoneModel$androidVer$appVer"
    }

    private fun createEmailIntent(
        recipients: Array<String>,
        subject: String,
        body: Spanned
    ): Intent {
        return Intent(Intent.ACTION_SENDTO).apply {
            // With ACTION_SENDTO and a bare mailto: URI, only email-handling apps match, and
            // recipients travel in EXTRA_EMAIL rather than in the URI.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, recipients)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            // EXTRA_TEXT holds the Spanned produced by HtmlCompat, not the raw HTML string.
            putExtra(Intent.EXTRA_TEXT, body)
        }
    }

    private fun getRecipients(context: Context): Array<String> {
        val recipient = context.getString(AppStrings.feedbackRecipient)
        return arrayOf(recipient)
    }

    fun createFeedbackIntent(context: Context): Intent {
        val recipients = getRecipients(context)
        // The subject has the form "[AppName] feedback subject text".
        val subject = "[${DeviceUtils.appName(context)}] ${context.getString(AppStrings.feedbackSubject)}"
        val body = context.getString(AppStrings.feedbackBody) +
                "<br><br><br>${buildDeviceInfo(context)}"
        // In legacy mode each <br> becomes a line break, so the three tags leave blank lines
        // between the message and the footer.
        return createEmailIntent(recipients, subject, HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_LEGACY))
    }

    fun createBugReportIntent(context: Context): Intent {
        val recipients = getRecipients(context)
        val subject = "[${DeviceUtils.appName(context)}] ${context.getString(AppStrings.bugReportSubject)}"
        // The empty Radio, Stream url and Website url labels give the reporter fields to fill in
        // above the device footer.
        val body = context.getString(AppStrings.bugReportBody) +
                "<br><br>Radio:<br>Stream url:<br>Website url:<br><br>" +
                buildDeviceInfo(context)
        return createEmailIntent(recipients, subject, HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_LEGACY))
    }
}
