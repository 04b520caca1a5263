package com.alrevio.lumibooks.ui.animation

/**
 * Overrides inherit the bgColor default, since Kotlin forbids redeclaring it.
 */
interface PageFlipAnimation {
    val name: String
    /**
     * Return the JS statement(s) that run this animation for the given bgColor.
     */
    fun buildAnimationJs(bgColor: String = "#ffffff"): String
}
