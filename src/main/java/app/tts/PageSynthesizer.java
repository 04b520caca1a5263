package app.tts;

import app.suspend.ContinuationImpl;

/**
 * Produces audio for one page; close frees what it holds.
 */
public interface PageSynthesizer {
    Object synthesize(int chapterIndex, int pageIndex, ContinuationImpl continuation);

    void close();
}
