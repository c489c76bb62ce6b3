/*
 * Built from url and number; name, type and playing are set afterwards.
 */
package com.nortafen.deutschen.model

class Lesson(
    var url: String,
    var number: Int
) {
    var name: String? = null
    var type: Int = 0
    var playing: Boolean = false
}
