/*
 * Runs one of two suspendable jobs chosen by mode: mode 0 loads a background list and, when it
 * differs from items, puts it into the reader UI state and then persists it; mode 1 loads a list
 * and passes it to loadedItems only if requestedItems still equals items. The label field records
 * where invokeSuspend resumes after each suspending call. A caller goes through create, then
 * invoke, then invokeSuspend on the fresh instance that create returns, and later resumes re-enter
 * invokeSuspend with the stored label.
 */
package app.reader

class BackgroundSaver private constructor(
    @JvmField val mode: Int,
    @JvmField val items: List<*>,
    @JvmField val viewModel: ReaderViewModel,
    continuation: la.c_2?
) : na.i_2(2, continuation), va.e_2 {

    /**
     * Resume point: 0 before the load, 1 after the load and, in mode 0 only, 2 after the save; any
     * other value throws.
     */
    @JvmField
    var label: Int = 0

    /**
     * Putting items first selects mode 0; the overload below, with viewModel first, selects mode
     * 1.
     */
    constructor(items: List<*>, viewModel: ReaderViewModel, continuation: la.c_2?) : this(0, items, viewModel, continuation)

    constructor(viewModel: ReaderViewModel, items: List<*>, continuation: la.c_2?) : this(1, items, viewModel, continuation)

    /**
     * Builds a fresh instance with the same mode, items and viewModel and the given completion;
     * value is ignored.
     */
    override fun create(value: Any?, completion: la.c_2): la.c_2 {
        return when (mode) {
            0 -> BackgroundSaver(items, viewModel, completion)
            else -> BackgroundSaver(viewModel, items, completion)
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val mode = this.mode
        val coroutineScope = scope as hb.x_2
        val continuation = completion as la.c_2
        return when (mode) {
            // Both branches do the same thing: a fresh copy starts from label 0.
            0 -> (create(coroutineScope, continuation) as BackgroundSaver).invokeSuspend(ha.p_2.a)
            else -> (create(coroutineScope, continuation) as BackgroundSaver).invokeSuspend(ha.p_2.a)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val mode = this.mode
        val unit = ha.p_2.a
        val viewModel = this.viewModel
        val items = this.items
        when (mode) {
            0 -> {
                val suspended = ma.a_2.COROUTINE_SUSPENDED
                val label = this.label
                val loaded: Any?
                if (label != 0) {
                    // Label 2 means the save already ran, so the result only goes through e6.s_2.K
                    // before returning.
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        e6.s_2.K(result)
                        return unit
                    }
                    e6.s_2.K(result)
                    loaded = result
                } else {
                    e6.s_2.K(result)
                    val ioDispatcher = ob.d_2.j
                    val task = ListLoadTask(items, viewModel, null)
                    // Set before the call so that, if it suspends, the next resume takes the label
                    // 1 path with the loaded list as result.
                    this.label = 1
                    loaded = hb.a0_2.H(ioDispatcher, task, this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                val list = loaded as List<*>
                // A list equal to items under == skips both the state update and the save.
                if (list == items) {
                    return unit
                }
                val uiState = viewModel.uiState
                val updated = (uiState.value as ReaderUiState).copy(customReaderBackgrounds = list)
                uiState.k(null, updated)
                val dataStoreManager = viewModel.dataStoreManager
                // Stored first because saveCustomReaderBackgrounds may suspend and later resume
                // this object at label 2.
                this.label = 2
                if (dataStoreManager.saveCustomReaderBackgrounds(list, this) !== suspended) {
                    return unit
                }
                return suspended
            }
            else -> {
                val suspended = ma.a_2.COROUTINE_SUSPENDED
                val label = this.label
                val loaded: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    e6.s_2.K(result)
                    loaded = result
                } else {
                    e6.s_2.K(result)
                    val ioDispatcher = ob.d_2.j
                    val task = ListLoadTask(viewModel, items, null, 2)
                    this.label = 1
                    loaded = hb.a0_2.H(ioDispatcher, task, this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                val list = loaded as List<*>
                // 只有请求的列表仍是当前列表时才发布结果
                if (viewModel.requestedItems.value == items) {
                    viewModel.loadedItems.j(list)
                }
                return unit
            }
        }
    }
}
