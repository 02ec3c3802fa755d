/*
 * On creation, prints the SDK version, then calls initialize with this activity and a callback
 * that prints the outcome; for an ApiException the code is printed ahead of the message, and for
 * other exceptions only the message.
 */
package com.garnedor.push.example;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garnedor.push.callback.InitializationCallBack;
import com.garnedor.push.error.ApiException;
import com.garnedor.push.manager.ManagerPush;

/**
 * The example host app's activity: it starts the SDK and prints what it answers.
 */
public class HostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ManagerPushTest puts its own instance into ManagerPush's static managerPush field before
        // building this activity, and expects this call to return it.
        ManagerPush push = ManagerPush.getInstance();
        System.out.println("getSdkVersion: " + push.getSdkVersion());
        push.initialize(this, new InitializationCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean ready) {
                System.out.println("initialize onSuccess: " + ready);
            }

            @Override
            public void onError(Exception e) {
                System.out.println("initialize onError: "
                        + (e instanceof ApiException ? ((ApiException) e).getCode() + " " : "") + e.getMessage());
            }
        });
    }
}
