/*
 * Sends a sample push message through one shared PushService, choosing the audience by setting
 * fields on that service before each send. Each send method builds the same message with
 * createMessage, then sets the audience type (0 for everyone, 1 with a token list, 2 with a tag
 * rule), environment 1 and message type 0, and calls sendMessage, which reads those fields. main
 * sends to a one-entry token list and prints the returned Response.
 */
package com.garnedor.demo;

import com.garnedor.push.model.Response;
import com.garnedor.push.model.message.Action;
import com.garnedor.push.model.message.Message;
import com.garnedor.push.model.message.TagRule;
import com.garnedor.push.service.PushService;

import java.util.ArrayList;

public class SendMessageDemo {

    // 构造参数token等
    private static PushService push = PushService.builder().build();

    public static void main(String[] args) {
        ArrayList<String> tokenList = new ArrayList<>();
        tokenList.add("SFVBV0VJI0lRQUFBQUN5MEp6TUFBQ3Fhbjk5aFhnMmhlOGNjalMzUWtaNjVIYjNGX1NCYnVzVUFBbjlBM3hUVF9ZNW9UeXpHUThlRlliUXJ2Qkw4cVNLY1VxQS1wY2p6dFBDeGxVeTFGZHBhVHBCUnJYVG1VV1NSdw==");
        System.out.println(sendMessageToToken(tokenList));
    }

    public static Response<Boolean> sendMessageToAll() {
        // 获取Message对象
        Message message = createMessage();
        push.setAudienceType(0);
        push.setEnvironment(1);
        push.setMessageType(0);
        // 调用推送接口
        return push.sendMessage(message);
    }

    public static Response<Boolean> sendMessageToToken(ArrayList<String> tokenList) {
        Message message = createMessage();
        push.setAudienceType(1);
        // The token list stays on the shared service after this call, since no method here clears
        // it.
        push.setTokenList(tokenList);
        push.setEnvironment(1);
        push.setMessageType(0);
        return push.sendMessage(message);
    }

    public static Response<Boolean> sendMessageToTags(TagRule tagRule) {
        Message message = createMessage();
        push.setAudienceType(2);
        push.setTagRule(tagRule);
        push.setEnvironment(1);
        push.setMessageType(0);
        return push.sendMessage(message);
    }

    private static Message createMessage() {
        // 组装、生成Message对象
        Message message = Message.builder().title("示例应用").content("消息内容测试").badge(3).vibrate(1).expireTime(1000).lights(1).ring(1).build();
        Action action = new Action();
        // The action is attached after build, so every message from this method carries an action
        // of type 0.
        action.setType(0);
        message.setAction(action);
        return message;
    }

}
