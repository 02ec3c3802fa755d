/* STAND-IN for Huawei HMS's error type (see com.huawei.hms.aaid.HmsInstanceId). */
package com.huawei.hms.common;

public class ApiException extends Exception {
}
