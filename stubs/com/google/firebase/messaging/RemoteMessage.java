// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging; see
// FirebaseMessagingService). It reads the notification payload from the message bundle under the
// keys the real one uses (gcm.n.title, gcm.n.body, or their gcm.notification.* forms).
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {

    private final Bundle bundle;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The notification payload, or null for a data-only message. */
    public Notification getNotification() {
        if (notification == null && hasNotification(bundle)) {
            // Only title and body are read, unlike the real class, which also reads localized and
            // other fields.
            notification = new Notification(read(bundle, "title"), read(bundle, "body"));
        }
        return notification;
    }

    private static boolean hasNotification(Bundle bundle) {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                return true;
            }
        }
        return false;
    }

    private static String read(Bundle bundle, String name) {
        String value = bundle.getString("gcm.n." + name);
        return value != null ? value : bundle.getString("gcm.notification." + name);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
