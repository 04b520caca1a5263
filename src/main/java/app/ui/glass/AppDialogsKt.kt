/*
 * Draws the app's alert and consent dialogs, a reader entry overlay, an editable confirmation
 * sheet, icon, text and action buttons, info cards, loading bars and status-bar effects. Most of
 * them have two renderings, chosen by whether the string read through composer.j(d8.f_2.c) equals
 * "liquid_glass". Each function that takes a changed integer folds its arguments into a dirty
 * integer, where each argument owns a three-bit slot, and passes a masked test of it to
 * composer.S; it then either builds its content or calls composer.V(). Values that must last
 * between passes are read with composer.P(), rebuilt when the read returns b1.n_2.a or a related
 * input changed, and written back with composer.l0. The dialogs delegate to AppAlertDialog,
 * TextButton calls ActionButton, and showReaderScreen and showConfirmList call IconButton; those
 * two button functions pick between x0.o_2 calls and GlassSurface.
 */
package app.ui.glass

import app.ui.e5_2
import app.ui.e7_2
import app.ui.p7_2
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.local.dao.LayerTransformLambda
import java.io.File
import app.library.ui.c4_2
import app.library.ui.d7_2
import app.library.ui.e4_2
import app.library.ui.j6_2
import v.r2_2
import ui.transition.q5_2
import app.reader.a4_2

/**
 * lambda1 is the content passed to m.a0_2.e in showSwitch, so every showSwitch call shares this
 * one object instead of building its content on each call.
 */
@JvmField
val lambda1: l1.g_2 = l1.g_2(j6_2(9), false, 25730958)

@JvmField
val lambda2: l1.g_2 = l1.g_2(j6_2(10), false, 1515379368)

/**
 * lambda3 and lambda4 fill the title and text positions of the AppAlertDialog call in
 * showPermissionDialog, so that dialog's title and body take nothing from its caller.
 */
@JvmField
val lambda3: l1.g_2 = l1.g_2(hb.r_2(19), false, 490306218)

@JvmField
val lambda4: l1.g_2 = l1.g_2(hb.r_2(20), false, -394429589)

@JvmField
val lambda5: l1.g_2 = l1.g_2(hb.r_2(21), false, -1105489240)

@JvmField
val lambda6: l1.g_2 = l1.g_2(hb.r_2(22), false, -1005489184)

/**
 * Shows the update dialog through AppAlertDialog. The confirm slot gets UpdateDialogConfirmButton
 * with onDownload. The dismiss slot gets a button built from onIgnore and onLater, unless isForced
 * is set. The body gets the resolved message, the changelog text and the glass flag. A message or
 * changelog that eb.k_2.u0 reports is replaced by a string resource, and for an optional update
 * the available-message resource is formatted with versionName. The dismiss request is a cached
 * p0.j0_2(10), not any of the three callbacks.
 */
fun showUpdateDialog(
    versionName: String?,
    title: String?,
    message: String?,
    changelog: String?,
    isForced: Boolean,
    onDownload: va.a_2<*>,
    onLater: va.a_2<*>,
    onIgnore: va.a_2<*>?,
    composer: b1.l0_2,
    changed: Int
) {
    composer.c0(1295937308)
    // Each argument owns three bits: versionName bits 1-3, title bits 4-6, message bits 7-9, and
    // so on up to onIgnore at bits 22-24. Within a slot the higher value is used when the composer
    // check returns true and the lower one otherwise. For example, a true composer.f(title) adds
    // 32 and a false one adds 16. changed is ORed in as well, so bits from the caller are kept.
    var dirty = changed or (if (composer.f(versionName)) 4 else 2) or (if (composer.f(title)) 32 else 16)
    // resolvedMessage starts as the raw message and is replaced only inside the check below. The
    // object stored in scope.d at the end receives the raw message, not this one, so a later use
    // of it repeats the fallback.
    var resolvedMessage = message
    dirty = dirty or (if (composer.f(message)) 256 else 128)
    dirty = dirty or (if (composer.f(changelog)) 2048 else 1024) or (if (composer.g(isForced)) 16384 else 8192) or
        (if (composer.h(onDownload)) 131072 else 65536) or (if (composer.h(onLater)) 1048576 else 524288) or
        (if (composer.h(onIgnore)) 8388608 else 4194304)
    // 0x492493 (4793491) keeps bit 0 and the lower bit of each of the eight slots (bits 1, 4, 7 …
    // 22). 4793490 is that set minus bit 0. The comparison is false only for the pattern left when
    // every check above returned false and changed adds no higher bits. When composer.S returns
    // false, only composer.V() runs in this function's body.
    if (composer.S(dirty and 1, (0x492493 and dirty) != 4793490)) {
        // The theme string read through d8.f_2.c selects the first argument of y1.v_2.c for the
        // container: 0.74 for "liquid_glass" and 0.92 otherwise. The same boolean is also handed
        // to the body content.
        val isLiquidGlass = composer.j(d8.f_2.c) == "liquid_glass"
        // Each a0 call with its own integer key is closed by a p(false) on every path through its
        // section. The forced branch hands its key and false to od.p_2.f instead of calling a0 and
        // p directly.
        composer.a0(-144750966)
        // A blank message falls back to a default text for forced or optional updates
        if (eb.k_2.u0(message)) {
            if (isForced) {
                // A forced update gets the required-message resource, which takes no arguments;
                // versionName is formatted only into the optional-update text.
                resolvedMessage = od.p_2.f(composer, -1697537033, R.string.app_update_required_message, composer, false)
            } else {
                composer.a0(-1697455286)
                resolvedMessage = t1.b_2.v(R.string.app_update_available_message, arrayOf<Any?>(versionName), composer)
                composer.p(false)
            }
        }
        composer.p(false)
        composer.a0(-144743301)
        // The changelog goes through the same eb.k_2.u0 check as message and becomes the
        // empty-changelog resource when that check passes, so the body gets either the caller's
        // text or the resource.
        val changelogText = if (eb.k_2.u0(changelog)) t1.b_2.u(R.string.app_update_empty_changelog, composer) else changelog
        composer.p(false)
        val dismissButton: l1.g_2?
        if (isForced) {
            composer.a0(-189860735)
            composer.p(false)
            dismissButton = null
        } else {
            composer.a0(-189833175)
            // The dismiss button receives both onIgnore and onLater. onIgnore is nullable, and how
            // a null one is treated is left to a8.p0_2.
            dismissButton = l1.m_2.d(518027208, a8.p0_2(onIgnore, onLater), composer)
            composer.p(false)
        }
        // properties is s3.s_2(4). showAlertDialog passes the same value, while the permission and
        // consent dialogs pass null in this position.
        val properties = s3.s_2(4)
        val containerColor = y1.v_2.c(if (isLiquidGlass) 0.74f else 0.92f, d8.a_2.c(composer))
        // The dismiss request is built only when the read returns the b1.n_2.a sentinel. No
        // argument is checked first, so the first p0.j0_2(10) is reused on later passes. It is
        // built from an integer alone, so dismissing the dialog does not reach onDownload, onLater
        // or onIgnore.
        var onDismissRequest = composer.P()
        if (onDismissRequest === b1.n_2.a) {
            onDismissRequest = p0.j0_2(10)
            composer.l0(onDismissRequest)
        }
        // The positional arguments are: dismiss request, confirm button, two nulls, dismiss button
        // (null when forced), title, body, properties and container color. The trailing 14352438,
        // 0 and 3596 are fixed, so no bits of dirty are forwarded to AppAlertDialog.
        AppAlertDialog(
            onDismissRequest as va.a_2<*>,
            l1.m_2.d(49188142, UpdateDialogConfirmButton(isForced, onDownload, 0, 0.toByte()), composer),
            null,
            null,
            dismissButton,
            l1.m_2.d(33190194, a8.v0(title, isForced, 2), composer),
            l1.m_2.d(-2118292941, c8.j_2(3, resolvedMessage, changelogText, isLiquidGlass), composer),
            properties,
            containerColor,
            0L,
            0.0f,
            null,
            composer,
            14352438,
            0,
            3596
        )
    } else {
        composer.V()
    }
    // After either the body or the skip, an UpdateDialogRestart holding the raw arguments and
    // changed is stored in scope.d, but only when composer.t() returns a scope.
    val scope = composer.t()
    if (scope != null) {
        scope.d = UpdateDialogRestart(versionName, title, message, changelog, isForced, onDownload, onLater, onIgnore, changed)
    }
}

/**
 * Passes visible and lambda1 to m.a0_2.e. The two n.d_2.w values differ only in their first
 * argument: 140 for the value wrapped by m.n0_2.d and 100 for the one wrapped by m.n0_2.e.
 */
fun showSwitch(visible: Boolean, composer: b1.l0_2, changed: Int) {
    composer.c0(-2118597786)
    val dirty = (if (composer.g(visible)) 4 else 2) or changed
    // (dirty and 3) != 2 is false only when bit 0 is clear and bit 1 is set. That happens when
    // changed has neither bit and composer.g(visible) returned false, adding 2.
    if (composer.S(dirty and 1, (dirty and 3) != 2)) {
        // (dirty and 0xe) forwards visible's slot (bits 1-3) unchanged as the first slot of
        // m.a0_2.e, and the fixed 0x30d80 supplies the rest.
        m.a0_2.e(
            visible,
            null,
            m.n0_2.d(n.d_2.w(140, 0, null, 6), 2),
            m.n0_2.e(n.d_2.w(100, 0, null, 6), 2),
            null,
            lambda1,
            composer,
            (dirty and 0xe) or 0x30d80,
            18
        )
    } else {
        composer.V()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = a8.w_2(changed, 3, visible)
    }
}

/**
 * Draws the reader entry overlay: a scrim box, then a card box holding a card whose layer comes
 * from backProgress, cardScale and cardProgress. The card contains a back button and a column with
 * the cover, the title and a loading area. Three n.d_2.a values (scrimAlpha and cardProgress from
 * 0.0, cardScale from 0.9) and four state holders (backTriggered, backRequested and showLoading
 * from false, pendingState from null) are kept across passes. One effect keyed on isVisible
 * receives onTransitionComplete, and one keyed on backRequested's value receives onBack.
 */
