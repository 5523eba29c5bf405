/*
 * Takes ServiceResponse objects from a shared MsgBuffer in a daemon loop, copies each into a clone
 * of a shared MQMsgRef and puts it on the queue of a main or backup queue manager. init connects
 * with the main parameter set and falls back to the backup, and sendMessage repeats that fallback
 * once when a put fails. run, sendMessage and refresh share cfgSendData, pmo and sendBuffer, and
 * refresh and each send step hold the obj lock so a reconnect never overlaps a put. Subclasses
 * supply both parameter sets through initCfgData, which init calls from this constructor, so it
 * runs before any subclass field initializers.
 */
package com.ibm.pip.framework.connection.server.mq;

import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.MsgBuffer;
import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.common.TimeLogger;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.para.mq.MQCParameter;
import com.ibm.pip.framework.connection.para.mq.MQQueueAccesser;
import com.ibm.pip.framework.connection.server.IMsgSend;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.MQMsgRef;
import com.ibm.pip.framework.messageobject.ServiceResponse;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

import java.util.List;

/********************************************************************
 * 基于MQ的MI模式响应消息发送守护线程
 * 
 *BaseMIMQMsgSend
 ********************************************************************/
public abstract class BaseMIMQMsgSend extends AbstractMultiThread implements IConfigurable, IMsgSend {
	protected String LOG_PREFIX = "BaseMQMsgSend";
	/* 连接发送MQ还是接收MQ */
	protected final static int type = 1;
	/* 读缓冲区 */
	protected MsgBuffer sendBuffer = null;
	/* 日志记录线程 */
	protected TimeLogger timeLogger = null;
	/* 响应消息发送设置 */
	protected MQPutMessageOptions pmo = new MQPutMessageOptions();
	/* 队列管理器参数-发送参数 */
	protected MQCParameter cfgSendData = null;
	/* 队列管理器参数-主参数 */
	protected MQCParameter cfgMain = null;
	/* 队列管理器参数-备参数 */
	protected MQCParameter cfgBackup = null;
	/* MQ消息引用 */
	protected MQMsgRef msgRef = null;
	/* 标识前缀 */
	protected String prefix = null;
	/* 多线程同步 */
	protected Object obj = new Object();

	/********************************************************************
	 * 构造函数
	 * @throws EsbException 
	 *
	 ********************************************************************/
	public BaseMIMQMsgSend() throws EsbException {
		// A false result from init becomes EsbException E000A804, so no instance is created when
		// neither queue manager can be reached.
		boolean ret = init();
		if (ret) {
			Log.getInstance().stdDebug(LOG_PREFIX + " daemon init complete");
		} else {
			Log.getInstance().stdError(LOG_PREFIX + " daemon init failed");
			throw new EsbException("E000A804");
		}
	}
	
	/**
	 * 构造函数
	 * @param prefix 前缀
	 * @throws EsbException
	 */
	public BaseMIMQMsgSend(String prefix) throws EsbException {
		// prefix is assigned before init so that initCfgData, which init calls, can already read
		// it.
		this.prefix = prefix;
		boolean ret = init();
		if (ret) {
			Log.getInstance().stdDebug(LOG_PREFIX + " daemon init complete");
		} else {
			Log.getInstance().stdError(LOG_PREFIX + " daemon init failed");
			throw new EsbException("E000A804");
		}
	}

