/*
 * Builds switch lookup tables that map enum ordinals to dense case numbers, one each for
 * TransitionType, EdgeMode and VerticalEdge.
 */
package app.reader2;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$reader2$TransitionType;

    // Ordinal lookup tables for switch statements over the reader enums.
    static {
        // Sizing by values().length lets an ordinal index the table directly, and any entry left
        // at 0 falls to a switch's default branch.
        int[] transitionMap = new int[TransitionType.values().length];
        // Ordinal 1 maps to case 1, 2 to 2 and 0 to 3. Each entry gets its own try, so a
        // NoSuchFieldError on one constant leaves the others set.
        try {
            transitionMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TransitionType none = TransitionType.NONE;
            transitionMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TransitionType none = TransitionType.NONE;
            transitionMap[0] = 3;
        } catch (NoSuchFieldError e) {}
        int[] edgeModeMap = new int[EdgeMode.values().length];
        try {
            edgeModeMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            EdgeMode vertical = EdgeMode.EDGE_VERTICAL;
            edgeModeMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            EdgeMode vertical = EdgeMode.EDGE_VERTICAL;
            edgeModeMap[0] = 3;
        } catch (NoSuchFieldError e) {}
        int[] verticalEdgeMap = new int[VerticalEdge.values().length];
        try {
            verticalEdgeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            VerticalEdge top = VerticalEdge.TOP;
            verticalEdgeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        // Only the transition table is published; the edge-mode and vertical-edge tables are built
        // and then dropped.
        $SwitchMap$app$reader2$TransitionType = transitionMap;
    }
}
