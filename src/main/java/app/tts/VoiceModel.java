/*
 * Common type for voice choices, each one identified by a string key.
 */
package app.tts;

public interface VoiceModel {
    String getKey();
}
