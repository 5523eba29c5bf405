/*
 * Puts byte or text messages onto an IBM MQ queue, trying a main queue-manager connection first
 * and a backup one if that fails. Connection settings come either from config/adapter.properties
 * through init or from MQCParameter objects the caller supplies. Each send builds a fresh
 * MQMessage, connects through MQQueueAccesser, writes the payload, puts it and releases the
 * connection in use on every exit path. The overloads differ in whether they set the queue name,
 * whether they log progress and whether they report success as a boolean.
 */
package com.ibm.pip.adapter.filein.mq;

import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.pip.adapter.filein.utils.PropertiesUtil;
import com.ibm.pip.util.log.Log;

import java.io.IOException;

/**
 * 用于发送队列消息，主队列管理器连接失败时改用备用队列管理器
 */
public class MIMQSender {
	
	/**
	 * Read only by init, which the no-argument constructor calls.
	 */
	private String PROPERTIES_PATH = "config/adapter.properties";
	
	private String LOG_PREFIX = "MIMQSender";
	
	private MQCParameter mqc_main = null;
	
	private MQCParameter mqc_backup = null;
	
	/**
	 * Replaced at the start of every send, so it carries nothing from one send to the next.
	 */
	private MQMessage message = null;

	/**
	 * <p>MIMQSender无参构造方法</p>
	 */
	public MIMQSender(){
		init();
	}
	
