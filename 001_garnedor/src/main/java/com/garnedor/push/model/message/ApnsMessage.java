package com.garnedor.push.model.message;

/**
 * IOS消息：a field type of Message; nothing sets any of its own fields yet.
 */
public class ApnsMessage {
}
