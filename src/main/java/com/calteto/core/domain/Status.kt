package com.calteto.core.domain

/**
 * Resource carries one of these. LOADING may still hold data.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
