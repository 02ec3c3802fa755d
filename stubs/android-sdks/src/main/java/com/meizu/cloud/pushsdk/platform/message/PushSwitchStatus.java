/* STAND-IN for Meizu's push switch status (see com.meizu.cloud.pushsdk.PushManager). */
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {

    public String message;
}
