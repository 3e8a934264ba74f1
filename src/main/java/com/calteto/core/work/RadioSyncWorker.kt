/*
 * Downloads the radio station list and writes it into the local database, at most once an hour.
 * doWork checks that the database is open and that the interval has passed, stores the new refresh
 * time, and then makes a blocking HTTP request built by ApiRequestFactory. A 200 response is
 * parsed with Gson and, if it holds radios, synced inside one transaction before the publish
 * timestamp is saved. A 204 is a success with nothing to update, and every other outcome logs,
 * reports an analytics error and returns failure.
 */
package com.calteto.core.work

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.analytics.AnalyticsEvents
import api.signing.ApiRequestFactory
import com.google.gson.Gson
import com.calteto.core.data.database.AppDatabase
import com.calteto.core.data.json.api.RadiosResponseAPI
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.logging.AppLogger
import okhttp3.OkHttpClient
import okhttp3.Response
import app.sync.DatabaseSync
import app.util.AppPreferences
import app.util.DeviceUtils
import java.io.IOException
import java.util.concurrent.TimeUnit

@HiltWorker
class RadioSyncWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    private val appDatabase: AppDatabase,
    private val gson: Gson,
    private val okHttpClient: OkHttpClient,
) : Worker(context, workerParameters) {

    /**
     * WorkManager runs this on a background thread, so the blocking execute() call below is
     * permitted here.
     */
    @Throws(IOException::class)
    override fun doWork(): Result {
        // Without an open database there is nowhere to write the results, so the run fails before
        // any network call.
        if (!appDatabase.isOpen) {
            AppLogger.logError(null, "Database is not opened or initialized, we cannot run the sync worker")
            return Result.failure()
        }

        // Retrieve the last refresh time
        val currentTime = System.currentTimeMillis()
        val lastRefreshTime = AppPreferences.getRadioLastRefreshTime(applicationContext)
        // 3600 seconds converts to 3,600,000 ms, which is one hour.
        val interval =
            TimeUnit.SECONDS.toMillis(3600L)

        // Check if the current time is less than the last refresh time + interval
        if (currentTime - lastRefreshTime < interval) {
            // For example, 40 minutes after the last refresh the gap is 2,400,000 ms, below
            // 3,600,000, so the run ends as success without a request.
            AppLogger.logDebug("Refresh interval 3600 seconds not yet reached")
            return Result.success()
        }

        // Store the new timestamp
        AppPreferences.setRadioLastRefreshTime(applicationContext, currentTime)

        // The refresh time was already stored, so a run that fails from here on still counts as a
        // refresh, and later runs within the hour return early.
        val response: Response
        // Any exception while building or executing the request, not only IOException, ends the
        // run as failure.
        try {
            val builder = ApiRequestFactory(applicationContext)
            val request = builder.buildRadioRequest()
            response = okHttpClient.newCall(request).execute()
        } catch (e: Exception) {
            AppLogger.logError(e, "Error executing the RADIO API request, ${e.message}")
            AnalyticsEvents.logApiError("get_radios", "request_exception")
            return Result.failure()
        }

        // Only 200 continues past this block; the other branches close the response themselves
        // because they return before the body is read.
        when (response.code) {
            200 -> {
                // HTTP 200 - Process normally
            }
            204 -> {
                // HTTP 204 - No content, data is up-to-date
                AppLogger.logInfo("HTTP 204 - Nothing to update")
                response.close()
                return Result.success()
            }
            else -> {
                AppLogger.logError(null, "Cannot handle the response with HTTP ${response.code}")
                AnalyticsEvents.logApiError("get_radios", "http_error")
                response.close()
                return Result.failure()
            }
        }

        val body = response.body
        if (body != null) {
            // The body is closed even when reading it fails.
            val data = body.use { DeviceUtils.inputStreamToString(it.byteStream()) }

            val apiResponse = gson.fromJson(data, RadiosResponseAPI::class.java)
            // An empty radio list is treated as an error, so nothing is written to the database.
            if (apiResponse.radios.isNotEmpty()) {
                //save to database
                appDatabase.runInTransaction {
                    // Running the whole sync in one transaction means a failure partway through
                    // rolls back every write of this sync.
                    DatabaseSync.syncRadios(appDatabase, apiResponse.radios)
                }
                // The publish timestamp from the payload is saved only after the sync has
                // completed.
                AppPreferences.setRadioPublishTimestamp(applicationContext, apiResponse.updateTime)
                return Result.success()
            } else {
                AppLogger.logError(null, "Error processing JSON with an empty list of radios")
                AnalyticsEvents.logApiError("get_radios", "json_exception")
                return Result.failure()
            }
        } else {
            // We got body null, return failure
            AppLogger.logError(null, "Something went wrong with API response")
            AnalyticsEvents.logApiError("get_radios", "unknown")
            return Result.failure()
        }
    }

}
