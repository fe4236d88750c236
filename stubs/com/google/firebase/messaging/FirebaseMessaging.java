// Stand-in for Firebase Cloud Messaging (a push service, not rebuilt here): keeps the topics this
// device subscribed to.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final Set<String> topics = ConcurrentHashMap.newKeySet();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        if (topic == null || topic.isEmpty()) {
            return Task.forException(new IllegalArgumentException("Invalid topic name"));
        }
        topics.add(topic);
        return Task.forResult(null);
    }
}
