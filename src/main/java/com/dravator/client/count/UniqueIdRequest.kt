package com.dravator.client.count

/**
 * Asks the app for the user's login exchange; the app answers through the callback, or not at all
 * while nobody is signed in.
 */
interface UniqueIdRequest {
    fun onRequest(uniqueIdCallback: UniqueIdCallback)
}
