/*
 * Lets the user pick a sleep timer length from a list and shows a live countdown while a timer is
 * set. Picking a row schedules the stop through SleepTimerJob and stores the end time in
 * AlarmStorage. That stored end time, not the in-memory timer, decides which views are shown, so
 * updateTimerViews runs again on resume and after every change. While a timer is set, a
 * CountDownTimer redraws the remaining time once a second, and the stop button cancels the job,
 * clears storage and brings the list back.
 */
package com.calteto.core.ui.sleeptimer

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.SleepTimerAdapter
import ads.BannerAdFactory
import app.analytics.AnalyticsEvents
import app.ui.binding.FragmentSleepTimerBinding
import listener.OnDurationSelectedListener
import app.playback.SleepTimerJob
import res.ArrayRes
import app.util.AlarmStorage
import app.util.DeviceUtils
import com.google.android.gms.ads.AdSize
import java.util.Locale
import java.util.concurrent.TimeUnit

class SleepTimerFragment : Fragment(), OnDurationSelectedListener {

    private var _binding: FragmentSleepTimerBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; reading it outside that span throws
     * because of the non-null assertion.
     */
    private val binding: FragmentSleepTimerBinding
        get() = _binding!!

    /**
     * At most one countdown is kept: each refresh and the stop button cancel the previous one
     * before anything new is started.
     */
    private var countDownTimer: CountDownTimer? = null


    companion object {
        fun newInstance(): SleepTimerFragment {
            return SleepTimerFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSleepTimerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Stops the ticking countdown with the fragment; the scheduled job and the stored end time are
     * left in place.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Rebuilds the views from the stored end time each time the screen returns, restarting the
     * countdown from the time actually left.
     */
    override fun onResume() {
        super.onResume()
        updateTimerViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The banner is added only when the factory returns a view.
        BannerAdFactory.createBannerAd(requireContext(), "BANNER_RADIO_PLAYER", AdSize(320, 50))?.let(binding.bannerContainer::addView)

        val recyclerView = binding.sleepTimerRecyclerView

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(
            DeviceUtils.createItemDecoration(
                requireContext()
            )
        )
        recyclerView.adapter = SleepTimerAdapter(requireContext(), this)

        binding.sleepTimerStopButton.setOnClickListener(::onStopClicked)
    }

    /**
     * The position indexes the sleepTimerDurations string array, whose entries are read as whole
     * minutes: "15" becomes 15 * 60 * 1000 = 900,000 ms. Any existing job is cancelled before the
     * new one is scheduled, so only the latest choice stays active.
     */
    override fun onDurationSelected(position: Int) {
        val durationsAsString = resources.getStringArray(ArrayRes.sleepTimerDurations)
        val durationValue = durationsAsString[position]

        AnalyticsEvents.logSleepTimerSet(durationValue)
        val duration = durationValue.toLong() * 60 * 1000

        SleepTimerJob.cancelSleepTimer()
        SleepTimerJob.scheduleSleepTimer(duration)

        // Save the end time
        val endTimeMillis = System.currentTimeMillis() + duration
        // Persisting the end time lets the countdown be rebuilt after leaving and returning, since
        // updateTimerViews reads it back.
        AlarmStorage.setSleepTimerEnd(requireContext(), endTimeMillis)

        updateTimerViews()
    }

    /**
     * Cancels the job and then clears the stored end, so the following updateTimerViews reads 0
     * and shows the list again.
     */
    private fun onStopClicked(view: View) {
        SleepTimerJob.cancelSleepTimer()
        AlarmStorage.clearSleepTimer(requireContext())
        countDownTimer?.cancel()
        updateTimerViews()
    }

    private fun updateTimerViews() {
        val sleepTimerEndMillis = AlarmStorage.getSleepTimerEnd(requireContext())

        // A stored value of 0 means no timer is set: the duration list is shown and the stop
        // controls are hidden.
        if ( sleepTimerEndMillis == 0L ) {
            binding.sleepTimerRecyclerView.isGone = false
            binding.sleepTimerStopGroup.isGone = true
        } else  {
            binding.sleepTimerRecyclerView.isGone = true
            binding.sleepTimerStopGroup.isGone = false

            // Cancel any existing countdown timer
            countDownTimer?.cancel()

            // Calculate the remaining time and start a new countdown timer
            // Can be zero or negative when the end time has passed while away; the countdown then
            // finishes at once, though the stored end stays set.
            val remainingTimeMillis = sleepTimerEndMillis - System.currentTimeMillis()

            countDownTimer = object : CountDownTimer(remainingTimeMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Splits the remaining time into hours, minutes within the hour, and seconds
                    // within the minute; for example, 3,725,000 ms gives 1 h, 62 - 60 = 2 min, and
                    // 3725 - 3720 = 5 s, shown as "01:02:05".
                    val countdownText = String.format(
                        Locale.getDefault(), "%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                        ),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        )
                    )
                    binding.sleepTimerCountdown.text = countdownText
                }

                // When time runs out the duration list comes back, but the stored end time is not
                // cleared here.
                override fun onFinish() {
                    binding.sleepTimerRecyclerView.isGone = false
                    binding.sleepTimerStopGroup.isGone = true
                }
            }.start()
        }
    }
}