fun showReaderScreen(
    title: String,
    coverPath: String?,
    isVisible: Boolean,
    onBackNavigationStarted: va.a_2<*>,
    onBack: va.a_2<*>,
    onTransitionComplete: va.a_2<*>,
    composer: b1.l0_2,
    changed: Int
) {
    composer.c0(1229824252)
    // Only title, coverPath, isVisible and onBackNavigationStarted get slots (bits 1-3, 4-6, 7-9
    // and 10-12). onBack and onTransitionComplete are not checked here.
    val dirty = changed or (if (composer.f(title)) 4 else 2) or (if (composer.f(coverPath)) 32 else 16) or
        (if (composer.g(isVisible)) 256 else 128) or (if (composer.h(onBackNavigationStarted)) 2048 else 1024)
    // 0x12493 (74899) covers bit 0, the lower bit of each of the four slots, and bit 16, which
    // only changed can set. 74898 is that set minus bit 0.
    if (composer.S(dirty and 1, (0x12493 and dirty) != 74898)) {
        val empty = b1.n_2.a
        var cached = composer.P()
        if (cached === empty) {
            // Each of the seven values below is built only when its read returns b1.n_2.a. None of
            // them checks an argument first, so isVisible or the callbacks changing does not
            // rebuild them.
            cached = n.d_2.a(0.0f, 0.01f)
            composer.l0(cached)
        }
        val scrimAlpha = cached as n.c_2<*, *>
        var cachedProgress = composer.P()
        if (cachedProgress === empty) {
            cachedProgress = n.d_2.a(0.0f, 0.01f)
            composer.l0(cachedProgress)
        }
        val cardProgress = cachedProgress as n.c_2<*, *>
        var cachedScale = composer.P()
        if (cachedScale === empty) {
            cachedScale = n.d_2.a(0.9f, 0.01f)
            composer.l0(cachedScale)
        }
        val cardScale = cachedScale as n.c_2<*, *>
        var cachedTriggered = composer.P()
        if (cachedTriggered === empty) {
            cachedTriggered = b1.t_2.z(false)
            composer.l0(cachedTriggered)
        }
        val backTriggered = cachedTriggered as b1.g1_2<*>
        var cachedRequested = composer.P()
        if (cachedRequested === empty) {
            cachedRequested = b1.t_2.z(false)
            composer.l0(cachedRequested)
        }
        val backRequested = cachedRequested as b1.g1_2<*>
        var cachedLoading = composer.P()
        if (cachedLoading === empty) {
            cachedLoading = b1.t_2.z(false)
            composer.l0(cachedLoading)
        }
        val showLoading = cachedLoading as b1.g1_2<*>
        var cachedPending = composer.P()
        if (cachedPending === empty) {
            cachedPending = b1.t_2.z(null)
            composer.l0(cachedPending)
        }
        val pendingState = cachedPending as b1.g1_2<*>
        val windowInsetsHolders = r2_2.w
        // topInsets and bottomInsets come from the o and n fields of v.d_2.e(composer).
        // topInsets.c() offsets the back button, and bottomInsets.b() pads the bottom of the
        // column.
        val topInsets = v.e_2.i(v.d_2.e(composer).o, composer)
        val bottomInsets = v.e_2.i(v.d_2.e(composer).n, composer)
        // Slot 3 (bits 10-12) equals 2048 when composer.h(onBackNavigationStarted) returned true,
        // so the back handler is rebuilt for a new callback; otherwise the stored one is kept.
        val backStartedChanged = (dirty and 0x1c00) == 2048
        var cachedBackHandler = composer.P()
        if (backStartedChanged || cachedBackHandler === empty) {
            // handleBack captures backTriggered, backRequested and onBackNavigationStarted. It
            // serves both as the back button's click action and as the handler given to
            // predictiveBackProgress.
            cachedBackHandler = a0.h_2(backTriggered, backRequested, onBackNavigationStarted, 1)
            composer.l0(cachedBackHandler)
        }
        val handleBack = cachedBackHandler as va.a_2<*>
        // predictiveBackProgress gets !backTriggered as its first argument, the same expression
        // used for backEnabled, so once backTriggered becomes true both receive false. The
        // returned backProgress feeds the scrim and the card layer.
        val backProgress = predictiveBackProgress(!(backTriggered.value as Boolean), handleBack, composer, 0)
        // backRequested's current value is read here and passed with exitEffect to b1.t_2.f.
        val backRequestedValue = backRequested.value
        // exitEffect is rebuilt when composer.h reports a change for any of the three animated
        // values. backRequested, pendingState and onBack are captured when it is built and are not
        // part of this check.
        val exitChanged = composer.h(cardProgress) or composer.h(cardScale) or composer.h(scrimAlpha)
        var exitEffect = composer.P()
        if (exitChanged || exitEffect === empty) {
            exitEffect = n.e_2(backRequested, pendingState, onBack, cardProgress, cardScale, scrimAlpha, null)
            composer.l0(exitEffect)
        }
        b1.t_2.f(composer, backRequestedValue, exitEffect as va.e_2<*, *, *>)
        // Slot 2 (bits 7-9) equals 256 when composer.g(isVisible) returned true, so the enter
        // effect is rebuilt for a new isVisible as well as for new animated values.
        val visibleChanged = (dirty and 0x380) == 256
        val enterChanged = composer.h(scrimAlpha) or visibleChanged or composer.h(cardProgress) or composer.h(cardScale)
        var enterEffect = composer.P()
        if (enterChanged || enterEffect === empty) {
            // ReaderEnterEffect is the only code in this function that receives showLoading and
            // onTransitionComplete. The loading area below reads showLoading, so here only this
            // effect can change what it shows.
            enterEffect = ReaderEnterEffect(
                isVisible, backTriggered, pendingState, showLoading, scrimAlpha, cardProgress, cardScale,
                onTransitionComplete, null
            )
            composer.l0(enterEffect)
        }
        b1.t_2.f(composer, isVisible, enterEffect as va.e_2<*, *, *>)
        val modifier = r1.n_2.h
        val rootModifier = v.d2_2.e(modifier, 1.0f)
        val topStart = r1.b_2.h
        val rootPolicy = v.q_2.d(topStart, false)
        // Every layout below is emitted in the same steps. Read the composer's T hash and locals,
        // and build the node modifier. Call composer.e0(). Call composer.k(nodeFactory) when the
        // composer.S property is true, or composer.o0() otherwise. Then pass the policy, locals,
        // hash and modifier through the setters. Each layout stays open until its p(true).
        val rootHash = composer.T.hashCode()
        val rootLocals = composer.l()
        val rootNodeModifier = r1.a_2.c(composer, rootModifier)
        val nodeFactory = r2.g_2.b
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        val setMeasurePolicy = r2.g_2.f
        b1.t_2.J(composer, rootPolicy, setMeasurePolicy)
        val setLocals = r2.g_2.e
        b1.t_2.J(composer, rootLocals, setLocals)
        val setHash = r2.g_2.g
        b1.t_2.J(composer, rootHash, setHash)
        val setContent = r2.g_2.h
        b1.t_2.F(composer, setContent)
        val setModifier = r2.g_2.d
        b1.t_2.J(composer, rootNodeModifier, setModifier)
        // The scrim fades out as the predictive back gesture progresses
        val scrimModifier = v1.h_2.a(v.d2_2.e(modifier, 1.0f), (1.0f - backProgress) * (scrimAlpha.d() as Number).toFloat())
        val scrimColor = y1.v_2.c(0.55f, y1.v_2.b)
        val rectangleShape = y1.c0_2.b
        // The scrim is a childless box from v.q_2.a, drawn with scrimColor over rectangleShape.
        v.q_2.a(p.o_2.g(scrimModifier, scrimColor, rectangleShape), composer, 0)
        val cardBoxModifier = v.d2_2.e(modifier, 1.0f)
        val center = r1.b_2.l
        val cardBoxPolicy = v.q_2.d(center, false)
        val cardBoxHash = composer.T.hashCode()
        val cardBoxLocals = composer.l()
        val cardBoxNodeModifier = r1.a_2.c(composer, cardBoxModifier)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        b1.t_2.J(composer, cardBoxPolicy, setMeasurePolicy)
        b1.t_2.J(composer, cardBoxLocals, setLocals)
        // Nested layouts call od.p_2.m with the hash and the setHash/setContent setters. The root
        // above used b1.t_2.J for the hash and b1.t_2.F for the content instead.
        od.p_2.m(cardBoxHash, composer, setHash, composer, setContent)
        b1.t_2.J(composer, cardBoxNodeModifier, setModifier)
        val cardFill = v.d2_2.e(modifier, 1.0f)
        // The layer block is rebuilt when composer.c sees a different backProgress or composer.h
        // sees a new animated value. backProgress is captured as a Float, so a block that was not
        // rebuilt would keep the old gesture position.
        val layerChanged = composer.c(backProgress) or composer.h(cardScale) or composer.h(cardProgress)
        var cachedLayer = composer.P()
        if (layerChanged || cachedLayer === empty) {
            cachedLayer = LayerTransformLambda(backProgress, cardScale, cardProgress, 3)
            composer.l0(cachedLayer)
        }
        // The card chain applies cachedLayer through y1.c0_2.s first, then v1.h_2.c with
        // d0.e_2.b(28f), then the d8.a_2.c color. applyGlassEffect uses the same y1.c0_2.s call
        // for its own block.
        val cardModifier = p.o_2.g(
            v1.h_2.c(y1.c0_2.s(cardFill, cachedLayer as va.c_2<*, *>), d0.e_2.b(28f)),
            d8.a_2.c(composer),
            rectangleShape
        )
        val cardPolicy = v.q_2.d(topStart, false)
        val cardHash = composer.T.hashCode()
        val cardLocals = composer.l()
        val cardNodeModifier = r1.a_2.c(composer, cardModifier)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        b1.t_2.J(composer, cardPolicy, setMeasurePolicy)
        b1.t_2.J(composer, cardLocals, setLocals)
        od.p_2.m(cardHash, composer, setHash, composer, setContent)
        b1.t_2.J(composer, cardNodeModifier, setModifier)
        val backIcon = zb.l_2.A()
        val backLabel = t1.b_2.u(R.string.reader_back, composer)
        val backEnabled = !(backTriggered.value as Boolean)
        val backTint = d8.a_2.b(composer)
        // The back button passes 44f as size and 22f as iconSize, and d8.a_2.b in the
        // containerColor position. Its top padding is topInsets.c() plus d8.c_2.b. The default
        // mask 12096 is 0x40|0x100|0x200|0x400|0x800|0x2000, so iconTint, glassColor, tintColor,
        // selected and interactive take IconButton's defaults, replacing the 0L, null and false
        // given here. enabled stays backEnabled, which turns the button off once backTriggered is
        // true.
        IconButton(
            backIcon,
            backLabel,
            handleBack,
            v.e_2.G(v.u_2.a.a(modifier, topStart), d8.c_2.d, topInsets.c() + d8.c_2.b, 0.0f, 0.0f, 12),
            44f,
            22f,
            0L,
            backTint,
            0L,
            null,
            false,
            false,
            backEnabled,
            composer,
            221184,
            0,
            12096
        )
        val columnFill = v.d2_2.e(modifier, 1.0f)
        val horizontalPadding = d8.c_2.e
        // The column spans the card with d8.c_2.e as both side paddings and bottomInsets.b() at
        // the bottom. Its children are the cover box, a 32f spacer, the title, an 8f spacer and
        // the loading box.
        val columnModifier = v.e_2.G(columnFill, horizontalPadding, 0.0f, horizontalPadding, bottomInsets.b(), 2)
        val centerHorizontally = r1.b_2.u
        val columnPolicy = v.y_2.a(v.k_2.d, centerHorizontally, composer, 54)
        val columnHash = composer.T.hashCode()
        val columnLocals = composer.l()
        val columnNodeModifier = r1.a_2.c(composer, columnModifier)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        b1.t_2.J(composer, columnPolicy, setMeasurePolicy)
        b1.t_2.J(composer, columnLocals, setLocals)
        od.p_2.m(columnHash, composer, setHash, composer, setContent)
        b1.t_2.J(composer, columnNodeModifier, setModifier)
        // The cover box takes 200f through v.d2_2.u and 270f through v.d2_2.i, plus the d8.a_2.b
        // color, clipped with the d8.b_2.b radius. The image inside is clipped with the same
        // radius.
        val coverSize = v.d2_2.i(v.d2_2.u(modifier, 200f), 270f)
        val coverRadius = d8.b_2.b
        val coverModifier = p.o_2.g(v1.h_2.c(coverSize, d0.e_2.b(coverRadius)), d8.a_2.b(composer), rectangleShape)
        val coverPolicy = v.q_2.d(center, false)
        val coverHash = composer.T.hashCode()
        val coverLocals = composer.l()
        val coverNodeModifier = r1.a_2.c(composer, coverModifier)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        b1.t_2.J(composer, coverPolicy, setMeasurePolicy)
        b1.t_2.J(composer, coverLocals, setLocals)
        od.p_2.m(coverHash, composer, setHash, composer, setContent)
        b1.t_2.J(composer, coverNodeModifier, setModifier)
        // With no coverPath the box keeps only its background. The else branch still opens and
        // closes its own a0 key, so both paths keep a matching pair.
        if (coverPath != null) {
            composer.a0(-1431671241)
            u6.m_2.c(File(coverPath), null, v1.h_2.c(v.d2_2.e(modifier, 1.0f), d0.e_2.b(coverRadius)), composer, 1572912)
            composer.p(false)
        } else {
            composer.a0(-1431231103)
            composer.p(false)
        }
        // This p(true) closes the cover box; the column stays open for the title and the loading
        // area.
        composer.p(true)
        v.e_2.g(composer, v.d2_2.i(modifier, 32f))
        val titleSize = androidx.room.n0_2.z(22)
        val titleWeight = g3.s_2.o
        val titleFont = d8.f_2.e(d8.f_2.o, composer)
        // (dirty and 0xe) forwards title's own slot to the first slot of q5_2.b. The text size is
        // n0_2.z(22), with the d8.f_2.o font.
        q5_2.b(
            title, null, d8.a_2.h(composer), titleSize, titleWeight, titleFont, 0L, n3.k_2(3), 0L, 0, false, 0, 0,
            null, composer, (dirty and 0xe) or 0x186000, 0, 260906
        )
        v.e_2.g(composer, v.d2_2.i(modifier, 8f))
        // The loading box is built from v.d2_2.g(modifier, 1.0f) with 150f passed to v.d2_2.k, and
        // is aligned by r1.b_2.i. Its only child is showSwitch.
        val loadingModifier = v.d2_2.k(v.d2_2.g(modifier, 1.0f), 150f, 0.0f, 2)
        val loadingPolicy = v.q_2.d(r1.b_2.i, false)
        val loadingHash = composer.T.hashCode()
        val loadingLocals = composer.l()
        val loadingNodeModifier = r1.a_2.c(composer, loadingModifier)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        b1.t_2.J(composer, loadingPolicy, setMeasurePolicy)
        b1.t_2.J(composer, loadingLocals, setLocals)
        od.p_2.m(loadingHash, composer, setHash, composer, setContent)
        b1.t_2.J(composer, loadingNodeModifier, setModifier)
        showSwitch(showLoading.value as Boolean, composer, 0)
        // These two p(true) calls close the loading box and the column. u7.j1_2.h then receives
        // three true flags, matching the card, the card box and the root that are still open.
        composer.p(true)
        composer.p(true)
        u7.j1_2.h(composer, true, true, true)
    } else {
        composer.V()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = u7.u0(title, coverPath, isVisible, onBackNavigationStarted, onBack, onTransitionComplete, changed, 1)
    }
}

