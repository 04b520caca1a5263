/*
 * Exposes the id property reference of ReaderThemeSuite as a reusable getter value.
 */
package app.reader

import com.alrevio.lumibooks.domain.model.ReaderThemeSuite
import kotlin.reflect.KProperty1

val ReaderThemeSuiteIdReference: KProperty1<ReaderThemeSuite, String> = ReaderThemeSuite::id
