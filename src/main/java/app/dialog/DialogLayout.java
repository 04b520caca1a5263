/*
 * Shows one child view inside a dialog Window: it draws whatever two-argument function is held in
 * content, then sizes and centers that child within this view's padding. The constructor makes
 * this view its own insets listener. onApplyWindowInsets shrinks incoming insets by the gap around
 * the child unless fitsSystemWindows is set. measureContent caps the child at the offered size
 * minus padding, choosing a height cap from the window's WRAP_CONTENT height and the SDK level.
 * layoutContent then places the measured child in the middle. When the child outgrows a
 * WRAP_CONTENT window, measuring adds a window flag and may stretch the window to full size.
 */
package app.dialog;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.callbacks.ViewCallback;
import app.composeview.ComposeViewBase;
import app.functions.Function2;
import app.insets.InsetsCompat;
import app.insets.InsetsListener;
import app.insets.ViewInsets;
import app.insets.WindowInsetsState;
import app.navigation.dialog.RestartAction;
import app.runtime.AnimatedValueState;
import app.runtime.ComposeRuntimeKt;
import app.runtime.Composer;
import app.runtime.ScopeUpdateScope;

import java.lang.reflect.Field;

public final class DialogLayout extends ComposeViewBase implements InsetsListener {
    public boolean usesPlatformWidth;
    public boolean fitsSystemWindows;
    public boolean spareFlag;
    public boolean createCompositionOnAttach;
    public final Window window;
    public final AnimatedValueState content;

    public DialogLayout(Context context, Window window) {
        super(context);
        this.window = window;
        // The shown function starts as DialogContentDefaults.initial; Content reads content on
        // every run, so assigning a new value changes what the dialog draws.
        this.content = ComposeRuntimeKt.stateOf(DialogContentDefaults.initial);
        Field insetsField = InsetsCompat.insetsField;
        // Registers this same object as the listener, which routes inset dispatch for this view
        // into onApplyWindowInsets below.
        ViewInsets.setInsetsListener(this, this);
        InsetsCompat.setCallback(this, new ViewCallback(this, 1));
    }

    @Override
    public final void Content(int changed, Composer composer) {
        composer.startGroup(1735448596);
        // Bit value 4 marks that the composer saw this view change and 2 that it did not; the
        // caller's changed bits are OR'd in.
        int dirty = (composer.changed(this) ? 4 : 2) | changed;
        // With changed 0, an unchanged view gives dirty 2, so dirty & 3 equals 2 and the body may
        // be skipped; a changed view gives dirty 4, dirty & 3 is 0 and the content function runs.
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            ((Function2) this.content.getValue()).invoke(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart action keeps the original changed bits, so a later recomposition
            // re-enters Content with the same inputs.
            scope.updateBlock = new RestartAction(this, changed, 7);
        }
    }

