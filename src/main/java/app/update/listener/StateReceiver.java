package app.update.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each broadcast the registry listens for on to the registry.
 */
final class StateReceiver extends BroadcastReceiver {
    private final BroadcastListenerRegistry<?> registry;

    StateReceiver(BroadcastListenerRegistry<?> registry) {
        this.registry = registry;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        registry.onReceive(context, intent);
    }
}
