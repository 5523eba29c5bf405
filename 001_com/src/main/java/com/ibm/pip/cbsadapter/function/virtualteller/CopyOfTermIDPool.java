/*
 * Hands out VirtualTeller objects from a shared pool, either any free one or the one with a
 * requested key, and waits with or without a time limit. A counter guarded by this object's
 * monitor tracks how many tellers may be claimed: decrease waits until it is positive, and
 * increase raises it and wakes one waiter. The tellers sit in a map keyed by genVTKey and guarded
 * by locking on that map. A take first claims a count and then removes an entry, and a release
 * puts the entry back before raising the count. A second map counts threads waiting for a specific
 * key, and a general take that draws such a key puts it back for that waiter.
 */
package com.ibm.pip.cbsadapter.function.virtualteller;

import com.ibm.pip.framework.cache.vo.EsbVirtualTeller;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 
 * 1、自动获取请求VirtualTeller重复限制，如果重复自动循环分配，直到有可用的VT
 * 2、指定调用法则，外围指定VT，如果VT被占用，可以等待，直到被释放
 *
 */
public class CopyOfTermIDPool {
	/**
	 * Number of tellers that may still be claimed; it changes only inside the synchronized
	 * increase and decrease.
	 */
	private int number =0;
	/**
	 * Free tellers keyed by genVTKey: a take removes the entry and a release puts it back.
	 */
	private HashMap<String,VirtualTeller> vtmap = new HashMap<String,VirtualTeller>();
	//所有注册调用都进行记录，便于管理
	private HashMap<String,Integer> regMap = new HashMap<String,Integer>();
	//regMap 的锁
	private Object regLock = new Object();
	
	/**
	 * Returns the map the pool itself uses, not a copy.
	 */
	public HashMap<String, VirtualTeller> getVtmap() {
		return vtmap;
	}
	protected synchronized void increase() {
        number++;
        // notify wakes a single waiter, which rechecks the count in its own loop.
        this.notify();
    }
     
    protected synchronized boolean decrease() {
        // The loop sends a waiter that wakes with the count still at zero back to waiting; an
        // interrupt returns false and leaves the count unchanged.
        while (number == 0) {
            try {
                wait();
            } catch (InterruptedException e) {
            	return false;
            }
        }
        number--;
        this.notify();
        return true;
    }
    /**
	 * 在timeout内等待可用的VT计数，超时或被中断时返回false
	 * @param timeout
	 * @return
	 */
	protected  synchronized boolean decrease(long timeout) {
		while (number == 0) {
            try {
                wait(timeout);
                // Any wakeup that still finds zero is treated as a timeout, so this waits through
                // at most one period. A timeout of 0 makes Object.wait wait until notified, with
                // no time limit.
                if(number == 0){
                	//timeout 了
                	return false;
                }
            } catch (InterruptedException e) {
            	return false;
            }
        }
        number--;
        this.notify();
        return true;
        
    }
	/**
	 * 获取VT,有可能获取不到(需要带检查和超时机制)
	 * @return
	 * @throws EsbException
	 */
	public VirtualTeller retrieveTermId() throws EsbException {
		VirtualTeller vt = null;
		while (true) {
			// False means the wait was interrupted, which ends the call with an exception.
			if (decrease()) {
				synchronized (vtmap) {
					if (vtmap.size() > 0) {
						// Takes the first entry the map yields and removes it under the map lock,
						// so two threads cannot remove the same teller.
						vt = getRamdomValue(vtmap);
						if (vt != null) {
							vt = vtmap.remove(vt.genVTKey());
						}
					}
				}
				if (vt != null) {
					// A teller that another thread is waiting for by key goes back through
					// releaseTermId, which also restores the count, and the loop claims again.
					if (isRegTermId(vt)) {
						// 如果已经注册，则放回去
						releaseTermId(vt);
					} else {
						return vt;
					}
				} else {
					// A claimed count that finds no entry is given back so that the count is not
					// lost.
					increase();
				}
			} else {
				throw new EsbException("E000A904", "等待retrieveTermId失败");
			}
		}

	}
	/**
	 * VirtualTeller的检查和线程同步，用timeout和interval控制检查周期，如果超过timeout还没有，就抛出异常
	 * @param timeout       超时时间
	 * @param interval		检测周期
	 * @return
	 * @throws EsbException
	 */
	public VirtualTeller retrieveTermId(long timeout,long interval) throws EsbException{
		// Takes this pool's monitor only inside each decrease and increase call, not across the loop.
		VirtualTeller vt = null;
		if(timeout<=0){
			//直接返回
			return retrieveTermId();
		}
		long startTime = System.currentTimeMillis();
		long waitTime = 0;
		// The first wait is 1 ms and later waits use interval, with the deadline checked after
		// each round. Example: timeout 100 and interval 20 give attempts near 1, 21, 41 and so on
		// until about 100 ms have passed, and then the exception is thrown.
		long intervalTime = 1;
		while(true){
				if (decrease(intervalTime)) {
					synchronized (vtmap) {
						if (vtmap.size() > 0) {
							vt = getRamdomValue(vtmap);
							if (vt != null) {
								vt = vtmap.remove(vt.genVTKey());
							}
						}
					}
					if (vt != null) {
						if ( isRegTermId(vt)) {
							// 如果已经注册，则放回去,等待下一次取到一个没注册过得VT
							releaseTermId(vt);
						} else {
							return vt;
						}
					}else{
						increase();
					}
				}
				waitTime = timeout - (System.currentTimeMillis()-startTime);
				if(waitTime<=0){
					//timeout了
					throw new EsbException("E000A904", "等待retrieveTermId失败");
				}
				intervalTime = interval;
		}
	}
	
