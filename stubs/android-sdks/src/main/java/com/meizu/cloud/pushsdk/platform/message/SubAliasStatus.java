/* STAND-IN for Meizu's SubAliasStatus (see com.meizu.cloud.pushsdk.PushManager). */
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
