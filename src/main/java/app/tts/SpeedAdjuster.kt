package app.tts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpeedAdjuster (
    private val controller: TtsPlayer,
    private val mode: Int
    ) {
    suspend operator fun invoke(newValue: Float) {
        val currentState = controller.speechRateState
        // Rates are clamped to 0.5 to 2.0, so 3.0 becomes 2.0.
        val clampedValue = newValue.coerceIn(0.5f, 2.0f)

        when(mode){
            // Mode 0 updates the shared rate state and both engines; other modes leave the state
            // unchanged.
            0 ->{
                currentState.value = clampedValue
                controller.defaultEngine.applyRate(currentState.value)
                controller.ttsService.applyRate(currentState.value)
            }
            else ->{
                // The default engine is called on the main dispatcher in this mode.
                withContext(Dispatchers.Main.immediate) {
                    controller.defaultEngine.applyRate(clampedValue)
                }
                controller.ttsService.speechRate = clampedValue.coerceIn(0.5f, 2.0f)
            }
        }

    }
}
