// Stand-in for Firebase Cloud Messaging (a push service, not rebuilt here): subscribing to a
// topic succeeds for any valid topic name.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        if (topic == null || topic.isEmpty()) {
            return Task.forException(new IllegalArgumentException("Invalid topic name"));
        }
        return Task.forResult(null);
    }
}
