package app.radio.helpers

import android.app.Activity
import app.util.AppPreferences
import app.logging.AppLogger
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * After 5 actions the review dialog will be shown to the user.
 */
object AppReviewHelper {

    /**
     * The review flow is requested asynchronously; the listener fires on completion whether or not
     * it succeeded.
     */
    private fun requestReview(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            onReviewFlowReady(manager, activity, task)
        }
    }

    private fun onReviewFlowReady(
        manager: ReviewManager,
        activity: Activity,
        task: Task<ReviewInfo>
    ) {
        if (task.isSuccessful) {
            // task.result is read only after isSuccessful, since reading it on a failed task would
            // throw.
            val flow = manager.launchReviewFlow(activity, task.result)
            flow.addOnCompleteListener { finalTask ->
                onReviewFlowFinished(finalTask)
            }
        } else {
            AppLogger.logError(task.exception, "Error: " + task.exception)
        }
    }

    private fun onReviewFlowFinished(task: Task<Void>) {
        // The flow has finished. The API does not indicate whether the user
        // reviewed or not, or even whether the review dialog was shown. Thus, no
        // matter the result, we continue our app flow.
        AppLogger.logInfo("Review flow complete")
    }

    /**
     * Counts calls and requests a review on every fifth one after the first cycle.
     */
    fun maybePromptReview(activity: Activity) {
        val actionCount = AppPreferences.getUserActionCount(activity)
        // When the count reaches 5 it resets to 1, so the next prompt comes after four more calls,
        // e.g. 1,2,3,4,5 then prompt.
        if (actionCount >= 5) {
            AppPreferences.setUserActionCount(activity, 1)
            requestReview(activity)
        } else {
            AppPreferences.setUserActionCount(activity, actionCount + 1)
        }
    }

}
