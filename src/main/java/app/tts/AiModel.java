/*
 * Singleton voice model keyed "ai". Equality is by type alone, so any two AiModel instances
 * compare equal.
 */
package app.tts;

public final class AiModel implements VoiceModel {
    public static final AiModel INSTANCE = new AiModel();

    @Override
    public final String getKey() {
        return "ai";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AiModel)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps hashCode consistent with the type-only equals.
        return 1144454108;
    }

    @Override
    public final String toString() {
        return "AiModel";
    }
}
