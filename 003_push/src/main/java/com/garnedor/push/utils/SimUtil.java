/*
 * Wraps TelephonyManager to read SIM state and identity, and sends an SMS to a comma-separated
 * list of numbers. When a Handler is given, sendSMS reports progress to it: a flag 1 message
 * carries the recipient count and current index, and a flag 2 message follows once every part to
 * every recipient is confirmed sent. Without a Handler, results are shown as toasts. Progress
 * lives in count fields shared by sendSMS and its sent-status receiver, so each sendSMS call
 * resets them and replaces the previous call's receivers.
 */
package com.garnedor.push.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.util.ArrayList;

public class SimUtil {
    private String phoneNum;
    /**
     * num counts non-empty recipients and current counts recipients fully sent. msgnum counts
     * parts confirmed sent, and msgsize holds the parts per recipient.
     */
    private int num, current, msgnum, msgsize;
    private TelephonyManager tm;
    private Context context;
    private Handler handler;
    /**
     * These are kept so the next sendSMS can unregister them before registering new ones.
     */
    private BroadcastReceiver sentReceiver, deliverReceiver;

    /**
     * handler may be null; sendSMS then skips progress counting and reports results with toasts.
     */
    public SimUtil(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    // ---check the sim state---//
    public Boolean simStateIsOk() {
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    // ---call method to send SMS---//
    public void sendSMS(String phoneNumbers, String message) {
        num = 0;
        current = 0;
        msgnum = 0;
        msgsize = 0;
        if (handler != null) {
            // Empty entries, as in "a,,b" or after a trailing comma, are not counted. The send
            // loop below skips the same entries, so num matches the recipients actually sent to.
            String[] phoneNumbertemp = phoneNumbers.split(",");
            for (int i = 0; i < phoneNumbertemp.length; i++) {
                if (!"".equals(phoneNumbertemp[i])) {
                    num++;
                }

            }
            // Parts per recipient, as the send loop below sends them: one up to 70 characters,
            // else as many as divideMessage gives.
            if (message.length() > 70) {
                msgsize = SmsManager.getDefault().divideMessage(message).size();
            } else {
                msgsize = 1;
            }
            // The first progress message goes out with current still 0, before the SIM state is
            // checked.
            sendMsg(1);
        }
        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            SmsManager sms = SmsManager.getDefault();

            String SENT_SMS_ACTION = "SENT_SMS_ACTION";
            String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

            // create the sentIntent parameter
            Intent sentIntent = new Intent(SENT_SMS_ACTION);
            PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
                    sentIntent, 0);

            // create the deilverIntent parameter
            Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
            // Both PendingIntents use request code 0 and differ only by action, and the action
            // decides which of the two receivers below gets each result.
            PendingIntent deliverPI = PendingIntent.getBroadcast(context, 0,
                    deliverIntent, 0);

            // The receivers of an earlier call are removed, so that each sent part is counted once.
            if (sentReceiver != null) {
                context.unregisterReceiver(sentReceiver);
                context.unregisterReceiver(deliverReceiver);
            }
            context.registerReceiver(sentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context _context, Intent _intent) {
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            if (handler != null) {
                                msgnum++;
                                // Take 2 recipients with 3 parts each. At msgnum 3, a flag 1
                                // message reports current 0 and current becomes 1. At msgnum 6 it
                                // reports current 1 and current becomes 2. At that point 6 / 3
                                // equals num and current equals num, so the flag 2 message
                                // follows.
                                if (msgnum % msgsize == 0 && current <= num) {
                                    sendMsg(1);
                                    current++;
                                }
                                if (msgnum % msgsize == 0 && msgnum / msgsize == num && current == num) {
                                    sendMsg(2);
                                }
                                if (current > num) {
                                    current = 0;
                                }
                            } else {
                                Toast.makeText(_context, "短信发送成功", Toast.LENGTH_SHORT)
                                        .show();
                            }
                            break;
                        // Failures show a toast even when a handler is set, and they do not
                        // advance msgnum, so flag 2 is not sent if any part fails. Result codes
                        // not listed here are ignored.
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                            Toast.makeText(_context, "无线广播被明确地关闭!",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                            Toast.makeText(_context, "没有提供pdu", Toast.LENGTH_SHORT).show();
                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                            Toast.makeText(_context, "普通错误!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }, new IntentFilter(SENT_SMS_ACTION));

            // register the Deliver Broadcast receiver
            context.registerReceiver(deliverReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context _context, Intent _intent) {
                    // With a handler, delivery reports are ignored and play no part in progress.
                    if (handler == null) {
                        Toast.makeText(_context, "对方已接收", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }, new IntentFilter(DELIVERED_SMS_ACTION));

            // send message
            String[] numbers = phoneNumbers.split(",");
            // Entries are trimmed only when sent, but emptiness is tested before trimming, the
            // same way the counting loop tests it.
            for (int i = 0; i < numbers.length; i++) {
                if (!"".equals(numbers[i])) {
                    if (message.length() > 70) {
                        ArrayList<String> msgs = sms.divideMessage(message);
                        for (String msg : msgs) {
                            // Every part shares sentPI, so each part confirmed sent raises msgnum
                            // once in the sent receiver.
                            sms.sendTextMessage(numbers[i].trim(), null, msg,
                                    sentPI, deliverPI);
                        }
                    } else {
                        sms.sendTextMessage(numbers[i].trim(), null, message,
                                sentPI, deliverPI);
                    }
                }
            }
        } else if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            Toast.makeText(context, "请插入SIM卡", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "SIM卡被锁定或未知的状态", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * The message's what field is the flag. Flag 1 carries num and current, flag 2 a completion
     * text, and flag 3 the phoneNum field.
     */
    private void sendMsg(int flag) {
        Message msg = new Message();
        msg.what = flag;
        if (flag == 1) {
            Bundle b = new Bundle();
            b.putInt("num", num);
            b.putInt("current", current);
            msg.setData(b);
        } else if (flag == 2) {
            Bundle b = new Bundle();
            b.putString("msg", "短信发送完毕");
            msg.setData(b);
        } else if (flag == 3) {
            Bundle b = new Bundle();
            b.putString("phoneNum", phoneNum);
            msg.setData(b);
        }
        // handler must not be null here. Both calls in this class happen only after handler has
        // been checked to be set.
        handler.sendMessage(msg);
    }


    /*
     * imei
     */
    public String getDeviceId() {
        try {
            return tm.getDeviceId();
        } catch (Exception e) {
            // Any exception, such as a SecurityException when the phone-state permission is
            // missing, gives null to the caller and is not thrown on.
            return null;
        }
    }

    /**
     * 获取手机的IMSI码
     */
    public String getPhoneImsi() {
        try {
            return tm.getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取手机号码
     */
    public String getPhoneNumQuick() {
        // Unlike the other getters, this has no try block, so an exception here reaches the
        // caller.
        return tm.getLine1Number(); // 手机号码，有的可得，有的不可得
    }

    /*
     * 获取唯一的标示符 没有sim的时候用
     */
    public String getDeviceTag() {
        // Reads the deviceTag entry through PublicTool's default preferences helper.
        // getMobileClient uses it as the device tag and as the IMEI fallback.
        SharedPreferencesHelper sh = PublicTool.getDefaultSharedPreferences(context);
        return sh.getStringValue("deviceTag");
    }
}
