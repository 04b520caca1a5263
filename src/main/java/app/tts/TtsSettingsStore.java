/*
 * Declares the TTS settings the app reads and saves. Getters return kb.i_2 values. Save and clear
 * take a Continuation, so Kotlin callers use them as suspend functions.
 */
package app.tts;

import kotlin.coroutines.Continuation;

public interface TtsSettingsStore {
    Object clearExternalTtsResumePosition(String str, Continuation continuation);

    kb.i_2 externalTtsResumePosition(String str);

    kb.i_2 getTtsPitch();

    kb.i_2 getTtsProviderSelection();

    kb.i_2 getTtsSpeechRate();

    Object saveExternalTtsResumePosition(SelectionInfo2 selectionInfo2, Continuation continuation);

    Object saveTtsSpeechRate(float f, Continuation continuation);
}
