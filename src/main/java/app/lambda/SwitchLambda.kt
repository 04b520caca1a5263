/*
 * Packs many unrelated zero-argument bodies into one Function0: invoke() switches on caseId and
 * casts captured to the type its branch expects, so a caseId paired with a captured value of
 * another type fails with a ClassCastException. Most branches are thin: they build an object from
 * the captured value, read a field, set a flag or call one method. The long branches are case 6,
 * which lists class-path roots and parses each jar's zip central directory into an index; case 15,
 * which forces recomposition of stored page states and requests a remeasure; and case 22, which
 * works out the screen size in pixels and dp. The class keeps no state of its own beyond the two
 * constructor values.
 */
package app.lambda

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.inputmethodservice.InputMethodService
import android.os.Build
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.animation.EnterExitPhase
import app.collection.NodeVector
import app.connection.CertHolder
import app.coroutines.Scopes
import app.curl.CurlPageFactory
import app.curl.CurlPageSource
import app.dimension.DpSizes
import app.editing.EditableChar
import app.effects.RefreshScope
import app.fs.ZipArchiveFileSystem
import app.geometry.SizeConversions
import app.input.InputMethodAccess
import app.io.Sources
import app.layoutnode.FlowOwner
import app.modifier.Disposer
import app.navigation.BackStackItem
import app.navigation.NoticeState
import app.navigation.PageView
import app.navigation.RouteController
import app.nodes.ComputedNode
import app.nodes.ValueNode
import app.paths.PathUtils
import app.platform.DbHolder
import app.platform.ScreenSize
import app.platform.SlotHolder
import app.platform.ViewBox
import app.popup.PopupHost
import app.runtime.RuntimeChecks
import app.settings.SettingsRowScope
import app.state.ReadableState
import app.store.ManagedStore
import app.subcompose.PageState
import app.subcompose.ProviderHolder
import app.text.CharLayout
import app.textinput.InputSession
import app.transition.TransitionInfo
import app.unit.SizeUnits
import app.util.ContextUtils
import app.window.WindowDefaults
import app.window.compat.Api30BoundsCalculator
import app.window.compat.Api34BoundsCalculator
import app.window.compat.LegacyBoundsCalculator
import app.zip.ClasspathFileSystem
import app.zip.EndOfCentralDirectory
import app.zip.ZipArchiveEntry
import app.zip.ZipFiles
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Collections
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda

/**
 * Several zero-argument lambdas merged into one class: [caseId] selects the body
 * and [captured] holds the value that body works on.
 */
