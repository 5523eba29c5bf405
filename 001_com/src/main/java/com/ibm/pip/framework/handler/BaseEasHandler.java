/*
 * Runs a single consumer thread that takes queued service objects from receiveBuffer and
 * dispatches each one by message type to one of the proc methods. Before dispatch, each object is
 * gated by a JVM-wide pause switch and a JVM-wide sign-in lock. Each proc method carries a message
 * through BaseEasHandlerUtil steps: parse bytes into a MsgObject, run the before-send hook, call
 * the connection, build a ServiceResponse, run the after-send hook, serialize, and pass the result
 * to send(ServiceResponse), which ends in the subclass's sendResponse. Failures are logged,
 * reported to the monitor and usually turned into an error reply rather than thrown. The pt timer
 * is set by run before each dispatch and read by every proc method, and requester reversals are
 * put back on receiveBuffer so they pass through run a second time.
 */
package com.ibm.pip.framework.handler;

import com.ibm.pip.adapter.exec.IEventAppsExec;
import com.ibm.pip.adapter.exec.ILocalAppsExec;
import com.ibm.pip.adapter.filter.IDataFilter;
import com.ibm.pip.adapter.formatter.IDataFormatter;
import com.ibm.pip.framework.buffer.IMsgBuffer;
import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.RtnCodeMsg;
import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.exception.FrameworkErr;
import com.ibm.pip.framework.messageobject.IServiceObject;
import com.ibm.pip.framework.messageobject.ServiceParameter;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.messageobject.ServiceResponse;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;

/**
 * 此基类用于异步（Easy方式）的基本操作
 */
