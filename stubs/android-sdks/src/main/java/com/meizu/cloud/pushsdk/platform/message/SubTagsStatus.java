/* STAND-IN for Meizu's SubTagsStatus (see com.meizu.cloud.pushsdk.PushManager). */
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
