/*
 * Contract for anything that supplies a display message and a numeric error code.
 */
package com.garnedor.push.error;

public interface IError {

    String getMsg();

    int getCode();
}
