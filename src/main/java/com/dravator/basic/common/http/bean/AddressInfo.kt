package com.dravator.basic.common.http.bean

/**
 * A located position: the address text and its coordinates.
 */
data class AddressInfo(
    var address: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
)
