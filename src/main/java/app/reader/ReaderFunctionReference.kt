/*
 * No-argument function references bound to a ReaderViewModel or an ImportService. The view model
 * constructor derives the method name and signature from kind, and the import service constructor
 * fixes kind at 11. Invoke dispatches on kind, casting the bound receiver to the type that branch
 * needs.
 */
package app.reader

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound references to reader and sheet actions; [kind] selects the action.
 */
internal class ReaderFunctionReference : FunctionReferenceImpl, Function0<Unit> {
    private val kind: Int

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * The name and signature come from viewModelMethodName and feed FunctionReference's equals and
     * hashCode. So kinds 1 and 3 on the same view model carry identical metadata.
     */
    constructor(viewModel: ReaderViewModel, kind: Int) : super(
        0,
        viewModel,
        ReaderViewModel::class.java,
        viewModelMethodName(kind),
        viewModelMethodName(kind) + "()V",
        0
    ) {
        this.kind = kind
    }

    constructor(importService: ImportService) : super(
        0,
        importService,
        ImportService::class.java,
        "closeSheet",
        "closeSheet()V",
        0
    ) {
        // 11 is outside 0 to 10, so invoke reaches the ImportService branch.
        this.kind = 11
    }

    override fun invoke() {
        when (kind) {
            // A receiver of the wrong type for its kind throws ClassCastException here.
            0 -> (receiver as ReaderViewModel).hideTxtEncodingHint()
            1 -> (receiver as ReaderViewModel).toggleMenu()
            2 -> (receiver as ReaderViewModel).clearPendingPageFraction()
            3 -> (receiver as ReaderViewModel).toggleMenu()
            4 -> (receiver as ReaderViewModel).hideMenu()
            5 -> (receiver as ReaderViewModel).startTts()
            6 -> (receiver as ReaderViewModel).tts.togglePlayPause()
            7 -> (receiver as ReaderViewModel).tts.skip(true)
            8 -> (receiver as ReaderViewModel).tts.skip(false)
            9 -> (receiver as ReaderViewModel).tts.stop()
            10 -> (receiver as ReaderViewModel).hideMenu()
            else -> (receiver as ImportService).closeSheet()
        }
    }

    private companion object {
        // Name of the ReaderViewModel method that a kind refers to.
        fun viewModelMethodName(kind: Int): String = when (kind) {
            1, 3 -> "toggleMenu"
            2 -> "clearPendingPageFraction"
            4, 10 -> "hideMenu"
            else -> "hideTxtEncodingHint"
        }
    }
}
