package app.startup

// The rest of MainContent (kept out of the build): the startup dialogs it draws over the
// navigation, in priority order. They join MainContent, after the navigation Box and before the
// splash, once UpdateDialog, NoticeDialog and DataPromptDialog (the glass kit's AppDialogsKt
// showUpdateDialog / notice / showConsentDialog) and their actions are written.
@Composable
fun MainContent(activity: MainActivity, inReader: Boolean, readerState: MutableState<PendingPolicyUpdate?>) {
                val update = activity.pendingAppUpdate.value
                val notice = activity.pendingRemoteNotice.value
                // Only one dialog shows at a time, in priority order: update, then notice, then
                // the reader prompt. A pending notice or prompt waits until the one ahead of it
                // clears.
                if (!inReader && update != null) {
                    UpdateDialog(
                        update.version,
                        update.title,
                        update.notes,
                        update.url,
                        update.forced,
                        remember(activity, update) { UpdateCallback(activity, update, 0) },
                        remember(update, activity) { UpdateCallback(update, activity) },
                        // A forced update cannot be dismissed
                        if (update.forced) null else remember(activity, update) { UpdateCallback(activity, update, 2) }
                    )
                } else if (!inReader && notice != null) {
                    NoticeDialog(
                        notice.title,
                        notice.message,
                        remember(activity, notice) { PairCallback(24, activity, notice) }
                    )
                } else if (!inReader && readerState.value != null) {
                    // Read again into a local so the smart cast holds; readerState is a
                    // MutableState and may change between reads.
                    val prompt = readerState.value
                    if (prompt != null) {
                        DataPromptDialog(
                            prompt.firstEnabled,
                            prompt.firstCount,
                            prompt.secondEnabled,
                            prompt.secondCount,
                            remember(activity, prompt) { StateCallback(activity, prompt, readerState, 11) },
                            remember(activity) { MainActivityAction(activity, 1) },
                            remember(activity) { MainActivityAction(activity, 2) },
                            remember(activity) { MainActivityAction(activity, 3) }
                        )
                    }
                }
}
