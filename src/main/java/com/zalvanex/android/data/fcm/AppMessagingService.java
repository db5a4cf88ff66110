/*
 * Receives push messages and turns their data payload into system notifications. The "action" key
 * chooses the case. "open" posts a notification that opens the splash screen. "order" posts one
 * that opens order details over a home and orders back stack. A missing or any other action posts
 * nothing. Both cases post only while NotificationHelper reports push notifications as enabled,
 * and both use the current time as the notification id and as the PendingIntent request code.
 */
package com.zalvanex.android.data.fcm;

import android.app.Notification;
import android.app.PendingIntent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.zalvanex.android.presentation.home.HomeActivity;
import com.zalvanex.android.presentation.orderDetails.OrderDetailsActivity;
import com.zalvanex.android.presentation.orders.OrdersActivity;
import com.zalvanex.android.presentation.splash.SplashActivity;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AppMessagingService extends FirebaseMessagingService {
    private final String tag = "FCM";

    /**
     * Called when a message is received.
     *
     * @param remoteMessage the received message.
     */
    @Override
    public void onMessageReceived(@NonNull com.google.firebase.messaging.RemoteMessage remoteMessage) {
        // Only the data map is read; any notification payload on the message is not used here.
        handleDataMessage(remoteMessage.getData());
    }

    /**
     * Called when the token is refreshed.
     *
     * @param token The updated token.
     */
    @Override
    public void onNewToken(@NonNull String token) {
    }

    /**
     * Handles data messages from the server.
     *
     * @param data from server
     */
    private void handleDataMessage(Map<String, String> data) {
        NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        // Casting milliseconds to int keeps only the low 32 bits, so the id may be negative; two
        // messages handled in the same millisecond share an id, and the later notification
        // replaces the earlier.
        int notifyId = (int) System.currentTimeMillis();
        NotificationManagerCompat notificationManagerCompat;

        String action = data.get("action");
        if (action == null) {
            return;
        }

        switch (action) {
            case "open":
                if (!NotificationHelper.Companion.isPushNotificationsEnabled())
                    return;

                // The back stack holds only the splash screen, so tapping starts there with
                // nothing behind it.
                taskStackBuilder.addNextIntent(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, SplashActivity.class, new Pair[0]));

                // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code
                // take the new intent's extras.
                PendingIntent splashPendingIntent = taskStackBuilder.getPendingIntent(notifyId,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                notificationManagerCompat = NotificationManagerCompat.from(this);

                if (splashPendingIntent != null) {
                    // MapsKt.getValue throws NoSuchElementException when the key is absent, so a
                    // message without "message" stops here and posts nothing.
                    Notification notification = notificationHelper.buildNotification(MapsKt.getValue(data, "message"), splashPendingIntent);

                    notificationManagerCompat.notify(notifyId, notification);

                }

                break;

            case "order":
                if (!NotificationHelper.Companion.isPushNotificationsEnabled())
                    return;

                // A message whose id value is not a decimal integer stops here, with no notification.
                final int orderId;
                try {
                    orderId = Integer.parseInt(MapsKt.getValue(data, "id"));
                } catch (NumberFormatException e) {
                    return;
                }
                // Intents are added root first, so Back from order details goes to the orders list
                // and then home.
                taskStackBuilder.addNextIntent(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, HomeActivity.class, new Pair[0]));
                taskStackBuilder.addNextIntent(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, OrdersActivity.class, new Pair[0]));
                // The parsed order id travels as an int extra under the key "OrderDetails".
                taskStackBuilder.addNextIntent(org.jetbrains.anko.internals.AnkoInternals.createIntent(this,
                        OrderDetailsActivity.class,
                        new Pair[]{TuplesKt.to("OrderDetails", orderId)}));

                PendingIntent resultPendingIntent = taskStackBuilder.getPendingIntent(notifyId,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                notificationManagerCompat = NotificationManagerCompat.from(this);

                if (resultPendingIntent != null) {
                    Notification notification = notificationHelper.buildNotification(MapsKt.getValue(data, "message"),
                            resultPendingIntent);

                    notificationManagerCompat.notify(notifyId, notification);

                }

                break;

            default:
                return;
        }
    }
}
