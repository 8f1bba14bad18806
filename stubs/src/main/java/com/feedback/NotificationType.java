// Stand-in for the publisher's feedback SDK enum NotificationType.
package com.feedback;

public enum NotificationType {
	AlertDialog,
	Notification
}