/**
 * Draws a sheet with a header (back button, title, confirm button) and one labelled text field per
 * element of fields. Each element is read as an ha.n_2 whose h is the label, i the placeholder and
 * j the initial text. The field states are kept across passes and collected in fieldStates.
 * Confirming goes through q1.d_2(10, onConfirm, fieldStates), and text edits go through a p7_2
 * value bound to the list and the field's index.
 */
fun showConfirmList(
    title: String,
    fields: List<*>,
    onBack: va.a_2<*>,
    onConfirm: va.c_2<*, *>,
    composer: b1.l0_2,
    changed: Int
) {
    val topStart = r1.b_2.h
    composer.c0(-816594206)
    // title (bits 1-3) and fields (bits 4-6) are checked on every call, and so is onConfirm (bits
    // 10-12). onBack (bits 7-9) is checked only when changed leaves that slot empty. For example,
    // if changed already carries 0x100 there, composer.h(onBack) is not called and the slot keeps
    // 256.
    val dirtyBase = (if (composer.f(title)) 4 else 2) or changed or (if (composer.h(fields)) 32 else 16)
    val dirty = (if ((changed and 0x180) == 0) dirtyBase or (if (composer.h(onBack)) 256 else 128) else dirtyBase) or
        (if (composer.h(onConfirm)) 2048 else 1024)
    // 0x493 (1171) is bit 0 plus the lower bit of the four slots; 1170 is that set minus bit 0.
    if (composer.S(dirty and 1, (dirty and 0x493) != 1170)) {
        val isLiquidGlass = composer.j(d8.f_2.c) == "liquid_glass"
        composer.a0(1231992891)
        // One remembered text state per field, seeded with the field's initial value
        val fieldStates = ArrayList<b1.g1_2<*>>(ia.o_2.s0(fields, 10))
        val iterator = fields.iterator()
        var index = 0
        val empty = b1.n_2.a
        while (iterator.hasNext()) {
            val item = iterator.next()
            val nextIndex = index + 1
            if (index < 0) {
                d6.f0_2.n0()
                throw NullPointerException()
            }
            val initialValue = (item as ha.n_2<*, *, *>).j as String
            // initialValue is used only when the read for this position returns b1.n_2.a. A later
            // change to an element's j therefore does not overwrite text already in its state.
            var state = composer.P()
            if (state === empty) {
                state = b1.t_2.z(initialValue)
                composer.l0(state)
            }
            fieldStates.add(state as b1.g1_2<*>)
            index = nextIndex
        }
        composer.p(false)
        // The sheet shape uses density.O(36f) and is rebuilt only when composer.f reports a
        // different density object.
        val density = composer.j(s2.l1_2.h) as o3.c_2
        val densityChanged = composer.f(density)
        var cachedShape = composer.P()
        if (densityChanged || cachedShape === empty) {
            val cornerRadius = density.O(36f)
            cachedShape = SheetShape(cornerRadius)
            composer.l0(cachedShape)
        }
        val sheetShape = cachedShape as SheetShape
        val modifier = r1.n_2.h
        // v1.h_2.c applies sheetShape before p.o_2.g adds sheetColor with a rectangle shape. The
        // fields below use the same clip-then-color order.
        val sheetModifier = v1.h_2.c(v.d2_2.g(modifier, 1.0f), sheetShape)
        val sheetColor: Long
        // Under liquid_glass the sheet color is y1.v_2.h instead of d8.a_2.c. The glass branch's
        // a0/p pair contains no other calls.
        if (isLiquidGlass) {
            composer.a0(1232005805)
            composer.p(false)
            sheetColor = y1.v_2.h
        } else {
            composer.a0(1232006664)
            sheetColor = d8.a_2.c(composer)
            composer.p(false)
        }
        val rectangleShape = y1.c0_2.b
        val backgroundModifier = p.o_2.g(sheetModifier, sheetColor, rectangleShape)
        val horizontalPadding = d8.c_2.d
        // 22f is both the sheet's vertical padding and the iconSize given to both header
        // IconButtons.
        val verticalPadding = 22f
        val paddedModifier = v.e_2.D(backgroundModifier, horizontalPadding, verticalPadding)
        val columnPolicy = v.y_2.a(v.k_2.c, r1.b_2.t, composer, 0)
        val columnHash = composer.T.hashCode()
        val columnLocals = composer.l()
        val columnNodeModifier = r1.a_2.c(composer, paddedModifier)
        val nodeFactory = r2.g_2.b
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        val setMeasurePolicy = r2.g_2.f
        b1.t_2.J(composer, columnPolicy, setMeasurePolicy)
        val setLocals = r2.g_2.e
        b1.t_2.J(composer, columnLocals, setLocals)
        val setHash = r2.g_2.g
        b1.t_2.J(composer, columnHash, setHash)
        val setContent = r2.g_2.h
        b1.t_2.F(composer, setContent)
        val setModifier = r2.g_2.d
        b1.t_2.J(composer, columnNodeModifier, setModifier)
        val headerModifier = v.d2_2.g(modifier, 1.0f)
        val headerPolicy = v.q_2.d(topStart, false)
        val headerHash = composer.T.hashCode()
        val headerLocals = composer.l()
        val headerNodeModifier = r1.a_2.c(composer, headerModifier)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        b1.t_2.J(composer, headerPolicy, setMeasurePolicy)
        b1.t_2.J(composer, headerLocals, setLocals)
        od.p_2.m(headerHash, composer, setHash, composer, setContent)
        b1.t_2.J(composer, headerNodeModifier, setModifier)
        val backIcon = androidx.room.n0_2.w()
        val backLabel = t1.b_2.u(R.string.back, composer)
        val centerStart = r1.b_2.k
        val boxScope = v.u_2.a
        val backModifier = boxScope.a(modifier, centerStart)
        val buttonSize = 40f
        // (dirty and 0x380) forwards onBack's slot, which sits at bits 7-9 in both functions, so
        // no shift is needed. The default mask 16320 (0x40 through 0x2000) makes iconTint,
        // containerColor, glassColor, tintColor, selected, interactive and enabled take
        // IconButton's defaults. That makes this button enabled whatever the false argument says.
        IconButton(
            backIcon, backLabel, onBack, backModifier, buttonSize, verticalPadding, 0L, 0L, 0L, null, false, false,
            false, composer, (dirty and 0x380) or 0x36000, 0, 16320
        )
        val titleSize = d8.g_2.c
        val titleWeight = g3.s_2.o
        val titleFont = d8.f_2.e(d8.f_2.o, composer)
        val titleColor = d8.a_2.h(composer)
        q5_2.b(
            title, boxScope.a(modifier, r1.b_2.l), titleColor, titleSize, titleWeight, titleFont, 0L, null, 0L, 0,
            false, 0, 0, null, composer, (dirty and 0xe) or 0x186000, 0, 261928
        )
        val confirmIcon = t2.a_2.p()
        val confirmLabel = t1.b_2.u(R.string.confirm, composer)
        // Slot 3 equals 2048 when composer.h(onConfirm) returned true. Together with
        // composer.h(fieldStates), this decides whether the confirm action is rebuilt.
        val confirmChanged = (dirty and 0x1c00) == 2048
        val confirmClickChanged = composer.h(fieldStates) or confirmChanged
        var cachedConfirm = composer.P()
        if (confirmClickChanged || cachedConfirm === empty) {
            cachedConfirm = q1.d_2(10, onConfirm, fieldStates)
            composer.l0(cachedConfirm)
        }
        val confirmClick = cachedConfirm as va.a_2<*>
        val confirmModifier = boxScope.a(modifier, r1.b_2.m)
        val confirmTint: Long
        // Under liquid_glass the confirm icon's tint comes from od.p_2.a; otherwise it is
        // d8.a_2.c.
        if (isLiquidGlass) {
            confirmTint = od.p_2.a(composer, 773321801, composer, false)
        } else {
            composer.a0(773322660)
            confirmTint = d8.a_2.c(composer)
            composer.p(false)
        }
        // The default mask 16128 (0x3F00) leaves iconTint and containerColor as passed,
        // confirmTint and d8.a_2.h. The back button's 16320 also defaults those two.
        IconButton(
            confirmIcon, confirmLabel, confirmClick, confirmModifier, buttonSize, verticalPadding, confirmTint,
            d8.a_2.h(composer), 0L, null, false, false, false, composer, 221184, 0, 16128
        )
        composer.p(true)
        v.e_2.g(composer, v.d2_2.i(modifier, 18f))
        composer.a0(-73204364)
        // The second loop pairs each element with fieldStates[fieldIndex]. Both loops walk the
        // same list in the same order within one pass, so index i names the state built for
        // element i.
        val fieldIterator = fields.iterator()
        var fieldIndex = 0
        while (fieldIterator.hasNext()) {
            val item = fieldIterator.next()
            val nextFieldIndex = fieldIndex + 1
            if (fieldIndex < 0) {
                d6.f0_2.n0()
                throw NullPointerException()
            }
            val field = item as ha.n_2<*, *, *>
            val label = field.h as String
            val placeholder = field.i as String
            val labelSize = d8.g_2.f
            val labelColor = d8.a_2.i(composer)
            q5_2.b(
                label, v.e_2.G(modifier, 0.0f, 0.0f, 0.0f, d8.c_2.b, 7), labelColor, labelSize, null, null, 0L, null,
                0L, 0, false, 0, 0, null, composer, 24624, 0, 262120
            )
            val fieldBackground = p.o_2.g(
                v1.h_2.c(v.d2_2.g(modifier, 1.0f), d0.e_2.b(d8.b_2.c)),
                d8.a_2.b(composer),
                rectangleShape
            )
            val fieldSpacing = d8.c_2.c
            val fieldModifier = v.e_2.D(fieldBackground, fieldSpacing, 14f)
            val fieldPolicy = v.q_2.d(topStart, false)
            val fieldHash = composer.T.hashCode()
            val fieldLocals = composer.l()
            val fieldNodeModifier = r1.a_2.c(composer, fieldModifier)
            val fieldNodeFactory = r2.g_2.b
            composer.e0()
            if (composer.S) {
                composer.k(fieldNodeFactory)
            } else {
                composer.o0()
            }
            b1.t_2.J(composer, fieldPolicy, r2.g_2.f)
            b1.t_2.J(composer, fieldLocals, r2.g_2.e)
            b1.t_2.J(composer, fieldHash, r2.g_2.g)
            b1.t_2.F(composer, r2.g_2.h)
            b1.t_2.J(composer, fieldNodeModifier, r2.g_2.d)
            // The placeholder is only drawn while the field is empty
            if ((fieldStates[fieldIndex].value as CharSequence).length == 0) {
                composer.a0(320823931)
                val placeholderSize = d8.g_2.d
                q5_2.b(
                    placeholder, null, d8.a_2.i(composer), placeholderSize, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 24576, 0, 262122
                )
                composer.p(false)
            } else {
                composer.a0(321010923)
                composer.p(false)
            }
            // The state is read as String here after the CharSequence length check above, so every
            // field state must hold a String. The initial values are cast to String when read from
            // j.
            val value = fieldStates[fieldIndex].value as String
            val textSize = d8.g_2.d
            val textColor = d8.a_2.h(composer)
            val textStyle = c3.q0(textColor, textSize, null, null, 0L, 0, 0L, null, 16777212)
            val textModifier = v.d2_2.g(modifier, 1.0f)
            // The value-change object is rebuilt when composer.h reports a different list or
            // composer.d a different fieldIndex, which keeps it tied to this position's state.
            val valueChangeChanged = composer.h(fieldStates) or composer.d(fieldIndex)
            var cachedValueChange = composer.P()
            if (valueChangeChanged || cachedValueChange === empty) {
                cachedValueChange = p7_2(fieldStates, fieldIndex, 2)
                composer.l0(cachedValueChange)
            }
            // The decoration passed through l1.m_2.d is built from fieldIndex and fieldStates, so
            // it refers to the same position as the value and the change handler.
            e0.l_2.b(
                value, cachedValueChange as va.c_2<*, *>, textModifier, false, textStyle, null, null, true, 0, 0, null,
                null, null, null, l1.m_2.d(1598458388, e4_2(fieldIndex, fieldStates), composer), composer, 100663680,
                196608, 32472
            )
            composer.p(true)
            // The fieldSpacing spacer is added only while fieldIndex is below d6.f0_2.K(fields).
            // The else branch keeps its own empty a0/p pair.
            if (fieldIndex < d6.f0_2.K(fields)) {
                composer.a0(-466122963)
                v.e_2.g(composer, v.d2_2.i(modifier, fieldSpacing))
                composer.p(false)
            } else {
                composer.a0(-466057615)
                composer.p(false)
            }
            fieldIndex = nextFieldIndex
        }
        composer.p(false)
        // A 4f spacer follows the last field before the sheet's column is closed by p(true).
        v.e_2.g(composer, v.d2_2.i(modifier, 4f))
        composer.p(true)
    } else {
        composer.V()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = l1.e_2(title, fields, onBack, onConfirm, changed, 3)
    }
}