class SwitchLambda(
    val caseId: Int,
    val captured: Any,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Wraps a bare function as case 19, whose result is treated as a list and replaced by an empty
     * certificate list when the peer is unverified.
     */
    constructor(function: Function0<*>) : this(19, function)

    /**
     * Every branch returns its own result, and any caseId other than 0 through 25 falls to the
     * closing else branch.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                val dispatcher = this.captured as PositionedDispatcher
                // The pending-dispatch reference is cleared before dispatch() runs, so the
                // dispatcher no longer holds this run as scheduled while it executes.
                dispatcher.scheduledDispatch = null
                Trace.beginSection("OnPositionedDispatch")
                try {
                    dispatcher.dispatch()
                } finally {
                    // Ending the trace section in finally keeps begin and end paired even when
                    // dispatch() throws.
                    Trace.endSection()
                }
                return Unit
            }
            1 -> {
                val j = this.captured as RouteController
                // A new NoticeState is built on each call from the controller's context and
                // navigator provider.
                val a = j.context
                val v = j.navigatorProvider
                return NoticeState(a, v)
            }
            2 -> {
                return PageView(this.captured as String)
            }
            3 -> {
                return ContextUtils.create(this.captured as Context)
            }
            4 -> {
                // The state's value must be a List of BackStackItem; only items whose destination
                // route is exactly "composable" are kept, in their original order.
                return ((this.captured as ReadableState<*>).value as List<*>)
                    .filter { (it as BackStackItem).destination.route == "composable" }
            }
            5 -> {
                val scope = this.captured as RefreshScope
                // Assigning Unit to refreshSignal is the whole effect of this case.
                scope.refreshSignal.value = Unit
                return Unit
            }
            6 -> {
                // The result is a list of (file system, root path) pairs: file-protocol class-path
                // directories with the system file system, and jars with a zip file system rooted
                // at ClasspathFileSystem.ROOT.
                val f = this.captured as ClasspathFileSystem
                val loader = f.classLoader
                val c = f.systemFileSystem
                // Directories on the class path become roots as they are.
                val fileRoots = Collections.list(loader.getResources(""))
                    .mapNotNull { url ->
                        if (url.protocol == "file") {
                            // URL.toURI throws URISyntaxException for a malformed URL, which
                            // propagates out of the whole case.
                            val uri = url.toURI()
                            return@mapNotNull c to PathUtils.toPath(File(uri))
                        }
                        null
                    }
                // Jar files on the class path are opened as zip file systems.
                val jarRoots = Collections.list(loader.getResources("META-INF/MANIFEST.MF"))
                    .mapNotNull { url ->
                        val urlString = url.toString()
                        // Only manifests found inside local jar files count; any other URL yields
                        // no root.
                        if (!urlString.startsWith("jar:file:")) {
                            return@mapNotNull null
                        }
                        // lastIndexOf finds the separator before the in-jar path; a URL without
                        // "!" is skipped.
                        val suffixStart = urlString.lastIndexOf("!")
                        if (suffixStart == -1) {
                            return@mapNotNull null
                        }
                        // Cutting from index 4 to the "!" drops the "jar:" prefix and the in-jar
                        // suffix, for example "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" becomes
                        // "file:/a/b.jar".
                        val zipPath = PathUtils.toPath(File(URI.create(urlString.substring(4, suffixStart))))
                        // The read-only handle is closed on both the success and the failure path
                        // below.
                        val fileHandle = c.openReadOnly(zipPath)
                        val zip = try {
                            // The first candidate sits 22 bytes before the end, so a file shorter
                            // than 22 bytes is rejected outright.
                            var scanOffset = fileHandle.size() - 22
                            if (scanOffset < 0L) {
                                throw IOException("not a zip: size=" + fileHandle.size())
                            }
                            // Scan backwards for the end of central directory record.
                            val stopOffset = Math.max(scanOffset - 65536L, 0L)
                            // Each candidate offset gets a fresh buffered source, and a failed
                            // candidate's source is closed before the next is opened.
                            var eocdSource = Sources.buffer(fileHandle.source(scanOffset))
                            while (true) {
                                val signatureFound = try {
                                    eocdSource.readIntLe() == 101010256
                                } catch (e: Throwable) {
                                    eocdSource.close()
                                    throw e
                                }
                                // On a match the source stays open, positioned just after the
                                // signature, so the fields below are read from it.
                                if (signatureFound) {
                                    break
                                }
                                eocdSource.close()
                                // The offset moves back one byte at a time, so every position in
                                // the window is tried.
                                scanOffset += -1L
                                if (scanOffset < stopOffset) {
                                    throw IOException("not a zip: end of central directory signature not found")
                                }
                                eocdSource = Sources.buffer(fileHandle.source(scanOffset))
                            }
                            var commentByteCount = 0
                            var record = try {
                                // Each 16-bit field is masked with 0xffff so counts above 32767
                                // stay positive, for example a raw short of -1 becomes 65535.
                                val diskNumber = eocdSource.readShortLe().toInt() and 0xffff
                                val diskWithCentralDir = eocdSource.readShortLe().toInt() and 0xffff
                                val entryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                                val totalEntryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                                // Multi-disk archives are refused: the entry count on this disk
                                // must equal the total, and both disk numbers must be zero.
                                if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                eocdSource.skip(4L)
                                // The offset is masked to an unsigned 32-bit value so offsets past
                                // 2 GiB do not turn negative.
                                val centralDirectoryOffset = eocdSource.readIntLe().toLong() and 0xffffffffL
                                // The comment length is stored outside the try so the zip64 record
                                // built below can reuse it.
                                commentByteCount = eocdSource.readShortLe().toInt() and 0xffff
                                val eocd = EndOfCentralDirectory(commentByteCount, entryCount, centralDirectoryOffset)
                                // The comment is read and discarded only to consume it; its text
                                // is not kept.
                                eocdSource.readUtf8(commentByteCount)
                                eocd
                            } catch (e: Throwable) {
                                eocdSource.close()
                                throw e
                            }
                            eocdSource.close()
                            // A zip64 locator, if present, sits just before the record.
                            val zip64LocatorOffset = scanOffset - 20
                            // The locator is looked for only when its offset would be past 0.
                            if (zip64LocatorOffset > 0L) {
                                // If the four bytes there do not match the locator signature, the
                                // plain record read above stays in use.
                                Sources.buffer(fileHandle.source(zip64LocatorOffset)).use { locatorSource ->
                                    if (locatorSource.readIntLe() == 117853008) {
                                        val diskWithCentralDir = locatorSource.readIntLe()
                                        val zip64EocdOffset = locatorSource.readLongLe()
                                        // The locator must report exactly one disk and a
                                        // central-directory disk of 0.
                                        if (locatorSource.readIntLe() != 1 || diskWithCentralDir != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        // The zip64 record is read from the absolute offset the
                                        // locator gives, and its signature must match or the jar
                                        // is rejected.
                                        Sources.buffer(fileHandle.source(zip64EocdOffset)).use { zip64Source ->
                                            val signature = zip64Source.readIntLe()
                                            if (signature != 101075792) {
                                                throw IOException(
                                                    "bad zip: expected " + ZipFiles.hex(101075792) +
                                                        " but was " + ZipFiles.hex(signature)
                                                )
                                            }
                                            // Twelve bytes are skipped after the signature to
                                            // reach the two disk numbers.
                                            zip64Source.skip(12L)
                                            val diskNumber = zip64Source.readIntLe()
                                            val diskWithCentralDirStart = zip64Source.readIntLe()
                                            val entryCount = zip64Source.readLongLe()
                                            // The zip64 entry counts are 64-bit and must agree,
                                            // with both disk numbers zero, just like the plain
                                            // record check.
                                            if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            zip64Source.skip(8L)
                                            val centralDirectoryOffset = zip64Source.readLongLe()
                                            // The plain record is replaced by one carrying the
                                            // 64-bit count and offset, keeping the comment length
                                            // from the plain record.
                                            record = EndOfCentralDirectory(commentByteCount, entryCount, centralDirectoryOffset)
                                        }
                                    }
                                }
                            }
                            val entries = ArrayList<ZipArchiveEntry>()
                            Sources.buffer(fileHandle.source(record.centralDirectoryOffset)).use { directorySource ->
                                val entryCount = record.entryCount
                                // Exactly entryCount records are read in sequence from the start
                                // of the central directory; the Long range lets zip64 counts fit.
                                for (index in 0L until entryCount) {
                                    val entry = ZipFiles.readEntry(directorySource)
                                    // A single entry whose local header does not lie before the
                                    // central directory rejects the whole jar.
                                    if (entry.offset >= record.centralDirectoryOffset) {
                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                    }
                                    // Entries rejected by keepPath are still consumed from the
                                    // stream, so the next record starts at the right place.
                                    if (PathUtils.keepPath(entry.canonicalPath)) {
                                        entries.add(entry)
                                    }
                                }
                            }
                            ZipArchiveFileSystem(zipPath, c, ZipFiles.buildIndex(entries))
                        } catch (e: Throwable) {
                            // On any failure the handle is closed, a close error is attached to
                            // the original as suppressed, and the original is rethrown, which
                            // aborts the whole listing, not just this jar.
                            try {
                                fileHandle.close()
                            } catch (closeError: Throwable) {
                                e.addSuppressed(closeError)
                            }
                            throw e
                        }
                        try {
                            // After a successful parse a close failure is ignored and the built
                            // file system is still returned.
                            fileHandle.close()
                        } catch (_: Throwable) {
                        }
                        zip to ClasspathFileSystem.ROOT
                    }
                // Directory roots come first, then jar roots, each in the order the class loader
                // reported them.
                return fileRoots + jarRoots
            }
            7 -> {
                // The "input_method" system service is looked up through the view's own context
                // and cast to InputMethodManager.
                return ((this.captured as InputMethodAccess).view as View).getContext()
                    .getSystemService("input_method") as InputMethodManager
            }
            8 -> {
                // Passing false as the second argument creates the connection with fullEditor set
                // to false.
                return BaseInputConnection((this.captured as InputSession).view, false)
            }
            9 -> {
                // The new array has the same length as the input and starts with every element
                // null.
                return arrayOfNulls<CharLayout>((this.captured as Array<EditableChar>).size)
            }
            10 -> {
                val it = this.captured as ValueNode
                return it.value
            }
            11 -> {
                val it = this.captured as ComputedNode
                // compute() runs on every invoke; nothing is cached here.
                return it.compute()
            }
            12 -> {
                val it = this.captured as CurlPageSource
                return CurlPageFactory(it)
            }
            13 -> {
                val state = this.captured as TransitionInfo
                // True only when both the current phase and the target are PostExit; a transition
                // still heading to PostExit yields false.
                return state.state.current() == EnterExitPhase.PostExit &&
                    state.target.value == EnterExitPhase.PostExit
            }
            14 -> {
                val nodeState = this.captured as PageState
                // The active value must be a Boolean; deactivation happens only when it is false,
                // and a null composition is skipped.
                if (!(nodeState.active.value as Boolean)) {
                    val pager = nodeState.composition
                    pager?.deactivate()
                }
                return Unit
            }
            15 -> {
                // Nothing happens unless the recorded child count differs from the current size of
                // the root's children vector.
                val state = (this.captured as ProviderHolder).state()
                val outer = state.root
                val root = outer.children()
                val other = (root.vector as NodeVector).size
                if (state.knownChildCount != other) {
                    val scope = state.nodeStates
                    val values = scope.values
                    val metadata = scope.metadata
                    // last is the index of the final metadata word to scan; with fewer than two
                    // words the scan is skipped, but a remeasure is still requested.
                    val last = metadata.size - 2
                    if (last >= 0) {
                        var slot = 0

                        slotloop@ while (true) {
                            // Each metadata Long holds eight one-byte slot markers, read lowest
                            // byte first as the shift by 8 below shows.
                            var special: Long = metadata[slot]
                            // When the masked value equals the constant, the whole word is skipped
                            // without visiting its bytes.
                            val specialMask = special.inv() shl 7 and special and -9187201950435737472L
                            if (specialMask != -9187201950435737472L) {
                                // Example: at slot 2 with last 5, (2-5).inv() is 2, which shifts
                                // to 0, so count is 8; at slot equal to last, 0.inv() is -1, which
                                // shifts to 1, so count is 7.
                                val count = 8 - ((slot - last).inv() ushr 31)

                                for (i in 0 until count) {
                                    val m = special and 255L
                                    // A byte below 128 marks a live slot whose value is a
                                    // PageState that gets flagged for recomposition.
                                    if (m < 128L) {
                                        // The value index is word index times 8 plus byte
                                        // position, for example slot 3 and i 5 give 29.
                                        val currentSlot = (slot shl 3) + i
                                        (values[currentSlot] as PageState).forceRecompose = true
                                    }
                                    special = special shr 8
                                }

                                // A short count only happens on the last word, so the loop ends
                                // there.
                                if (count != 8) {
                                    break@slotloop
                                }
                            }

                            if (slot == last) {
                                break@slotloop
                            }

                            ++slot
                        }
                    }
                    // With a lookahead root, a lookahead remeasure is requested unless one is
                    // already pending; otherwise a plain remeasure is requested unless a measure
                    // is pending, so requests are not duplicated.
                    val data = outer.lookaheadRoot
                    if (data != null) {
                        if (!outer.delegate.lookaheadMeasurePending) {
                            FlowOwner.requestLookaheadRemeasure(outer, false, 7)
                        }
                    } else if (!outer.measurePending()) {
                        FlowOwner.requestRemeasure(outer, false, 7)
                    }
                }

                return Unit
            }
            16 -> {
                return with(this.captured as FlowOwner) {
                    val coordinates = this.delegate
                    // Both passes are marked so parent data is refreshed in each; the lookahead
                    // pass is skipped when absent.
                    coordinates.measurePass.parentDataDirty = true
                    coordinates.lookaheadPass?.parentDataDirty = true
                }
            }
            17 -> {
                val row = this.captured as SettingsRowScope
                // Cases 17 and 18 return the captured value unchanged, after a cast that fails on
                // a wrong type.
                return row
            }
            18 -> {
                val items = this.captured as List<*>
                return items
            }
            19 -> {
                try {
                    // The result must be a List; only SSLPeerUnverifiedException is turned into an
                    // empty list, and every other exception propagates.
                    return (this.captured as Function0<*>).invoke() as List<*>
                } catch (_: SSLPeerUnverifiedException) {
                    return emptyList<Certificate>()
                }
            }
            20 -> {
                // The holder's scope is cancelled with a null cause.
                Scopes.cancel((this.captured as DbHolder).scope, null)
                return Unit
            }
            21 -> {
                // Case 21 does nothing.
                return Unit
            }
            22 -> {
                val view = (this.captured as ViewBox).view
                // When areEqual returns false, the branch falls through to the zero-size result at
                // the end.
                if (SizeUnits.areEqual(0L, 0L)) {
                    val viewContext = view.context
                    // Walk the wrappers to the hosting activity, IME service or application.
                    var hostContext: Context? = null
                    var current: Context? = viewContext
                    // The walk stops at the first Activity, InputMethodService or Application, at
                    // a null base context, or at a context that is not a ContextWrapper; only the
                    // first leaves hostContext set.
                    while (current is ContextWrapper) {
                        if (current is Activity || current is InputMethodService || current is Application) {
                            hostContext = current
                            break
                        }
                        if (current.baseContext == null) {
                            break
                        }
                        current = current.baseContext
                    }
                    if (hostContext != null) {
                        val config = WindowDefaults.config
                        val wrapper = hostContext as ContextWrapper
                        val sdk = Build.VERSION.SDK_INT
                        // The bounds calculator is chosen by SDK level: 34 and above, 30 to 33,
                        // and below 30.
                        val calculator = if (sdk >= 34) {
                            Api34BoundsCalculator.instance
                        } else if (sdk >= 30) {
                            Api30BoundsCalculator.instance
                        } else {
                            LegacyBoundsCalculator.instance
                        }
                        val windowBounds = calculator.compute(wrapper, config.densityCompat)
                        val width = windowBounds.bounds().width()
                        // Width goes in the high 32 bits and height in the low 32, masked so it
                        // cannot overwrite the width; 1080 by 2400 becomes (1080 shl 32) or 2400.
                        val size = (0xffffffffL and windowBounds.bounds().height().toLong()) or (width.toLong() shl 32)
                        // The dp size is derived from the packed pixel size using the host
                        // context's density.
                        val dpSize = ContextUtils.density(hostContext).toDpSize(SizeConversions.toSize(size))
                        return ScreenSize(size, dpSize)
                    }
                    // Without a host context, the configuration's screenWidthDp and screenHeightDp
                    // are converted to pixels with the view's density and rounded.
                    val configuration = viewContext.resources.configuration
                    val density = ContextUtils.density(viewContext)
                    val dpSize = DpSizes.of(configuration.screenWidthDp, configuration.screenHeightDp)
                    val size = SizeConversions.roundToIntSize(density.toPixelSize(dpSize))
                    return ScreenSize(size, dpSize)
                }
                // This fallback reports a packed pixel size of 0 and the dp size derived from it.
                val dpSize = ContextUtils.density(view.context).toDpSize(SizeConversions.toSize(0L))
                return ScreenSize(0L, dpSize)
            }
            23 -> {
                val store = (this.captured as SlotHolder).owner.store as ManagedStore
                // A released store is left alone; entered is set only after activate() returns, so
                // a throwing activate leaves it false and a second entry is caught as a failure.
                if (!store.released) {
                    if (store.entered) {
                        RuntimeChecks.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.activate()
                    store.entered = true
                }
                return Unit
            }
            24 -> {
                val popup = this.captured as PopupHost
                val parent = PopupHost.parentCoordinates(popup)
                // False when there are no parent coordinates or they are detached; otherwise true
                // once the popup content size is known.
                return if (parent != null && parent.isAttached()) popup.popupContentSize != null else false
            }
            25 -> {
                // certificateSource must be non-null or !! throws, and each certificate must be an
                // X509Certificate or the cast throws.
                return with(this.captured as CertHolder) {
                    this.certificateSource!!.certificates().map { it as X509Certificate }
                }
            }
            else -> {
                (this.captured as Disposer).close()
                // Any caseId outside 0 through 25 closes the captured Disposer.
                return Unit
            }
        }
    }
}
