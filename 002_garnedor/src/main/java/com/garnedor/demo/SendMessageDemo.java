package com.garnedor.demo;

import com.garnedor.push.model.Response;
import com.garnedor.push.model.message.Action;
import com.garnedor.push.model.message.Message;
import com.garnedor.push.model.message.TagRule;
import com.garnedor.push.service.PushService;

import java.util.ArrayList;

/**
 * 敏捷 Demo
 */
public class SendMessageDemo {

    /**
     * Every send method below reconfigures this one shared instance before sending. A field one
     * method sets, such as tokenList or tagRule, stays on it for later calls until another method
     * overwrites it.
     */
    private static PushService push;

    /**
     * The builder goes through the six-argument constructor, so the account comes from the setting
     * file. Platform is never set here and stays null.
     */
    static
    {
        // 创建PushService，账号信息从配置文件读取
        push = PushService.builder().build();
    }

    /**
     * 发送消息demo
     */
    public static void main(String[] args) {
        // device_token：终端设备唯⼀标识
        ArrayList<String> tokenList = new ArrayList<>();
        tokenList.add("SFVBV0VJI0lRQUFBQUN5MEp6TUFBRGFrWHF5RmRDbnRXUUVpMDNaRjU2bmxXOTRNM1Z6VHRKQWc5ejBYOG12WEJMZzRBZUc3QlE4MVJGUzdJc0RCSXFRWV8tbEstam9yWVlPQzdfWXVuRUFtNWZIc1BfSEs0MHlydw==");

        //根据token发送消息
        System.out.println(sendMessageToToken(tokenList));
    }

    /**
     * 发送全体用户消息
     * @return 是否发送成功
     */
    public static Response<Boolean> sendMessageToAll(){
        Message message = createMessage();

        //audienceType 0：广播消息   1：根据token推送   2：根据标签推送
        push.setAudienceType(0);
        // environment 0：测试环境   1：正式环境
        push.setEnvironment(1);
        //messageType 0：消息；1通知
        push.setMessageType(0);
        return push.sendMessage(message);
    }

    /**
     * 发送指定token消息
     * @param tokenList 设备token集合
     * @return 是否发送成功
     */
    public static Response<Boolean> sendMessageToToken(ArrayList<String> tokenList){
        Message message = createMessage();

        //audienceType 0：广播消息   1：根据token推送   2：根据标签推送
        push.setAudienceType(1);
        // sendMessage reads the instance fields when it builds the request, so the list must be
        // set before that call.
        push.setTokenList(tokenList);
        // environment 0：测试环境   1：正式环境
        push.setEnvironment(1);
        //messageType 0：消息；1通知
        push.setMessageType(0);
        return push.sendMessage(message);
    }

    /**
     * 发送指定标签消息消息
     * @param tagRule 标签规则
     * @return 是否发送成功
     */
    public static Response<Boolean> sendMessageToTags(TagRule tagRule){
        Message message = createMessage();

        //audienceType 0：广播消息   1：根据token推送   2：根据标签推送
        push.setAudienceType(2);
        push.setTagRule(tagRule);
        // environment 0：测试环境   1：正式环境
        push.setEnvironment(1);
        //messageType 0：消息；1通知
        push.setMessageType(0);
        return push.sendMessage(message);
    }

    /**
     * 消息体
     * @return 消息
     */
    private static Message createMessage()
    {
        // A new Message is built for each send, so the Action attached below is never shared
        // between requests.
        Message message = Message.builder()
                .title("金企信")    // 消息标题
                .content("消息内容测试")   // 消息内容
                .badge(3)  //应用角标(ios)   IOS APP 桌面展示的数字
                .vibrate(1)   //Android 推送消息时设备启用震动  0:否  1：是
                .expireTime(1000) // 消息离线保存时间(IOS)
                .lights(1)  //Android 推送消息时设备启用指示灯   0：否    1：是
                .ring(1)  // 是否响铃    0： 否   1：是
                .build();
        /**
         * 点击消息动作  Android、IOS
         * type=0  表示打开应用首页，不需要额外信息
         * type=1  表示打开应用内URL，封装内容为url的值
         * type=2 消息撤销     封装内容为需要道歉的消息的msgId
         * type=3 表示打开应用内Activity，封装内容为action的值
         * type=4 表示打开第三方应用，封装内容为KEY(appkey、app….)的值
         */
        Action action = new Action();
        // Type 0 opens the app home page and needs no extra content, so nothing else is set on the
        // action.
        action.setType(0);
        message.setAction(action);

        return message;
    }

}
