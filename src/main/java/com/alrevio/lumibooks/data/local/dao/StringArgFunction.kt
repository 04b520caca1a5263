/*
 * Holds one string and a mode that applies the string to the argument. Modes 0 to 3 run tag DAO
 * queries by id or name. Other modes merge or pick strings, match XML node names, or set
 * accessibility descriptions, roles, state or pane titles on a semantics node. Still others set
 * navigation to pop up to the string route, or copy theme settings with a new font. Several modes
 * share identical bodies. The fallback mode formats the float argument followed by a space and the
 * string.
 */
package com.alrevio.lumibooks.data.local.dao

import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import common.BookIdSets
import common.CollectionUtils
import navigation.AnimationBuilder
import navigation.NavOptionsBuilder
import org.w3c.dom.Node
import semantics.ArgHolder
import semantics.ElementHolder
import semantics.SemanticsNode
import semantics.SemanticsPropertyKey
import app.sqlite.SqlStatement
import text.StringUtils
import app.pdf.annotation.SwitchLambda
import util.BuilderHelper

class StringArgFunction(
    @JvmField val text: String,
    @JvmField val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> TagDao_Impl.getById(text, p1 as SqlStatement)
        1 -> TagDao_Impl.deleteById(text, p1 as SqlStatement)
        2 -> TagDao_Impl.getByName(text, p1 as SqlStatement)
        3 -> TagDao_Impl.getBooksForTag(text, p1 as SqlStatement)
        4 -> {
            val value = p1 as String
            // For a blank argument, the longer of the two strings wins, and the argument wins a
            // tie; for example, three spaces against "ab" returns the spaces. A non-blank argument
            // is merged with the text.
            if (StringUtils.isBlank(value)) {
                if (value.length >= text.length) value else text
            } else {
                BuilderHelper.merge(text, value)
            }
        }
        5 -> {
            val node = p1 as Node
            // The local name is preferred; without one, the part of the qualified name after its
            // last colon is compared, so "dc:title" matches the text "TITLE" because case is
            // ignored.
            val nodeName = node.localName ?: node.nodeName.let { StringUtils.substringAfterLast(it, ':', it) }
            nodeName.equals(text, ignoreCase = true)
        }
        // Returns the first element that BookIdSets.childElements finds under the node for the
        // text.
        6 -> CollectionUtils.firstOrNull(BookIdSets.childElements(p1 as Node, text))
        7 -> {
            ElementHolder.setContentDescription(p1 as SemanticsNode, text)
            // Modes 7, 8 and 13 have the same body: a content description followed by the same
            // role.
            ElementHolder.setRole(p1, 5)
            Unit
        }
        8 -> {
            ElementHolder.setContentDescription(p1 as SemanticsNode, text)
            ElementHolder.setRole(p1, 5)
            Unit
        }
        9 -> {
            val reportedError = p1 as String
            reportedError == text
        }
        10 -> {
            ElementHolder.setContentDescription(p1 as SemanticsNode, text)
            Unit
        }
        11 -> {
            ElementHolder.setContentDescription(p1 as SemanticsNode, text)
            Unit
        }
        12 -> {
            ElementHolder.setStateDescription(p1 as SemanticsNode, text)
            Unit
        }
        13 -> {
            ElementHolder.setContentDescription(p1 as SemanticsNode, text)
            ElementHolder.setRole(p1, 5)
            Unit
        }
        14 -> {
            ElementHolder.setStateDescription(p1 as SemanticsNode, text)
            val property = SemanticsPropertyKey.progress
            // Mode 14 also resets progress to 0 alongside the state description.
            p1.set(property, 0f)
            Unit
        }
        15 -> {
            (p1 as NavOptionsBuilder).apply {
                // Modes 15 to 17 differ only in the lambda passed to popUpTo; each also turns on
                // single-top launch and state restore.
                popUpTo(text, SwitchLambda(15))
                launchSingleTop = true
                restoreState = true
            }
            Unit
        }
        16 -> {
            (p1 as NavOptionsBuilder).apply {
                popUpTo(text, SwitchLambda(13))
                launchSingleTop = true
                restoreState = true
            }
            Unit
        }
        17 -> {
            (p1 as NavOptionsBuilder).apply {
                popUpTo(text, SwitchLambda(14))
                launchSingleTop = true
                restoreState = true
            }
            Unit
        }
        18 -> {
            (p1 as NavOptionsBuilder).apply {
                // Unlike modes 15 to 17, restoreState is not set here.
                popUpTo(text, AnimationBuilder.DEFAULT_OPTIONS)
                launchSingleTop = true
            }
            Unit
        }
        19 -> {
            val node = p1 as SemanticsNode
            // The live region is set before the state description is written.
            node.set(SemanticsPropertyKey.liveRegion, ArgHolder(1))
            ElementHolder.setStateDescription(node, text)
            Unit
        }
        20 -> {
            (p1 as SemanticsNode).set(SemanticsPropertyKey.paneTitle, text)
            Unit
        }
        // Modes 10, 11, 21, 24, 25 and 26 all set only the content description.
        21 -> {
            ElementHolder.setContentDescription(p1 as SemanticsNode, text)
            Unit
        }
        // Returns a new settings value with only fontName replaced.
        22 -> (p1 as ReaderThemeSettings).copy(fontName = text)
        // The same string goes into both fontFamily and fontLabel.
        23 -> (p1 as ReaderThemeSettings).copy(
            fontFamily = text,
            fontLabel = text,
        )
        24 -> {
            ElementHolder.setContentDescription(p1 as SemanticsNode, text)
            Unit
        }
        25 -> {
            ElementHolder.setContentDescription(p1 as SemanticsNode, text)
            Unit
        }
        26 -> {
            ElementHolder.setContentDescription(p1 as SemanticsNode, text)
            Unit
        }
        else -> "${p1 as Float} $text"
    }
}