/**
 * Reads the current View and the d8.f_2.a boolean, and hands a8.j6_2(view, darkTheme, 1) to
 * b1.t_2.d with the fixed key ha.p_2.a. In edit mode it stores hb.r_2(changed, 25) in scope.d and
 * returns before that step; the normal end stores hb.r_2(changed, 26).
 */
fun observeViewState(changed: Int, composer: b1.l0_2) {
    composer.c0(-2082527584)
    // There are no arguments to check, so the second argument is just changed != 0; a changed of 0
    // passes false.
    if (composer.S(changed and 1, changed != 0)) {
        val view = composer.j(AndroidCompositionLocals_androidKt.f) as View
        val darkTheme = composer.j(d8.f_2.a) as Boolean
        if (view.isInEditMode) {
            val scope = composer.t()
            if (scope != null) {
                scope.d = hb.r_2(changed, 25)
                return
            }
            return
        }
        // The effect object is rebuilt when composer.h reports a different view or composer.g a
        // different darkTheme. Otherwise the stored one is handed over again.
        val effectChanged = composer.h(view) or composer.g(darkTheme)
        var effect = composer.P()
        if (effectChanged || effect === b1.n_2.a) {
            effect = a8.j6_2(view, darkTheme, 1)
            composer.l0(effect)
        }
        b1.t_2.d(ha.p_2.a, effect as va.c_2<*, *>, composer)
    } else {
        composer.V()
    }
    val scope = composer.t() ?: return
    scope.d = hb.r_2(changed, 26)
}

/**
 * Draws a button in one of two ways. Without "liquid_glass" it calls x0.o_2.i with computed
 * container and disabled colors. With it, it draws a GlassSurface with a shadow chosen by
 * isElevated and darkTheme. The default bits are 4 enabled, 8 shape, 0x10 color, 0x20 elevated and
 * 0x40 contentColor; they resolve to true, d0.e_2.a(), null, false and a theme color. The
 * non-glass path stores its restart object with a final argument of 0, and the glass path with 1.
 */
fun ActionButton(
    onClick: va.a_2<*>,
    modifier: r1.q_2,
    enabled: Boolean,
    shape: y1.u0?,
    color: y1.v_2?,
    elevated: Boolean,
    contentColor: Long,
    content: va.f_2<*, *, *, *>,
    composer: b1.l0_2,
    changed: Int,
    default: Int
) {
    composer.c0(1719863902)
    // onClick's slot is checked only when changed has neither of its bits (mask 6); otherwise the
    // caller's bits are used as they are. Every later slot follows the same rule, and defaulted
    // slots are handled before it.
    var dirty = if ((changed and 6) == 0) (if (composer.h(onClick)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 32 else 16)
    }
    val enabledDefault = default and 4
    if (enabledDefault != 0) {
        // A defaulted enabled sets both bits of its slot (0x180). The skip mask only tests the
        // lower bit (0x80), so a defaulted argument counts as unchanged without calling
        // composer.g.
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.g(enabled)) 256 else 128)
    }
    var resolvedShape = shape
    if ((changed and 0xc00) == 0) {
        // When the 8 bit of default is set, the shape slot gets 1024 without calling
        // composer.f(shape).
        dirty = dirty or (if ((default and 8) == 0 && composer.f(shape)) 2048 else 1024)
    }
    val colorDefault = default and 0x10
    var resolvedColor = color
    if (colorDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.f(color)) 16384 else 8192)
    }
    val elevatedDefault = default and 0x20
    if (elevatedDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.g(elevated)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if ((default and 0x40) == 0 && composer.e(contentColor)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.h(content)) 8388608 else 4194304)
    }
    var isEnabled = enabled
    var isElevated = elevated
    var resolvedContentColor = contentColor
    if (composer.S(dirty and 1, (dirty and 0x492493) != 4793490)) {
        composer.X()
        // When bit 0 of changed is set and composer.B() is false, the arguments are kept as passed
        // and composer.V() runs. The slots of defaulted shape and contentColor (0x1c00 and
        // 0x380000) are cleared so that no change state is forwarded for them. Otherwise the
        // defaults below replace the flagged arguments.
        if ((changed and 1) != 0 && !composer.B()) {
            composer.V()
            if ((default and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
            }
            if ((default and 0x40) != 0) {
                dirty = dirty and 0x380000.inv()
            }
        } else {
            if (enabledDefault != 0) {
                isEnabled = true
            }
            if ((default and 8) != 0) {
                resolvedShape = d0.e_2.a()
                dirty = dirty and 0x1c00.inv()
            }
            if (colorDefault != 0) {
                resolvedColor = null
            }
            if (elevatedDefault != 0) {
                isElevated = false
            }
            // contentColor's default depends on resolvedColor, so it must be resolved after the
            // color default above. With a color it is d8.a_2.f; without one it is the value from
            // od.p_2.a.
            if ((default and 0x40) != 0) {
                if (resolvedColor != null) {
                    composer.a0(-773189978)
                    resolvedContentColor = d8.a_2.f(composer)
                    composer.p(false)
                } else {
                    resolvedContentColor = od.p_2.a(composer, -773189207, composer, false)
                }
                dirty = dirty and 0x380000.inv()
            }
        }
        composer.q()
        // Without "liquid_glass" the button is built here, and this path returns early. It sizes
        // the modifier with v.d2_2.k at 44f and v.d2_2.w at 72f, the same pair the glass path
        // uses.
        if (composer.j(d8.f_2.c) != "liquid_glass") {
            composer.a0(1801106009)
            val buttonModifier = v.d2_2.w(v.d2_2.k(modifier, 44f, 0.0f, 2), 72f, 0.0f, 2)
            val contentPadding = x0.t_2.a
            val containerColor = if (resolvedColor != null) resolvedColor.a else y1.v_2.h
            val baseColor: Long
            if (resolvedColor == null) {
                composer.a0(-773170940)
                baseColor = d8.a_2.b(composer)
                composer.p(false)
            } else {
                composer.a0(-773171715)
                composer.p(false)
                baseColor = resolvedColor.a
            }
            // The disabled container color uses 0.38 on resolvedColor's value, or on d8.a_2.b when
            // there is no color. The disabled content color is d8.a_2.i.
            val disabledContainerColor = y1.v_2.c(0.38f, baseColor)
            val disabledContentColor = d8.a_2.i(composer)
            // The flags remap slots. (dirty and 0x1f8e) keeps onClick (bits 1-3), enabled (7-9)
            // and shape (10-12) where they are, and drops modifier's slot. (dirty shl 6) and
            // 0x70000000 moves content from bits 22-24 to 28-30. For example, a changed content's
            // 8388608 (bit 23) becomes 0x20000000 (bit 29).
            x0.o_2.i(
                onClick,
                buttonModifier,
                isEnabled,
                resolvedShape,
                x0.t_2.b(composer.j(x0.e0_2.a) as x0.d0_2)
                    .a(containerColor, resolvedContentColor, disabledContainerColor, disabledContentColor),
                null,
                content,
                composer,
                ((dirty shl 6) and 0x70000000) or (dirty and 0x1f8e),
                480
            )
            composer.p(false)
            // This path stores its ActionButtonRestart with a final argument of 0 and returns, so
            // the glass code below and the store at the end are not reached.
            val scope = composer.t()
            if (scope != null) {
                scope.d = ActionButtonRestart(
                    onClick, modifier, isEnabled, resolvedShape, resolvedColor, isElevated, resolvedContentColor,
                    content, changed, default, 0
                )
                return
            }
            return
        }
        composer.a0(1801670116)
        composer.p(false)
        val darkTheme = composer.j(d8.f_2.a) as Boolean
        val modifierCompanion = r1.n_2.h
        val shadowModifier: r1.q_2
        // An elevated button gets 20f with 0.3/0.44 (dark) or 0.16/0.26 (light) on y1.v_2.b.
        // Otherwise it gets 10f with 0.24/0.34 or 0.12/0.18. The non-elevated values match the
        // glass IconButton's shadow.
        if (isElevated) {
            val black = y1.v_2.b
            shadowModifier = v1.h_2.i(
                modifierCompanion, 20f, resolvedShape, false,
                y1.v_2.c(if (darkTheme) 0.3f else 0.16f, black),
                y1.v_2.c(if (darkTheme) 0.44f else 0.26f, black)
            )
        } else {
            val black = y1.v_2.b
            shadowModifier = v1.h_2.i(
                modifierCompanion, 10f, resolvedShape, false,
                y1.v_2.c(if (darkTheme) 0.24f else 0.12f, black),
                y1.v_2.c(if (darkTheme) 0.34f else 0.18f, black)
            )
        }
        val surfaceColor: Long
        // Without a color, the surface uses d8.a_2.c and the border uses 0.24 on d8.a_2.c. With a
        // color, the surface uses that color's value and the border is y1.v_2.h.
        if (resolvedColor == null) {
            composer.a0(-773137916)
            surfaceColor = d8.a_2.c(composer)
            composer.p(false)
        } else {
            composer.a0(-773138691)
            composer.p(false)
            surfaceColor = resolvedColor.a
        }
        val borderColor: Long
        if (resolvedColor == null) {
            composer.a0(1802590568)
            borderColor = y1.v_2.c(0.24f, d8.a_2.c(composer))
            composer.p(false)
        } else {
            composer.a0(1802655451)
            composer.p(false)
            borderColor = y1.v_2.h
        }
        // The modifier is wrapped in v1.h_2.a with 1.0 when enabled and 0.48 when not. The flags
        // move slots into GlassSurface's positions. shape goes from bits 10-12 to 1-3 (shr 9).
        // color goes from 13-15 to 16-18 (shl 3). enabled goes from 7-9 to 25-27 (shl 18). onClick
        // goes from 1-3 to 28-30 (shl 27), matching positions 0, 5, 8 and 9.
        GlassSurface(
            resolvedShape,
            surfaceColor,
            v1.h_2.a(v.d2_2.w(v.d2_2.k(modifier, 44f, 0.0f, 2), 72f, 0.0f, 2), if (isEnabled) 1.0f else 0.48f),
            null,
            borderColor,
            resolvedColor,
            null,
            false,
            isEnabled,
            onClick,
            false,
            false,
            0.0f,
            0.0f,
            0L,
            0.0f,
            shadowModifier,
            null,
            l1.m_2.d(288878780, hb.h_2(9, content), composer),
            composer,
            ((dirty shr 9) and 0xe) or ((dirty shl 3) and 0x70000) or ((dirty shl 18) and 0xe000000) or
                ((dirty shl 27) and 0x70000000),
            100663296,
            195784
        )
    } else {
        composer.V()
    }
    val scope = composer.t() ?: return
    scope.d = ActionButtonRestart(
        onClick, modifier, isEnabled, resolvedShape, resolvedColor, isElevated, resolvedContentColor, content, changed,
        default, 1
    )
}

