/*
 * Value type pairing a label and icon with an Action; equality compares all three.
 */
package app.library.ui

data class MenuItem(val label: String, val icon: e2.f_2, val action: Action)
