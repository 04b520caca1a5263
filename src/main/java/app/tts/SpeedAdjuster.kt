/*
 * Acts as a suspend function that clamps a new value and applies it either as speech rate or as
 * pitch, depending on adjustSpeechRate.
 */
package app.tts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpeedAdjuster (
    private val controller: TtsPlayer,
    private val adjustSpeechRate: Boolean = true
    ) : suspend (Float) -> Unit {
    override suspend operator fun invoke(newValue: Float) {
        val currentState = controller.speechRateState
        // For example, 3.0 becomes 2.0 and 0.2 becomes 0.5.
        val clampedValue = newValue.coerceIn(0.5f, 2.0f)

        when(adjustSpeechRate){
            // The rate updates the shared rate state and both engines; the pitch leaves the state
            // unchanged.
            true ->{
                currentState.value = clampedValue
                controller.defaultEngine.applyRate(currentState.value)
                controller.ttsService.applyRate(currentState.value)
            }
            else ->{
                // The default engine's pitch is set on the main dispatcher, at once if the caller
                // is already on main; the service call runs in the caller's context.
                withContext(Dispatchers.Main.immediate) {
                    controller.defaultEngine.applyPitch(clampedValue)
                }
                controller.ttsService.applyPitch(clampedValue.coerceIn(0.5f, 2.0f))
            }
        }

    }
}