	/********************************************************************
	 * 检查参数配置，读取资源创建基本对象 
	 * 方法：boolean init()
	 ********************************************************************/
	private boolean init() {
		// ----------------------参数检查和初始化----------------------
		boolean ret = false;
		isDaemon = true;
		try {
			//构造队列参数
			List<MQCParameter> list = initCfgData();
			// The list must hold at least two entries, index 0 for main and index 1 for backup. A
			// shorter list throws IndexOutOfBoundsException, which the catch below turns into a
			// false result.
			cfgMain = list.get(0);
			cfgBackup = list.get(1);
			// ----------------------连接MQ队列--------------------------
			Log.getInstance().stdInfo(LOG_PREFIX + " 尝试主队列管理器连接");
			cfgSendData = cfgMain;
			MQCParameter para = cfgSendData;
			// 创建发送队列发送选项
			pmo = MQQueueAccesser.getPMOFromPara(para);

			// The parameter's own checkCount and type 1, the sending side, are passed to
			// connectMQ. On success cfgSendData stays pointing at the main parameters.
			if (MQQueueAccesser.connectMQ(para, para.checkCount(), type)) {
				Log.getInstance().stdInfo(LOG_PREFIX + " 主队列管理器连接成功");
			} else {
				Log.getInstance().stdError(
						LOG_PREFIX + " MultiInstance主队列管理器连接错误");
				// The main connection is released before cfgSendData is switched to the backup, so
				// its resources are not left open.
				para.release();
				// 主无效，连备
				Log.getInstance().stdInfo(LOG_PREFIX + " 尝试备用队列管理器连接");
				// 创建响应发送队列参数
				cfgSendData = cfgBackup;
				para = cfgSendData;
				// 创建发送队列发送选项
				pmo = MQQueueAccesser.getPMOFromPara(para);
				if (MQQueueAccesser.connectMQ(para, para.checkCount(), type)) {
					Log
							.getInstance().stdInfo(
									LOG_PREFIX + " 备用队列管理器连接成功");
				} else {
					Log.getInstance().stdError(
							LOG_PREFIX + " MultiInstance备用队列管理器连接错误");
					para.release();
					// When both connections fail, init returns before timeLogger, msgRef and
					// sendBuffer are set. cfgSendData is left pointing at the released backup
					// parameters.
					return false;
				}
			}
			// -----------------------------------------------------------------
			if (timeLogger == null)
				timeLogger = new TimeLogger(this, LOG_PREFIX);
			else
				timeLogger.refresh();

			// 创建消息引用：只有一个实例，使用前进行克隆
			msgRef = (MQMsgRef) ConfigManager.getInstance().get("MQMsgRef.Instance");

			// 获得PSEND守护线程的buffer的引用
			sendBuffer = AbstractMsgReceiveSend.getMsgBufferInstance(cfgSendData.msgSendBufferInstance);

			ret = true;
		} catch (Exception e) {
			// Any exception, including a failed buffer or config lookup, is logged and reported as
			// false rather than thrown.
			Log.getInstance().stdError(LOG_PREFIX + " daemon 响应分派守护线程初始化错误：" + e.getMessage());
			Log.getInstance().stdError(e);
			return false;
		}
		return ret;
	}

	/********************************************************************
	 * 连续发送队列消息 方法：void run()
	 ********************************************************************/
	public void run() {
		// Status 2 means running. The loop keeps going only while it stays 2, and checkStatus
		// reads 1 as stopping and any other value as stopped.
		setStatus(2);

		// A new thread for timeLogger is started on every call to run.
		Thread timeLog = new Thread(timeLogger);
		timeLog.start();
		Log.getInstance().stdInfo(LOG_PREFIX + " daemon begin to run");
		// MQ消息引用
		MQMsgRef mr = null;
		ServiceResponse servResp = null;

		while (getStatus() == 2) {
			servResp = null;
			// 从内存缓冲区读出一个响应
			try {
				// Exceptions from the buffer are swallowed and leave servResp null, so that pass
				// only logs the buffer size and loops again.
				servResp = (ServiceResponse) sendBuffer.get();
			} catch (Exception e) {
			}
			// Refresh/Stop/SendMessage三者之间同步
			synchronized (obj) {
				Log.getInstance().stdInfo(LOG_PREFIX + " daemon sendBuffer Size reach "
						+ sendBuffer.getNum());
				if (servResp == null) {
					// continue leaves the synchronized block, so the lock is released before the
					// next buffer read.
					continue;
				}
				// 先对msgRef初始化
				mr = (MQMsgRef) msgRef.clone();
				mr.MQMsgId = servResp.getMsgId();
				mr.MQMsgBody = servResp.getResponse();

				mr.replyToQueueManagerName = servResp.getReplyToManagerName();
				mr.replyToQueueName = servResp.getReplyToQueueName();
				// A response with a null id or a null body is dropped without any log entry.
				if (mr.MQMsgId != null && mr.MQMsgBody != null) {
					sendMessage(mr);
				}
			}// sync
		}// while(getStatus()==2)

		Log.getInstance().stdInfo(LOG_PREFIX + " daemon stopped");
		if (stopReason != null) {
			Log.getInstance().stdInfo(
					LOG_PREFIX + " daemon stop reason is: " + stopReason);
		}
		// Status 0 is set only after the loop exits, which is what checkStatus reports as stopped.
		setStatus(0);
	}