/**
 * Draws a square icon button of resolvedSize. Without "liquid_glass" it calls x0.o_2.d with
 * container and icon colors and their 0.38 disabled versions. With it, it draws a circular
 * GlassSurface whose tint and border depend on selected, tintColor and darkTheme. The thirteen
 * value arguments need two change integers, and bits 8 to 0x1000 of default flag the arguments
 * from modifier through enabled.
 */
fun IconButton(
    imageVector: e2.f_2,
    contentDescription: String?,
    onClick: va.a_2<*>,
    modifier: r1.q_2?,
    size: Float,
    iconSize: Float,
    iconTint: Long,
    containerColor: Long,
    glassColor: Long,
    tintColor: y1.v_2?,
    selected: Boolean,
    interactive: Boolean,
    enabled: Boolean,
    composer: b1.l0_2,
    changed: Int,
    changed1: Int,
    default: Int
) {
    composer.c0(1910979348)
    var dirty = if ((changed and 6) == 0) (if (composer.f(imageVector)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(contentDescription)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 256 else 128)
    }
    val modifierDefault = default and 8
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 2048 else 1024)
    }
    val sizeDefault = default and 0x10
    if (sizeDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.c(size)) 16384 else 8192)
    }
    val iconSizeDefault = default and 0x20
    if (iconSizeDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composer.c(iconSize)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if ((default and 0x40) == 0 && composer.e(iconTint)) 1048576 else 524288)
    }
    val containerDefault = default and 0x80
    if (containerDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.e(containerColor)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if ((default and 0x100) == 0 && composer.e(glassColor)) 67108864 else 33554432)
    }
    val tintDefault = default and 0x200
    if (tintDefault != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composer.f(tintColor)) 536870912 else 268435456)
    }
    val selectedDefault = default and 0x400
    // selected, interactive and enabled are the 11th to 13th arguments. Ten three-bit slots
    // already reach bit 30 of changed, so these three use changed1: selected at bits 1-3,
    // interactive at 4-6 and enabled at 7-9.
    var dirty1 = if (selectedDefault != 0) {
        changed1 or 6
    } else if ((changed1 and 6) == 0) {
        changed1 or (if (composer.g(selected)) 4 else 2)
    } else {
        changed1
    }
    val interactiveDefault = default and 0x800
    if (interactiveDefault != 0) {
        dirty1 = dirty1 or 0x30
    } else if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or (if (composer.g(interactive)) 32 else 16)
    }
    val enabledDefault = default and 0x1000
    // enabled is checked without looking at changed1 first, and 0xc00 fills a fourth changed1 slot
    // that no argument uses.
    dirty1 = (if (enabledDefault != 0) dirty1 or 0x180 else dirty1 or (if (composer.g(enabled)) 256 else 128)) or 0xc00
    var resolvedSize = size
    var resolvedIconSize = iconSize
    var resolvedIconTint = iconTint
    var resolvedContainer = containerColor
    var resolvedGlass = glassColor
    var resolvedTint = tintColor
    var isSelected = selected
    var isInteractive = interactive
    var isEnabled = enabled
    // 0x12492493 (306783379) is bit 0 plus the lower bit of all ten slots of dirty, and 0x493
    // covers changed1's three slots. The second argument is true when either integer differs from
    // its all-unchanged pattern.
    if (composer.S(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x493) != 1170)) {
        composer.X()
        val modifierCompanion = r1.n_2.h
        // When bit 0 of changed is set and composer.B() is false, the passed values are kept. Only
        // the slots of defaulted iconTint (0x380000) and glassColor (0xe000000) are cleared.
        if ((changed and 1) != 0 && !composer.B()) {
            composer.V()
            if ((default and 0x40) != 0) {
                dirty = dirty and 0x380000.inv()
            }
            if ((default and 0x100) != 0) {
                dirty = dirty and 0xe000000.inv()
            }
        } else {
            if (modifierDefault != 0) {
                resolvedModifier = modifierCompanion
            }
            // The defaults are: size 48f, iconSize 20f, iconTint d8.a_2.h, containerColor
            // y1.v_2.h, glassColor d8.a_2.c, no tintColor, selected false, interactive true and
            // enabled true.
            if (sizeDefault != 0) {
                resolvedSize = 48f
            }
            if (iconSizeDefault != 0) {
                resolvedIconSize = 20f
            }
            if ((default and 0x40) != 0) {
                resolvedIconTint = d8.a_2.h(composer)
                dirty = dirty and 0x380000.inv()
            }
            if (containerDefault != 0) {
                resolvedContainer = y1.v_2.h
            }
            if ((default and 0x100) != 0) {
                resolvedGlass = d8.a_2.c(composer)
                dirty = dirty and 0xe000000.inv()
            }
            if (tintDefault != 0) {
                resolvedTint = null
            }
            if (selectedDefault != 0) {
                isSelected = false
            }
            if (interactiveDefault != 0) {
                isInteractive = true
            }
            if (enabledDefault != 0) {
                isEnabled = true
            }
        }
        composer.q()
        val isLiquidGlass = composer.j(d8.f_2.c) == "liquid_glass"
        val darkTheme = composer.j(d8.f_2.a) as Boolean
        if (!isLiquidGlass) {
            composer.a0(195042630)
            // The flags move onClick's slot from bits 7-9 to 1-3 ((dirty shr 6) and 0xe).
            // changed1's enabled slot stays at bits 7-9, matching x0.o_2.d's third position.
            // glassColor, tintColor, selected and interactive are not passed on this path.
            x0.o_2.d(
                onClick,
                v.d2_2.q(resolvedModifier, resolvedSize),
                isEnabled,
                x0.o_2.o(
                    resolvedContainer, resolvedIconTint, y1.v_2.c(0.38f, resolvedContainer),
                    y1.v_2.c(0.38f, resolvedIconTint), composer
                ),
                null,
                l1.m_2.d(846038669, e5_2(imageVector, contentDescription, resolvedIconSize), composer),
                composer,
                ((dirty shr 6) and 0xe) or 0x180000 or (dirty1 and 0x380),
                48
            )
            composer.p(false)
            val scope = composer.t()
            if (scope != null) {
                scope.d = IconButtonRestart(
                    imageVector, contentDescription, onClick, resolvedModifier, resolvedSize, resolvedIconSize,
                    resolvedIconTint, resolvedContainer, resolvedGlass, resolvedTint, isSelected, isInteractive,
                    isEnabled, changed, changed1, default, 0
                )
                return
            }
            return
        }
        composer.a0(195696110)
        composer.p(false)
        // A selected button in light mode gets an almost white glass
        val useSelectedTint = isSelected && !darkTheme
        // 0.72 is used only for the light-mode border when there is no glassTint; dark mode uses
        // 0.6 instead.
        val defaultTintAlpha = 0.72f
        val glassTint: y1.v_2?
        if (useSelectedTint) {
            glassTint = y1.v_2(y1.v_2.c(0.96f, y1.v_2.e))
        } else if (resolvedTint != null) {
            var tint = resolvedTint.a
            if (darkTheme) {
                val mixed = y1.c0_2.x(0.14f, tint, y1.v_2.e)
                tint = y1.v_2.c(nd.b_2.r(y1.v_2.e(tint) * 0.84f, 0.52f, 0.72f), mixed)
            }
            glassTint = y1.v_2(tint)
        } else {
            glassTint = null
        }
        // A selected button gets 8f more through v.e_2.A before the size is applied.
        val paddedModifier = if (isSelected) v.e_2.A(resolvedModifier, 8f, 0.0f, 2) else resolvedModifier
        val circleShape = d0.e_2.a
        val surfaceColor = if (useSelectedTint) y1.v_2.e else resolvedGlass
        // The border takes the glass tint when one was chosen. Otherwise it takes resolvedGlass
        // with 0.6 in dark mode or 0.72 in light mode.
        val borderColor = if (glassTint != null) glassTint.a else y1.v_2.c(if (darkTheme) 0.6f else defaultTintAlpha, resolvedGlass)
        val sizedModifier = v.d2_2.q(paddedModifier, resolvedSize)
        val shadowElevation = 10f
        val black = y1.v_2.b
        // The flags move changed1's enabled slot (bits 7-9) to 25-27 and dirty's onClick slot
        // (bits 7-9) to 28-30, matching GlassSurface's positions 8 and 9. In the second integer,
        // changed1's interactive slot moves from bits 4-6 to 1-3 for position 10.
        GlassSurface(
            circleShape,
            surfaceColor,
            sizedModifier,
            null,
            borderColor,
            null,
            null,
            false,
            isEnabled,
            onClick,
            isInteractive,
            false,
            0.0f,
            0.0f,
            0L,
            0.0f,
            v1.h_2.i(
                modifierCompanion, shadowElevation, circleShape, false,
                y1.v_2.c(if (darkTheme) 0.24f else 0.12f, black),
                y1.v_2.c(if (darkTheme) 0.34f else 0.18f, black)
            ),
            null,
            l1.m_2.d(
                -1500559370,
                IconButtonContent(resolvedIconSize, imageVector, contentDescription, resolvedIconTint),
                composer
            ),
            composer,
            ((dirty1 shl 18) and 0xe000000) or ((dirty shl 21) and 0x70000000),
            ((dirty1 shr 3) and 0xe) or 0x6000000,
            194792
        )
    } else {
        composer.V()
    }
    val scope = composer.t() ?: return
    scope.d = IconButtonRestart(
        imageVector, contentDescription, onClick, resolvedModifier, resolvedSize, resolvedIconSize, resolvedIconTint,
        resolvedContainer, resolvedGlass, resolvedTint, isSelected, isInteractive, isEnabled, changed, changed1,
        default, 1
    )
}

