/*
 * Groups a named list of File parts with mutable status and playing flags.
 */
package com.nortafen.deutschen.model

data class Dias(
    val part: List<File>,
    val name: String,
    var status: Int = 0,
    var isPlaying: Boolean = false
)
