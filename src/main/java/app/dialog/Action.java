/*
 * Declares a single no-argument callback to run when an action happens.
 */
package app.dialog;

public interface Action {
    void onAction();
}