/**
 * Wraps text in a label built by e8.t_2 with the resolved content color and passes it to
 * ActionButton, with the shape defaulted and elevated false. The default bits are 4 modifier, 8
 * enabled, 0x10 color and 0x40 contentColor; a defaulted contentColor depends on the resolved
 * color, as in ActionButton.
 */
fun TextButton(
    text: String,
    onClick: va.a_2<*>,
    modifier: r1.q_2?,
    enabled: Boolean,
    color: y1.v_2?,
    contentColor: Long,
    composer: b1.l0_2,
    changed: Int,
    default: Int
) {
    composer.c0(-2118198487)
    var dirty = (if (composer.f(text)) 4 else 2) or changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 32 else 16)
    }
    val modifierDefault = default and 4
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 256 else 128)
    }
    val enabledDefault = default and 8
    // enabled is checked without looking at changed first. A defaulted enabled sets both bits of
    // its slot (0xc00), which counts as unchanged.
    dirty = if (enabledDefault != 0) dirty or 0xc00 else dirty or (if (composer.g(enabled)) 2048 else 1024)
    val colorDefault = default and 0x10
    var resolvedColor = color
    if (colorDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.f(color)) 16384 else 8192)
    }
    // Bits 16-18 are filled with 0x30000, and contentColor is placed at bits 19-21, the position
    // ActionButton uses for its contentColor.
    dirty = dirty or 0x30000
    dirty = dirty or (if ((default and 0x40) == 0 && composer.e(contentColor)) 1048576 else 524288)
    var isEnabled = enabled
    var resolvedContentColor = contentColor
    // 0x92493 (599187) covers bit 0 and the lower bits of slots 0-6; 599186 is that set minus bit
    // 0.
    if (composer.S(dirty and 1, (0x92493 and dirty) != 599186)) {
        composer.X()
        if ((changed and 1) != 0 && !composer.B()) {
            composer.V()
            if ((default and 0x40) != 0) {
                dirty = dirty and 0x380000.inv()
            }
        } else {
            if (modifierDefault != 0) {
                resolvedModifier = r1.n_2.h
            }
            if (enabledDefault != 0) {
                isEnabled = true
            }
            if (colorDefault != 0) {
                resolvedColor = null
            }
            if ((default and 0x40) != 0) {
                if (resolvedColor != null) {
                    composer.a0(225760785)
                    resolvedContentColor = d8.a_2.f(composer)
                    composer.p(false)
                } else {
                    resolvedContentColor = od.p_2.a(composer, 225761556, composer, false)
                }
                dirty = dirty and 0x380000.inv()
            }
        }
        composer.q()
        val label = l1.m_2.d(-1296793247, e8.t_2(3, resolvedContentColor, text), composer)
        val shifted = dirty shr 3
        // shifted moves onClick, modifier and enabled from bits 4-12 down to ActionButton's 1-9.
        // color (0xe000) and contentColor (0x380000) keep their positions, and 0x30000 and
        // 0xc00000 mark elevated and content as unchanged. resolvedModifier must be non-null here:
        // a null modifier is accepted only when the 4 bit of default replaces it.
        ActionButton(
            onClick, resolvedModifier!!, isEnabled, null, resolvedColor, false, resolvedContentColor, label, composer,
            (shifted and 0x380) or ((shifted and 0xe) or 0xc00000 or (shifted and 0x70)) or (0xe000 and dirty) or
                0x30000 or (dirty and 0x380000),
            8
        )
    } else {
        composer.V()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = TextButtonRestart(text, onClick, resolvedModifier, isEnabled, resolvedColor, resolvedContentColor, changed, default)
    }
}

/**
 * Reads the current View and the d8.f_2.a boolean and passes e0.y_2(view, darkTheme, 3) to
 * b1.t_2.j. It rebuilds that object when composer.h sees another view or composer.g another
 * darkTheme. In edit mode it stores hb.r_2(changed, 23) and returns early; otherwise it ends with
 * hb.r_2(changed, 24).
 */
fun applyStatusBarStyle(changed: Int, composer: b1.l0_2) {
    composer.c0(-839733700)
    if (composer.S(changed and 1, changed != 0)) {
        val view = composer.j(AndroidCompositionLocals_androidKt.f) as View
        val darkTheme = composer.j(d8.f_2.a) as Boolean
        if (view.isInEditMode) {
            val scope = composer.t()
            if (scope != null) {
                scope.d = hb.r_2(changed, 23)
                return
            }
            return
        }
        val effectChanged = composer.h(view) or composer.g(darkTheme)
        var effect = composer.P()
        if (effectChanged || effect === b1.n_2.a) {
            effect = e0.y_2(view, darkTheme, 3)
            composer.l0(effect)
        }
        b1.t_2.j(effect as va.a_2<*>, composer)
    } else {
        composer.V()
    }
    val scope = composer.t() ?: return
    scope.d = hb.r_2(changed, 24)
}

/**
 * Shows the permission dialog with a confirm button from onGoSettings and a dismiss button from
 * onDismiss, and with the fixed lambda3 title and lambda4 body. Unlike the update and consent
 * dialogs, onDismiss itself is the dismiss request, so dismissing calls it.
 */
fun showPermissionDialog(onGoSettings: va.a_2<*>, onDismiss: va.a_2<*>, composer: b1.l0_2, changed: Int) {
    composer.c0(1781386772)
    val dirty = changed or (if (composer.h(onGoSettings)) 4 else 2) or (if (composer.h(onDismiss)) 32 else 16)
    // 0x13 (19) covers bit 0 and the lower bits of the two slots; 18 is the all-unchanged pattern
    // without bit 0.
    if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
        val containerColor = y1.v_2.c(if (composer.j(d8.f_2.c) == "liquid_glass") 0.74f else 0.92f, d8.a_2.c(composer))
        // (dirty shr 3) and 0xe moves onDismiss's slot from bits 4-6 to 1-3, since it is
        // AppAlertDialog's first argument. 0x1b6030 is fixed.
        AppAlertDialog(
            onDismiss,
            l1.m_2.d(-265717850, a8.m1_2(9, onGoSettings), composer),
            null,
            null,
            l1.m_2.d(1375042025, a8.m1_2(10, onDismiss), composer),
            lambda3,
            lambda4,
            null,
            containerColor,
            0L,
            0.0f,
            null,
            composer,
            ((dirty shr 3) and 0xe) or 0x1b6030,
            0,
            3724
        )
    } else {
        composer.V()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = a8.p0_2(onGoSettings, onDismiss, changed, 3)
    }
}

/**
 * Shows the consent dialog. The title depends on which policies changed; the body is
 * ConsentDialogText with both flags, both version numbers and both view callbacks. Accept and
 * decline become the confirm and dismiss buttons. The dismiss request is a cached p0.j0_2(10), so
 * dismissing calls neither onAccept nor onDecline.
 */
fun showConsentDialog(
    termsUpdated: Boolean,
    termsVersion: Int,
    privacyUpdated: Boolean,
    privacyVersion: Int,
    onAccept: va.a_2<*>,
    onDecline: va.a_2<*>,
    onViewTerms: va.a_2<*>,
    onViewPrivacy: va.a_2<*>,
    composer: b1.l0_2,
    changed: Int
) {
    composer.c0(1844787938)
    val dirty = changed or (if (composer.g(termsUpdated)) 4 else 2) or (if (composer.d(termsVersion)) 32 else 16) or
        (if (composer.g(privacyUpdated)) 256 else 128) or (if (composer.d(privacyVersion)) 2048 else 1024) or
        (if (composer.h(onAccept)) 16384 else 8192) or (if (composer.h(onDecline)) 131072 else 65536) or
        (if (composer.h(onViewTerms)) 1048576 else 524288) or (if (composer.h(onViewPrivacy)) 8388608 else 4194304)
    if (composer.S(dirty and 1, (0x492493 and dirty) != 4793490)) {
        // Both flags select the combined title, termsUpdated alone the terms title, and every
        // other case the privacy title, including neither flag set.
        val dialogTitle = if (termsUpdated && privacyUpdated) {
            od.p_2.f(composer, -980274637, R.string.policy_update_both_title, composer, false)
        } else if (termsUpdated) {
            od.p_2.f(composer, -980272204, R.string.policy_update_terms_title, composer, false)
        } else {
            od.p_2.f(composer, -980270058, R.string.policy_update_privacy_title, composer, false)
        }
        // This dialog passes 0.22 to y1.v_2.c, while the other dialogs here pass 0.74 or 0.92.
        val containerColor = y1.v_2.c(0.22f, d8.a_2.c(composer))
        // This is built once, as in showUpdateDialog, and no argument is checked.
        var onDismissRequest = composer.P()
        if (onDismissRequest === b1.n_2.a) {
            onDismissRequest = p0.j0_2(10)
            composer.l0(onDismissRequest)
        }
        AppAlertDialog(
            onDismissRequest as va.a_2<*>,
            l1.m_2.d(1935933428, a8.m1_2(11, onAccept), composer),
            null,
            null,
            l1.m_2.d(-26627721, a8.m1_2(12, onDecline), composer),
            l1.m_2.d(-2112470536, a8.z0_2(dialogTitle, 9), composer),
            l1.m_2.d(
                96653945,
                ConsentDialogText(termsUpdated, termsVersion, onViewTerms, privacyUpdated, privacyVersion, onViewPrivacy),
                composer
            ),
            null,
            containerColor,
            0L,
            0.0f,
            null,
            composer,
            1794102,
            0,
            3724
        )
    } else {
        composer.V()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = a4_2(
            termsUpdated, termsVersion, privacyUpdated, privacyVersion, onAccept, onDecline, onViewTerms,
            onViewPrivacy, changed
        )
    }
}

/**
 * Shows an info card. Under "liquid_glass" it draws a GlassSurface whose content is c4_2 with the
 * title, version, description and icon. Otherwise it draws a ContentCard on a 0.72 background made
 * clickable with onClick. Both use an 18f rounded shape from d0.e_2.b.
 */
fun InfoCard(
    title: String?,
    version: Int,
    description: String?,
    icon: l1.g_2,
    onClick: va.a_2<*>?,
    composer: b1.l0_2,
    changed: Int
) {
    composer.c0(1042247869)
    // icon gets no slot of its own (bits 10-12), and onClick uses bits 13-15. The mask 0x2493
    // still tests bit 10, which only changed can set.
    val dirty = changed or (if (composer.f(title)) 4 else 2) or (if (composer.d(version)) 32 else 16) or
        (if (composer.f(description)) 256 else 128) or (if (composer.h(onClick)) 16384 else 8192)
    if (composer.S(dirty and 1, (dirty and 0x2493) != 9362)) {
        val cardShape = d0.e_2.b(18f)
        val isLiquidGlass = composer.j(d8.f_2.c) == "liquid_glass"
        val modifierCompanion = r1.n_2.h
        if (isLiquidGlass) {
            composer.a0(1287986149)
            val surfaceColor = d8.a_2.b(composer)
            val borderColor = y1.v_2.c(0.1f, d8.a_2.c(composer))
            // (dirty shl 15) and 0x70000000 moves onClick from bits 13-15 to 28-30, GlassSurface's
            // position 9. The surface color is d8.a_2.b and the border is 0.1 on d8.a_2.c. The
            // content is aligned by r1.b_2.k.
            GlassSurface(
                cardShape, surfaceColor, v.d2_2.g(modifierCompanion, 1.0f), null, borderColor, null, null, false,
                false, onClick, false, false, 0.0f, 0.0f, 0L, 0.0f, null, r1.b_2.k,
                l1.m_2.d(-432383622, c4_2(title, version, description, icon), composer), composer,
                ((dirty shl 15) and 0x70000000) or 0x180, 113246208, 130536
            )
            composer.p(false)
        } else {
            composer.a0(1288501338)
            // dirty and 0x1ffe forwards the title, version, description and icon slots (bits 1-12)
            // unchanged, since ContentCard takes them in the same positions. A default of 0 keeps
            // the modifier built here.
            ContentCard(
                title,
                version,
                description,
                icon,
                p.o_2.n(
                    p.o_2.g(v.d2_2.g(modifierCompanion, 1.0f), y1.v_2.c(0.72f, d8.a_2.b(composer)), cardShape),
                    false, null, null, onClick, 15
                ),
                composer,
                dirty and 0x1ffe,
                0
            )
            composer.p(false)
        }
    } else {
        composer.V()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = l1.e_2(title, version, description, icon, onClick, changed)
    }
}