	/**
	 * <p>按主机进行初始化</p>
	 * @param mqc
	 */
	public MIMQSender(MQCParameter mqc){
		// Main and backup are the same object here, so the fallback path releases and then retries
		// with identical settings.
		mqc_main = mqc;
		mqc_backup = mqc;
	}

	
	/**
	 * <p>按主机进行初始化</p>
	 * @param mqc_main
	 * @param mqc_backup
	 */
	public MIMQSender(MQCParameter mqc_main,MQCParameter mqc_backup){
		this.mqc_main = mqc_main;
		this.mqc_backup = mqc_backup;
	}

	
	/**
	 * 从配置文件初始化主备连接参数
	 */
	public void init(){
		// Host names differ between main and backup, while queue manager, channel, port and CCSID
		// are shared by both.
		PropertiesUtil.loadProperties(PROPERTIES_PATH);
		String hostName_main = PropertiesUtil.getValue("hostName");
		String hostName_backup = PropertiesUtil.getValue("hostNameBackup");
		String qManagerName = PropertiesUtil.getValue("qManagerName");
		String channel = PropertiesUtil.getValue("channel");
		// A port or ccsid value that Integer.parseInt cannot read throws NumberFormatException, so
		// the no-argument constructor fails.
		Integer port = Integer.parseInt((PropertiesUtil.getValue("port")));
		Integer ccsid = Integer.parseInt((PropertiesUtil.getValue("ccsid")));
		//主地址构造
		mqc_main = new MQCParameter();
		mqc_main.hostName = hostName_main;
		mqc_main.qManagerName = qManagerName; //队列管理器名称
		mqc_main.channel =channel; //通道名
		mqc_main.port = port;
		mqc_main.ccsid = ccsid;
		//备地址构造
		mqc_backup = new MQCParameter();
		mqc_backup.hostName = hostName_backup;
		mqc_backup.qManagerName = qManagerName; //队列管理器名称
		mqc_backup.channel =channel; //通道名
		mqc_backup.port = port;
		mqc_backup.ccsid = ccsid;
	}
	
	
	/**
	 * 将字节消息发送到指定队列
	 * @param bytes 要发送的消息
	 * @param queueName 队列名称
	 * @return 发送是否成功
	 */
	public boolean sendMesage(byte[] bytes,String queueName){	
		message = new MQMessage();//一条MQ流消息
		// The queue name is set on both objects before connecting, so whichever one ends up in use
		// targets the same queue. The overloads without a queue name rely on this value being left
		// over from an earlier call.
		mqc_main.queueName = queueName;
		mqc_backup.queueName = queueName;
		MQPutMessageOptions pmo = new MQPutMessageOptions();
		//连接参数可以根据实际情况进行修改
		MQCParameter mqc = mqc_main;
		// Release runs on the failed main parameters before switching, which closes any queue or
		// manager handle left open. The backup is then tried with the same arguments.
		if(!MQQueueAccesser.connectMQ(mqc, 3, MQQueueAccesser.MQ_MSGSEND_TYPE)){
			mqc.release();
			mqc = mqc_backup;
			if(!MQQueueAccesser.connectMQ(mqc, 3, MQQueueAccesser.MQ_MSGSEND_TYPE)){
				mqc.release();
				return false;
			}
		}
		// An IOException here is only printed. The put below still runs with whatever the message
		// already holds.
		try {
			message.write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns true only when a connection and the put both succeed. Every failing path
		// releases the connection before returning false.
		if(!MQQueueAccesser.putMsgToQueue(mqc, pmo, message,MQQueueAccesser.MQ_MSGSEND_TYPE)){
			mqc.release();
			return false;
		}
		mqc.release();
		return true;
	}
	
	
	
	/**
	 * Same fallback as the byte version, but each step is logged and a failed put is logged as an error.
	 */
	public void sendMesage(String msgText,String queueName){	
		message = new MQMessage();//一条MQ流消息
		mqc_main.queueName = queueName;
		mqc_backup.queueName = queueName;
		MQPutMessageOptions pmo = new MQPutMessageOptions();
		//连接参数可以根据实际情况进行修改
		MQCParameter mqc = mqc_main;
		// Failures are reported only through the log, so the caller cannot tell whether the
		// message was sent.
		if(!MQQueueAccesser.connectMQ(mqc, 3, MQQueueAccesser.MQ_MSGSEND_TYPE)){
			Log.getInstance().stdError(LOG_PREFIX  + " MultiInstance主队列管理器连接错误");
			mqc.release();
			Log.getInstance().stdInfo(LOG_PREFIX  + " 尝试备用队列管理器连接");
			mqc = mqc_backup;
			if(!MQQueueAccesser.connectMQ(mqc, 3, MQQueueAccesser.MQ_MSGSEND_TYPE)){
				Log.getInstance().stdError(LOG_PREFIX  + " MultiInstance备用队列管理器连接错误");
				mqc.release();
				return;
			}
			Log.getInstance().stdInfo(LOG_PREFIX  + " 备用队列管理器连接成功");
		}else{
			Log.getInstance().stdInfo(LOG_PREFIX  + " 主队列管理器连接成功");
		}
		try {
			message.writeString(msgText);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!MQQueueAccesser.putMsgToQueue(mqc, pmo, message,MQQueueAccesser.MQ_MSGSEND_TYPE)){
			Log.getInstance().stdError(LOG_PREFIX  + " 消息放入队列失败");
		}
		mqc.release();
	}
	
	
	
	/**
	 * Same flow and connection logging as the text overload with a queue name, except that a
	 * failed connection or put returns false. A failed put is not logged here.
	 */
	public boolean sendMesage4Text(String msgText,String queueName){	
		message = new MQMessage();//一条MQ流消息
		mqc_main.queueName = queueName;
		mqc_backup.queueName = queueName;
		MQPutMessageOptions pmo = new MQPutMessageOptions();
		//连接参数可以根据实际情况进行修改
		MQCParameter mqc = mqc_main;
		if(!MQQueueAccesser.connectMQ(mqc, 3, MQQueueAccesser.MQ_MSGSEND_TYPE)){
			Log.getInstance().stdError(LOG_PREFIX  + " MultiInstance主队列管理器连接错误");
			mqc.release();
			Log.getInstance().stdInfo(LOG_PREFIX  + " 尝试备用队列管理器连接");
			mqc = mqc_backup;
			if(!MQQueueAccesser.connectMQ(mqc, 3, MQQueueAccesser.MQ_MSGSEND_TYPE)){
				Log.getInstance().stdError(LOG_PREFIX  + " MultiInstance备用队列管理器连接错误");
				mqc.release();
				return false;
			}
			Log.getInstance().stdInfo(LOG_PREFIX  + " 备用队列管理器连接成功");
		}else{
			Log.getInstance().stdInfo(LOG_PREFIX  + " 主队列管理器连接成功");
		}
		try {
			message.writeString(msgText);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!MQQueueAccesser.putMsgToQueue(mqc, pmo, message,MQQueueAccesser.MQ_MSGSEND_TYPE)){
			mqc.release();
			return false;
		}
		mqc.release();
		return true;
	}
	
	

	/**
	 * No queue name is set here, so the put uses whatever queueName the parameter objects already
	 * hold. That is the last name set by a queue-named send on this instance, or the value in
	 * caller-supplied parameters. After init, if no queue name has been set since, it is null.
	 */
	public void sendMesage(byte[] msgText){	
		message = new MQMessage();//一条MQ流消息
		MQPutMessageOptions pmo = new MQPutMessageOptions();
		//连接参数可以根据实际情况进行修改
		MQCParameter mqc = mqc_main;
		if(!MQQueueAccesser.connectMQ(mqc, 3, MQQueueAccesser.MQ_MSGSEND_TYPE)){
			Log.getInstance().stdError(LOG_PREFIX  + " MultiInstance主队列管理器连接错误");
			mqc.release();
			Log.getInstance().stdInfo(LOG_PREFIX  + " 尝试备用队列管理器连接");
			mqc = mqc_backup;
			if(!MQQueueAccesser.connectMQ(mqc, 3, MQQueueAccesser.MQ_MSGSEND_TYPE)){
				Log.getInstance().stdError(LOG_PREFIX  + " MultiInstance备用队列管理器连接错误");
				mqc.release();
				return;
			}
			Log.getInstance().stdInfo(LOG_PREFIX  + " 备用队列管理器连接成功");
		}else{
			Log.getInstance().stdInfo(LOG_PREFIX  + " 主队列管理器连接成功");
		}
		try {
			message.write(msgText);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!MQQueueAccesser.putMsgToQueue(mqc, pmo, message,MQQueueAccesser.MQ_MSGSEND_TYPE)){
			Log.getInstance().stdError(LOG_PREFIX  + " 消息放入队列失败");
		}
		mqc.release();
	}
	
	
	/**
	 * Text counterpart of the byte overload above. It likewise sends to the queue name left on the
	 * parameter objects and only logs a failed put.
	 */
	public void sendMesage(String msgText){	
		message = new MQMessage();//一条MQ流消息
		MQPutMessageOptions pmo = new MQPutMessageOptions();
		//连接参数可以根据实际情况进行修改
		MQCParameter mqc = mqc_main;
		if(!MQQueueAccesser.connectMQ(mqc, 3, MQQueueAccesser.MQ_MSGSEND_TYPE)){
			Log.getInstance().stdError(LOG_PREFIX  + " MultiInstance主队列管理器连接错误");
			mqc.release();
			Log.getInstance().stdInfo(LOG_PREFIX  + " 尝试备用队列管理器连接");
			mqc = mqc_backup;
			if(!MQQueueAccesser.connectMQ(mqc, 3, MQQueueAccesser.MQ_MSGSEND_TYPE)){
				Log.getInstance().stdError(LOG_PREFIX  + " MultiInstance备用队列管理器连接错误");
				mqc.release();
				return;
			}
			Log.getInstance().stdInfo(LOG_PREFIX  + " 备用队列管理器连接成功");
		}else{
			Log.getInstance().stdInfo(LOG_PREFIX  + " 主队列管理器连接成功");
		}
		try {
			message.writeString(msgText);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!MQQueueAccesser.putMsgToQueue(mqc, pmo, message,MQQueueAccesser.MQ_MSGSEND_TYPE)){
			Log.getInstance().stdError(LOG_PREFIX  + " 消息放入队列失败");
		}
		mqc.release();
	}
}
