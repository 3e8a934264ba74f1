package com.calteto.core.ui.alarmclock

import androidx.lifecycle.ViewModel
import app.mapper.RadioMapper
import app.repository.extended.RadioRepository
import com.calteto.core.domain.Radio
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The radios the alarm clock offers, by position.
 */
class AlarmClockViewModel(private val radioRepository: RadioRepository) : ViewModel() {

    /**
     * Each repository emission maps to domain radios, keeping the order the repository gives.
     */
    suspend fun loadRadios(): Flow<List<Radio>> =
        radioRepository.getAllRadios().map { radios -> radios.map(RadioMapper::toDomain) }
}
