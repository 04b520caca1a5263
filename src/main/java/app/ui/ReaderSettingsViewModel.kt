package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderBackgroundType
import com.alrevio.lumibooks.domain.model.ReaderPageAnimationSettings
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import com.alrevio.lumibooks.domain.model.ReaderThemeSuites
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
	val readonlyState = stateFlow.asStateFlow()
	var job: Job? = null

	init {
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
		val settings = stateFlow.value.pageAnimationSettings.withDuration(mode, durationMs)
		// Retry until the compare-and-set wins so a concurrent update is not lost; settings are
		// computed once, before the loop.
		do {
			val value = stateFlow.value
		} while (!stateFlow.compareAndSet(value, value.copy(pageAnimationSettings = settings)))
	}

	fun updateEditingSuiteSettings(settings: ReaderThemeSettings) {
		// With no suite under edit the call is a no-op.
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
		val settings = selectedSuite.settings.copy(
			if (hasImageBackground) selectedSuite.settings.backgroundSelection else selection,
			selection,
		)
		do {
			val value = stateFlow.value
		} while (!stateFlow.compareAndSet(value, value.copy(themeSuites = value.themeSuites.map { if (it.id == selectedSuite.id) it.copy(settings = settings) else it })))

		// Persisting runs asynchronously after the in-memory state is already updated.
		viewModelScope.launch(block = ReaderCoroutineBlock(this, selectedSuite, settings, 4))
	}

	fun updatePresetBlur(
		settings: ReaderThemeSettings,
		presets: List<ReaderBackgroundPreset>,
	): List<ReaderBackgroundPreset> {
		val preset = presets.find {
			it.selectionKey == settings.backgroundSelection && it.type == ReaderBackgroundType.IMAGE
		} ?: return presets

		// The radius is clamped to 0..40 dp; anything under 0.01 counts as no blur.
		val clampedRadius = settings.backgroundImageBlurDp.coerceIn(
			minimumValue = 0f, maximumValue = 40f,
		)

		// With no blur wanted, the cached blurred file is removed and the preset's processed
		// fields are cleared.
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
		// The cache is reused only when the radius matches within 0.01 and the file still exists.
		val isExactMatch = existingBlurredPath != null && existingBlurRadius != null &&
			Math.abs(existingBlurRadius - clampedRadius) < 0.01f && File(existingBlurredPath).isFile
		if (isExactMatch) {
			return presets
		}

		// The file name encodes the radius with two decimals and '.' replaced by '_', e.g. 12.5 dp
		// becomes "<id>.blurred-12_50.jpg"; Locale.US keeps the decimal point from turning into a
		// comma.
		val targetFile = File(
			appContext.filesDir,
			"reader_backgrounds/${preset.id}.blurred-${String.format(Locale.US, "%.2f", clampedRadius).replace('.', '_')}.jpg",
		)

		// An already existing target file counts as success without decoding again.
		val shouldSucceed = targetFile.isFile || run {
			val sourceFile = File(preset.value)
			val displayMetrics = appContext.resources.displayMetrics
			if (!(sourceFile.isFile && !(clampedRadius <= 0f))) return@run false
			val opts = BitmapFactory.Options().apply {
				inJustDecodeBounds = true
			}
			BitmapFactory.decodeFile(sourceFile.absolutePath, opts)
			if (opts.outWidth <= 0 || opts.outHeight <= 0) return@run false

			var sampleSize = 1
			// The sample size doubles until the longer side is at most 2048 px, e.g. 5000x3000
			// gives 4 (1250x750).
			while (maxOf(opts.outWidth / sampleSize, opts.outHeight / sampleSize) > 2048) sampleSize *= 2
			val sourceBitmap =
				BitmapFactory.decodeFile(sourceFile.absolutePath, BitmapFactory.Options().apply {
					inSampleSize = sampleSize
					inPreferredConfig = Bitmap.Config.ARGB_8888
				}) ?: return@run false
			// 模糊或写入失败时视为未生成
			runCatching {
				try {
					// dp is converted to px and kept in 1..160 so a tiny blur still moves at least
					// one pixel.
					val radiusPixels = (clampedRadius * displayMetrics.density).toInt().coerceIn(1, 160)
					val width = sourceBitmap.width
					val height = sourceBitmap.height
					val pixels = IntArray(width * height).also {
						sourceBitmap.getPixels(it, 0, width, 0, 0, width, height)
					}
					// Three box-blur passes in each direction approximate a Gaussian blur.
					repeat(3) {
						blurPixels(pixels, width, height, radiusPixels, horizontal = true)
					}
					repeat(3) {
						blurPixels(pixels, width, height, radiusPixels, horizontal = false)
					}
					sourceBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
					targetFile.parentFile?.mkdirs()
					FileOutputStream(targetFile)
						.use { output ->
							sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 92, output)
						}
				} finally {
					// The bitmap is recycled whether blurring or writing succeeds or throws.
					sourceBitmap.recycle()
				}
			}.getOrDefault(false)
		}
		if (!shouldSucceed) return presets
		val oldBlurredPath = preset.processedValue
		// The previous blurred file is deleted only when it differs from the new path, so the file
		// just written is never removed.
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

	fun clearTransientState() {
		do {
			val value = stateFlow.value
		} while (!stateFlow.compareAndSet(value, value.copy(editingSuiteId = null)))
	}

}
