/*
 * Callback that receives each state value that a registry passes to notifyListeners.
 */
package app.update.listener;

public interface StateListener<StateT> {
    void onStateUpdate(StateT state);
}
