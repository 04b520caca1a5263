/*
 * Registry of available page flip animations, in this order.
 */
@file:JvmName("PageFlipAnimationKt")

package com.alrevio.lumibooks.ui.animation

val pageFlipAnimations: List<PageFlipAnimation> = listOf(
    SlideCoverAnimation,
    SimpleSlideAnimation
)