	/********************************************************************
	 * 发送指定队列和消息体IWI消息 
	 * 方法：void sendMessage(MQMsgRef mr)
	 ********************************************************************/
	public void sendMessage(MQMsgRef mr) {
		// The MQMessage is built once and reused for both the first put and the retry.
		MQMessage resMsg = MQQueueAccesser.getMQMessageFromMr(mr);
		Log.getInstance().stdDebug(
				LOG_PREFIX + " daemon msgId=" + new String(mr.MQMsgId));
		Log.getInstance().stdDebug(LOG_PREFIX + " daemon msgBody=");
		Log.getInstance().stdDebug(mr.MQMsgBody);
		if (Log.getInstance().isDebugEnabled()) {
			Log.getInstance().stdDebug("Send Message to Queue = " + mr.MQMsgBody.length);
			PublicPrint.printBuffer(null, mr.MQMsgBody,
					mr.MQMsgBody.length);
		}

		// pmo is rebuilt from whichever parameter set is current, because refresh or an earlier
		// failed send may have switched it.
		pmo = MQQueueAccesser.getPMOFromPara(cfgSendData);

		boolean retbool = MQQueueAccesser.putMsgToMIQueue(
				cfgSendData, pmo, resMsg, type);
		// On a failed put there is one reconnect cycle, main then backup, and then one retry. If
		// that retry fails, the message is only logged and is not put back into the buffer.
		if (retbool == true) {
			Log.getInstance().stdDebug(LOG_PREFIX + " 消息发送成功");
		} else {
			// 发送失败，重新连接主队列管理器，失败再尝试备用队列管理器
			retbool = true;
			// -------------重新连接队列管理器----------------------------------
			Log.getInstance().stdInfo(LOG_PREFIX + " 尝试主队列管理器连接");
			// 创建队列参数
			cfgSendData = cfgMain;
			// Reconnection always starts with the main parameters, even if the failed put went
			// through the backup.
			MQCParameter para = cfgSendData;

			// 创建发送队列发送选项
			pmo = MQQueueAccesser.getPMOFromPara(para);
			if (MQQueueAccesser.connectMQ(para, para.checkCount(), type)) {
				Log.getInstance().stdInfo(LOG_PREFIX + " 主队列管理器连接成功");
			} else {
				Log.getInstance().stdError(
						LOG_PREFIX + " MultiInstance主队列管理器连接错误");
				para.release();

				// 主无效，连备
				Log.getInstance().stdInfo(LOG_PREFIX + " 尝试备用队列管理器连接");

				// 创建响应发送队列参数
				cfgSendData = cfgBackup;
				para = cfgSendData;

				// 创建发送队列发送选项
				pmo = MQQueueAccesser.getPMOFromPara(para);
				if (MQQueueAccesser.connectMQ(para, para.checkCount(), type)) {
					Log
							.getInstance().stdInfo(
									LOG_PREFIX + " 备用队列管理器连接成功");
				} else {
					Log.getInstance().stdError(
									LOG_PREFIX 	+ " MultiInstance备用队列管理器连接错误");
					para.release();
					// false skips the retry put below and leads straight to the failure log.
					retbool = false;
				}
			}

			// --------------------消息发送---------------------------
			if (retbool == true) {
				retbool = MQQueueAccesser.putMsgToMIQueue(cfgSendData,
						pmo, resMsg, type);
				if (retbool == false) {
					Log.getInstance().stdError(LOG_PREFIX + " 消息发送失败");
				} else {
					Log.getInstance().stdDebug(LOG_PREFIX + " 消息发送成功");
				}
			} else {
				Log.getInstance().stdError(LOG_PREFIX + " 消息发送失败");
			}
		}// if(retbool==false)
	}

	/********************************************************************
	 * 在daemon中断后对一些资源进行回收 
	 * 方法：void stop()
	 ********************************************************************/
	protected void stop() {
		// stop frees the current connection and asks timeLogger to finish. It does not change the
		// status, so ending the run loop is left to the caller.
		MQCParameter para = cfgSendData;
		if (para != null) {
			para.release();
		}
		timeLogger.askStop();
	}

