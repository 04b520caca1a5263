/*
 * Wraps a ComposableLambda as a three-argument composable function. Unless the composer skips, it
 * calls the lambda directly or inside a padded Row or Column, as chosen by the variant, with
 * differing first arguments and changed values.
 */
package app.ui

import app.theme.Dimens
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Scoped content for LiquidGlassDialog, LiquidGlassSurface and ModalBottomSheet;
 * [variant] picks how [content] is laid out and invoked.
 */
class ComposeContentLambda(
    private val content: ComposableLambda,
    private val variant: Int,
) : Function3<Any?, Composer, Int, Unit> {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // Skips when (changed and 0x11) equals 16, as with changed = 16, and the composer allows
        // skipping.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Branches are tested in order, so the range 0..22 only catches values not matched
            // earlier. For example, variant 5 or 22 gets changed 6, while 30 or -1 falls to the
            // else branch with 0.
            when (variant) {
                6 -> content.invoke(composer, 0)
                18 -> Row(
                    modifier = Modifier.padding(horizontal = Dimens.screenPadding, vertical = 12.dp).heightIn(min = 22.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The RowScope receiver is passed as the first argument with changed 54; the
                    // Column branch does the same with its ColumnScope.
                    content.invoke(this, composer, 54)
                }
                // Variant 21 passes the constant true as the first argument instead of a scope.
                21 -> content.invoke(true, composer, 6)
                23 -> Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp)) {
                    content.invoke(this, composer, 54)
                }
                in 0..22 -> content.invoke(composer, 6)
                else -> content.invoke(composer, 0)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
