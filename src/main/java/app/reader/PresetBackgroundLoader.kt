/*
 * Runs as a coroutine body in one of two modes: mode 0 returns a copy of the preset list with
 * missing dominant colours filled in for image presets, and any other mode returns
 * repository.applyPresets(presets).
 */
package app.reader

import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderBackgroundType
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Mode 0 fills in the missing dominant colour of image presets; the other modes
 * hand the list to the view model.
 */
internal class PresetBackgroundLoader(
    private val repository: ReaderViewModel,
    private val presets: List<*>,
    private val mode: Int,
) : suspend (CoroutineScope) -> Any? {
    /**
     * Defaults to mode 0.
     */
    constructor(presets: List<*>, repository: ReaderViewModel) : this(repository, presets, 0)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: CoroutineScope): Any? {
        when (mode) {
            0 -> {
                // Order and size are kept; a preset is replaced only when it is an image, has no
                // dominant colour and preset.value names an existing file.
                val updatedPresets = (presets as List<ReaderBackgroundPreset>).map { preset ->
                    if (preset.type == ReaderBackgroundType.IMAGE && preset.dominantColor == null) {
                        val file = File(preset.value).takeIf { it.exists() }
                        if (file != null) {
                            val color = repository.extractDominantColor(file)
                            preset.copy(dominantColor = color)
                        } else {
                            preset
                        }
                    } else {
                        preset
                    }
                }
                return updatedPresets
            }
            else -> return repository.applyPresets(presets)
        }
    }
}
