/*
 * Sends a byte or text body to a named MQ queue through MQQueueAccesser in send mode. Settings
 * come either from config/adapter.properties via init, which fills host, queue manager, channel,
 * port and CCSID, or from an MQCParameter the caller supplies. Each send opens a fresh connection
 * with up to three attempts, writes the body into a new MQMessage, puts it and then releases mqc.
 * The overloads that take a queue name store it in mqc, and the others reuse whatever name mqc
 * holds.
 */
package com.ibm.pip.adapter.filein.mq;

import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.pip.adapter.filein.utils.PropertiesUtil;

import java.io.IOException;

public class MQSender {

    private String PROPERTIES_PATH = "config/adapter.properties";

    /**
     * Shared by every send; each call that takes a queue name overwrites its queueName.
     */
    private MQCParameter mqc = null;

    private MQMessage message = null;

    public MQSender() {
        init();
    }

    public MQSender(MQCParameter mqc) {
        this.mqc = mqc;
    }

    /** 
     * 从配置文件读取MQ连接参数
     */
    public void init() {
        // parseInt throws NumberFormatException when port or ccsid is not a valid integer, which
        // makes the no-argument constructor fail.
        PropertiesUtil.loadProperties(PROPERTIES_PATH);
        String hostName = PropertiesUtil.getValue("hostName");
        String qManagerName = PropertiesUtil.getValue("qManagerName");
        String channel = PropertiesUtil.getValue("channel");
        Integer port = Integer.parseInt(PropertiesUtil.getValue("port"));
        Integer ccsid = Integer.parseInt(PropertiesUtil.getValue("ccsid"));
        // queueName stays null here, so the overloads without a queue name cannot connect until a
        // call that takes a name has set it.
        mqc = new MQCParameter();
        mqc.hostName = hostName;
        mqc.qManagerName = qManagerName;
        mqc.channel = channel;
        mqc.port = port;
        mqc.ccsid = ccsid;
    }

    /** 
     * send Mesage4Byte
     * @param bytes
     * @param queueName
     * @return false if the connection failed
     */
    public boolean sendMesage(byte[] bytes, String queueName) {
        message = new MQMessage();

        mqc.queueName = queueName;

        try {
            // count 3 allows up to three attempts with a checkInterval sleep between failures, and
            // putMsgToQueue then reuses the open connection instead of connecting again.
            if (!MQQueueAccesser.connectMQ(mqc, 3, MQQueueAccesser.MQ_MSGSEND_TYPE))
                return false;
            message.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MQPutMessageOptions pmo = new MQPutMessageOptions();
        // The put result is not checked, so true means only that the connection succeeded.
        MQQueueAccesser.putMsgToQueue(mqc, pmo, message, MQQueueAccesser.MQ_MSGSEND_TYPE);
        mqc.release();
        return true;
    }

    /** 
     * send Mesage4Text
     * @param text
     * @param queueName
     */
    public void sendMesage(String text, String queueName) {
        message = new MQMessage();

        mqc.queueName = queueName;

        MQQueueAccesser.connectMQ(mqc, 3, MQQueueAccesser.MQ_MSGSEND_TYPE);

        try {
            message.writeString(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MQPutMessageOptions pmo = new MQPutMessageOptions();
        MQQueueAccesser.putMsgToQueue(mqc, pmo, message, MQQueueAccesser.MQ_MSGSEND_TYPE);
        mqc.release();
    }

    /**
     * 
     * @param text
     * @param queueName
     * @return
     */
    public boolean sendMesage4Text(String text, String queueName) {
        message = new MQMessage();

        mqc.queueName = queueName;

        if (!MQQueueAccesser.connectMQ(mqc, 3, MQQueueAccesser.MQ_MSGSEND_TYPE))
            return false;

        try {
            message.writeString(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MQPutMessageOptions pmo = new MQPutMessageOptions();
        // Here a failed put is reported as false, and mqc is released on both paths.
        if (!MQQueueAccesser.putMsgToQueue(mqc, pmo, message, MQQueueAccesser.MQ_MSGSEND_TYPE)) {
            mqc.release();
            return false;
        }
        mqc.release();
        return true;
    }

    /**
     * Uses mqc.queueName as left by the last call that took a name, or as set in the supplied
     * MQCParameter.
     */
    public void sendMesage(byte[] bytes) {
        message = new MQMessage();

        MQQueueAccesser.connectMQ(mqc, 3, MQQueueAccesser.MQ_MSGSEND_TYPE);

        try {
            message.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MQPutMessageOptions pmo = new MQPutMessageOptions();
        MQQueueAccesser.putMsgToQueue(mqc, pmo, message, MQQueueAccesser.MQ_MSGSEND_TYPE);
        mqc.release();
    }

    public void sendMesage(String text) {
        message = new MQMessage();

        MQQueueAccesser.connectMQ(mqc, 3, MQQueueAccesser.MQ_MSGSEND_TYPE);

        try {
            message.writeString(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MQPutMessageOptions pmo = new MQPutMessageOptions();
        MQQueueAccesser.putMsgToQueue(mqc, pmo, message, MQQueueAccesser.MQ_MSGSEND_TYPE);
        mqc.release();
    }
}
