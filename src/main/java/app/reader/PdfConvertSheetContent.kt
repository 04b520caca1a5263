/*
 * Renders the body of the PDF conversion sheet as one column whose content is picked by a when
 * over the current PdfConvertSheet step. Each branch stacks a header (or, while running, the
 * progress text) above clickable rows and cards, and every click is passed back through one of the
 * callback parameters; many callbacks also receive the current sheet, so the handler can read that
 * step's data. The composable keeps no state of its own: the step, the MinerU mode and the running
 * progress all arrive as parameters, so moving between steps is up to the caller. It is an
 * extension on AnimatedContentScope, so it can only be called from within that scope.
 */
package app.reader

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.OpenInBrowser
import androidx.compose.material.icons.outlined.PhoneAndroid
import app.book.importer.MineruMode
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alrevio.lumibooks.R

// Content of the PDF conversion sheet for the step currently shown.
@Composable
fun AnimatedContentScope.PdfConvertSheetContent(
    sheet: PdfConvertSheet,
    mineruMode: MineruMode,
    progress: app.pdf.RunningState?,
    onChooseLocal: (PdfConvertSheet) -> Unit,
    onChooseMineru: (PdfConvertSheet) -> Unit,
    onChooseMineruManual: (PdfConvertSheet) -> Unit,
    onOpenMineruSettings: (PdfConvertSheet) -> Unit,
    onOpenMineruWebsite: () -> Unit,
    onImportMineruManual: (PdfConvertSheet) -> Unit,
    onBackToChoose: (PdfConvertSheet) -> Unit,
    onOpenExistingBook: (PdfConvertSheet) -> Unit,
    onReplaceExisting: () -> Unit,
    onRequestCancel: () -> Unit,
    onKeepRunning: () -> Unit,
    onCancelConversion: () -> Unit,
    onOpenConvertedBook: (PdfConvertSheet) -> Unit,
    onStayPdf: () -> Unit,
    onDismiss: () -> Unit
) {
    // Items are spaced 12dp apart and centred horizontally; within each branch they appear top to
    // bottom in the order they are emitted.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Branches written with is match subtypes and smart-cast sheet so their fields can be
        // read; Running and KeepRunning are matched by equality and read no fields.
        when (sheet) {
            is PdfConvertSheet.ChooseReplace -> {
                PdfHeaderTitle(
                    title = stringResource(R.string.pdf_convert_choose_method_title),
                    body = stringResource(R.string.pdf_convert_choose_method_body)
                )
                // Passing the ChooseReplace value lets the handler reach that step's data when
                // starting a local conversion.
                LabeledInfoRow(
                    icon = Icons.Outlined.PhoneAndroid,
                    title = stringResource(R.string.pdf_convert_local_title),
                    body = stringResource(R.string.pdf_convert_sheet_body),
                    onClick = { onChooseLocal(sheet) }
                )
                // This row is highlighted whatever the mode, and its body text is the only part
                // that depends on mineruMode.
                LabeledInfoRow(
                    icon = Icons.Outlined.CloudUpload,
                    title = stringResource(R.string.pdf_convert_mineru_title),
                    body = if (mineruMode == MineruMode.DISABLED) {
                        // When MinerU is disabled the row still stays clickable; only its text
                        // changes, and what the click does is left to onChooseMineru.
                        stringResource(R.string.pdf_convert_mineru_not_configured_short)
                    } else {
                        // For an enabled mode, the short mode label is inserted into the mode
                        // description format string.
                        stringResource(
                            R.string.pdf_convert_mineru_mode_description,
                            stringResource(
                                if (mineruMode == MineruMode.AGENT) {
                                    R.string.mineru_mode_agent_short
                                } else {
                                    R.string.mineru_mode_precise_short
                                }
                            )
                        )
                    },
                    highlighted = true,
                    onClick = { onChooseMineru(sheet) }
                )
                // Manual MinerU route, highlighted like the cloud option and given the sheet in
                // the same way.
                LabeledInfoRow(
                    icon = Icons.Outlined.Description,
                    title = stringResource(R.string.pdf_convert_mineru_manual_title),
                    body = stringResource(R.string.pdf_convert_mineru_manual_description),
                    highlighted = true,
                    onClick = { onChooseMineruManual(sheet) }
                )
                // Cancel calls onDismiss with no argument, so it closes the choice without passing
                // any step data.
                ProgressCard(
                    title = stringResource(R.string.cancel),
                    onClick = onDismiss
                )
            }

            is PdfConvertSheet.MineruNotConfigured -> {
                // Shown when MinerU has not been set up; it offers only a settings link or cancel.
                PdfHeaderTitle(
                    title = stringResource(R.string.pdf_convert_mineru_not_configured_title),
                    body = stringResource(R.string.pdf_convert_mineru_not_configured_body)
                )
                // The sheet is handed on so the settings handler has the pending step's data.
                ProgressCard(
                    title = stringResource(R.string.pdf_convert_go_to_mineru_settings),
                    highlighted = true,
                    onClick = { onOpenMineruSettings(sheet) }
                )
                ProgressCard(
                    title = stringResource(R.string.cancel),
                    onClick = onDismiss
                )
            }

            is PdfConvertSheet.MineruManual -> {
                // Step for converting on the MinerU website and importing its result by hand.
                PdfHeaderTitle(
                    title = stringResource(R.string.pdf_convert_mineru_manual_sheet_title),
                    body = stringResource(R.string.pdf_convert_mineru_manual_sheet_body)
                )
                // Opening the website takes no argument, unlike the import row below, which
                // receives the sheet.
                LabeledInfoRow(
                    icon = Icons.Outlined.OpenInBrowser,
                    title = stringResource(R.string.mineru_manual_open_website),
                    body = stringResource(R.string.pdf_convert_mineru_manual_website_hint),
                    highlighted = true,
                    onClick = onOpenMineruWebsite
                )
                LabeledInfoRow(
                    icon = Icons.Outlined.Description,
                    title = stringResource(R.string.mineru_manual_import_result),
                    body = stringResource(R.string.pdf_convert_mineru_manual_import_hint),
                    onClick = { onImportMineruManual(sheet) }
                )
                // Back returns the MineruManual value to onBackToChoose instead of simply
                // dismissing.
                ProgressCard(
                    title = stringResource(R.string.back),
                    onClick = { onBackToChoose(sheet) }
                )
            }

            is PdfConvertSheet.ExistingBook -> {
                // Shown when a book for this PDF already exists; it offers open, replace or
                // cancel.
                PdfHeaderTitle(
                    title = stringResource(R.string.pdf_convert_existing_title),
                    body = stringResource(R.string.pdf_convert_existing_body)
                )
                ProgressCard(
                    title = stringResource(R.string.pdf_convert_open_existing),
                    highlighted = true,
                    onClick = { onOpenExistingBook(sheet) }
                )
                // Replace is styled as dangerous and its callback takes no argument, so it gets no
                // step data from here.
                ProgressCard(
                    title = stringResource(R.string.pdf_convert_replace),
                    danger = true,
                    onClick = onReplaceExisting
                )
                ProgressCard(
                    title = stringResource(R.string.cancel),
                    onClick = onDismiss
                )
            }

            // Running has no header; the progress text and a single cancel card are all that is
            // shown.
            PdfConvertSheet.Running -> {
                // progress is nullable and is passed as given, so the null case is handled inside
                // ConversionProgressText.
                ConversionProgressText(progress)
                // This card only requests cancellation through onRequestCancel; the callback that
                // actually cancels, onCancelConversion, is wired only in the KeepRunning branch.
                ProgressCard(
                    title = stringResource(R.string.pdf_convert_cancel_action),
                    onClick = onRequestCancel
                )
            }

            is PdfConvertSheet.Completed -> {
                // A manual import uses a fixed body; otherwise summary and detail fill the two
                // format arguments, so they are read only when fromManualImport is false.
                PdfHeaderTitle(
                    title = stringResource(R.string.pdf_convert_complete_title),
                    body = if (sheet.fromManualImport) {
                        stringResource(R.string.pdf_convert_mineru_manual_complete_body)
                    } else {
                        stringResource(R.string.pdf_convert_complete_body, sheet.summary, sheet.detail)
                    }
                )
                ProgressCard(
                    title = stringResource(R.string.pdf_convert_open_result),
                    highlighted = true,
                    onClick = { onOpenConvertedBook(sheet) }
                )
                ProgressCard(
                    title = stringResource(R.string.pdf_convert_stay_pdf),
                    onClick = onStayPdf
                )
            }

            // Confirmation step: it reuses the cancel label from Running but marks it dangerous
            // and calls onCancelConversion, while keeping running is the highlighted choice.
            PdfConvertSheet.KeepRunning -> {
                PdfHeaderTitle(
                    title = stringResource(R.string.pdf_convert_cancel_title),
                    body = stringResource(R.string.pdf_convert_cancel_body)
                )
                ProgressCard(
                    title = stringResource(R.string.pdf_convert_cancel_action),
                    danger = true,
                    onClick = onCancelConversion
                )
                ProgressCard(
                    title = stringResource(R.string.pdf_convert_keep_running),
                    highlighted = true,
                    onClick = onKeepRunning
                )
            }

            is PdfConvertSheet.Failed -> {
                // errorCode is matched as a plain string against the known codes, and any code not
                // listed, including one with different case, falls through to the generic unknown
                // error text.
                PdfHeaderTitle(
                    title = stringResource(R.string.pdf_convert_failed_title),
                    body = stringResource(
                        when (sheet.errorCode) {
                            "storage" -> R.string.pdf_convert_error_storage
                            "mineru_network" -> R.string.pdf_convert_error_mineru_network
                            "mineru_service" -> R.string.pdf_convert_error_mineru_service
                            "mineru_auth" -> R.string.pdf_convert_error_mineru_auth
                            "mineru_page_limit" -> R.string.pdf_convert_error_mineru_page_limit
                            "mineru_result" -> R.string.pdf_convert_error_mineru_result
                            "mineru_upload" -> R.string.pdf_convert_error_mineru_upload
                            "mineru_manual_format" -> R.string.pdf_convert_error_mineru_manual_format
                            "mineru_manual_import" -> R.string.pdf_convert_error_mineru_manual_import
                            "mineru_not_configured" -> R.string.pdf_convert_error_mineru_not_configured
                            "mineru_file_limit" -> R.string.pdf_convert_error_mineru_file_limit
                            "mineru_rate_limit" -> R.string.pdf_convert_error_mineru_rate_limit
                            "mineru_manual_too_large" -> R.string.pdf_convert_error_mineru_manual_too_large
                            "encrypted" -> R.string.pdf_convert_error_encrypted
                            "file_missing" -> R.string.pdf_convert_error_file_missing
                            "no_text" -> R.string.pdf_convert_error_no_text
                            else -> R.string.pdf_convert_error_unknown
                        }
                    )
                )
                // Close is the only action after a failure and simply dismisses through onDismiss.
                ProgressCard(
                    title = stringResource(R.string.close),
                    highlighted = true,
                    onClick = onDismiss
                )
            }
        }
    }
}