/**
 * Lays out a row: a 38f icon box, a weighted column and a trailing arrow icon. The column holds a
 * title row (the title and a version badge) and up to two lines of description. modifier falls
 * back to r1.n_2.h when the 0x10 bit of default is set, and the row is padded 14f and 12f through
 * v.e_2.D.
 */
fun ContentCard(
    title: String?,
    version: Int,
    description: String?,
    icon: l1.g_2,
    modifier: r1.q_2?,
    composer: b1.l0_2,
    changed: Int,
    default: Int
) {
    composer.c0(-1194985697)
    var dirty = (if (composer.f(title)) 4 else 2) or changed or (if (composer.d(version)) 32 else 16) or
        (if (composer.f(description)) 256 else 128)
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.h(icon)) 2048 else 1024)
    }
    val modifierDefault = default and 0x10
    var resolvedModifier = modifier
    // modifier's slot is set without looking at changed first. A defaulted modifier sets both bits
    // (0x6000) and counts as unchanged.
    dirty = if (modifierDefault != 0) dirty or 0x6000 else dirty or (if (composer.f(modifier)) 16384 else 8192)
    if (composer.S(dirty and 1, (dirty and 0x2493) != 9362)) {
        val modifierCompanion = r1.n_2.h
        // The default is applied only inside the running branch. A skipped pass stores the raw
        // modifier in ContentCardRestart.
        if (modifierDefault != 0) {
            resolvedModifier = modifierCompanion
        }
        val spacing = 12f
        val paddedModifier = v.e_2.D(resolvedModifier, 14f, spacing)
        val centerVertically = r1.b_2.r
        val arrangement = v.k_2.a
        val rowPolicy = v.v1_2.a(arrangement, centerVertically, composer, 48)
        val rowHash = composer.T.hashCode()
        val rowLocals = composer.l()
        val rowNodeModifier = r1.a_2.c(composer, paddedModifier)
        val nodeFactory = r2.g_2.b
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        val setMeasurePolicy = r2.g_2.f
        b1.t_2.J(composer, rowPolicy, setMeasurePolicy)
        val setLocals = r2.g_2.e
        b1.t_2.J(composer, rowLocals, setLocals)
        val setHash = r2.g_2.g
        b1.t_2.J(composer, rowHash, setHash)
        val setContent = r2.g_2.h
        b1.t_2.F(composer, setContent)
        val setModifier = r2.g_2.d
        b1.t_2.J(composer, rowNodeModifier, setModifier)
        // The icon box is 38f with 0.12 on d8.a_2.a and the d0.e_2.a shape; the version badge uses
        // the same 0.12 color.
        val iconBoxModifier = p.o_2.g(v.d2_2.q(modifierCompanion, 38f), y1.v_2.c(0.12f, d8.a_2.a(composer)), d0.e_2.a)
        val iconBoxPolicy = v.q_2.d(r1.b_2.l, false)
        val iconBoxHash = composer.T.hashCode()
        val iconBoxLocals = composer.l()
        val iconBoxNodeModifier = r1.a_2.c(composer, iconBoxModifier)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        b1.t_2.J(composer, iconBoxPolicy, setMeasurePolicy)
        b1.t_2.J(composer, iconBoxLocals, setLocals)
        od.p_2.m(iconBoxHash, composer, setHash, composer, setContent)
        b1.t_2.J(composer, iconBoxNodeModifier, setModifier)
        // (dirty shr 9) and 0xe passes icon's own slot (bits 10-12) as the first slot of its
        // invocation.
        icon.invoke(composer, (dirty shr 9) and 0xe)
        composer.p(true)
        v.e_2.g(composer, v.d2_2.u(modifierCompanion, spacing))
        if (!(1.0f > 0.0)) {
            w.a_2.a("invalid weight; must be greater than zero")
        }
        val weightModifier = v.g1_2(1.0f, true)
        val columnPolicy = v.y_2.a(v.k_2.c, r1.b_2.t, composer, 0)
        val columnHash = composer.T.hashCode()
        val columnLocals = composer.l()
        val columnNodeModifier = r1.a_2.c(composer, weightModifier)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        b1.t_2.J(composer, columnPolicy, setMeasurePolicy)
        b1.t_2.J(composer, columnLocals, setLocals)
        od.p_2.m(columnHash, composer, setHash, composer, setContent)
        b1.t_2.J(composer, columnNodeModifier, setModifier)
        val titleRowPolicy = v.v1_2.a(arrangement, centerVertically, composer, 48)
        val titleRowHash = composer.T.hashCode()
        val titleRowLocals = composer.l()
        val titleRowNodeModifier = r1.a_2.c(composer, modifierCompanion)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        b1.t_2.J(composer, titleRowPolicy, setMeasurePolicy)
        b1.t_2.J(composer, titleRowLocals, setLocals)
        od.p_2.m(titleRowHash, composer, setHash, composer, setContent)
        b1.t_2.J(composer, titleRowNodeModifier, setModifier)
        val titleSize = androidx.room.n0_2.z(15)
        val titleWeight = g3.s_2.n
        q5_2.b(
            title, null, d8.a_2.h(composer), titleSize, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, null,
            composer, (dirty and 0xe) or 0x186000, 0, 262058
        )
        val badgeSpacing = 8f
        v.e_2.g(composer, v.d2_2.u(modifierCompanion, badgeSpacing))
        // version 3, for example, is shown as "v3" in the badge, padded 6f by 2f inside an 8f
        // rounded background.
        val versionLabel = "v" + version
        val badgeModifier = v.e_2.D(
            p.o_2.g(modifierCompanion, y1.v_2.c(0.12f, d8.a_2.a(composer)), d0.e_2.b(badgeSpacing)),
            6f,
            2f
        )
        val badgeSize = androidx.room.n0_2.z(11)
        q5_2.b(
            versionLabel, badgeModifier, d8.a_2.a(composer), badgeSize, titleWeight, null, 0L, null, 0L, 0, false, 0,
            0, null, composer, 1597440, 0, 262056
        )
        composer.p(true)
        v.e_2.g(composer, v.d2_2.i(modifierCompanion, 3f))
        val descriptionSize = androidx.room.n0_2.z(12)
        // The description uses size 12 and the d8.a_2.i color. The 2 and 1 in the later positions
        // are passed with it. Its slot comes from bits 7-9 via (dirty shr 6) and 0xe.
        q5_2.b(
            description, null, d8.a_2.i(composer), descriptionSize, null, null, 0L, null, 0L, 2, false, 1, 0, null,
            composer, ((dirty shr 6) and 0xe) or 0x6000, 24960, 241642
        )
        composer.p(true)
        v.e_2.g(composer, v.d2_2.u(modifierCompanion, badgeSpacing))
        // The arrow icon is built once and cached
        var arrowIcon = d6.f0_2.a
        // The vector is stored in the static d6.f0_2.a, so it is built on the first call that
        // finds it null and reused by every ContentCard after that.
        if (arrowIcon == null) {
            val builder = e2.e_2("AutoMirrored.Outlined.ArrowForward", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
            val defaultFillType = e2.i0_2.a
            val fill = y1.w0_2(y1.v_2.b)
            val path = e2.g_2()
            path.h(12.0f, 4.0f)
            path.g(-1.41f, 1.41f)
            path.f(16.17f, 11.0f)
            path.d(4.0f)
            path.m(2.0f)
            path.e(12.17f)
            path.g(-5.58f, 5.59f)
            path.f(12.0f, 20.0f)
            path.g(8.0f, -8.0f)
            path.g(-8.0f, -8.0f)
            path.a()
            e2.e_2.a(builder, path.a, fill, 1.0f, 2, 1.0f)
            arrowIcon = builder.b()
            d6.f0_2.a = arrowIcon
        }
        // The arrow is 18f, colored d8.a_2.i, and labelled with the view-content string resource.
        x0.e1_2.b(
            arrowIcon, t1.b_2.u(R.string.policy_update_view_content, composer), v.d2_2.q(modifierCompanion, 18f),
            d8.a_2.i(composer), composer, 384, 0
        )
        composer.p(true)
    } else {
        composer.V()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = ContentCardRestart(title, version, description, icon, resolvedModifier, changed, default)
    }
}

/**
 * Draws a bar of solidHeight plus fadeHeight over backdrop using m8.c_2.c. The draw step receives
 * alpha, solidFraction, midAlpha and edgeAlpha, and a shape provider and effects are passed
 * alongside it. All inputs get checked slots, and the three cached objects are rebuilt only when
 * their own inputs change.
 */
fun ProgressIndicator(
    backdrop: m8.a_2,
    style: n8.c_2?,
    solidHeight: Float,
    fadeHeight: Float,
    tintAlpha: Float,
    composer: b1.l0_2,
    changed: Int
) {
    composer.c0(-198132663)
    var dirty = if ((changed and 6) == 0) (if (composer.h(backdrop)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(style)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.c(solidHeight)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.c(fadeHeight)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.c(tintAlpha)) 16384 else 8192)
    }
    if (composer.S(dirty and 1, (dirty and 0x2493) != 9362)) {
        // alpha is nd.b_2.r(tintAlpha, 0, 0.82). midAlpha and edgeAlpha add 0.5 and 0.78 of the
        // remainder. With alpha 0.12, for example, the remainder is 0.88, midAlpha is 0.56 and
        // edgeAlpha is 0.8064.
        val alpha = nd.b_2.r(tintAlpha, 0.0f, 0.82f)
        val remaining = 1.0f - alpha
        val midAlpha = 0.5f * remaining + alpha
        val edgeAlpha = remaining * 0.78f + alpha
        val totalHeight = solidHeight + fadeHeight
        // With LoadingIndicator's defaults, 96 and 30, the total is 126 and the ratio is about
        // 0.762 before nd.b_2.r with bounds 0 and 1. A total of 0 or less skips the division and
        // uses 1.0.
        val solidFraction = if (totalHeight > 0.0f) {
            nd.b_2.r(solidHeight / totalHeight, 0.0f, 1.0f)
        } else {
            1.0f
        }
        val barModifier = v.d2_2.i(v.d2_2.g(r1.n_2.h, 1.0f), totalHeight)
        var cachedShape = composer.P()
        val empty = b1.n_2.a
        // The shape provider p0.j0_2(27) checks no argument, so the first one built is kept.
        if (cachedShape === empty) {
            cachedShape = p0.j0_2(27)
            composer.l0(cachedShape)
        }
        val shapeProvider = cachedShape as va.a_2<*>
        // Slot 3 (bits 10-12) equals 2048 when composer.c(fadeHeight) returned true, and only then
        // are the effects rebuilt with the new height.
        val fadeChanged = (dirty and 0x1c00) == 2048
        var cachedEffects = composer.P()
        if (fadeChanged || cachedEffects === empty) {
            cachedEffects = e7_2(fadeHeight, 15)
            composer.l0(cachedEffects)
        }
        val effects = cachedEffects as va.c_2<*, *>
        // The draw object is rebuilt when composer.c reports a change in any of the four derived
        // values, not in the raw tintAlpha or heights.
        val drawChanged = composer.c(alpha) or composer.c(solidFraction) or composer.c(midAlpha) or composer.c(edgeAlpha)
        var cachedDraw = composer.P()
        if (drawChanged || cachedDraw === empty) {
            cachedDraw = ProgressIndicatorDraw(alpha, solidFraction, midAlpha, edgeAlpha)
            composer.l0(cachedDraw)
        }
        v.q_2.a(m8.c_2.c(barModifier, backdrop, shapeProvider, effects, style, cachedDraw as va.e_2<*, *, *>), composer, 0)
    } else {
        composer.V()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = ProgressIndicatorRestart(backdrop, style, solidHeight, fadeHeight, tintAlpha, changed)
    }
}

