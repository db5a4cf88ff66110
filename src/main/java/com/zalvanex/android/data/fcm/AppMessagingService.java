package com.zalvanex.android.data.fcm;

import android.app.Notification;
import android.app.PendingIntent;

import androidx.annotation.NonNull;
import androidx.core.app.k_2;
import androidx.core.app.o_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.zalvanex.android.presentation.home.HomeActivity;
import com.zalvanex.android.presentation.orderDetails.OrderDetailsActivity;
import com.zalvanex.android.presentation.orders.OrdersActivity;
import com.zalvanex.android.presentation.splash.SplashActivity;

import java.util.Map;

import kotlin.l_2;
import kotlin.q_2;
import kotlin.u.a0;

public final class AppMessagingService extends FirebaseMessagingService {
    private final String tag = "FCM";

    /**
     * Called when a message is received.
     *
     * @param remoteMessage the received message.
     */
    @Override
    public void r(@NonNull com.google.firebase.messaging.q_2 remoteMessage) {
        remoteMessage.c().isEmpty();
        String payloadLog = "Message data payload: " + remoteMessage.c();

        handleDataMessage(remoteMessage.c());
    }

    /**
     * Called when the token is refreshed.
     *
     * @param token The updated token.
     */
    @Override
    public void t(@NonNull String token) {
        String tokenLog = "Refreshed token: " + token;
    }

    /**
     * Handles data messages from the server.
     *
     * @param data from server
     */
    private void handleDataMessage(Map<String, String> data) {
        NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
        o_2 taskStackBuilder = o_2.d(this);
        // The millisecond clock truncated to int serves as both request code and notification id,
        // so each message gets its own notification; two messages in the same millisecond share an
        // id and the second replaces the first.
        int notifyId = (int) System.currentTimeMillis();
        k_2 notificationManagerCompat;

        String action = data.get("action");
        // Messages without an "action" entry, or with an unknown one, show nothing.
        if (action == null) {
            return;
        }

        switch (action) {
            case "open":
                // A false result ends handling with no notification.
                if (!NotificationHelper.Companion.createNotificationChannel2())
                    return;

                taskStackBuilder.a(org.jetbrains.anko.d.a.a(this, SplashActivity.class, new l_2[0]));

                // FLAG_UPDATE_CURRENT replaces the extras of any pending intent that already has
                // this request code.
                PendingIntent resultPendingIntent_2 = taskStackBuilder.f(notifyId,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                notificationManagerCompat = k_2.a(this);

                if (resultPendingIntent_2 != null) {
                    Notification notification = notificationHelper.buildNotification(a0.f(data, "message"), resultPendingIntent_2);

                    notificationManagerCompat.c(notifyId, notification);

                }

                break;

            case "order":
                if (!NotificationHelper.Companion.createNotificationChannel2())
                    return;

                // Integer.parseInt throws NumberFormatException when the id value is not a decimal
                // integer, so such a message stops here.
                final int orderId = Integer.parseInt(a0.f(data, "id"));
                // The stack order Home, Orders, OrderDetails makes Back from the details screen go
                // to the orders list and then home.
                taskStackBuilder.a(org.jetbrains.anko.d.a.a(this, HomeActivity.class, new l_2[0]));
                taskStackBuilder.a(org.jetbrains.anko.d.a.a(this, OrdersActivity.class, new l_2[0]));
                taskStackBuilder.a(org.jetbrains.anko.d.a.a(this,
                        OrderDetailsActivity.class,
                        new l_2[]{q_2.a("OrderDetails", orderId)}));

                PendingIntent resultPendingIntent = taskStackBuilder.f(notifyId,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                notificationManagerCompat = k_2.a(this);

                if (resultPendingIntent != null) {
                    Notification notification = notificationHelper.buildNotification(a0.f(data, "message"),
                            resultPendingIntent);

                    notificationManagerCompat.c(notifyId, notification);

                }

                break;

            default:
                return;
        }
    }
}
