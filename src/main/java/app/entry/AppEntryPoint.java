/*
 * Hands non-injected code the singleton component's diagnostics JobScope.
 */
package app.entry;

import app.logging.JobScope;

/** What the application reads from the singleton component outside members injection. */
public interface AppEntryPoint {
  JobScope diagnosticsLogger();
}
