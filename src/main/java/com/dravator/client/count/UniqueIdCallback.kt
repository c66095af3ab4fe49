package com.dravator.client.count

/**
 * Receives the signed login exchange (its time stamp and parameters) that the counting service
 * trades for the user's unique id.
 */
interface UniqueIdCallback {
    fun onCall(timeStamp: String, params: String)
}