	/**
	 * HashMap结构，暂时取第一个值
	 * @param hashmap
	 * @return
	 */
	public VirtualTeller getRamdomValue(HashMap<String,VirtualTeller> hashmap){
		// HashMap iteration order is unspecified, so the teller handed out is whichever entry the
		// map yields first; an empty map gives null.
		Set<Map.Entry<String, VirtualTeller>> elements = hashmap.entrySet();
	    Iterator<Map.Entry<String, VirtualTeller>> it = elements.iterator();   
	    if(it.hasNext()){//从第一条数据开始，返回第一条数据
	    	return it.next().getValue();   
	    }
	    return null;
	}
	/**
	 * 获取VT,有可能获取不到
	 * 带注册列表，永不超时
	 * @return
	 * @throws EsbException
	 */
	public VirtualTeller retrieveTermId(VirtualTeller vtin) throws EsbException {
		if(vtin==null){
			throw new EsbException("VirtualTeller 不能为空");
		}
		VirtualTeller vt = null;
		//注册记录
		//注册的时候是线程安全的
		regTermid(vtin);
		while (true) {
			if (decrease()) {
				synchronized (vtmap) {
					// Only the entry with vtin's key is taken. If it is absent because another
					// thread holds it, the claimed count goes back through increase and the loop
					// claims again.
					if(vtmap.containsKey(vtin.genVTKey())){
						vt = vtmap.remove(vtin.genVTKey());
					}
				}
				if (vt != null) {
					//获取到，注册减一
					unRegTermId(vtin);
					return vt;
				} else {
					increase();
				}
			} else {
				//获取不到，注册减一
				unRegTermId(vtin);
				throw new EsbException("E000A904", "等待retrieveTermId失败");
			}
		}

	}
	/**
	 * 用指定的VirtualTeller，这里有一个注册机制，每次进来的时候都放入一个注册map中，如果没有获取到的时候可以取消
	 *
	 * @throws EsbException 
	 * @param vtin
	 * @param timeout
	 * @param interval
	 * @return
	 */
	public VirtualTeller retriveTermid(VirtualTeller vtin,long timeout,long interval) throws EsbException{
		if(vtin==null){
			throw new EsbException("E000A904", "VirtualTeller参数不全，无法获取");
		}
		VirtualTeller vt = null;
		//不设超时则一直等待
		if(timeout<=0){
			// The blocking version registers on its own, so registration here happens only after
			// this branch.
			return retrieveTermId(vtin);
		}
		regTermid(vtin);
		long startTime = System.currentTimeMillis();
		long waitTime = 0;
		long intervalTime = 1;
		while(true){
				if (decrease(intervalTime)) {
					synchronized (vtmap) {
						if(vtmap.containsKey(vtin.genVTKey())){
							vt = vtmap.remove(vtin.genVTKey());
						}
					}
					if (vt != null) {
						//不管是不是取到了，都要重置下我们的注册中心
						unRegTermId(vtin);
						return vt;
					}else{
						//取不到就加回去，给其他的线程用
						increase();
					}
				}
				// On timeout the registration is removed before the exception, so general takes
				// stop skipping this key.
				waitTime = timeout - (System.currentTimeMillis()-startTime);
				if(waitTime<=0){
					//timeout了
					//取消注册
					unRegTermId(vtin);
					throw new EsbException("E000A904", "等待retrieveTermId失败");
				}
				intervalTime = interval;
		}
	}
	
