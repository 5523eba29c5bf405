package com.ibm.pip.adapter.filein.mq;

import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bounded buffer. The item list and the counter num are kept separately: num counts put() calls
 * minus get() calls. Waits use three monitors: putObj for producers, getObj for consumers and
 * numObj for the counter.
 */
public class MsgBuffer implements Cloneable{
	public static final int DEF_CAP = 500;
	public int cap = DEF_CAP;
	private int num =0;
	private java.util.Vector<Object> buffer;
	private Object putObj;
	private Object getObj;
	private Object numObj;
	private static Log log=LogFactory.getLog(MsgBuffer.class);
	
	public MsgBuffer(){
		buffer = new java.util.Vector<Object>();
		putObj= new Object();
		getObj= new Object();
		numObj= new Object();
		
	}
	public MsgBuffer(int theCap){
		this();
	
		this.cap = theCap;
	}
	/**
	 * Blocks while num is at least cap and wakes a consumer before each wait. On interrupt it stops
	 * waiting and still increments num, since put() has already added the item.
	 */
	protected void append(){
		//put data
		synchronized(putObj){
			while (num >= cap) {
				synchronized (getObj) {
					getObj.notify();
				}
				try {
					putObj.wait(); // 生产者等待

				} catch (InterruptedException e) {
					log.debug("In DataBuffer, append has been interrupted");
					break; // 停止等待，计入已加入的数据

				}
			}
			synchronized(numObj){
				num++;
			}
		}
		synchronized (getObj) {
			getObj.notify();
		}
	}	
	/**
	 * Blocks while num is zero and wakes a producer before each wait. On interrupt it returns
	 * without decrementing num.
	 */
	protected void detach(){
		//get data
		synchronized(getObj){
			while (num == 0) { // 若队列为空
				
				synchronized (putObj) {
					putObj.notify();
				}
				
				try {
					getObj.wait(); // 消费者等待
					
				} catch (InterruptedException e) {
					log.debug("In DataBuffer, detach has been interrupted");
					return; // 退出消费者线程
					
				}
				
				
				
			}
			synchronized(numObj){
				num--;
			}
			 
		 }		
		synchronized (putObj) {
			putObj.notify();
		}
	}
	/**
	 * Returns null if the list is empty once detach() returns, including after an interrupt.
	 */
	public Object get() {
		detach();
		Object o = null;
		if (buffer.size() > 0) {
			o = buffer.remove(0);
		}
		return o;
	}
	/**
	 * The item is added before append(), so a consumer woken by append() finds it in the list.
	 */
	public void put(Object o){
		buffer.add(o);
		append();
	}
	public Object clone() {
		 MsgBuffer buf;
		try {
			buf = (MsgBuffer) super.clone();
			// The clone gets its own list and monitors, so it shares no items or locks with the
			// original. cap is copied as it is and num starts at zero.
			buf.buffer = new java.util.Vector<Object>();
			buf.num = 0;
			buf.getObj = new Object();
			buf.putObj = new Object();
			buf.numObj= new Object();
			
		}catch(CloneNotSupportedException e){
			return new MsgBuffer();
		}
		
		return buf;
	}
	/**
	 * @return Returns the num.
	 */
	public int getNum() {
		return num;
	}

		/**
		 * Waits once, for at most time milliseconds. Returns false if num is still zero after the
		 * wait or on interrupt.
		 */
		protected boolean detach(long time){
		//get data
		synchronized(getObj){
			if (num == 0) { // 若队列为空
				
				synchronized (putObj) {
					putObj.notify();
				}
				
				try {
					getObj.wait(time); // 消费者等待
					if(num == 0){
						return false;
					}
					
				} catch (InterruptedException e) {
					log.debug("In DataBuffer, detach has been interrupted");
					return false;
					
				}
				
				
				
			}
			synchronized(numObj){
				num--;
			}
			 
		 }
		synchronized (putObj) {
			putObj.notify();
		}
		return true;
	}
	
	public Object get(long time) {
		if(detach(time)==true){
			Object o = null;
			if (buffer.size() > 0) {
				o = buffer.remove(0);
			}
			return o;			
		}

		return null;
	}
	
	/**
	 * Resets the counter and the list together under this, then wakes the producers waiting in
	 * append().
	 */
	public synchronized void clear(){
		num=0;
		buffer.clear();
		synchronized(putObj){
			putObj.notifyAll();
		}
	}
	
	/**
	 * Waits for room without changing num. Example: with cap 500, this waits while num is 499 or
	 * more.
	 */
	protected void append1(){
		//put data
		synchronized(putObj){
			while (num+1 >= cap) {
				synchronized (getObj) {
					getObj.notify();
				}
				try {
					putObj.wait(); // 生产者等待
					
				} catch (InterruptedException e) {
					log.debug("In DataBuffer, append has been interrupted");
					return; // 退出生产者线程
					
				}
			}
		}
		synchronized (getObj) {
			getObj.notify();
		}
	}	
	
	/**
	 * Adds only while num+1 < cap, so put1 never fills past cap-1. A cap of 1 or less falls back
	 * to the blocking put().
	 */
	public synchronized void put1(Object o){
		if (cap <= 1)
		{
			put(o);
			return;
		}
		boolean putted = false;
		while (!putted){
			if(num+1 < cap){
				buffer.add(o);	
				append();
				putted=true;
			}else{
				append1();
			}
		}
	}
}
