/*
 * Round-trips the reader theme suite, background preset and highlight palette codecs, and checks
 * that bad input is dropped or normalised instead of causing a failure.
 */
package com.alrevio.lumibooks.data.local

import com.alrevio.lumibooks.domain.model.HighlightPaletteCodec
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPresetCodec
import com.alrevio.lumibooks.domain.model.ReaderBackgroundType
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite
import com.alrevio.lumibooks.domain.model.ReaderThemeSuiteCodec
import com.alrevio.lumibooks.domain.model.ReaderThemeSuites
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsCodecsTest {
    @Test
    fun themeSuitesRoundTripAndKeepBuiltIns() {
        val custom = ReaderThemeSuites.newCustom("c1", "Mine").let {
            it.copy(settings = it.settings.copy(textColor = 0xFF112233.toInt(), textAlignment = ReaderTextAlignment.JUSTIFY))
        }
        val suites = listOf(custom) + ReaderThemeSuites.defaults()
        // Encoding then decoding gives back an equal list, the custom suite included; text that is
        // not JSON decodes to an empty list.
        assertEquals(suites, ReaderThemeSuiteCodec.decode(ReaderThemeSuiteCodec.encode(suites)))
        assertTrue(ReaderThemeSuiteCodec.decode("not json").isEmpty())
        // normalized drops the duplicate custom suite, keeps one day entry and adds the other
        // built-ins, so the custom suite comes first and the built-ins follow in their fixed
        // order.
        val normalized = ReaderThemeSuites.normalized(listOf(custom, custom, ReaderThemeSuite("day")))
        assertEquals(listOf("c1", "day", "sepia", "green", "night"), normalized.map { it.id })
    }

    @Test
    fun backgroundPresetsRoundTripAndSkipBadEntries() {
        val presets = listOf(
            ReaderBackgroundPreset("a", ReaderBackgroundType.COLOR, "#FFFF8800"),
            ReaderBackgroundPreset("b", ReaderBackgroundType.IMAGE, "/x.png", 0x123456, "Photo")
        )
        assertEquals(presets, ReaderBackgroundPresetCodec.decode(ReaderBackgroundPresetCodec.encode(presets)))
        // One entry has an unknown type and the other lacks an id; both are skipped, which leaves
        // an empty list.
        val broken = """[{"id":"c","type":"VIDEO","value":"v"},{"type":"COLOR","value":"#000"}]"""
        assertTrue(ReaderBackgroundPresetCodec.decode(broken).isEmpty())
    }

    @Test
    fun highlightPaletteColoursAreNormalised() {
        // The valid colour is upper-cased, the invalid zz is replaced by a fixed colour, and the
        // two given colours are filled out to six.
        val decoded = HighlightPaletteCodec.decode("""[{"id":"p","name":"P","colors":["#abcdef","zz"]}]""").single()
        assertEquals("#ABCDEF", decoded.normalizedColors[0])
        assertEquals("#CFA09A", decoded.normalizedColors[1])
        assertEquals(6, decoded.normalizedColors.size)
    }
}
