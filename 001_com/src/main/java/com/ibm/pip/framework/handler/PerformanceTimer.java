/*
 * Records wall-clock timestamps for a sequence of named steps and writes them to the performance
 * log as one block. counterStart sets the first mark, each counter call appends the time since the
 * previous mark, and counterEnd appends the total since the start. setMO adds service identifiers
 * from a message object as a header, and show logs that header followed by the step lines. Every
 * recording call does nothing unless the log has performance output enabled. show then resets the
 * timing fields and drops the step buffer, so one instance covers one measurement.
 */
package com.ibm.pip.framework.handler;

import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

/**
 * 性能测量工具
 * 使用方法
 * 
 * public static void main(String[] args) {
 * 	PerformanceTimer timer = new PerformanceTimer("HandlerExecute");
 * 	timer.counterStart();
 * 
 * 	................Do Something
 * 	timer.counter("a step");
 * 	
 * 	................Do Something
 * 	timer.counter("b step");
 * 
 * 	................Do Something
 * 	timer.counterEnd();
 * 	timer.setMO(mo);
 * 	timer.show();
 * }
 */
public class PerformanceTimer {
	private String title = null;
	/**
	 * Set by counterStart and used only by counterEnd to compute the total elapsed time.
	 */
	private long timeStart = 0L;
	/**
	 * The most recent mark: each counter call subtracts it to get a step duration and then moves
	 * it forward to the current time.
	 */
	private long time = 0;
	private long timeEnd = 0;
	
	private StringBuffer result = new StringBuffer();
	private StringBuffer info = new StringBuffer();
	
	/**
	 * 构造函数
	 * @param title
	 */
	public PerformanceTimer(String title){
		this.title = title;
	}
	
	/**
	 * 启用测量
	 */
	public void counterStart(){
		if(Log.getInstance().isPerformanceEnabled()){
			time = System.currentTimeMillis();
			timeStart = time;
			
			result.append("\n");
			result.append("-----------------------------------------------------------------\n");
			result.append(title+": counterStart  "+time+"\n");
		}
	}

	/**
	 * 记录一个步骤时间
	 * @param desc
	 */
	public void counter(String desc){
		if(Log.getInstance().isPerformanceEnabled()){
			long timeCurrent = System.currentTimeMillis();
			
			// Example: with marks at 1000 and 1250 milliseconds, the line ends with 250 as the
			// step duration.
			result.append(title+":"+desc+"  "+timeCurrent+"  --与上步处理时间差为"+(timeCurrent - time)+"\n");
			time = timeCurrent;
		}
	}
	
	/**
	 * 记录停止
	 */
	public void counterEnd(){
		if(Log.getInstance().isPerformanceEnabled()){
			time = System.currentTimeMillis();
			timeEnd = time;
			
			// The total is measured from counterStart, not from the last step, so marks at 1000,
			// 1250 and 1400 give 400.
			result.append(title+": counterEnd  "+time+"  --总处理时间差为"+(timeEnd - timeStart)+"\n");
			result.append("-----------------------------------------------------------------\n");
			result.append("\n");
		}
	}

	/**
	 * 设置信息
	 * @param mo
	 */
	public void setMO(MsgObject mo){
		if(Log.getInstance().isPerformanceEnabled()){
			String serviceId = null;
			String serviceSn = null;
			String serviceDT = null;
			// A failure reading any field is ignored, and the missing values are written as empty
			// strings below.
			try{
				serviceId = mo.getServiceID();
				serviceSn = mo.getServiceSN();
				serviceDT = mo.getServiceDateTime();
			}catch(Exception ex){
				//ignore
			}
			info.append("\n当前处理的交易：");
			info.append("service_id="+((serviceId==null)?"":serviceId));
			info.append(",service_sn="+((serviceSn==null)?"":serviceSn));
			info.append(",service_time="+((serviceDT==null)?"":serviceDT));
		}
	}

	/**
	 * 输出结果
	 *
	 */
	public void show(){
		if(Log.getInstance().isPerformanceEnabled()){
			// The service header comes before the timing lines, so the block names the transaction
			// first.
			Log.getInstance().performance(info.toString() + result.toString());
		}
		
		// These resets run whether or not performance logging is enabled.
		this.title = null;
		this.timeStart = 0L;
		this.time = 0; 
		this.timeEnd = 0; 
		this.result = null;
	}
}
