package com.ibm.pip.framework.buffer;

import com.ibm.pip.util.log.Log;

import java.util.Vector;

/** 
 * 
 *  概要描述：定义了一个存放数据对象的缓存区，这里采用线程机制，实现了这些数据对象的放置，获取等功能。
 */
public class CopyOfMsgBuffer implements IMsgBuffer, Cloneable
{
	/**
	 * 缓冲区的容量
	 */
	public int cap = MsgBufferConstants.DATA_BUFFER_DEF_CAP;

	/**
	 * 缓冲区当前的个数
	 */
	private int num = 0;

	/**
	 * 缓冲区, 用来存放数据对象
	 */
	private Vector<Object> buffer = new Vector<Object>();
	
	/**
	 * 空的构造函数
	 */
	public CopyOfMsgBuffer(){
	}
	
	/**
	 * 带参数的构造函数, 用来初始化缓冲区的容量
	 * @param theCap	<code>int</code>	缓冲区容量
	 */
	public CopyOfMsgBuffer(int theCap){
		// No check on theCap: with 0, num starts equal to cap, so the first put waits.
		cap = theCap;
	}
	
	/**
	 * 判定缓冲区是否已满, 如果已满, 则等待别的线程到缓冲区来提走数据对象, 以腾出空间
	 *
	 */
	protected synchronized void append()
	{
		// num counts accepted puts and is guarded by this instance's monitor. The while re-checks
		// after every wake-up, because notifyAll wakes other producers too. An interrupt returns
		// without incrementing num.
		while (num == cap) {
			try {
				wait();
			} catch (InterruptedException e) {
				Log.getInstance().stdDebug(
					"In DataBuffer, append has been interrupted");
				return;
			}
		}

		num++;
		// One monitor serves both waiting producers and consumers, so all are woken: a single
		// notify could wake only another producer and leave the consumers waiting.
		notifyAll();
	}
	
	
	/**
	 * 判定缓冲区是否为空, 如果为空, 则等待别的线程到缓冲区放入数据对象, 以减少空间
	 *
	 */
	 protected synchronized void detach()
	{
		 while (num == 0) {
		  try {
		   wait();
		  } catch (InterruptedException e) {
		   Log.getInstance().stdDebug(
			"In DataBuffer, detach has been interrupted");
		   return;
		  }
		 }

		 num--;
		 notifyAll();
	}


	 /**
	  * 方法<code>get</code>提供从缓冲区提走数据对象的方法
	  * @return	<code>Object</code>	数据对象的引用
	  */
	public Object get()
	{
		// detach waits until num is above 0 and takes one from it. The size check makes get return
		// null, rather than throw, when the vector holds nothing.
		detach();
		/*this is buffer means add(append) to buffer or remove(detach) from buffer*/
		Object o = null;
		if(buffer.size() > 0)
			o = buffer.remove(0);
		return o;
	}

	 /**
	  * 方法<code>put</code>提供将数据对象放入缓冲区的方法
	  * @param o	<code>Object</code>	数据对象的引用
	  */
	public void put(Object o) {
		// The element enters the vector before a count is reserved, so while put waits on a full
		// buffer the vector already holds it.
		buffer.add(o);
		append();
	}

	/**
	 * 复制缓冲区
	 */
	public Object clone() {
		try {
			CopyOfMsgBuffer buf = (CopyOfMsgBuffer) super.clone();
			// The copy gets its own empty vector and keeps cap; num starts at 0 to match it.
			buf.buffer = new Vector<Object>();
			buf.num = 0;
			return buf;
		} catch (CloneNotSupportedException e) {
			//can never happen, we have implemented Cloneable interface
			return new CopyOfMsgBuffer();
        }
	}

	/**
	 * 返回缓冲区当前的个数
	 * @return	<code>int</code>	缓冲区当前的个数
	 */
	public int getNum() {
		return num;
	}

	/**
	 * 提走数据对象线程
	 * @param timeout	<code>long</code>	提走数据对象的超时时间
	 * @return	<code>boolean</code>	成功从缓冲区提走数据对象返回true, 否则false
	 */
	protected synchronized boolean detach(long timeout)
	{
		if (num == 0) {
			try {
				// There is a single timed wait with no loop, so if num is still 0 afterwards, from
				// timeout or an early wake-up, false is returned. A timeout of 0 waits without
				// limit, as in Object.wait.
				wait(timeout);
				if (num == 0)
					return false;
			} catch (InterruptedException e) {
				Log.getInstance().stdDebug(
					"In DataBuffer, detach has been interrupted");
				return false;
			}
		}

		num--;
		notifyAll();
		return true;
	}

	 /**
	  * 方法<code>get</code>提供从缓冲区提走数据对象的方法
	  * @param timeout	<code>long</code>	提走数据对象的超时时间
	  * @return	<code>Object</code>	数据对象的引用
	  */
	public Object get(long timeout) {
		if (detach(timeout)) {
			Object o = null;
			if(buffer.size() > 0)
				o = buffer.remove(0);
			return o;
		} else {
			return null;
		}
	}

	/**
	 * 清空缓冲区
	 */
	public synchronized void clear()
	{
		num = 0;
		buffer.clear();
		notifyAll();
	}
}
