/*
 * Singleton voice model keyed "system" that prints as "SystemDefault". Equality is by type only,
 * so any two SystemModel instances are equal.
 */
package app.tts;

public final class SystemModel implements VoiceModel {
    public static final SystemModel INSTANCE = new SystemModel();

    @Override
    public final String getKey() {
        return "system";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SystemModel)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fixed hash matches the type-only equals.
        return 1456829645;
    }

    @Override
    public final String toString() {
        return "SystemDefault";
    }
}
