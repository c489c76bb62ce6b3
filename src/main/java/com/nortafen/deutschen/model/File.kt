/*
 * Holds a named url, nullable playing flag, finished flag, and fixed type.
 */
package com.nortafen.deutschen.model

class File(
    var name: String,
    var url: String,
    var playing: Boolean? = false,
    var finished: Boolean = false,
    val type: Int
)
