package com.ibm.pip.framework.buffer;

import com.ibm.pip.util.log.Log;

import java.util.Vector;

/** 
 * 
 *  概要描述：定义了一个存放数据对象的缓存区，这里采用线程机制，实现了这些数据对象的放置，获取等功能。
 */
public class MsgBuffer implements IMsgBuffer, Cloneable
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
	 * 控制是否需要put线程，即向缓冲池放消息
	 */
	private Object putObj = new Object();

	/**
	 * 控制是否需要get线程，即取消息
	 */
	private Object getObj = new Object();
	
	/**
	 * 当消息增加或减少时获取同步信息
	 */
	private Object numObj = new Object();
	
	/**
	 * 空的构造函数
	 */
	public MsgBuffer(){
	}
	
	/**
	 * 带参数的构造函数, 用来初始化缓冲区的容量
	 * @param theCap	<code>int</code>	缓冲区容量
	 */
	public MsgBuffer(int theCap){
		cap = theCap;
	}
	
	/**
	 * 判定缓冲区是否已满, 如果已满, 则等待别的线程到缓冲区来提走数据对象, 以腾出空间
	 *
	 */
	protected void append()
	{
		boolean interrupted = false;
		// putObj serializes producers, so only one checks capacity at a time and waits on putObj
		// until notified. Before each wait, one consumer waiting on getObj is woken so it can free
		// space.
		synchronized(putObj){
			while (num == cap) {
				synchronized(getObj){
					getObj.notify();//是否需要get线程
				}
				try {
					putObj.wait();
				} catch (InterruptedException e) {
					Log.getInstance().stdDebug(
						"In DataBuffer, append has been interrupted");
					interrupted = true;
				}
			}
			// Increments and decrements of num are made under numObj.
			synchronized(numObj){
				num++;
			}			
		}
		// One waiting consumer is woken once the count has risen, after putObj is released.
		synchronized(getObj){
			getObj.notify();//是否需要get线程
		}
		if (interrupted)
			Thread.currentThread().interrupt();
	}
	
	
	/**
	 * 判定缓冲区是否为空, 如果为空, 则等待别的线程到缓冲区放入数据对象, 以减少空间
	 *
	 */
	 protected void detach()
	{
		 synchronized(putObj){
			putObj.notify();//是否需要put线程
		 }
		synchronized(getObj){

			 // This mirrors append: getObj serializes consumers, and one producer is woken before
			 // waiting, without holding getObj.
			 while (num == 0) {
				try {
					getObj.wait();
				} catch (InterruptedException e) {
				   Log.getInstance().stdDebug(
						"In DataBuffer, detach has been interrupted");
				   return;
				}
			 }

			 synchronized(numObj){
				num--;
			 }
		}
		 synchronized(putObj){
			putObj.notify(); //是否需要put线程
		 }
	}


	 /**
	  * 方法<code>get</code>提供从缓冲区提走数据对象的方法
	  * @return	<code>Object</code>	数据对象的引用
	  */
	public Object get()
	{
		detach();
		/*this is buffer means add(append) to buffer or remove(detach) from buffer*/
		Object o = null;
		if(buffer.size() > 0)
			o = buffer.remove(0);//这个是存MSG的哟
		return o;
	}

	 /**
	  * 方法<code>put</code>提供将数据对象放入缓冲区的方法
	  * @param o	<code>Object</code>	数据对象的引用
	  */
	public void put(Object o) {
		buffer.add(o);
		append();
	}

	/**
	 * 复制缓冲区
	 */
	public Object clone() {
		try {
			MsgBuffer buf = (MsgBuffer) super.clone();
			buf.buffer = new Vector<Object>();
			buf.num = 0;
			// Fresh lock objects keep the copy's waits and notifies apart from the source's. cap
			// is still copied; num starts at 0 to match the empty buffer.
			buf.getObj = new Object();
			buf.putObj = new Object();
			buf.numObj = new Object();	
			return buf;
		} catch (CloneNotSupportedException e) {
			//can never happen, we have implemented Cloneable interface
			return new MsgBuffer();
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
	protected boolean detach(long timeout)
	{
		 synchronized(putObj){
			putObj.notify();//是否需要put线程
		 }
		synchronized(getObj){
			// It waits at most once. If num is still 0 afterwards, false is returned and num is
			// left unchanged.
			if (num == 0) {
				try {
					getObj.wait(timeout);
					if (num == 0)
						return false;
				} catch (InterruptedException e) {
					Log.getInstance().stdDebug(
						"In DataBuffer, detach has been interrupted");
					return false;
				}
			}
			synchronized(numObj){
				num--;
			}
		}

		synchronized(putObj){
			putObj.notify();//是否需要put线程
		} 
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
		synchronized(numObj){
			num = 0;
		}
		buffer.clear();
		synchronized(putObj){
			putObj.notifyAll();
		}
	}
	
	/**
	 * 缓冲区只剩一个空位时等待别的线程提走数据对象
	 */
	protected void append1()
	{
		synchronized(putObj){
			// Unlike append, this waits while at most one slot is free and never changes num. With
			// cap 500 it waits while num is 499 or more.
			while (num+1 >= cap) {
				synchronized(getObj){
					getObj.notify();
				}
				try {
					putObj.wait();
				} catch (InterruptedException e) {
					Log.getInstance().stdDebug(
						"In DataBuffer, append has been interrupted");
					return;
				}
			}
		}	
		synchronized(getObj){
			getObj.notify();//是否需要get线程
		}
	}
	
	/**
	 * 方法<code>put</code>提供将数据对象放入缓冲区的方法
	 * 这个方法是将buffer大小减1，满了就wait;
	 *
	 * @param o	<code>Object</code>	数据对象的引用
	 */
	public synchronized void put1(Object o) 
	{
		// With cap 1 or less, num+1 < cap can never hold, so the one-slot reserve is skipped.
		if( cap <= 1 ) { put(o); return; } //如果buffer为1，所以就只有直接添加了
		
		boolean ok = false;
		while( !ok )
		{
			// One slot is kept spare: with cap 500 the element is added only while num is 498 or
			// less.
			if( num+1 < cap ) 
			{
				buffer.add(o);
				append();
				ok = true;
			}
			else 
			{
				// After append1 returns, including after an interrupt, the loop tests num again.
				append1();
			}		
		}
	}
}
