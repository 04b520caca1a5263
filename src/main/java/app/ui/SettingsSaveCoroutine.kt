/*
 * Runs one settings save chosen by kind. Kinds 0 and 1 store an accepted version, then refresh the
 * whole state. Kinds 2 and 3 store the value and copy it into settingsState. Any other kind stores
 * the TTS cache limit and applies it.
 */
package app.ui

/**
 * 设置页保存类协程 block，按 kind 保存对应设置并更新状态。
 */
class SettingsSaveCoroutine(
	private val viewModel: SettingsViewModel,
	private val value: Int,
	private val kind: Int,
) {
	suspend operator fun invoke() {
		when (kind) {
			0 -> {
				viewModel.dataStore.saveAcceptedPrivacyVersion(value)
				viewModel.refreshState()
			}

			1 -> {
				viewModel.dataStore.saveAcceptedTermsVersion(value)
				viewModel.refreshState()
			}

			2 -> {
				viewModel.dataStore.saveBodyFontWeight(value)
				viewModel.settingsState.value = viewModel.settingsState.value.copy(bodyFontWeight = value)
			}

			3 -> {
				viewModel.dataStore.saveDailyGoal(value)
				viewModel.settingsState.value = viewModel.settingsState.value.copy(dailyGoal = value)
			}

			else -> {
				viewModel.dataStore.saveExternalTtsCacheLimitMb(value)
				// value is in megabytes. For example, 50 becomes 52,428,800 bytes, computed in
				// Long.
				viewModel.ttsCache.setLimit(value.toLong() * 1024L * 1024L)
				viewModel.applyTtsCacheLimit()
			}
		}
	}
}
