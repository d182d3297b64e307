// Stand-in for the push-messaging client (a push service can't be had here): it keeps the topics
// that the app subscribes to.
package anywheresoftware.b4a.objects;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseNotificationsService {
	public static class FirebaseMessageWrapper {
		private static final Set<String> topics = new LinkedHashSet<>();
		private String eventName;

		/** The push service would raise <eventName>_... events; only the topics are kept here. */
		public void Initialize(String eventName) {
			this.eventName = eventName;
		}

		public void SubscribeToTopic(String topic) {
			// Only recorded locally; the real client registers the topic with Firebase Cloud
			// Messaging.
			topics.add(topic);
		}

		public void UnsubscribeFromTopic(String topic) {
			topics.remove(topic);
		}

		/** The topics subscribed now. */
		public static Set<String> SubscribedTopics() {
			return Collections.unmodifiableSet(topics);
		}
	}
}
