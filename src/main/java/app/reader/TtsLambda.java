/*
 * Composable wrapper that renders TtsSectionContent for one book and chapter. It passes the stored
 * sentence list, three callbacks, two flags and the voice string, and takes the Composer from
 * invoke's first argument.
 */
package app.reader;

import b1.Composer;
import b1.t_2;
import java.util.List;
import va.Function1;
import va.Function2;
import ha.Unit;

public final class TtsLambda implements Function2 {

    public final boolean autoPlay;

    public final String bookId;

    public final String chapterTitle;

    public final Function1 onSentenceClick;

    public final Function2 onSeek;

    public final Function1 onPlaybackChange;

    public final boolean followHighlight;

    public final String voice;

    public final List sentences;

    /**
     * The booleans z and z2 become autoPlay and followHighlight, which sit on either side of the
     * voice string, the same sequence render receives.
     */
    public TtsLambda(String bookId, String chapterTitle, List list, Function1 function1, Function2 function2, Function1 function12, boolean z, String str, boolean z2, int i) {
        this.bookId = bookId;
        this.chapterTitle = chapterTitle;
        this.sentences = list;
        this.onSentenceClick = function1;
        this.onSeek = function2;
        this.onPlaybackChange = function12;
        this.autoPlay = z;
        this.voice = str;
        this.followHighlight = z2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = this.bookId;
        String str2 = this.chapterTitle;
        List list = this.sentences;
        Function1 function1 = this.onSentenceClick;
        Function2 function2 = this.onSeek;
        Function1 function12 = this.onPlaybackChange;
        boolean z = this.autoPlay;
        String str3 = this.voice;
        boolean z2 = this.followHighlight;
        // The changed word is always built from the constant 1, so no per-instance flags reach
        // render.
        int iUpdateChangedFlags = t_2.updateChangedFlags(1);
        TtsSectionContent.render(str, str2, list, function1, function2, function12, z, str3, z2, (Composer) obj, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
