package com.calteto.core.ui.alarmclock

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat.requireViewById
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.alarm.AlarmJob
import app.analytics.AnalyticsEvents
import app.util.AlarmStorage
import app.startup.R
import com.calteto.core.domain.AlarmRadio
import com.calteto.core.domain.Radio
import com.google.android.material.appbar.MaterialToolbar
import com.google.gson.Gson
import kotlinx.coroutines.launch
import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * Sets the alarm clock: a radio, a time and, when repeating, the week days it plays on. The alarm
 * is kept as AlarmRadio JSON in AlarmStorage and AlarmJob starts the radio at that time.
 * INTENT_NEW_ALARM_CLOCK false opens the saved alarm; INTENT_DOMAIN_RADIO_ID preselects a radio.
 */
class AlarmClockActivity : BaseAlarmClockActivity() {

    /**
     * Set by injection before onCreate, which reads it to parse the saved alarm.
     */
    lateinit var gson: Gson

    private lateinit var viewModel: AlarmClockViewModel
    private lateinit var radioSpinner: Spinner
    private lateinit var timePicker: TimePicker
    private lateinit var repeatSwitch: SwitchCompat
    private var radios: List<Radio> = emptyList()
    /**
     * Stays 0 unless an intent extra or the saved alarm sets it. The spinner then keeps its first
     * item unless some radio has id 0.
     */
    private var radioId = 0L

    /** Calendar day numbers (SUNDAY 1 to SATURDAY 7), each with its check box. */
    private val weekDayBoxes = LinkedHashMap<Int, CheckBox>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alarm_clock)
        setSupportActionBar(requireViewById<MaterialToolbar>(this, R.id.alarmToolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.pref_alarm_clock_title)

        viewModel = ViewModelProvider(this)[AlarmClockViewModel::class.java]
        radioSpinner = requireViewById(this, R.id.alarmRadioSpinner)
        timePicker = requireViewById(this, R.id.alarmTimePicker)
        repeatSwitch = requireViewById(this, R.id.alarmRepeatSwitch)
        val weekDays = requireViewById<LinearLayout>(this, R.id.alarmWeekDays)
        val names = DateFormatSymbols.getInstance().weekdays
        val firstDay = Calendar.getInstance().firstDayOfWeek
        for (i in 0 until 7) {
            // Example: firstDayOfWeek MONDAY (2) gives 2, 3, 4, 5, 6, 7, 1, so the boxes start at
            // the locale's first day. names is indexed by these numbers.
            val day = (firstDay - 1 + i) % 7 + 1
            // All days start checked, so a new repeating alarm plays every day.
            weekDayBoxes[day] = CheckBox(this).apply { text = names[day]; isChecked = true }
            weekDays.addView(weekDayBoxes[day])
        }
        repeatSwitch.setOnCheckedChangeListener { _, checked ->
            weekDays.visibility = if (checked) View.VISIBLE else View.GONE
        }

        radioId = intent.getLongExtra("INTENT_DOMAIN_RADIO_ID", 0L)
        val saved = AlarmStorage.getAlarmJson(this)?.let { gson.fromJson(it, AlarmRadio::class.java) }
        // The extra defaults to true, so only an explicit false loads the saved alarm. Otherwise
        // the form keeps its defaults and the radio from the intent.
        if (!intent.getBooleanExtra("INTENT_NEW_ALARM_CLOCK", true) && saved != null) {
            radioId = saved.radioId
            timePicker.hour = saved.hourOfDay
            timePicker.minute = saved.minute
            repeatSwitch.isChecked = saved.isRepeat
            // A non-repeating alarm stores no days, so for it every box stays checked.
            weekDayBoxes.forEach { (day, box) -> box.isChecked = !saved.isRepeat || day in saved.weekDays }
        }
        val deleteButton = requireViewById<Button>(this, R.id.alarmDeleteButton)
        // Delete shows whenever an alarm is saved, even when the form starts as a new alarm.
        deleteButton.visibility = if (saved != null) View.VISIBLE else View.GONE
        deleteButton.setOnClickListener { onDeleteClicked() }
        requireViewById<Button>(this, R.id.alarmSaveButton).setOnClickListener { onSaveClicked() }

        lifecycleScope.launch {
            // Each emitted list replaces radios and the adapter, and selects radioId again.
            viewModel.loadRadios().collect { list -> showRadios(list) }
        }
    }

    private fun showRadios(list: List<Radio>) {
        radios = list
        radioSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, list.map { it.title })
        val position = list.indexOfFirst { it.id == radioId }
        if (position >= 0) {
            radioSpinner.setSelection(position)
        }
    }

    /**
     * Keeps the alarm and schedules its job for the next time the clock shows the chosen hour and
     * minute (today if still ahead, else tomorrow).
     */
    private fun onSaveClicked() {
        // When no radio has loaded or none is selected, nothing is saved.
        val radio = radios.getOrNull(radioSpinner.selectedItemPosition) ?: return
        val repeat = repeatSwitch.isChecked
        val alarm = AlarmRadio(
            radio.id,
            timePicker.hour,
            timePicker.minute,
            repeat,
            if (repeat) weekDayBoxes.filterValues { it.isChecked }.keys.toMutableList() else mutableListOf()
        )
        AlarmStorage.setAlarmJson(this, gson.toJson(alarm))
        AnalyticsEvents.logAlarmClockRepeat(repeat.toString())

        val now = System.currentTimeMillis()
        val time = Calendar.getInstance().apply {
            timeInMillis = now
            set(Calendar.HOUR_OF_DAY, alarm.hourOfDay)
            set(Calendar.MINUTE, alarm.minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // Equal counts as past, so a time in the current minute moves to tomorrow. Example:
            // now 07:30:20 with alarm 07:30 gives tomorrow at 07:30:00.
            if (timeInMillis <= now) {
                add(Calendar.DATE, 1)
            }
        }
        // Only one alarm exists at a time: earlier jobs are cancelled before the new delay is
        // scheduled.
        AlarmJob.cancelAll()
        // Delay from now in milliseconds, measured from the same now used to pick the day.
        AlarmJob.scheduleJob(time.timeInMillis - now)
        Toast.makeText(this, R.string.alarm_clock_saved, Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun onDeleteClicked() {
        AlarmJob.cancelAll()
        AlarmStorage.clear(this)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