	/**
	 * 判断是不是有其他线程正在注册这个VirtualTeller
	 *
	 * @param vt
	 * @return
	 */
	protected boolean isRegTermId(VirtualTeller vt){
		// Any count, even 1, makes general takes return this key to the pool.
		synchronized(regLock){//此处加锁
			//判断regMap中是否已经有vt了，如果有，就不能取，true表示不能取
			String key = vt.genVTKey();
			if(regMap.get(key)!=null){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * 无法获取的时候，需要取消注册，自减一，如果小于1就不用放了
	 *
	 * @param vt
	 */
	protected void unRegTermId(VirtualTeller vt){
		
		String key = vt.genVTKey();
		synchronized(regLock){
			Integer count =  regMap.get(key);
			if(count!=null){
				// A count of 1 removes the key, so isRegTermId turns false once the last waiter
				// leaves; an unregistered key is ignored.
				if(count<2){
					regMap.remove(key);
				}else{
					regMap.put(key, new Integer(count-1));
				}
			}
		}
	}
	
	
	/**
	 * 注册这个VirtualTeller
	 *
	 * @param vt
	 */
	protected void regTermid(VirtualTeller vt){
		String key = vt.genVTKey();
		synchronized(regLock){
			Integer count =  regMap.get(key);
			if(count==null){
				// Counting instead of flagging lets several threads wait for the same key, with
				// each one removing only its own share.
				regMap.put(key, new Integer(1));
			}else{
				regMap.put(key, new Integer(count+1));
			}
		}
	}
	/**
	 * 归还VT
	 * @param vt
	 */
	public void releaseTermId(VirtualTeller vt)  {
		synchronized (vtmap) {
			// A key that is already present is overwritten, and the count still rises by one.
			vtmap.put(vt.genVTKey(), vt);
		}
		increase();
	}
	/**
	 * 装载虚拟柜员
	 *
	 * @param esbVT  ESB中的VT信息
	 * @throws EsbException 
	 */
	
	public void initTermId(EsbVirtualTeller esbVT) throws EsbException{
		// Nothing is loaded when the record or either bound is missing.
		if(esbVT == null || esbVT.VTBegin ==null || esbVT.VTEnd == null){
			return;
		}
		String vtNum = esbVT.VTBegin;        //开始
		String termSrl = null;       //虚拟终端号
		String termType = null;       //虚拟终端类型
		String temp = null;
		String tellerID = null;
		while(true){
			// 得到后三位
			temp = vtNum.substring(vtNum.length()-3, vtNum.length());
			termSrl = "0"+temp.substring(1);
			termType = temp.substring(0, 1);
			tellerID = esbVT.branchId+vtNum;
			VirtualTeller vt = new VirtualTeller(esbVT.sysInstId,
					esbVT.requestsysId,esbVT.branchId,esbVT.channelFlag,tellerID,
					termSrl,termType);
			vtmap.put(vt.genVTKey(),vt);
			increase();
			// The end check comes after the add, so VTEnd itself is loaded; a begin equal to the
			// end loads exactly one teller.
			if (vtNum.equals(esbVT.VTEnd)){
				break;
			}
			// Progress is logged at every 50th teller, except when that teller is the last one in
			// the range.
			if(vtmap.size()%50 == 0){
				Log.getInstance().stdInfo("create "+vtmap.size()+" VirtualTellers, esbVT="+esbVT.toString());
			}
			vtNum = VirtualTellerUtil.nextstring(vtNum);

		}
	}
}
