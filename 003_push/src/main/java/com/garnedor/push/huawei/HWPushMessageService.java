/*
 * Forwards each new token issued by the HMS push service into ManagerPush.hwToken, after the
 * superclass has handled it.
 */
package com.garnedor.push.huawei;

import com.huawei.hms.push.HmsMessageService;
import com.garnedor.push.manager.ManagerPush;

public class HWPushMessageService extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        ManagerPush.hwToken.setValue(token);
    }
}
