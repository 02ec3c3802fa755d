/* STAND-IN for Meizu's UnRegisterStatus (see com.meizu.cloud.pushsdk.PushManager). */
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
