// Stand-in for the publisher's feedback SDK class UMFeedbackService: no replies ever arrive.
package com.feedback;

import android.content.Context;

public class UMFeedbackService {
	public static void enableNewReplyNotification(Context context, NotificationType type)
	{
	}
}
