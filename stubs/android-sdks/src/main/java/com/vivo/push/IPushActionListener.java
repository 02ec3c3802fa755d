/* STAND-IN for vivo's push switch listener (see com.vivo.push.PushClient): state 0 is success. */
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}
