/*
 * Empty final subclass of BaseAction that adds no members or behavior of its own.
 */
package app.action;

import base.BaseAction;

public final class ClearAction extends BaseAction {}
