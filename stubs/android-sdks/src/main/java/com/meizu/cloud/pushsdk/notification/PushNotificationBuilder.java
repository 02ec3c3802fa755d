/* STAND-IN for Meizu's notification settings (see com.meizu.cloud.pushsdk.PushManager). */
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
