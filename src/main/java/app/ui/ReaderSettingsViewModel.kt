/*
 * Holds the reader appearance settings screen in one MutableStateFlow and writes changes through
 * DataStoreManager. Some calls update stateFlow with compare-and-set loops and then persist in
 * viewModelScope. Others only write to dataStore and leave stateFlow as it is: creating, renaming,
 * deleting, moving or activating suites, and setting the page transition mode. Image backgrounds
 * are copied into filesDir/reader_backgrounds and blurred into one cached JPEG per radius by
 * updatePresetBlur and blurPixels. saveSuiteSettings removes their files once no other suite
 * selects them. The suite being edited is named by editingSuiteId, which beginEditing sets and
 * clearTransientState clears.
 */
package app.ui

import android.content.Context
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderBackgroundType
import com.alrevio.lumibooks.domain.model.ReaderPageAnimationSettings
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite
import com.alrevio.lumibooks.domain.model.ReaderThemeSuites
import com.alrevio.lumibooks.domain.model.normalizeReaderThemeSuiteName
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReaderSettingsViewModel(
	context: Context,
	val dataStore: DataStoreManager,
) : ViewModel() {
	/**
	 * Used for filesDir and display density in updatePresetBlur, and for the content resolver in
	 * addBackgroundPhoto.
	 */
	val appContext = context
	val stateFlow = MutableStateFlow(
		ReaderSettingsState(
			ReaderThemeSuites.defaults(),
			"day",
			null,
			emptyList(),
			emptyList(),
			ReaderPageAnimationSettings(),
			"slide",
			false,
		),
	)
	/**
	 * Read-only view of stateFlow for observers.
	 */
	val readonlyState = stateFlow.asStateFlow()
	var job: Job? = null

	init {
		// Seven ThemeSettingsSuspend blocks, numbered 0 to 6, start with the view model and are
		// cancelled with viewModelScope.
		viewModelScope.launch(block = ThemeSettingsSuspend(this, 0))
		viewModelScope.launch(block = ThemeSettingsSuspend(this, 1))
		viewModelScope.launch(block = ThemeSettingsSuspend(this, 2))
		viewModelScope.launch(block = ThemeSettingsSuspend(this, 3))
		viewModelScope.launch(block = ThemeSettingsSuspend(this, 4))
		viewModelScope.launch(block = ThemeSettingsSuspend(this, 5))
		viewModelScope.launch(block = ThemeSettingsSuspend(this, 6))
	}

	fun setPageAnimationDuration(
		durationMs: Int,
		mode: String,
	) {
		// The new animation settings are built once from the value read here. The loop below only
		// retries the swap and does not rebuild them from a newer value.
		val settings = stateFlow.value.pageAnimationSettings.withDuration(mode, durationMs)
		// Retries until compareAndSet finds no write between the read and the swap, so other
		// fields changed meanwhile are kept.
		do {
			val value = stateFlow.value
		} while (!stateFlow.compareAndSet(value, value.copy(pageAnimationSettings = settings)))
	}

	fun updateEditingSuiteSettings(settings: ReaderThemeSettings) {
		// Does nothing when no suite is open in the editor. An id that matches no suite leaves the
		// list unchanged.
		val editingSuiteId = stateFlow.value.editingSuiteId ?: return
		do {
			val value = stateFlow.value
		} while (!stateFlow.compareAndSet(value, value.copy(themeSuites = value.themeSuites.map { if (it.id == editingSuiteId) it.copy(settings = settings) else it })))
	}

	fun selectBackground(selection: String) {
		val selectedSuite = stateFlow.value.selectedSuite() ?: return
		val currentPresets = stateFlow.value.backgroundPresets
		// 当前背景是否为图片预设
		val hasImageBackground = currentPresets.any {
			(it.selectionKey == selectedSuite.settings.backgroundSelection) && (it.type == ReaderBackgroundType.IMAGE)
		}
		// Example: the suite shows an image and selection is "color_x". backgroundSelection keeps
		// the image key and only backgroundColorSelection becomes "color_x". With a colour
		// background, both become "color_x".
		val settings = selectedSuite.settings.copy(
			backgroundSelection = if (hasImageBackground) selectedSuite.settings.backgroundSelection else selection,
			backgroundColorSelection = selection,
		)
		do {
			val value = stateFlow.value
		} while (!stateFlow.compareAndSet(value, value.copy(themeSuites = value.themeSuites.map { if (it.id == selectedSuite.id) it.copy(settings = settings) else it })))

		// No preset is passed, so saveSuiteSettings deletes no background files here. Storing
		// starts after the in-memory update.
		viewModelScope.launch { saveSuiteSettings(selectedSuite, settings, null) }
	}

	fun updatePresetBlur(
		settings: ReaderThemeSettings,
		presets: List<ReaderBackgroundPreset>,
	): List<ReaderBackgroundPreset> {
		// Works only on the image preset that the settings select; in every other case the list is
		// returned as given.
		val preset = presets.find {
			it.selectionKey == settings.backgroundSelection && it.type == ReaderBackgroundType.IMAGE
		} ?: return presets

		// For example, 55 becomes 40 and -3 becomes 0.
		val clampedRadius = settings.backgroundImageBlurDp.coerceIn(
			minimumValue = 0f, maximumValue = 40f,
		)

		// Less than 0.01 dp counts as no blur. The cached blurred file is deleted and the preset
		// goes back to showing its original image.
		if (clampedRadius < 0.01f) {
			val existingBlurredPath = preset.processedValue
			if (existingBlurredPath != null) runCatching {
				File(existingBlurredPath).delete()
			}
			return presets.map {
				if (it.id == preset.id) it.copy(processedValue = null, processedBlurDp = null) else it
			}
		}
		val existingBlurRadius = preset.processedBlurDp
		val existingBlurredPath = preset.processedValue
		// The cache is reused only when the stored radius is within 0.01 of the new one and its
		// file still exists.
		val isExactMatch = existingBlurredPath != null && existingBlurRadius != null &&
			Math.abs(existingBlurRadius - clampedRadius) < 0.01f && File(existingBlurredPath).isFile
		if (isExactMatch) {
			return presets
		}

		// One file per preset and radius. For example, radius 12.5 gives "<id>.blurred-12_50.jpg".
		// Locale.US keeps the decimal point a dot before it is replaced by '_'.
		val targetFile = File(
			appContext.filesDir,
			"reader_backgrounds/${preset.id}.blurred-${String.format(Locale.US, "%.2f", clampedRadius).replace('.', '_')}.jpg",
		)

		// A file already present for this exact radius is reused without decoding. Otherwise the
		// source is decoded, blurred and written, and any failure yields false.
		val shouldSucceed = targetFile.isFile || run {
			val sourceFile = File(preset.value)
			val displayMetrics = appContext.resources.displayMetrics
			if (!(sourceFile.isFile && !(clampedRadius <= 0f))) return@run false
			val opts = BitmapFactory.Options().apply {
				inJustDecodeBounds = true
			}
			// The bounds-only decode reads the size without allocating pixels. A non-positive size
			// means the file could not be read as an image.
			BitmapFactory.decodeFile(sourceFile.absolutePath, opts)
			if (opts.outWidth <= 0 || opts.outHeight <= 0) return@run false

			var sampleSize = 1
			// Doubles sampleSize until the longer side is at most 2048. For a 5000×3000 image,
			// sampleSize 2 gives 2500, which is still too big, and sampleSize 4 gives 1250.
			while (maxOf(opts.outWidth / sampleSize, opts.outHeight / sampleSize) > 2048) sampleSize *= 2
			val sourceBitmap =
				BitmapFactory.decodeFile(sourceFile.absolutePath, BitmapFactory.Options().apply {
					inSampleSize = sampleSize
					inPreferredConfig = Bitmap.Config.ARGB_8888
				}) ?: return@run false
			// 模糊或写入失败时视为未生成
			runCatching {
				try {
					// Converts dp to pixels. For example, 12.5 dp at density 2.75 is 34.375, which
					// is truncated to 34 and then kept within 1..160.
					val radiusPixels = (clampedRadius * displayMetrics.density).toInt().coerceIn(1, 160)
					val width = sourceBitmap.width
					val height = sourceBitmap.height
					val pixels = IntArray(width * height).also {
						sourceBitmap.getPixels(it, 0, width, 0, 0, width, height)
					}
					// Three box passes per axis approximate a Gaussian blur. All row passes run
					// before the column passes.
					repeat(3) {
						blurPixels(pixels, width, height, radiusPixels, horizontal = true)
					}
					repeat(3) {
						blurPixels(pixels, width, height, radiusPixels, horizontal = false)
					}
					sourceBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
					targetFile.parentFile?.mkdirs()
					// The Boolean from compress is the value of the try block. A false return,
					// like an exception, therefore makes shouldSucceed false.
					FileOutputStream(targetFile)
						.use { output ->
							sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 92, output)
						}
				} finally {
					// The bitmap is recycled whether blurring succeeds or throws, and it is not
					// used afterwards.
					sourceBitmap.recycle()
				}
			}.getOrDefault(false)
		}
		// On failure the list, including any older blurred copy, is left as it was.
		if (!shouldSucceed) return presets
		val oldBlurredPath = preset.processedValue
		// The older cache for another radius is deleted only after the new file exists. A cache at
		// the same path is kept.
		if (oldBlurredPath != null && oldBlurredPath != targetFile.absolutePath) {
			runCatching { File(oldBlurredPath).delete() }
		}
		return presets.map {
			if (it.id == preset.id) {
				it.copy(
					processedValue = targetFile.absolutePath, processedBlurDp = clampedRadius,
				)
			} else {
				it
			}
		}
	}

	/** Opens the theme editor on the suite [suiteId]. */
	fun beginEditing(suiteId: String) {
		do {
			val value = stateFlow.value
		} while (!stateFlow.compareAndSet(value, value.copy(editingSuiteId = suiteId)))
	}

	/** Closes the theme editor; its changes are already stored. */
	fun closeEditor() = clearTransientState()

	/** Adds a user suite named [name] with the default style, after the others. */
	fun createTheme(name: String) {
		val state = stateFlow.value
		// stateFlow is not changed here. Only the longer list is written to dataStore, with the
		// active suite kept.
		val suite = ReaderThemeSuites.newCustom("custom_" + UUID.randomUUID(), normalizeReaderThemeSuiteName(name))
		viewModelScope.launch { dataStore.saveReaderThemeSuiteState(state.themeSuites + suite, state.activeSuiteId, false) }
	}

	/** Makes the suite the one the reader uses. */
	fun setActiveTheme(suiteId: String) {
		viewModelScope.launch { dataStore.setActiveReaderThemeSuite(suiteId) }
	}

	fun renameTheme(suiteId: String, name: String) {
		val state = stateFlow.value
		// An id that matches no suite writes the list back unchanged.
		val suites = state.themeSuites.map { if (it.id == suiteId) it.copy(customName = normalizeReaderThemeSuiteName(name)) else it }
		viewModelScope.launch { dataStore.saveReaderThemeSuiteState(suites, state.activeSuiteId, false) }
	}

	/** Removes a user suite; when it was in use, the day suite takes its place. */
	fun deleteTheme(suiteId: String) {
		val state = stateFlow.value
		val remaining = state.themeSuites.filterNot { it.id == suiteId }
		val wasActive = state.activeSuiteId == suiteId
		// Deleting the active suite makes "day" active and passes true as the third argument.
		// Otherwise the active id is kept and false is passed.
		viewModelScope.launch { dataStore.saveReaderThemeSuiteState(remaining, if (wasActive) "day" else state.activeSuiteId, wasActive) }
	}

	/** Moves the suite [offset] places down the list (up when negative), within the list. */
	fun moveTheme(suiteId: String, offset: Int) {
		val state = stateFlow.value
		val from = state.themeSuites.indexOfFirst { it.id == suiteId }
		// An unknown id or a zero offset writes nothing.
		if (from < 0 || offset == 0) return
		val suites = state.themeSuites.toMutableList()
		val suite = suites.removeAt(from)
		// After removal the list is one shorter, so clamping to 0..size allows appending. With
		// five suites, moving index 1 by +10 lands at index 4 (last), and by -3 at index 0.
		suites.add((from + offset).coerceIn(0, suites.size), suite)
		viewModelScope.launch { dataStore.saveReaderThemeSuiteState(suites, state.activeSuiteId, false) }
	}

	/** Shows [settings] on the edited suite while a control is moved, without storing them. */
	fun previewTheme(settings: ReaderThemeSettings) = updateEditingSuiteSettings(settings)

	/** Gives the edited suite [settings] and stores them. */
	fun updateTheme(settings: ReaderThemeSettings) {
		// The selected suite is read before the edit. Its id, together with the new settings, is
		// what gets stored.
		val suite = stateFlow.value.selectedSuite() ?: return
		updateEditingSuiteSettings(settings)
		viewModelScope.launch {
			// An image background is blurred (or its blurred copy dropped) to the suite's blur.
			val presets = stateFlow.value.backgroundPresets
			// Decoding and blurring run on the IO dispatcher. presets is read inside the
			// coroutine, after the in-memory update.
			val blurred = withContext(Dispatchers.IO) { updatePresetBlur(settings, presets) }
			// The background list is written only when updatePresetBlur returned a different list.
			// A reused cache returns the list unchanged.
			if (blurred != presets) dataStore.saveCustomReaderBackgrounds(blurred)
			saveSuiteSettings(suite, settings, null)
		}
	}

	fun selectBackgroundColor(selection: String) = selectBackground(selection)

	/** Adds a colour background ("#AARRGGBB") and selects it for the edited suite. */
	fun addBackgroundColor(color: String) {
		val preset = ReaderBackgroundPreset("color_" + UUID.randomUUID(), ReaderBackgroundType.COLOR, color)
		// The list is built from the value read here; the loop only retries storing it.
		val presets = stateFlow.value.backgroundPresets + preset
		do {
			val value = stateFlow.value
		} while (!stateFlow.compareAndSet(value, value.copy(backgroundPresets = presets)))
		viewModelScope.launch { dataStore.saveCustomReaderBackgrounds(presets) }
		// Runs after the new preset is in stateFlow, so selectBackground finds it among the
		// current presets. It then applies the colour to the selected suite and stores it.
		selectBackground(preset.selectionKey)
	}

	/** Copies the picked image into the app's files and makes it the edited suite's background. */
	fun addBackgroundPhoto(uri: Uri) {
		val suite = stateFlow.value.selectedSuite() ?: return
		viewModelScope.launch {
			// If the picked image cannot be opened or copied, the coroutine ends with no state
			// change.
			val preset = copyBackgroundImage(appContext, uri) ?: return@launch
			val presets = stateFlow.value.backgroundPresets + preset
			// The image is the background; the colour selection stays for the text and the reader theme.
			val settings = suite.settings.copy(backgroundSelection = preset.selectionKey)
			do {
				val value = stateFlow.value
			} while (!stateFlow.compareAndSet(value, value.copy(backgroundPresets = presets, themeSuites = value.themeSuites.map { if (it.id == suite.id) it.copy(settings = settings) else it })))
			dataStore.saveCustomReaderBackgrounds(presets)
			saveSuiteSettings(suite, settings, null)
		}
	}

	/** Drops the edited suite's image background, going back to its colour. */
	fun removeBackgroundPhoto() {
		val state = stateFlow.value
		val suite = state.selectedSuite() ?: return
		// Does nothing unless the selected suite currently shows an image preset.
		val preset = state.backgroundPresets.find { it.selectionKey == suite.settings.backgroundSelection && it.type == ReaderBackgroundType.IMAGE } ?: return
		val settings = suite.settings.copy(backgroundSelection = suite.settings.backgroundColorSelection)
		do {
			val value = stateFlow.value
		} while (!stateFlow.compareAndSet(value, value.copy(themeSuites = value.themeSuites.map { if (it.id == suite.id) it.copy(settings = settings) else it })))
		// Passing the preset lets saveSuiteSettings delete its files when no other suite selects
		// it.
		viewModelScope.launch { saveSuiteSettings(suite, settings, preset) }
	}

	fun setAnimationMode(mode: String) {
		// Only stored; stateFlow is not changed here.
		viewModelScope.launch { dataStore.savePageTransition(mode) }
	}

	/** Shows a duration while its slider moves, without storing it. */
	fun previewAnimationDuration(mode: String, durationMs: Int) = setPageAnimationDuration(durationMs, mode)

	fun setAnimationDuration(mode: String, durationMs: Int) {
		// The shown duration changes at once, and storing follows.
		setPageAnimationDuration(durationMs, mode)
		viewModelScope.launch { dataStore.savePageTransitionDuration(mode, durationMs) }
	}

	/**
	 * Stores a suite's settings, and drops the background [preset] it no longer uses, unless it
	 * is an image another suite still shows.
	 */
	private suspend fun saveSuiteSettings(suite: ReaderThemeSuite, settings: ReaderThemeSettings, preset: ReaderBackgroundPreset?) {
		// Suite settings are stored before any background cleanup.
		dataStore.updateReaderThemeSuite(suite.id, settings)
		// An image background stays stored while another suite still selects it.
		val usedByOtherSuite = preset?.let { bg ->
			stateFlow.value.themeSuites.any {
				// Reads the current state, in which the calling method has already moved this
				// suite off the preset.
				it.id != suite.id && it.settings.backgroundSelection == bg.selectionKey
			}
		} ?: false
		// Colour presets and a null preset are never removed here.
		if (preset != null && preset.type == ReaderBackgroundType.IMAGE && !usedByOtherSuite) {
			val remaining = stateFlow.value.backgroundPresets.filter { it.id != preset.id }
			dataStore.saveCustomReaderBackgrounds(remaining)
			// Cleanup runs after the shortened list is saved, so a failure here leaves no
			// list entry pointing at the preset; each file is deleted on its own.
			withContext(Dispatchers.IO) {
				// Both the original copy and any blurred copy are deleted. Failures are ignored.
				runCatching { File(preset.value).delete() }
				preset.processedValue?.let { runCatching { File(it).delete() } }
			}
		}
	}

	/**
	 * One box-blur pass of [radius] pixels over the ARGB [pixels], along rows when [horizontal],
	 * else along columns; the window is clamped at the edges.
	 */
	private fun blurPixels(pixels: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
		val lines = if (horizontal) height else width
		val length = if (horizontal) width else height
		// Each line is copied out first because pixels is overwritten in place while later outputs
		// still need the unblurred neighbours.
		val line = IntArray(length)
		val window = 2 * radius + 1
		for (l in 0 until lines) {
			fun index(i: Int) = if (horizontal) l * width + i else i * width + l
			for (i in 0 until length) line[i] = pixels[index(i)]
			var a = 0; var r = 0; var g = 0; var b = 0
			// This is the window for position 0. Indices before the start are clamped to the first
			// pixel, so that edge pixel counts radius+1 times.
			for (k in -radius..radius) {
				val p = line[k.coerceIn(0, length - 1)]
				// Each channel is summed separately, and ushr keeps alpha non-negative. With
				// radius at most 160, a sum is at most 321×255, well within Int.
				a += p ushr 24; r += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
			}
			for (i in 0 until length) {
				// Writes the truncated average, then slides the window one step. For example,
				// radius 1 on the channel row [0, 30, 60] gives [10, 30, 50].
				pixels[index(i)] = ((a / window) shl 24) or ((r / window) shl 16) or ((g / window) shl 8) or (b / window)
				val out = line[(i - radius).coerceIn(0, length - 1)]
				val inn = line[(i + radius + 1).coerceIn(0, length - 1)]
				a += (inn ushr 24) - (out ushr 24)
				r += ((inn shr 16) and 0xFF) - ((out shr 16) and 0xFF)
				g += ((inn shr 8) and 0xFF) - ((out shr 8) and 0xFF)
				b += (inn and 0xFF) - (out and 0xFF)
			}
		}
	}

	fun clearTransientState() {
		// Only the edited suite id is cleared; all other state is kept.
		do {
			val value = stateFlow.value
		} while (!stateFlow.compareAndSet(value, value.copy(editingSuiteId = null)))
	}

}

/** Copies a picked image into the app's files as an image background named [name]; null when it can't be read. */
internal suspend fun copyBackgroundImage(context: Context, uri: Uri, name: String = ""): ReaderBackgroundPreset? {
	// The preset id and the file name share one random id. The file is named .jpg whatever the
	// picked format.
	val id = "image_" + UUID.randomUUID()
	val file = File(context.filesDir, "reader_backgrounds/$id.jpg")
	val copied = withContext(Dispatchers.IO) {
		runCatching {
			file.parentFile?.mkdirs()
			// A null input stream throws inside runCatching, so it counts as a failed copy, like
			// any I/O error.
			context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
		}.isSuccess
	}
	// The preset records the copy's absolute path, which later blur and delete steps use.
	return if (copied) ReaderBackgroundPreset(id, ReaderBackgroundType.IMAGE, file.absolutePath, name = name) else null
}
