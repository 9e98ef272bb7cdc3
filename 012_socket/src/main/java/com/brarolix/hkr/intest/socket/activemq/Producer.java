/*
 * Publishes a Message to the injected JMS queue: JsonTool serialises it to JSON text, and
 * JmsMessagingTemplate converts that string into a JMS message and sends it.
 */
package com.brarolix.hkr.intest.socket.activemq;

import com.brarolix.hkr.intest.bean.MakeMessage;
import com.brarolix.hkr.intest.bean.parser.Message;
import com.brarolix.hkr.util.JsonTool;

import javax.jms.Queue;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.core.JmsMessagingTemplate;
import org.springframework.stereotype.Component;

@Component
public class Producer {

    @Autowired
    private JmsMessagingTemplate jmsMessagingTemplate;

    @Autowired
    private Queue queue;

    public void send(Message<MakeMessage> msg) {
        //发送消息
        jmsMessagingTemplate.convertAndSend(this.queue, JsonTool.objectToJson(msg));

    }
}
