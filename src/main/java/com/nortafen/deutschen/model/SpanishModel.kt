/*
 * Top of the nesting: SpanishModel holds Glava, which hold Dias, which hold File.
 */
package com.nortafen.deutschen.model

data class SpanishModel(
    val a: List<Glava>
)
