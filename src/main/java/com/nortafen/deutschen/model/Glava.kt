/*
 * Wraps a list of Dias with one mutable isBayed flag; equality compares both.
 */
package com.nortafen.deutschen.model

data class Glava(
    val diasList: List<Dias>,
    var isBayed: Boolean = false
)