/**
 * Builds StatusBarColorEffect from the current View, color and darkIcons, and passes it to
 * b1.t_2.j. In edit mode it stores StatusBarColorRestart with a final argument of 0 and returns
 * early; the normal end uses 1.
 */
fun setStatusBarColor(color: Long, darkIcons: Boolean, composer: b1.l0_2, changed: Int) {
    composer.c0(1187582973)
    var dirty = (if (composer.e(color)) 4 else 2) or changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.g(darkIcons)) 32 else 16)
    }
    if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
        val view = composer.j(AndroidCompositionLocals_androidKt.f) as View
        if (view.isInEditMode) {
            val scope = composer.t()
            if (scope != null) {
                scope.d = StatusBarColorRestart(color, darkIcons, changed, 0)
                return
            }
            return
        }
        // (dirty and 0xe) == 4 means composer.e(color) returned true, and (dirty and 0x70) == 32
        // means composer.g(darkIcons) did. Together with a new view, either of these rebuilds the
        // effect.
        val effectChanged = composer.h(view) or ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32)
        var effect = composer.P()
        if (effectChanged || effect === b1.n_2.a) {
            effect = StatusBarColorEffect(view, color, darkIcons)
            composer.l0(effect)
        }
        b1.t_2.j(effect as va.a_2<*>, composer)
    } else {
        composer.V()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = StatusBarColorRestart(color, darkIcons, changed, 1)
    }
}

/**
 * Shows a dialog with a title, a message body and a single confirm button from onConfirm, and no
 * dismiss button. The dismiss request is a cached p0.j0_2(10), so dismissing does not call
 * onConfirm. Properties and container values match showUpdateDialog.
 */
fun showAlertDialog(title: String, message: String, onConfirm: va.a_2<*>, composer: b1.l0_2, changed: Int) {
    composer.c0(-25106402)
    val dirty = changed or (if (composer.f(title)) 4 else 2) or (if (composer.f(message)) 32 else 16) or
        (if (composer.h(onConfirm)) 256 else 128)
    if (composer.S(dirty and 1, (dirty and 0x93) != 146)) {
        val isLiquidGlass = composer.j(d8.f_2.c) == "liquid_glass"
        val properties = s3.s_2(4)
        val containerColor = y1.v_2.c(if (isLiquidGlass) 0.74f else 0.92f, d8.a_2.c(composer))
        var onDismissRequest = composer.P()
        if (onDismissRequest === b1.n_2.a) {
            onDismissRequest = p0.j0_2(10)
            composer.l0(onDismissRequest)
        }
        AppAlertDialog(
            onDismissRequest as va.a_2<*>,
            l1.m_2.d(-292051152, a8.m1_2(13, onConfirm), composer),
            null,
            null,
            null,
            l1.m_2.d(479673652, a8.z0_2(title, 10), composer),
            l1.m_2.d(672604853, a8.v0(message, isLiquidGlass), composer),
            properties,
            containerColor,
            0L,
            0.0f,
            null,
            composer,
            14352438,
            0,
            3612
        )
    } else {
        composer.V()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = d7_2(title, message, onConfirm, changed, 1)
    }
}

/**
 * Under "liquid_glass" with a non-null backdrop it draws ProgressIndicator. Otherwise it draws an
 * 80f bar with a vertical fade built from d8.a_2.j. The defaults are style null, solidHeight 96f,
 * fadeHeight 30f and tintAlpha 0.12, selected by the bits 2, 4, 8 and 0x10 of default.
 */
fun LoadingIndicator(
    backdrop: m8.a_2?,
    style: n8.c_2?,
    solidHeight: Float,
    fadeHeight: Float,
    tintAlpha: Float,
    composer: b1.l0_2,
    changed: Int,
    default: Int
) {
    composer.c0(961506685)
    val dirtyBase = (if (composer.h(backdrop)) 4 else 2) or changed
    val styleDefault = default and 2
    var resolvedStyle = style
    // style and solidHeight are checked without looking at changed first. Defaulted arguments set
    // both bits of their slot, so they count as unchanged.
    var dirty = if (styleDefault != 0) dirtyBase or 0x30 else dirtyBase or (if (composer.f(style)) 32 else 16)
    val solidDefault = default and 4
    dirty = if (solidDefault != 0) dirty or 0x180 else dirty or (if (composer.c(solidHeight)) 256 else 128)
    val fadeDefault = default and 8
    if (fadeDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.c(fadeHeight)) 2048 else 1024)
    }
    val tintDefault = default and 0x10
    if (tintDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.c(tintAlpha)) 16384 else 8192)
    }
    var resolvedSolid = solidHeight
    var resolvedFade = fadeHeight
    var resolvedTint = tintAlpha
    // The defaults are applied directly inside the running branch, with no separate path for bit 0
    // of changed.
    if (composer.S(dirty and 1, (dirty and 0x2493) != 9362)) {
        if (styleDefault != 0) {
            resolvedStyle = null
        }
        if (solidDefault != 0) {
            resolvedSolid = 96f
        }
        if (fadeDefault != 0) {
            resolvedFade = 30f
        }
        if (tintDefault != 0) {
            resolvedTint = 0.12f
        }
        // ProgressIndicator takes a non-null backdrop, so a null one under "liquid_glass" falls
        // through to the gradient bar. The glass path stores its restart object with a final
        // argument of 0 and returns early.
        if (composer.j(d8.f_2.c) == "liquid_glass" && backdrop != null) {
            composer.a0(1109061287)
            // 0xfffe and dirty keeps bits 1-15, the five slots in the same order ProgressIndicator
            // uses, and drops bit 0.
            ProgressIndicator(backdrop, resolvedStyle, resolvedSolid, resolvedFade, resolvedTint, composer, 0xfffe and dirty)
            composer.p(false)
            val scope = composer.t()
            if (scope != null) {
                scope.d = LoadingIndicatorRestart(backdrop, resolvedStyle, resolvedSolid, resolvedFade, resolvedTint, changed, default, 0)
                return
            }
            return
        }
        composer.a0(1109305381)
        composer.p(false)
        // Without a backdrop a plain gradient fading to transparent is drawn
        val background = d8.a_2.j(composer)
        val barModifier = v.d2_2.i(v.d2_2.g(r1.n_2.h, 1.0f), 80f)
        // The gradient keeps the full background color from 0 to 0.55 and ends at 1.0 with
        // y1.v_2.c(0.0f, background). s7.q0.f receives the three stops.
        val stops = arrayOf(
            ha.h_2(0.0f, y1.v_2(background)),
            ha.h_2(0.55f, y1.v_2(background)),
            ha.h_2(1.0f, y1.v_2(y1.v_2.c(0.0f, background)))
        )
        v.q_2.a(p.o_2.f(barModifier, s7.q0.f(stops, 0.0f, 14)), composer, 0)
    } else {
        composer.V()
    }
    val scope = composer.t() ?: return
    scope.d = LoadingIndicatorRestart(backdrop, resolvedStyle, resolvedSolid, resolvedFade, resolvedTint, changed, default, 1)
}

// Appends 96 line segments along a superellipse arc between the two angles
fun y1.i_2.addSuperellipsePoints(
    centerX: Float,
    centerY: Float,
    radius: Float,
    startAngle: Double,
    endAngle: Double
) {
    // The counter is incremented before the angle is computed, so the points use steps 1 to 96.
    // The first point lies 1/96 of the way past startAngle, and the last lands exactly on
    // endAngle. A full 0 to 2π sweep moves 3.75 degrees per step.
    var step = 0
    while (step < 96) {
        step++
        val angle = (endAngle - startAngle) * step / 96.0 + startAngle
        val cos = Math.cos(angle)
        val sin = Math.sin(angle)
        val signCos = Math.signum(cos)
        // sqrt of |cos| and |sin| makes the superellipse shape, and signum restores the sign that
        // abs removed. For example, at π/4 both are about 0.7071, their roots about 0.8409, so the
        // point is centerX + 0.8409·radius and centerY + 0.8409·radius.
        val x = (Math.sqrt(Math.abs(cos)) * signCos).toFloat() * radius + centerX
        val signSin = Math.signum(sin)
        this.f(x, (Math.sqrt(Math.abs(sin)) * signSin).toFloat() * radius + centerY)
    }
}

/**
 * Runs n.c_2.c toward 0 with n.d1_2(1.0f, 500.0f, 0.001f). If the call returns
 * COROUTINE_SUSPENDED, that marker is returned unchanged so the caller's continuation carries on
 * later. Otherwise ha.p_2.a is returned as the finished result.
 */
fun animateToZero(animatable: n.c_2<*, *>, continuation: la.c_2<*>): Any? {
    val target = 0.0f
    val threshold = 0.001f
    val result = n.c_2.c(animatable, target, n.d1_2(1.0f, 500.0f, threshold), null, continuation, 12)
    if (result === ma.a_2.COROUTINE_SUSPENDED) {
        return result
    }
    return ha.p_2.a
}

/**
 * Runs n.c_2.c toward 1 with n.d_2.w(220, 0, n.y_2.a, 2), and handles the suspend marker the same
 * way as animateToZero.
 */
fun animateToOne(animatable: n.c_2<*, *>, continuation: la.c_2<*>): Any? {
    val result = n.c_2.c(animatable, 1.0f, n.d_2.w(220, 0, n.y_2.a, 2), null, continuation, 12)
    if (result === ma.a_2.COROUTINE_SUSPENDED) {
        return result
    }
    return ha.p_2.a
}

/**
 * Returns this modifier chained through y1.c0_2.s with a GlassLayerBlock. The block is built from
 * glassAlpha, the d8.f_2.k boolean, cornerRadius and whether the theme is "liquid_glass". Unlike
 * the other functions, it opens no c0 group and stores nothing in scope.d.
 */
fun r1.q_2.applyGlassEffect(cornerRadius: Float, glassAlpha: Float, composer: b1.l0_2, changed: Int): r1.q_2 {
    val isLiquidGlass = composer.j(d8.f_2.c) == "liquid_glass"
    val glassSetting = composer.j(d8.f_2.k) as Boolean
    // The top-level `or` evaluates every operand in order, and each parenthesized part decides
    // from changed's bits before asking the composer. For glassAlpha: an empty slot gives 0x180 >
    // 256, so composer.c decides. A slot of 0x100 gives 128 but equals 256 after masking, so it
    // counts as changed. A slot of 0x80 gives 256, which is not greater than 256, so it counts as
    // unchanged without calling composer.c.
    val blockChanged = (((changed and 0x380) xor 0x180) > 256 && composer.c(glassAlpha) || (changed and 0x180) == 256) or
        composer.g(glassSetting) or
        (((changed and 0x1c00) xor 0xc00) > 2048 && composer.c(1.0f) || (changed and 0xc00) == 2048) or
        (((changed and 0x70) xor 0x30) > 32 && composer.c(cornerRadius) || (changed and 0x30) == 32) or
        composer.g(isLiquidGlass)
    var block = composer.P()
    // The block is rebuilt when any of the four inputs differs, or on the first pass when the read
    // returns b1.n_2.a. Otherwise the stored one is reused.
    if (blockChanged || block === b1.n_2.a) {
        block = GlassLayerBlock(glassAlpha, glassSetting, cornerRadius, isLiquidGlass)
        composer.l0(block)
    }
    return y1.c0_2.s(this, block as va.c_2<*, *>)
}
