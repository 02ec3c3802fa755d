/* STAND-IN for vivo's push error (see com.vivo.push.PushClient). */
package com.vivo.push.util;

public class VivoPushException extends Exception {
}