public abstract class BaseEasHandler extends AbstractMultiThread implements
		IServiceHandler {

	/**
	 * Prefix for this handler's log lines; it is an instance field that is not final, so a
	 * subclass can assign its own value.
	 */
	protected String LOG_PREFIX = "BaseHandler";

	//将接收的IServiceObject保存到缓存buffer中，等待Handler线程依次处理
	protected IMsgBuffer receiveBuffer = null;

	//是否正在处理交易
	public boolean processFlag = false;

	/**
	 * Static, so one value is shared by every handler instance in the JVM; while it is false, run
	 * drops each object it takes from the buffer instead of processing it. It is changed only
	 * through setProcessStatus.
	 */
	private static boolean processStatus = true;

	// 配置管理
	protected ConfigManager cm = null;

	// 格式化工具
	protected IDataFormatter dataFormatter = null;

	// 应用系统标识
	protected String appSysID = null;

	// 应用系统名称
	protected String appSysName = null;

	//业务平台的KEY段值
	protected String keyLabel = null;

	//对端系统对业务平台的KEY段值
	protected String tKeyLabel = null;
	
	//缓存管理器
	protected ICacheManager cache = null;
	
	/**
	 * Static flag meaning a sign-in request is being processed somewhere in the JVM. signInCheck
	 * sets it under the BaseEasHandler.class lock, run's finally block clears it once that sign-in
	 * object finishes, and while it is true run holds every non-sign-in request.
	 */
	private static boolean SignInTag = false;

	/**
	 * Per-instance timer that run replaces for each dispatched message; the proc methods call
	 * pt.setMO and pt.counter to record the time of each step, so calling a proc method before run
	 * has assigned pt hits a null reference.
	 */
	protected PerformanceTimer pt;
	//获取当前是否正在处理交易
	public boolean getProcessFlag() {
		// run sets processFlag to true once it holds a non-empty object, and back to false on the
		// pause path, the duplicate sign-in path and after normal completion.
		return this.processFlag;
	}

	/**
	 * @throws EsbException
	 */
	public BaseEasHandler() throws EsbException {
		// Pulls every dependency from the ConfigManager singleton. A missing Adapter.SYSID,
		// Adapter.Name or CacheManager.Instance aborts construction with an EsbException, while a
		// missing Formatter.Instance only logs a warning and leaves dataFormatter null.
		cm = ConfigManager.getInstance();
		if (cm == null) {
			throw new EsbException("E000A001", "-Lack ConfigManager");
		}
		this.dataFormatter = (IDataFormatter) cm.get("Formatter.Instance");
		if (dataFormatter == null) {
			Log.getInstance().stdWarn("E000A301-lack dataFormatter");
		}
		this.appSysID = (String) cm.get("Adapter.SYSID");
		if (this.appSysID == null) {
			throw new EsbException("E000A002", "-Lack appSysID");
		}
		
		this.appSysName = (String) ConfigManager.getInstance().get("Adapter.Name");
		if (this.appSysName == null) {
			throw new EsbException("E000A002", "-Lack appSysName");
		}
		
		cache = (ICacheManager) ConfigManager.getInstance().get(
				"CacheManager.Instance");
		if (cache == null) {
			throw new EsbException("E000A401");
		}
		
		// Both key labels are optional and may stay null; they are later passed to fillKeyLabel,
		// with mode 0 on every requester path and mode 1 on every provider path.
		keyLabel = (String) cm.get("Adapter.KEY_LABEL");
		tKeyLabel = (String) cm.get("Adapter.T_KEY_LABEL");
	}

	public void execute() {
		// Starts run on a new non-daemon thread that uses this object as its Runnable; setThread
		// stores the thread in the AbstractMultiThread base before it is started.
		Thread thread = new Thread((Runnable) this);
		setThread(thread);
		try {
			this.isDaemon = false;
			thread.start();
		} catch (IllegalThreadStateException ie) {
			Log.getInstance().stdError(ie);
			// If start throws IllegalThreadStateException, the current thread waits up to 100 ms
			// by joining itself, then calls start on the same Thread object again. An interrupt
			// during that wait skips the retry silently.
			try {
				Thread.currentThread().join(100);
				if (thread != null) {
					thread.start();
				}
			} catch (InterruptedException e) {
			}
		}
	}

	protected abstract void sendResponse(ServiceResponse servResponse);

	/**
	 * 封装的响应消息发送操作，MessageObject和响应报文均为空时直接释放，
	 * 否则交由sendResponse处理
	 * @param servResponse ServiceResponse
	 */
	protected void send(ServiceResponse servResponse) {
		// A null response is ignored. The error paths below set both the Mo and the response bytes
		// to null when the formatter yields no error bytes; that pair means there is nothing to
		// send, so the object is released here instead of reaching sendResponse. A response that
		// has a Mo but no bytes, or bytes but no Mo, still goes to sendResponse.
		if (servResponse == null)
			return;
		if (servResponse.getMo() == null) {
			if (servResponse.getResponse() == null) {
				servResponse.release();
				return;
			}
		}
		sendResponse(servResponse);
	}

	/**
	 * 封装的请求消息发送操作，此操作会将ServiceRequest对象放到专门的接收缓存中
	 * 然后由Handler进行处理
	 * @param servRequest ServiceRequest
	 */
	protected void send(ServiceRequest servRequest) {
		if (servRequest == null)
			return;
		// A request without a Mo is released instead of queued. Otherwise it is appended to
		// receiveBuffer, which a subclass must have assigned, and run later dispatches it by its
		// message type; requesterMessageProc relies on this to process reversals on a later pass.
		if (servRequest.getMo() == null) {
			servRequest.release();
			return;
		}
		receiveBuffer.put(servRequest);
	}
	
	/**
	 * Static switch for all handler instances: false pauses processing in run, true resumes it.
	 * Each call logs which command arrived.
	 */
	public static void setProcessStatus(boolean status){
		BaseEasHandler.processStatus = status;
		
		if(BaseEasHandler.processStatus){
			Log.getInstance().stdInfo("接收到交易开启命令...........................");
		}else{
			Log.getInstance().stdInfo("接收到交易暂停受理命令...........................");
		}
	}
	
	public void run() {
		// Status values used here are 2 for running, 1 for stopping (as reported by checkStatus)
		// and 0 for stopped. The loop keeps taking objects only while the status stays 2, so when
		// stop sets it to 0 the loop ends once the current iteration finishes.
		setStatus(2); //将线程状态设置为运行中

		while (2 == getStatus()) { //检查线程状态是否为运行中
			IServiceObject iServObj = null;
			try {
				// A null result, an object with no ServiceParameter, or an exception from get all
				// skip to the next iteration, where the status is checked again.
				iServObj = (IServiceObject) receiveBuffer.get();
				
				//检查请求入栈信息内容.如果内容为空白,则跳过
				if (iServObj == null || iServObj.getServPara() == null) {
					continue;
				}
			} catch (Exception e) {
				Log.getInstance().stdError(e);
				continue;
			}
			
			//已经开始执行某一个交易
			this.processFlag = true;
			
			// While processing is paused, the object already taken is logged and not put back into
			// the buffer, so it is dropped. A sign-in that arrives while another sign-in is
			// running is dropped in the same way, because signInCheck returns true for it.
			if(!processStatus){
				Log.getInstance().stdInfo("当前正在等待交易开启命令，交易暂停受理...........................");
				this.processFlag = false;
				continue;
			//判断是否要处理常用的场景对签到交易的排他互斥
			}else if(this.signInCheck(iServObj)){
				this.processFlag = false;
				continue;
			}			
			
			// A sign-in request passes straight through. Any other request polls every 100 ms
			// until the running sign-in clears SignInTag, and this thread takes nothing else from
			// its buffer in the meantime, so a sign-in running on another handler's thread stalls
			// this one as well.
			while (SignInTag && !iServObj.getSignInTag()) {
				Log.getInstance().stdInfo("当前正在执行签到流程，交易等待中...........................");
				try {
					Thread.currentThread();
					Thread.sleep(100);
				} catch (Exception e) {
					Log.getInstance().stdError(e);
				}
			}
			
			Log.getInstance().stdInfo(this.LOG_PREFIX+"当前交易开始执行...........................");
			try {
				// Forwarding is considered only when getMessageForwardNm is "0" and the subclass's
				// NeedForwardReq agrees. The object is cast to ServiceRequest, marked with target
				// connection FORWARD, serialized by writeReqToBytes and sent through
				// requesterClientConnection.
				if (iServObj.getMessageForwardNm().equals("0")) {
					if(this.NeedForwardReq((ServiceRequest)iServObj)) {
						ServiceRequest servRequest = (ServiceRequest) iServObj;
						servRequest.setTargetCon("FORWARD");
						try {
							DataBean databean = BaseEasHandlerUtil.writeReqToBytes(servRequest);
							BaseEasHandlerUtil.requesterClientConnection(databean,servRequest,cm);
							// After a successful forward, the dispatch by type is skipped. The
							// continue still runs the finally block below, so a forwarded sign-in
							// releases SignInTag.
							continue;
						} catch(EsbException e) {
							// A failed forward is reported to the monitor under R1001/TIP1005, and
							// the request then falls through to normal processing by message type.
							Log.getInstance().stdError(e);
							EsbException esbException = new EsbException(
									FrameworkErr.ICBC_RESOURCE.R1001,
									FrameworkErr.ICBC_CODE.TIP1005, e.getMessage(),
									this.getClass());
							esbException.doMonitorOperation(null);
						}
						
					}				
				}
				// Each branch replaces pt with a new PerformanceTimer named after its proc method,
				// starts it, runs the method, then stops and prints the timer. The message type
				// selects the branch, including REQUESTER_REVERSAL_MSG when requesterMessageProc
				// set it on a requeued request. An unknown type only logs an error.
				if (iServObj.getMessageType() == ServiceParameter.REQUESTER_MSG) { //该请求是要求作为委托方处理的
					pt = new PerformanceTimer(" BaseHandler requesterMessageProc ");
					pt.counterStart();
					requesterMessageProc((ServiceRequest) iServObj);
					pt.counterEnd();
					pt.show();
				} else if (ServiceParameter.REQUESTER_REVERSAL_MSG == iServObj.getMessageType()) { //该请求是要求委托方冲正的
					pt = new PerformanceTimer(" BaseHandler reqReversalMsgProc ");
					pt.counterStart();
					reqReversalMsgProc((ServiceRequest) iServObj);
					pt.counterEnd();
					pt.show();
				} else if (ServiceParameter.PROVIDER_MSG == iServObj.getMessageType()) { //该请求是要求作为被委托方处理的
					pt = new PerformanceTimer(" BaseHandler providerMessageProc ");
					pt.counterStart();
					providerMessageProc((ServiceRequest) iServObj);
					pt.counterEnd();
					pt.show();
				} else if (ServiceParameter.PUB_MSG == iServObj.getMessageType()) { //请求异步发布消息
					pt = new PerformanceTimer(" BaseHandler reqPubMessageProc ");
					pt.counterStart();
					reqPubMessageProc((ServiceRequest) iServObj);
					pt.counterEnd();
					pt.show();
				} else if (ServiceParameter.PROVIDER_PUB_MSG == iServObj.getMessageType()) { //接收异步发布消息
					pt = new PerformanceTimer(" BaseHandler providerPubMessageProc ");
					pt.counterStart();
					providerPubMessageProc((ServiceRequest) iServObj);
					pt.counterEnd();
					pt.show();
				} else if (ServiceParameter.FAST_CHANNEL_MSG == iServObj.getMessageType()) {
					pt = new PerformanceTimer(" BaseHandler fastChannelMessageProc ");
					pt.counterStart();
					fastChannelMessageProc((ServiceRequest) iServObj);
					pt.counterEnd();
					pt.show();
				} else if (ServiceParameter.REQUESTER_LOCAL_MSG == iServObj.getMessageType()) { //本地异步发送操作
					pt = new PerformanceTimer(" BaseHandler requesterLocalMessageProc ");
					pt.counterStart();
					requesterLocalMessageProc((ServiceRequest) iServObj);
					pt.counterEnd();
					pt.show();
				} else if (ServiceParameter.PROVIDER_LOCAL_MSG == iServObj.getMessageType()) { //本地异步接收操作
					pt = new PerformanceTimer(" BaseHandler providerLocalMessageProc ");
					pt.counterStart();
					providerLocalMessageProc((ServiceRequest) iServObj);
					pt.counterEnd();
					pt.show();
				} else if (ServiceParameter.REQUESTER_EVENT_MSG == iServObj.getMessageType()) { //事件异步发送操作
					pt = new PerformanceTimer(" BaseHandler requesterEventMessageProc ");
					pt.counterStart();
					requesterEventMessageProc((ServiceRequest) iServObj);
					pt.counterEnd();
					pt.show();
				} else if (ServiceParameter.PROVIDER_EVENT_MSG == iServObj.getMessageType()) { //事件异步接收操作
					pt = new PerformanceTimer(" BaseHandler providerEventMessageProc ");
					pt.counterStart();
					providerEventMessageProc((ServiceRequest) iServObj);
					pt.counterEnd();
					pt.show();
				} else {
					Log.getInstance().stdError(this.LOG_PREFIX + "，不可能到达的程序逻辑！");
				}
				
				Log.getInstance().stdInfo(this.LOG_PREFIX+"当前交易执行结束...........................");
			} catch (EsbException ex) {
				Log.getInstance().stdError("不支持的交易类型");
				Log.getInstance().stdError(ex);
				ex.doMonitorOperation(null);
			} catch (Exception ex) {
				Log.getInstance().stdError("Handler未能捕获的Exception:");
				Log.getInstance().stdError(ex);
			} finally{
				// Runs after every dispatched object, the forward continue included, so the
				// sign-in lock is released even when processing throws.
				if(iServObj.getSignInTag()){
					SignInTag=false;
				}
			}
			this.processFlag = false;
		}
		// release runs here once the loop exits. stop also calls release before it sets status 0,
		// so a shutdown through stop calls release twice.
		release();
		setStatus(0);
		Log.getInstance().stdInfo(this.LOG_PREFIX + " has been stopped");
	}
	
	/**
	 * 判断是否需要将用户自定义请求转发到另一个流水线
	 * @param servRequest
	 * @throws EsbException
	 */
	protected abstract boolean NeedForwardReq(ServiceRequest servRequest) throws EsbException ;
	
	/**
	 * 当前正在运行过程中是否存在签到流程对交易的控制
	 * @param iServObj
	 * @return boolean
	 */
	private synchronized boolean signInCheck(IServiceObject iServObj) {
		// 此方法处于mutext区块中,防止并发,同时保证当前只可以有一个交易的签到标识状态
		synchronized (BaseEasHandler.class) {
			// Takes the class lock so that all handler instances share one check-and-set of
			// SignInTag; the synchronized method modifier alone locks only this instance. If the
			// tag is set and the object is a sign-in, the result is true and the object is
			// skipped. If the tag is clear and the object is a sign-in, the tag is set and the
			// result is false. A non-sign-in object returns false and changes nothing.
			if (SignInTag && iServObj.getSignInTag()) {
				Log.getInstance().stdInfo("当前正在执行签到流程，取消本次签到...........................");
				return true;
			} else if ( (!SignInTag) && iServObj.getSignInTag()) {
				// 若为签到
				SignInTag = true;
			}
			return false;
		}
	}


	/**
	 * 操作的主逻辑方法，此方法中要完成下述的操作：
	 * 1、调用具体的信道操作方法，发送和接收数据
	 * 2、调用formatter组件将MessageObject转换为二进制流和将二进制流转换为MessageObject
	 * 3、调用具体的处理器实现组件HandlerAE来获得业务组件的处理结果
	 * 4、调用流水线发送方法send()
	 * @param servRequest ServiceRequest
	 */
	public void requesterMessageProc(ServiceRequest servRequest) {
		// The requester path runs in this order: parse the inbound bytes, optionally answer early
		// through the filter, treat notice and reversal messages specially, and otherwise call the
		// provider and return its answer. Each exit marks a step on pt.
		DataBean databean = null;
		ServiceResponse servResponse = null;
		IEventAppsExec exec = null;
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		try {
			// formatBytesToMo builds the Mo on servRequest and fills hashmap. The parse-failure
			// handler below passes this hashmap, not a Mo, to unformatErrMsg.
			BaseEasHandlerUtil.formatBytesToMo(servRequest,hashmap , this.dataFormatter);
			
			pt.setMO(servRequest.getMo());
			pt.counter(" formatBytesToMo ");
			PublicPrint.printMsgObject(servRequest.getMo());
			try {
				IDataFilter dataFilter = (IDataFilter) cm.get("Filter.Instance");
				if (dataFilter != null) {
					// When requesterFilter returns true, the backend is not called. A success
					// reply S000A000, whose generated message gets a "-Filter" suffix, is built,
					// formatted with unformatErrMsg and sent at once.
					if (dataFilter.requesterFilter(servRequest)) {
						servResponse = BaseEasHandlerUtil
								.getServiceResponse(servRequest);
						RtnCodeMsg rtnCode = HandlerAE.getRtnCodeMsg(servResponse
								.getMo(), this.appSysID, servResponse.getMo()
								.getRequesterID(), "S000A000",
								Log.getInstance().generate(
										"S000A000")
										+ "-Filter", this.cache);
						HandlerAE.setProcessResultToMO(servResponse.getMo(),
								true, rtnCode);
						PublicPrint.printMsgObject(servResponse.getMo());
						byte[] result = dataFormatter.unformatErrMsg(servResponse
								.getMo(), rtnCode);
						if (result == null) {
							servResponse.setMo(null);
							servResponse.setResponse(null);
						} else {
							servResponse.setResponse(result);
						}
						send(servResponse);
						
						pt.counter(" requesterFilter ");
						return;
					}
				}
			} catch (Exception ex) {
				// Any exception in the filter block, including one raised while building or
				// sending the filter reply, is logged against the request, and the method returns
				// without sending a reply.
				Log.getInstance().bizError(ex, servRequest.getMo());
				pt.counter(" exception ");
				return;
			}
			
			pt.counter(" requesterFilter ");
		} catch (EsbException esbEx) {
			// On a parse failure, the return code comes from the exception and names this system
			// as both sides. The error bytes are built from the hashmap filled during parsing, and
			// a null result clears both Mo and bytes so that send releases the reply.
			servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
			Log.getInstance().bizError(esbEx, servResponse.getMo());
			esbEx.doMonitorOperation(servResponse.getMo());
			RtnCodeMsg rtnCodeMsg = HandlerAE.getRtnCodeMsg(servResponse.getMo(),
					this.appSysID, this.appSysID, esbEx.getReturnCode(), esbEx
							.getMessage(), this.cache);
			PublicPrint.printMsgObject(servResponse.getMo());
			byte[] errorMsg = dataFormatter.unformatErrMsg(hashmap, rtnCodeMsg);
			if (errorMsg == null) {
				servResponse.setMo(null);
				servResponse.setResponse(null);
			} else {
				servResponse.setResponse(errorMsg);
			}
			send(servResponse);
			
			pt.counter(" exception ");
			return;
		} finally {
			// Runs before any code below, early returns included, so the hashmap is empty from
			// here on and serves only the parse-failure reply above.
			if(hashmap!= null){
				hashmap.clear();
				hashmap = null;
			}
		}

		//委托方提示消息处理
		if (dataFormatter.isNoticeMessage(servRequest.getMo())) {
			// For a notice message, the formatter builds a replacement Mo that is sent one way
			// through providerClientConnection. No reply goes back to the requester on any outcome
			// of this branch.
			MsgObject revMO = null;
				revMO = dataFormatter.createNoticeMsg(servRequest.getMo());
			// A null notice Mo is reported to the monitor as E000A608, and the request is dropped.
			if (revMO == null) {
				new EsbException("E000A608")
						.doMonitorOperation(servRequest.getMo());
			} else {
				servRequest.setMo(revMO);
				
				exec = BaseEasHandlerUtil.initEventAppsExec(servRequest);
				try {
					BaseEasHandlerUtil.executeBeforeSend(servRequest, exec);
					
					pt.counter(" executeBeforeSend ");
					databean = BaseEasHandlerUtil.writeMoToBytes(servRequest);
					
					pt.counter(" formatMoToBytes ");
					BaseEasHandlerUtil.providerClientConnection(databean,
										servRequest,cm);
					
					pt.counter(" providerClientConnection ");
				} 
				catch (EsbException esbEx) {
					Log.getInstance().bizError(esbEx, revMO);
					esbEx.doMonitorOperation(servRequest.getMo());
					return;
				}
			}
			
			pt.counter(" createNoticeMsg ");
			return;
		}
		pt.counter(" createNoticeMsg ");
		// A request the formatter marks as a requester reversal is not sent now. Its reversal Mo
		// replaces the original, and the request is requeued with type REQUESTER_REVERSAL_MSG so
		// that run later hands it to reqReversalMsgProc.
		if (dataFormatter.isRequesterReversal(servRequest.getMo())) { //委托方要求发起冲正
			MsgObject revMO = null;
				revMO = dataFormatter
						.createRequesterReversalMsg(servRequest.getMo());
			// If no reversal Mo can be built, the requester instead gets an E000A605 reply flagged
			// as failed.
			if (revMO == null) {
				servResponse = BaseEasHandlerUtil
						.getServiceResponse(servRequest);
				RtnCodeMsg rtnCode = HandlerAE.getRtnCodeMsg(servResponse
						.getMo(), this.appSysID, servResponse.getMo()
						.getRequesterID(),
						"E000A605", Log
								.getInstance().generate(
										"E000A605"),
						this.cache);
				HandlerAE.setProcessResultToMO(servResponse.getMo(), false,
						rtnCode);
				PublicPrint.printMsgObject(servResponse.getMo());
				byte[] result = dataFormatter.unformatErrMsg(servResponse
						.getMo(), rtnCode);
				if (result == null) {
					servResponse.setMo(null);
					servResponse.setResponse(null);
				} else {
					servResponse.setResponse(result);
				}
				send(servResponse);
			} else {
				servRequest.setMo(revMO);
				servRequest.setMessageType(ServiceParameter.REQUESTER_REVERSAL_MSG);
				send(servRequest);
			}
			
			pt.counter(" createRequesterReversalMsg ");
			return;
		}
		pt.counter(" createRequesterReversalMsg ");
		exec = BaseEasHandlerUtil.initEventAppsExec(servRequest);
		try {
			// For a normal request, fillKeyLabel in mode 0 sets the key labels before the
			// before-send hook runs; the Mo is then written and sent through
			// requesterClientConnection.
			BaseEasHandlerUtil.fillKeyLabel(servRequest.getMo(),this.tKeyLabel,this.keyLabel,0);
			BaseEasHandlerUtil.executeBeforeSend(servRequest, exec);
			
			pt.counter(" executeBeforeSend ");
			databean = BaseEasHandlerUtil.writeMoToBytes(servRequest);
			
			pt.counter(" writeMoToBytes ");
			boolean isNext = BaseEasHandlerUtil.requesterClientConnection(databean, servRequest,cm);
			// A false result ends processing here, without reading a reply or sending one.
			if (!isNext){
				pt.counter(" requesterClientConnection ");
				return; // 不需再向下运行
			}
			
			pt.counter(" requesterClientConnection ");
			
			// readBytesToMo turns the bytes the connection left in databean into the
			// ServiceResponse.
			servResponse = BaseEasHandlerUtil.readBytesToMo(servRequest,
									databean);
			
			pt.counter(" readBytesToMo ");
		} catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servRequest.getMo());
			esbEx.doMonitorOperation(servRequest.getMo());
			// exec is null only if initEventAppsExec returned null. When it is present, the hook
			// is told about the failure before the error reply from handleRtnCode is formatted and
			// sent.
			if (exec != null) {
				exec.handleBeforeSendException(servRequest);
			}
			servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
			RtnCodeMsg rtnCode = HandlerAE.handleRtnCode(servResponse, esbEx,
					false, this.appSysID, this.appSysName, this.cache);
			PublicPrint.printMsgObject(servResponse.getMo());
			byte[] errorMsg = dataFormatter.unformatErrMsg(servResponse
					.getMo(), rtnCode);
			if (errorMsg == null) {
				servResponse.setMo(null);
				servResponse.setResponse(null);
			} else {
				servResponse.setResponse(errorMsg);
			}
			send(servResponse);
			
			pt.counter(" exception ");
			return;
		}
		try {
			// On success, the after-send hook runs on the response before unformatMoToBytes, which
			// is given the formatter, serializes the reply.
			BaseEasHandlerUtil.executeAfterSend(servResponse, exec);
			
			pt.counter(" executeAfterSend ");
			PublicPrint.printMsgObject(servResponse.getMo());
			BaseEasHandlerUtil.unformatMoToBytes(servResponse, dataFormatter);
			
			pt.counter(" unformatMoToBytes ");
			send(servResponse);
		} catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servResponse.getMo());
			esbEx.doMonitorOperation(servResponse.getMo());
			if (exec != null) {
				exec.handleAfterSendException(servResponse);
			}
			RtnCodeMsg rtnCode = HandlerAE.handleRtnCode(servResponse, esbEx,
					false, this.appSysID, this.appSysName, this.cache);
			PublicPrint.printMsgObject(servResponse.getMo());
			byte[] errorMsg = dataFormatter.unformatErrMsg(servResponse
					.getMo(), rtnCode);
			if (errorMsg == null) {
				servResponse.setMo(null);
				servResponse.setResponse(null);
			} else {
				servResponse.setResponse(errorMsg);
			}
			send(servResponse);
			// After an after-send failure, the error reply goes out first. Then, if the formatter
			// says the response needs a requester reversal, a new request carrying the reversal Mo
			// is queued as REQUESTER_REVERSAL_MSG for a later pass of run.
			if (dataFormatter.needRequesterReversal(servResponse.getMo())) { //委托方要求发起冲正
				MsgObject mo = dataFormatter
						.createRequesterReversalMsg(servResponse.getMo());
				if (mo != null) {
					ServiceRequest reversalRequest = BaseEasHandlerUtil
							.getServiceRequest(servResponse);
					reversalRequest.setMo(mo);
					reversalRequest.setMessageType(ServiceParameter.REQUESTER_REVERSAL_MSG);
					send(reversalRequest);
				}
			}
			
			pt.counter(" exception ");
			return;
		}
	}

	/**
	 * 委托方冲正逻辑处理
	 * @param servRequest
	 */
	public void reqReversalMsgProc(ServiceRequest servRequest) {
		// Sends a reversal Mo without a filter, key labels or exec hooks: write the Mo, call
		// requesterReversalClientConnection, parse the reply, format it and send it. A failure
		// before or after the call produces a formatted error reply.
		DataBean databean = null;
		ServiceResponse servResponse = null;
		byte[] result = null;
		try {
			PublicPrint.printMsgObject(servRequest.getMo());
			
			pt.setMO(servRequest.getMo());
			databean = BaseEasHandlerUtil.writeMoToBytes(servRequest);
			
			pt.counter(" writeMoToBytes ");
			// A false result from the reversal connection ends processing without a reply.
			boolean isNext = BaseEasHandlerUtil.requesterReversalClientConnection(databean, servRequest,cm);
			if (!isNext){
				pt.counter(" requesterReversalClientConnection ");
				return; // 不需再向下运行
			}
			
			pt.counter(" requesterReversalClientConnection ");
			
			servResponse = BaseEasHandlerUtil.readBytesToMo(servRequest,
									databean);
			
			pt.counter(" readBytesToMo ");
		} catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servRequest.getMo());
			esbEx.doMonitorOperation(servRequest.getMo());
			servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
			RtnCodeMsg rtnCode = HandlerAE.handleRtnCode(servResponse, esbEx,
					false, this.appSysID, this.appSysName, this.cache);
			PublicPrint.printMsgObject(servResponse.getMo());
			byte[] errorMsg = dataFormatter.unformatErrMsg(servResponse
					.getMo(), rtnCode);
			if (errorMsg == null) {
				servResponse.setMo(null);
				servResponse.setResponse(null);
			} else {
				servResponse.setResponse(errorMsg);
			}
			send(servResponse);
			
			pt.counter(" exception ");
			return;
		}
		try {
			PublicPrint.printMsgObject(servResponse.getMo());
			BaseEasHandlerUtil.unformatMoToBytes(servResponse, dataFormatter);
			
			pt.counter(" unformatMoToBytes ");
			send(servResponse);
		} catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servResponse.getMo());
			esbEx.doMonitorOperation(servResponse.getMo());
			RtnCodeMsg rtnCode = HandlerAE.handleRtnCode(servResponse, esbEx,
					false, this.appSysID, this.appSysName, this.cache);
			PublicPrint.printMsgObject(servResponse.getMo());
			result = dataFormatter.unformatErrMsg(servResponse
					.getMo(), rtnCode);
			if (result == null) {
				servResponse.setMo(null);
				servResponse.setResponse(null);
			} else {
				servResponse.setResponse(result);
			}
			send(servResponse);
			
			pt.counter(" exception ");
			return;
		}
	}

	public void providerMessageProc(ServiceRequest servRequest) {
		DataBean databean = null;
		ServiceResponse servResponse = null;
		IEventAppsExec exec = null;
		// The provider side parses the inbound bytes with readBytesToMo and MsgObject.initSP
		// outside any try block; a false result ends the method without sending anything.
		boolean isNext = BaseEasHandlerUtil.readBytesToMo(servRequest,
								MsgObject.initSP);
		if (!isNext){
			pt.counter(" readBytesToMo ");
			return; // 不需再向下运行
		}
		pt.counter(" readBytesToMo ");
		
		pt.setMO(servRequest.getMo());
		PublicPrint.printMsgObject(servRequest.getMo());
		exec = BaseEasHandlerUtil.initEventAppsExec(servRequest);
		try {
			BaseEasHandlerUtil.fillKeyLabel(servRequest.getMo(),this.tKeyLabel,this.keyLabel,1);
			IDataFilter dataFilter = (IDataFilter) cm.get("Filter.Instance");
			if (dataFilter != null) {
				// When providerFilter returns true, the reply S000A000 with a "-Filter" suffix is
				// sent without calling the application. Unlike the requester filter, the reply
				// bytes come straight from the Mo's write2Bytes rather than from dataFormatter,
				// and a serialization error leaves them null so that send releases the reply.
				if (dataFilter.providerFilter(servRequest)) {
					servResponse = BaseEasHandlerUtil
							.getServiceResponse(servRequest);
					RtnCodeMsg rtnCodeMsg = HandlerAE.getRtnCodeMsg(servResponse
							.getMo(), this.appSysID, servResponse.getMo()
							.getRequesterID(), "S000A000",
							Log.getInstance().generate(
									"S000A000")
									+ "-Filter", this.cache);
					HandlerAE.setProcessResultToMO(servResponse.getMo(),
							true, rtnCodeMsg);
					PublicPrint.printMsgObject(servResponse.getMo());
					byte[] result = null;
					try {
						result = servResponse.getMo().write2Bytes();
					} catch (Exception e) {
						Log.getInstance().bizError(e, servResponse.getMo());
					}
					if (result == null) {
						servResponse.setMo(null);
						servResponse.setResponse(null);
					} else {
						servResponse.setResponse(result);
					}
					send(servResponse);
					
					pt.counter(" providerFilter ");
					return;
				}
			}
			// A provider reversal swaps in a reversal Mo. If none can be built, the request ends
			// silently with no reply.
			if (dataFormatter.isProviderReversal(servRequest.getMo())) {
				MsgObject mo = dataFormatter
						.createProviderReversalMsg(servRequest.getMo());
				if (mo == null) {
					pt.counter(" createProviderReversalMsg ");
					return;
				} else {
					servRequest.setMo(mo);
				}
			}
			pt.counter(" createProviderReversalMsg ");
			BaseEasHandlerUtil.executeBeforeSend(servRequest, exec);
			
			pt.counter(" executeBeforeSend ");
			// This is the reverse of the requester side: the outgoing request is formatted with
			// dataFormatter for the application, and the application's answer is unformatted back
			// into a Mo.
			databean = BaseEasHandlerUtil.formatMoToBytes(servRequest,this.dataFormatter);
			
			pt.counter(" formatMoToBytes ");
			isNext = BaseEasHandlerUtil.providerClientConnection(databean, servRequest,cm);
			if (!isNext){
				pt.counter(" providerClientConnection ");
				return; // 不需再向下运行
			}
			
			pt.counter(" providerClientConnection ");
			
			servResponse = BaseEasHandlerUtil.unformatBytesToMo(servRequest,
									databean, this.dataFormatter);
			
			pt.counter(" unformatBytesToMo ");
		}
		catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servRequest.getMo());
			esbEx.doMonitorOperation(servRequest.getMo());
			if (exec != null) {
				exec.handleBeforeSendException(servRequest);
			}
			servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
			HandlerAE.handleRtnCode(servResponse, esbEx, false,
					this.appSysID, this.appSysName, this.cache);
			PublicPrint.printMsgObject(servResponse.getMo());
			// handleRtnCode receives the exception and this system's id and name. writeMoToBytes
			// is then called on the response, with its return value unused, before send.
			BaseEasHandlerUtil.writeMoToBytes(servResponse);
			send(servResponse);
			
			pt.counter(" exception ");
			return;
		}
		try {
			BaseEasHandlerUtil.executeAfterSend(servResponse, exec);
			
			pt.counter(" executeAfterSend ");
			BaseEasHandlerUtil.procMsgStatus(this.appSysID, this.appSysName,
					servResponse, this.cache);
			PublicPrint.printMsgObject(servResponse.getMo());
			BaseEasHandlerUtil.writeMoToBytes(servResponse);
			
			pt.counter(" writeMoToBytes ");
			send(servResponse);
		} catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servResponse.getMo());
			esbEx.doMonitorOperation(servResponse.getMo());
			if (exec != null) {
				exec.handleAfterSendException(servResponse);
			}
			HandlerAE.handleRtnCode(servResponse, esbEx, false,
					this.appSysID, this.appSysName, this.cache);
			PublicPrint.printMsgObject(servResponse.getMo());
			BaseEasHandlerUtil.writeMoToBytes(servResponse);
			send(servResponse);
			
			pt.counter(" exception ");
			return;
		}
	}

	/**
	 * 请求异步发布消息
	 * @param servRequest ServiceRequest
	 */
	public void reqPubMessageProc(ServiceRequest servRequest) {
		DataBean databean = null;
		IEventAppsExec exec = null;
		// The publish path is one way only. The request is parsed with the formatter, passed
		// through the before-send hook, written and sent with providerClientConnection. No
		// ServiceResponse is built, and a failure is only logged and reported to the monitor.
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		try {
			BaseEasHandlerUtil.formatBytesToMo(servRequest, hashmap , this.dataFormatter);
			
			pt.counter(" formatBytesToMo ");
			pt.setMO(servRequest.getMo());
			PublicPrint.printMsgObject(servRequest.getMo());
			exec = BaseEasHandlerUtil.initEventAppsExec(servRequest);
			
			BaseEasHandlerUtil.executeBeforeSend(servRequest, exec);
			
			pt.counter(" executeBeforeSend ");
			databean = BaseEasHandlerUtil.writeMoToBytes(servRequest);
			
			pt.counter(" formatMoToBytes ");
			BaseEasHandlerUtil.providerClientConnection(databean, servRequest,cm);
			
			pt.counter(" providerClientConnection ");
		}
		catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servRequest.getMo());
			esbEx.doMonitorOperation(servRequest.getMo());
			
			pt.counter(" exception ");
			return;
		} finally {
			if(hashmap!= null){
				hashmap.clear();
				hashmap = null;
			}
		}

	}

	/**
	 * 异步发布消息接收处理
	 * @param servRequest ServiceRequest
	 */
	public void providerPubMessageProc(ServiceRequest servRequest) {
		DataBean databean = null;
		IEventAppsExec exec = null;
		HashMap<String, Object> hashmap = new HashMap<String, Object>();
		try {
			// This is the receiving side of a publish: the message is parsed with readBytesToMo
			// and initSP, formatted for the application and delivered one way. As with the sender,
			// nothing is sent back and failures are only logged and reported to the monitor.
			boolean isNext = BaseEasHandlerUtil.readBytesToMo(servRequest,
					MsgObject.initSP);
			if (!isNext){
				
				pt.counter(" readBytesToMo ");
				return; // 不需再向下运行
			}
			pt.counter(" formatBytesToMo ");
			pt.setMO(servRequest.getMo());
			PublicPrint.printMsgObject(servRequest.getMo());
			exec = BaseEasHandlerUtil.initEventAppsExec(servRequest);
			
			BaseEasHandlerUtil.executeBeforeSend(servRequest, exec);
			
			pt.counter(" executeBeforeSend ");
			databean = BaseEasHandlerUtil.formatMoToBytes(servRequest,this.dataFormatter);
			
			pt.counter(" formatMoToBytes ");
			BaseEasHandlerUtil.providerClientConnection(databean, servRequest,cm);
			
			pt.counter(" providerClientConnection ");
		}
		catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servRequest.getMo());
			esbEx.doMonitorOperation(servRequest.getMo());
			
			pt.counter(" exception ");
			return;
		} finally {
			if(hashmap!= null){
				hashmap.clear();
				hashmap = null;
			}
		}
	}
	
	/**
	 * 快速交易通道处理方法
	 * @param servRequest
	 */
	public void fastChannelMessageProc(ServiceRequest servRequest) {
		// Fast channel requests are sent as raw bytes with no Mo formatting. The reply is built
		// from the request through getServiceResponse and carries the backend's answer.
		DataBean databean = null;
		ServiceResponse servResponse = null;
		IEventAppsExec exec = null;
		try {
			// The raw request bytes are printed with their length, so a request without bytes
			// fails here with a NullPointerException that only run's generic catch reports, and no
			// reply is sent.
			PublicPrint.printBuffer(servRequest.getMo(), servRequest
					.getRequest(), servRequest.getRequest().length);
			exec = BaseEasHandlerUtil.initEventAppsExec(servRequest);
			BaseEasHandlerUtil.executeBeforeSend(servRequest, exec);
			
			pt.counter(" executeBeforeSend ");
			databean = new DataBean();
			// The unchanged request bytes go into a new DataBean through setSendMsgInfo with a
			// first argument of 0, and the application's raw answer is read back with
			// getReceiveMsg.
			databean.setSendMsgInfo(0, servRequest.getRequest());
			boolean isNext = BaseEasHandlerUtil.providerClientConnection(databean, servRequest,cm);
			if (!isNext){
				pt.counter(" fastChannelClientConnection ");
				return; // 不需再向下运行
			}
			pt.counter(" fastChannelClientConnection ");
			
			servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
			servResponse.setResponse(databean.getReceiveMsg());
			BaseEasHandlerUtil.executeAfterSend(servResponse, exec);
			
			pt.counter(" executeAfterSend ");
			PublicPrint.printBuffer(servResponse.getMo(), servResponse
					.getResponse(), servResponse.getResponse() == null ? 0 : servResponse.getResponse().length);
		} catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servRequest.getMo());
			esbEx.doMonitorOperation(servRequest.getMo());
			// On failure, the reply is whatever getServiceResponse builds from the request, with
			// no return code applied.
			servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
			PublicPrint.printBuffer(servResponse.getMo(), servResponse
					.getResponse(), servResponse.getResponse() == null ? 0 : servResponse.getResponse().length);
			
			pt.counter(" exception ");
		}
		// Reached on success and after an EsbException, but not when providerClientConnection
		// returns false. send releases the reply if it has neither a Mo nor bytes.
		send(servResponse);
	}

	/**
	 * 事件异步发送处理
	 * @param servRequest ServiceRequest
	 */
	public void requesterEventMessageProc(ServiceRequest servRequest) {
		// For an event send, the inbound bytes are parsed with initSR and the key labels are
		// filled in mode 0; eventMessageProc then does the rest. A key-label failure sends an
		// error reply and stops.
		boolean isNext = BaseEasHandlerUtil.readBytesToMo(servRequest,
								MsgObject.initSR);
		if (!isNext) {
			pt.counter(" readBytesToMo ");
			return; // 不需再向下运行
		}
		
		pt.counter(" readBytesToMo ");
		pt.setMO(servRequest.getMo());
		PublicPrint.printMsgObject(servRequest.getMo());
		try {
			BaseEasHandlerUtil.fillKeyLabel(servRequest.getMo(),this.tKeyLabel,this.keyLabel,0);
		} catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servRequest.getMo());
			esbEx.doMonitorOperation(servRequest.getMo());
			ServiceResponse servResponse = BaseEasHandlerUtil
					.getServiceResponse(servRequest);
			
			HandlerAE.handleRtnCode(servResponse, esbEx, false,
					this.appSysID, this.appSysName, this.cache);
			PublicPrint.printMsgObject(servResponse.getMo());
			BaseEasHandlerUtil.writeMoToBytes(servResponse);
			send(servResponse);
			
			pt.counter(" exception ");
			return;
		}
		eventMessageProc(servRequest);
	}

	/**
	 * 事件异步处理
	 * @param servRequest ServiceRequest
	 */
	public void providerEventMessageProc(ServiceRequest servRequest) {
		// The receiving counterpart of requesterEventMessageProc: it uses initSP and key-label
		// mode 1, then the same eventMessageProc.
		boolean isNext = BaseEasHandlerUtil.readBytesToMo(servRequest,
								MsgObject.initSP);
		if (!isNext){
			pt.counter(" readBytesToMo ");
			return; // 不需再向下运行
		}
		
		pt.counter(" readBytesToMo ");
		pt.setMO(servRequest.getMo());
		PublicPrint.printMsgObject(servRequest.getMo());
		try {
			BaseEasHandlerUtil.fillKeyLabel(servRequest.getMo(),this.tKeyLabel,this.keyLabel,1);
		} catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servRequest.getMo());
			esbEx.doMonitorOperation(servRequest.getMo());
			ServiceResponse servResponse = BaseEasHandlerUtil
					.getServiceResponse(servRequest);
			HandlerAE.handleRtnCode(servResponse, esbEx, false,
					this.appSysID, this.appSysName, this.cache);
			PublicPrint.printMsgObject(servResponse.getMo());
			BaseEasHandlerUtil.writeMoToBytes(servResponse);
			send(servResponse);
			
			pt.counter(" exception ");
			return;
		}
		eventMessageProc(servRequest);
	}

	/**
	 * 异步事件公共处理函数
	 * @param servRequest ServiceRequest
	 */
	private void eventMessageProc(ServiceRequest servRequest) {
		// Clears the request bytes first, so the branch below depends on what the exec hooks
		// leave. With no target connection, nothing is called. Otherwise the Mo is serialized and
		// sent, unless initEventAppsExec or executeBeforeSend has stored new request bytes.
		servRequest.setRequest(null);
		DataBean databean = null;
		ServiceResponse servResponse = null;
		IEventAppsExec exec = null;
		exec = BaseEasHandlerUtil.initEventAppsExec(servRequest);
		try {
			BaseEasHandlerUtil.executeBeforeSend(servRequest, exec);
			
			pt.counter(" executeBeforeSend ");
			// With no target connection, nothing is sent. The reply takes its bytes from a new
			// DataBean whose send message is copied into its receive message, so it carries
			// whatever a fresh DataBean holds.
			if (servRequest.getTargetCon() == null) {
				databean = new DataBean();
				databean.setReceiveMsgInfo(0, databean.getSendMsg());
				servResponse = BaseEasHandlerUtil.getServiceResponse(
						servRequest);
				servResponse.setResponse(databean.getReceiveMsg());
				
				pt.counter(" providerClientConnection ");
			}
			else if (servRequest.getRequest() == null) {
				// A serialization error of the Mo is wrapped as E000A308, so it takes the same
				// error-reply path as a connection failure. The answer is parsed back into a Mo
				// with readBytesToMo.
				databean = new DataBean();
				try {					
					databean.setSendMsgInfo(0, servRequest.getMo()
							.write2Bytes());
				} catch (Exception e) {
					throw new EsbException("E000A308", e);
				}
				//1.检查，并连接到业务组件当中，并获得返回值
				boolean isNext = BaseEasHandlerUtil.providerClientConnection(databean, servRequest,cm);
				if (!isNext){
					pt.counter(" providerClientConnection ");
					return; // 不需再向下运行
				}
				
				pt.counter(" providerClientConnection ");
				
				servResponse = BaseEasHandlerUtil.readBytesToMo(servRequest,
										databean);
				pt.counter(" readBytesToMo ");
			} else {
				// Taken only when a hook supplied request bytes. Those bytes are sent as they are,
				// and the raw answer becomes the reply bytes without parsing.
				databean = new DataBean();
				try {
					databean.setSendMsgInfo(0, servRequest.getRequest());
				} catch (Exception e) {
					throw new EsbException("E000A308", e);
				}
				//1.检查，并连接到业务组件当中，并获得返回值
				boolean isNext = BaseEasHandlerUtil.providerClientConnection(databean, servRequest,cm);
				if (!isNext){
					pt.counter(" providerClientConnection ");
					return; // 不需再向下运行
				}
				
				pt.counter(" providerClientConnection ");
				
				servResponse = BaseEasHandlerUtil.getServiceResponse(
						servRequest);
				servResponse.setResponse(databean.getReceiveMsg());
				
				pt.counter(" readBytesToMo ");
			}
		}
		catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servRequest.getMo());
			esbEx.doMonitorOperation(servRequest.getMo());
			// On a before-send or connection failure, the hook is notified, and an error reply
			// built by handleRtnCode is written and sent.
			if (exec != null) {
				exec.handleBeforeSendException(servRequest);
			}
			servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
			HandlerAE.handleRtnCode(servResponse, esbEx, false,
					this.appSysID, this.appSysName, this.cache);

			PublicPrint.printMsgObject(servResponse.getMo());
			BaseEasHandlerUtil.writeMoToBytes(servResponse);
			send(servResponse);
			
			pt.counter(" exception ");
			return;
		}
		try {
			BaseEasHandlerUtil.executeAfterSend(servResponse, exec);
			
			pt.counter(" executeAfterSend ");
			BaseEasHandlerUtil.procMsgStatus(this.appSysID, this.appSysName,
					servResponse, this.cache);
			PublicPrint.printMsgObject(servResponse.getMo());
			BaseEasHandlerUtil.writeMoToBytes(servResponse);
			send(servResponse);
		} catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servResponse.getMo());
			esbEx.doMonitorOperation(servResponse.getMo());
			if (exec != null) {
				exec.handleAfterSendException(servResponse);
			}
			HandlerAE.handleRtnCode(servResponse, esbEx, false,
					this.appSysID, this.appSysName, this.cache);
			PublicPrint.printMsgObject(servResponse.getMo());
			BaseEasHandlerUtil.writeMoToBytes(servResponse);
			send(servResponse);
			
			pt.counter(" exception ");
			return;
		}
	}

	/**
	 * 本地请求异步发送处理
	 * @param servRequest ServiceRequest
	 */
	public void requesterLocalMessageProc(ServiceRequest servRequest) {
		// For a local send, the message is parsed with initSR and the key labels are filled in
		// mode 0; localMessageProc then executes it in-process instead of over a connection.
		boolean isNext = BaseEasHandlerUtil.readBytesToMo(servRequest,
								MsgObject.initSR);
		if (!isNext){
			pt.counter(" readBytesToMo ");
			return; // 不需再向下运行
		}
		
		pt.counter(" readBytesToMo ");
		pt.setMO(servRequest.getMo());
		PublicPrint.printMsgObject(servRequest.getMo());
		try {
			BaseEasHandlerUtil.fillKeyLabel(servRequest.getMo(),this.tKeyLabel,this.keyLabel,0);
		} catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servRequest.getMo());
			esbEx.doMonitorOperation(servRequest.getMo());
			ServiceResponse servResponse = BaseEasHandlerUtil
					.getServiceResponse(servRequest);
			HandlerAE.handleRtnCode(servResponse, esbEx, false,
					this.appSysID, this.appSysName, this.cache);
			PublicPrint.printMsgObject(servResponse.getMo());
			BaseEasHandlerUtil.writeMoToBytes(servResponse);
			send(servResponse);
			
			pt.counter(" exception ");
			return;
		}
		localMessageProc(servRequest);
	}

	/**
	 * 本地请求异步接收处理
	 * @param servRequest ServiceRequest
	 */
	public void providerLocalMessageProc(ServiceRequest servRequest) {
		// The local receive uses initSP and key-label mode 1 and is otherwise the same as
		// requesterLocalMessageProc.
		boolean isNext = BaseEasHandlerUtil.readBytesToMo(servRequest,
								MsgObject.initSP);
		if (!isNext){
			pt.counter(" readBytesToMo ");
			return; // 不需再向下运行
		}
		pt.counter(" readBytesToMo ");
		pt.setMO(servRequest.getMo());
		PublicPrint.printMsgObject(servRequest.getMo());
		try {
			BaseEasHandlerUtil.fillKeyLabel(servRequest.getMo(),this.tKeyLabel,this.keyLabel,1);
		} catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servRequest.getMo());
			esbEx.doMonitorOperation(servRequest.getMo());
			ServiceResponse servResponse = BaseEasHandlerUtil
					.getServiceResponse(servRequest);
			HandlerAE.handleRtnCode(servResponse, esbEx, false,
					this.appSysID, this.appSysName, this.cache);
			PublicPrint.printMsgObject(servResponse.getMo());
			BaseEasHandlerUtil.writeMoToBytes(servResponse);
			send(servResponse);
			
			pt.counter(" exception ");
			return;
		}
		localMessageProc(servRequest);
	}
	private void localMessageProc(ServiceRequest servRequest) {
		// If getServiceResponse throws, handleException below receives this empty ServiceResponse.
		// Otherwise it receives the response built before the failure.
		ServiceResponse servResponse = new ServiceResponse();
		ILocalAppsExec exec = null;
		exec = BaseEasHandlerUtil.initLocalAppsExec(servRequest);
		try {
			servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
			// BaseEasHandlerUtil.execute runs the local application with both the request and the
			// response. procMsgStatus, serialization and send then follow, as on the other paths.
			BaseEasHandlerUtil.execute(servRequest, servResponse, exec);
			
			pt.counter(" execute ");
			BaseEasHandlerUtil.procMsgStatus(this.appSysID, this.appSysName,
					servResponse, this.cache);
			PublicPrint.printMsgObject(servResponse.getMo());
			BaseEasHandlerUtil.writeMoToBytes(servResponse);
			send(servResponse);
			
			pt.counter(" writeMoToBytes ");
		} catch (EsbException esbEx) {
			Log.getInstance().bizError(esbEx, servRequest.getMo());
			esbEx.doMonitorOperation(servRequest.getMo());
			if (exec != null) {
				// The hook sees the response as it stood when the exception occurred. The error
				// reply that is actually sent is a new one from getServiceResponse.
				exec.handleException(servRequest,servResponse);
			}
			servResponse = BaseEasHandlerUtil.getServiceResponse(servRequest);
			HandlerAE.handleRtnCode(servResponse, esbEx, false,
					this.appSysID, this.appSysName, this.cache);
			PublicPrint.printMsgObject(servResponse.getMo());
			BaseEasHandlerUtil.writeMoToBytes(servResponse);
			send(servResponse);
			
			pt.counter(" exception ");
			return;
		}
	}
	/**
	 * 使的工作现场中的线程正常退出
	 */
	protected void stop() {
		// If the handler is already stopped, there is nothing to do. Otherwise release runs, and
		// status 0 makes run leave its loop after the current iteration, where run calls release
		// again.
		if (getStatus() == 0) {
			return;
		}
		else {
			this.release();
			setStatus(0);
			return;
		}
	}

	/**
	 * No-op here; the method is not final, so a subclass can override it.
	 */
	public void refresh() throws EsbException {
	}

	/**
	 * Called by stop and again by run when its loop ends.
	 */
	public abstract void release();

	public IStatus checkStatus() throws EsbException {
		Log.getInstance().stdDebug(LOG_PREFIX+" checkStatus begin");
		try {
			Log.getInstance().stdDebug(LOG_PREFIX+" checkStatus end");
            // Maps the thread status to a health result: 2 is healthy, 1 is stopping, and anything
            // else is stopped. Only status 2 reports true.
            if(this.getStatus()==2){
            	return new BasicStatus(true,"Handler组件(错误示警守护线程)运行良好");
            }else if(this.getStatus()==1){
            	return new BasicStatus(false,"Handler组件(错误示警守护线程)正在被停止");
            }else{
	            return new BasicStatus(false,"Handler组件(错误示警守护线程)已经被停止");
            }			
		}catch(Exception e){
			return new BasicStatus(false, e.getMessage());
		}
	}

	/**
	 * No-op here; the method is not final, so a subclass can override it.
	 */
	public void compensate() throws EsbException {
	}
}
