package com.garnedor.push.model.message;

/**
 * 华为消息：a field type of Message; nothing sets any of its own fields yet.
 */
public class HwMessage {
}