	/********************************************************************
	 * 初始化队列参数
	 * @return List<MQCParameter> 响应队列参数
	 * @throws EsbException
	 ********************************************************************/
	protected abstract List<MQCParameter> initCfgData() throws EsbException;

	/********************************************************************
	 * 注销时释放资源 方法：void release()
	 ********************************************************************/
	@Override
	public void release() {
		// Unlike stop, release frees only the MQ connection and leaves timeLogger running.
		MQCParameter para = cfgSendData;
		if (para != null) {
			para.release();
		}
	}

	/********************************************************************
	 * 刷新参数配置，读取资源创建基本对象 
	 * 方法：void refresh()
	 ********************************************************************/
	public void refresh() throws EsbException {
		// Refresh/Stop/SendMessage三者之间同步

		synchronized (obj) {

			// Holding obj here means the run loop cannot send while the parameters, pmo and buffer
			// are replaced.
			Log.getInstance().stdDebug(LOG_PREFIX + " daemon refresh begin");

			if (cfgSendData != null) {
				// cfgSendData is cleared after release so that a failing init does not leave this
				// method with a stale reference.
				cfgSendData.release();// 释放相关资源
				cfgSendData = null;
			}
			if (timeLogger != null) {
				timeLogger.release();
			}
			// 释放发送缓冲区的引用，init中重新获取
			MsgBuffer oldBuffer = sendBuffer;
			if (sendBuffer != null) {
				sendBuffer = null;
			}
			boolean ret;
			ret = init();
			// A failed refresh throws E000A805 while the run loop keeps its old buffer.
			// cfgSendData may then refer to released parameters until a later send reconnects.
			if (ret == false) {
				if (sendBuffer == null) {
					sendBuffer = oldBuffer;
				}
				Log.getInstance().stdError(LOG_PREFIX + " daemon 响应发送守护线程刷新错误");
				throw new EsbException("E000A805");
			}
			Log.getInstance().stdDebug(LOG_PREFIX + " daemon refresh end");
		}// synchronized (obj)
	}

	/********************************************************************
	 * 检查daemon状态 
	 * 方法：IStatus checkStatus()
	 ********************************************************************/
	public IStatus checkStatus() throws EsbException {
		IStatus result;
		StringBuffer sb = new StringBuffer();
		Log.getInstance().stdDebug(LOG_PREFIX + " daemon checkStatus begin");
		try {
			/* 测试MQ连接 */
			MQQueueAccesser.checkMQConnection(cfgSendData, type);

			// Healthy is reported only when the probe succeeds and the status is 2. For example,
			// status 1 with a working connection still gives false with a stopping message.
			if (getStatus() == 2) {
				result = new BasicStatus(true, sb.append(LOG_PREFIX).append(
						"组件(发送守护线程)运行良好").append(",").append(LOG_PREFIX).append(
						"MQ连接有效！").toString());
			} else if (getStatus() == 1) {
				result = new BasicStatus(false, sb.append(LOG_PREFIX).append(
						"组件(发送守护线程)正在被停止").toString());
			} else {
				result = new BasicStatus(false, sb.append(LOG_PREFIX).append(
						"组件(发送守护线程)已经被停止").toString());
			}
		} catch (Exception e) {				
			if (getStatus() == 2) {
				result = new BasicStatus(false, sb.append(LOG_PREFIX).append(
						"MQ连接不可用，使用当前参数无法连接到MQ队列").toString());
			} else if (getStatus() == 1) {
				result = new BasicStatus(false, sb.append(LOG_PREFIX).append(
						"MQ连接不可用，使用当前参数无法连接到MQ队列").append(",").append(LOG_PREFIX).append(
						"组件(发送守护线程)正在被停止").toString());
			} else {
				result = new BasicStatus(false, sb.append(LOG_PREFIX).append(
						"MQ连接不可用，使用当前参数无法连接到MQ队列").append(",").append(LOG_PREFIX).append(
						"组件(发送守护线程)已经被停止").toString());
			}
		}
		Log.getInstance().stdDebug(LOG_PREFIX + " daemon checkStatus end");
		return result;
	}

	/********************************************************************
	 * 补偿守护线程
	 ********************************************************************/
	@Override
	public void compensate() throws EsbException {
		// 补偿守护线程
	}

}// class
