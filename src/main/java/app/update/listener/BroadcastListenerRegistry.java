/*
 * Holds a set of state listeners and one BroadcastReceiver, registering the receiver with the
 * context while any listener exists or the registered flag is set, and unregistering it when
 * neither holds. Subclasses turn broadcasts into states in onReceive and push them through
 * notifyListeners. Each public method is synchronized on the registry, and updateReceiver must run
 * after every change to the listener set or the flag to keep the receiver in step.
 */
package app.update.listener;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.update.util.PlayCoreUtils;

import java.util.HashSet;
import java.util.Set;

public abstract class BroadcastListenerRegistry<StateT> {
    private final IntentFilter intentFilter;
    /**
     * A HashSet keeps each listener once, so listeners are matched by their equals and hashCode.
     */
    protected final Set<StateListener<StateT>> listeners = new HashSet();
    protected final com.google.android.play.core.appupdate.internal.zzm coreService;
    /**
     * Non-null exactly while the receiver is registered with the context, because updateReceiver
     * changes the two together.
     */
    private StateReceiver receiver = null;
    private volatile boolean registered = false;
    private final Context context;

    protected BroadcastListenerRegistry(com.google.android.play.core.appupdate.internal.zzm coreService, IntentFilter intentFilter, Context context) {
        this.coreService = coreService;
        this.intentFilter = intentFilter;
        this.context = com.google.android.play.core.appupdate.internal.zzz.zza(context);
    }

    // Keeps the receiver registered while listeners exist or registration is requested, and removes it otherwise.
    private final void updateReceiver() {
        // The receiver is created only when none exists, so repeated calls never register a second
        // one.
        if ((this.registered || !this.listeners.isEmpty()) && this.receiver == null) {
            this.receiver = new StateReceiver(this);
            this.context.registerReceiver(this.receiver, this.intentFilter);
        }
        if (!this.registered && this.listeners.isEmpty()) {
            StateReceiver stateReceiver = this.receiver;
            if (stateReceiver != null) {
                this.context.unregisterReceiver(stateReceiver);
                this.receiver = null;
            }
        }
    }

    public final synchronized void setRegistered(boolean registered) {
        this.registered = registered;
        updateReceiver();
    }

    public final synchronized void unregisterListener(StateListener<StateT> stateListener) {
        this.coreService.zzd("unregisterListener");
        // A null listener throws NullPointerException before the set or the receiver is touched.
        PlayCoreUtils.checkNotNull(stateListener, "Unregistered Play Core listener should not be null.");
        this.listeners.remove(stateListener);
        updateReceiver();
    }

    public final synchronized boolean isRegistered() {
        // This reflects the live receiver, not the flag, so it is also true when only remaining
        // listeners keep the receiver registered.
        return this.receiver != null;
    }

    protected abstract void onReceive(Context context, Intent intent);

    public final synchronized void notifyListeners(StateT state) {
        // Iterating over a copy lets a listener unregister itself from inside onStateUpdate
        // without a ConcurrentModificationException. The lock is reentrant, so the same thread can
        // call unregisterListener here.
        for (StateListener<StateT> listener : new HashSet<>(this.listeners)) {
            listener.onStateUpdate(state);
        }
    }
}