    @Override
    public final WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        // Example: a 1080-wide view whose child spans 40 to 1000 gives left 40 and right 80, and
        // the insets are cut by those amounts; each gap is clamped at zero when the child reaches
        // past this view.
        if (!this.fitsSystemWindows) {
            View childAt = getChildAt(0);
            int left = Math.max(0, childAt.getLeft());
            int top = Math.max(0, childAt.getTop());
            int right = Math.max(0, getWidth() - childAt.getRight());
            int bottom = Math.max(0, getHeight() - childAt.getBottom());
            // When the child fills this view exactly, the original insets object is returned
            // untouched.
            if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                return insets.impl.inset(left, top, right, bottom);
            }
        }
        return insets;
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        // Returns the createCompositionOnAttach field, which starts false because the constructor
        // never sets it.
        return this.createCompositionOnAttach;
    }

    // Centers the single child inside the padded area.
    @Override
    public final void layoutContent(boolean changed, int left, int top, int right, int bottom) {
        View childAt = getChildAt(0);
        // With no child there is nothing to place, so layout does nothing.
        if (childAt == null) {
            return;
        }
        int horizontalPadding = getPaddingRight() + getPaddingLeft();
        int verticalPadding = getPaddingBottom() + getPaddingTop();
        int measuredWidth = childAt.getMeasuredWidth();
        int measuredHeight = childAt.getMeasuredHeight();
        // Example: bounds width 1000, child width 600 and padding 20 per side give (1000 - 600 -
        // 40) / 2 + 20 = 200; with an odd leftover, integer division puts the extra pixel on the
        // right.
        int childLeft = ((((right - left) - measuredWidth) - horizontalPadding) / 2) + getPaddingLeft();
        int childTop = ((((bottom - top) - measuredHeight) - verticalPadding) / 2) + getPaddingTop();
        childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
    }

    @Override
    public final void measureContent(int widthMeasureSpec, int heightMeasureSpec) {
        View childAt = getChildAt(0);
        if (childAt == null) {
            // Without a child the base class measures as usual.
            super.measureContent(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int maxHeight;
        // Integer.MIN_VALUE is the MeasureSpec AT_MOST mode and -2 is the WRAP_CONTENT window
        // height; only this pair, without platform width, gets a special height cap.
        if (mode == Integer.MIN_VALUE && !this.usesPlatformWidth && this.window.getAttributes().height == -2) {
            if (!this.fitsSystemWindows) {
                // Offering one pixel more than the spec lets a child that needs more room measure
                // to heightSize + 1, which the overflow check at the end of this method then
                // detects.
                maxHeight = heightSize + 1;
            } else {
                int sdk = Build.VERSION.SDK_INT;
                // Below SDK 30 the height comes from WindowApi30.instance, SDK 30 and 31 use
                // WindowApi31.instance, and SDK 32 and later keep the spec's own size.
                if (sdk < 30) {
                    maxHeight = WindowApi30.instance.availableHeight(this.window);
                } else if (sdk < 32) {
                    maxHeight = WindowApi31.instance.availableHeight(this.window);
                } else {
                    maxHeight = heightSize;
                }
            }
        } else {
            maxHeight = heightSize;
        }
        int horizontalPadding = getPaddingRight() + getPaddingLeft();
        int verticalPadding = getPaddingBottom() + getPaddingTop();
        // When padding is wider than the offered size, the child width is clamped to zero; the
        // same holds for height below.
        int childMaxWidth = size - horizontalPadding;
        int childMaxHeight = 0;
        if (childMaxWidth < 0) {
            childMaxWidth = 0;
        }
        int availableHeight = maxHeight - verticalPadding;
        if (availableHeight >= 0) {
            childMaxHeight = availableHeight;
        }
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // Mode 0 is UNSPECIFIED and is passed through unchanged; any other mode becomes AT_MOST,
        // with the padding removed from the cap.
        childAt.measure(widthMode != 0 ? View.MeasureSpec.makeMeasureSpec(childMaxWidth, Integer.MIN_VALUE) : widthMeasureSpec, mode != 0 ? View.MeasureSpec.makeMeasureSpec(childMaxHeight, Integer.MIN_VALUE) : heightMeasureSpec);
        // 1073741824 is the EXACTLY mode, which keeps the spec size. UNSPECIFIED takes child width
        // plus padding, and AT_MOST takes the smaller of the two; for example, spec 800 and a
        // child of 500 with padding 40 give 540.
        if (widthMode != Integer.MIN_VALUE) {
            size = widthMode == 1073741824 ? size : horizontalPadding + childAt.getMeasuredWidth();
        } else {
            size = Math.min(size, horizontalPadding + childAt.getMeasuredWidth());
        }
        // Height follows the same three cases but uses heightSize, so the extra pixel offered
        // above never shows in this view's own measured height.
        setMeasuredDimension(size, mode != Integer.MIN_VALUE ? mode != 1073741824 ? verticalPadding + childAt.getMeasuredHeight() : heightSize : Math.min(heightSize, verticalPadding + childAt.getMeasuredHeight()));
        // Overflow means the padded child is taller than the spec height while the window still
        // wraps its content. The window then gets flag bit Integer.MIN_VALUE and, unless
        // usesPlatformWidth is set, a MATCH_PARENT size in both directions.
        if (!this.fitsSystemWindows && childAt.getMeasuredHeight() + verticalPadding > heightSize && this.window.getAttributes().height == -2) {
            this.window.addFlags(Integer.MIN_VALUE);
            if (!this.usesPlatformWidth) {
                this.window.setLayout(-1, -1);
            }
        }
    }
}
