package e0

/**
 * Kinds 0 and 1 give the same answer; kind 2 holds the real check.
 */
class p_2(@JvmField val i: x1_2?, @JvmField val h: Int) : va.a_2 {

    override fun a(): Any? = when (h) {
        // A null state counts as false instead of reaching the non-null assertion in kind 2.
        0 -> if (i != null) p_2(i, 2).a() as Boolean else false
        1 -> if (i != null) p_2(i, 2).a() as Boolean else false
        else -> {
            // whether the current text is the text of the latest layout
            val state = i!!
            val text = state.b
            val layoutResult = state.a.value as c3.m0_2?
            val layoutInput = layoutResult?.a
            val layoutText = layoutInput?.a
            // Gives false while no layout result exists, unless text itself is null.
            text == layoutText
        }
    }
}
