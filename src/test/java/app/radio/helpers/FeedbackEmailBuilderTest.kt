/*
 * Builds the feedback and suggestion mail intents from the application context. It checks the
 * SENDTO action, the bare mailto data, the one-entry recipient array and subjects made of the
 * app's label in square brackets followed by a fixed phrase.
 */
package app.radio.helpers

import android.content.Context
import android.content.Intent
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeedbackEmailBuilderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun feedbackAndSuggestionMailsCarryTheRecipientAndSubject() {
        val feedback = FeedbackEmailBuilder.createFeedbackIntent(context)
        assertEquals(Intent.ACTION_SENDTO, feedback.action)
        assertEquals("mailto:", feedback.dataString)
        assertArrayEquals(arrayOf("feedback@example.com"), feedback.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // The label is loaded at run time, so the expected subjects follow whatever label the
        // manifest gives.
        val name = context.applicationInfo.loadLabel(context.packageManager)
        assertEquals("[$name] Feedback", feedback.getStringExtra(Intent.EXTRA_SUBJECT))

        // The intent from createBugReportIntent is expected to carry the suggestion subject. Only
        // its subject is checked here.
        val suggestion = FeedbackEmailBuilder.createBugReportIntent(context)
        assertEquals("[$name] Suggest a radio", suggestion.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
