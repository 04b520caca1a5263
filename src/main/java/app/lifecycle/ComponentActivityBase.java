/*
 * Abstract subclass of BaseActivity that adds no members of its own.
 */
package app.lifecycle;

import app.activity.BaseActivity;

public abstract class ComponentActivityBase extends BaseActivity {
}
