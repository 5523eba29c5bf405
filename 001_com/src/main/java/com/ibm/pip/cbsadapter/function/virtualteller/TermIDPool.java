/*
 * Hands out VirtualTeller objects from a shared pool, either the oldest free one or the one with a
 * requested key, and every wait is time-limited. A counter guarded by this object's monitor
 * records how many tellers may be claimed, and an ordered map guarded by a separate lock object
 * holds the free tellers. A take claims a count, then removes a map entry, and a release puts the
 * entry back before raising the count. A registration count per key lets a thread waiting for a
 * specific teller keep general takes from holding on to it. Interrupts end a retrieval with an
 * exception instead of leaving it waiting.
 */
package com.ibm.pip.cbsadapter.function.virtualteller;

import com.ibm.pip.framework.cache.vo.EsbVirtualTeller;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 
 * 1、自动获取请求VirtualTeller重复限制，如果重复自动循环分配，直到有可用的VT
 * 2、指定调用法则，外围指定VT，如果VT被占用，可以等待，直到被释放
 *
 */
public class TermIDPool {
	private int number =0;
	/**
	 * Insertion order makes the first entry the earliest added: a take removes it and a release
	 * appends it, so the tellers rotate in turn.
	 */
	private LinkedHashMap<String,VirtualTeller> vtmap  = new LinkedHashMap<String,VirtualTeller>();
	
	//所有注册调用都进行记录，便于管理
	private HashMap<String,Integer> regMap = new HashMap<String,Integer>();
	//regMap 的锁
	private Object regLock = new Object();
	/**
	 * Lock used for vtmap during retrieval and release.
	 */
	private Object vtLock = new Object();
	
	/**
	 * Returns the map the pool itself uses, not a copy.
	 */
	public LinkedHashMap<String, VirtualTeller> getVtmap() {
		return vtmap;
	}
	protected synchronized void increase() {
        number++;
        this.notify();
    }
     
    protected synchronized boolean decrease() {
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
                if(number == 0){
                	//timeout 了
                	return false;
                }
            } catch (InterruptedException e) {
            	// Sets the interrupt flag again after the InterruptedException cleared it, so the
            	// retrieval loops can see it and stop.
            	Thread.currentThread().interrupt();
            	return false;
            }
        }
        number--;
        this.notify();
        return true;
        
    }
	/**
	 * VirtualTeller的检查和线程同步，用timeout和interval控制检查周期，如果超过timeout还没有，就抛出异常
	 * @param timeout       超时时间
	 * @param interval		检测周期
	 * @return
	 * @throws EsbException
	 */
	public VirtualTeller retrieveTermId(long timeout,long interval) throws EsbException{
		VirtualTeller vt = null;
		long startTime = System.currentTimeMillis();
		long waitTime = 0;
		long intervalTime = 1;
		while(true){
				// There is no blocking variant: with a timeout of 0 or less, one 1 ms attempt is
				// made and then the deadline check throws.
				if (decrease(intervalTime)) {
					synchronized (vtLock) {
						if (vtmap.size() > 0) {
							vt = getRamdomValue(vtmap);
							if (vt != null) {
								vt = vtmap.remove(vt.genVTKey());
							}
						}
					}
					if (vt != null) {
						// A teller that a keyed request is waiting for goes back to the end of the
						// order and the count is restored, and the loop claims again.
						if (isRegTermId(vt)) {
							// 如果已经注册，则放回去
							releaseTermId(vt);
						} else {
							return vt;
						}
					}else{
						// A claimed count that finds no entry is given back so that the count is
						// not lost.
						increase();
					}
				}
				waitTime = timeout - (System.currentTimeMillis()-startTime);
				// Ends on a passed deadline or on a pending interrupt.
				if(waitTime<=0 || Thread.currentThread().isInterrupted()){
					//timeout了
					throw new EsbException("E000A904", "等待retrieveTermId失败");
				}
				intervalTime = interval;
		}
	}
	
	/**
	 * LinkedHashMap结构，取第一个值分配
	 * @param hashmap
	 * @return
	 */
	private VirtualTeller getRamdomValue(LinkedHashMap<String,VirtualTeller> hashmap){
		// The first entry in a LinkedHashMap is the one inserted earliest; an empty map gives
		// null.
		Set<Map.Entry<String, VirtualTeller>> elements = hashmap.entrySet();
	    Iterator<Map.Entry<String, VirtualTeller>> it = elements.iterator();   
	    if(it.hasNext()){//从第一条数据开始，返回第一条数据
	    	return it.next().getValue();   
	    }
	    return null;
	}
	/**
	 * 获取指定的VT,有可能获取不到
	 * 带注册列表和超时检查
	 * @return
	 * @throws EsbException
	 */
	public VirtualTeller retriveTermid(VirtualTeller vtin,long timeout,long interval) throws EsbException {
		// Takes this pool's monitor only inside each decrease and increase call, not across the loop.
		if(vtin==null){
			throw new EsbException("E000A904", "VirtualTeller参数不全，无法获取");
		}
		VirtualTeller vt = null;
		// Registering before waiting makes general takes put this key back while this thread is
		// still waiting for it.
		regTermid(vtin);
		long startTime = System.currentTimeMillis();
		long waitTime = 0;
		long intervalTime = 1;
		while (true) {
			if (decrease(intervalTime)) {
				synchronized (vtLock) {
					if(vtmap.size() > 0){
						// Only the requested key is taken. If another thread holds it, the count
						// goes back and the loop retries until the deadline passes.
						if(vtmap.containsKey(vtin.genVTKey())){
							vt = vtmap.remove(vtin.genVTKey());
						}
					}
				}
				if (vt != null) {
					//获取到，注册减一
					unRegTermId(vtin);
					return vt;
				} else {
					increase();
				}
			}
			waitTime = timeout - (System.currentTimeMillis()-startTime);
			// On timeout or interrupt the registration is removed before the exception, so general
			// takes stop skipping this key.
			if(waitTime<=0 || Thread.currentThread().isInterrupted()){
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
		synchronized(regLock){//此处加锁
			//判断regMap中是否已经有vt了，如果有，就不能取，true表示不能取
			String key = vt.genVTKey();
			// Any count, even 1, makes general takes return this key to the pool.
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
				// A count of 1 removes the key entirely; an unregistered key is ignored.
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
				// Counting lets several threads wait for the same key, with each one removing only
				// its own share.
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
		synchronized (vtLock){
			// A removed key is appended at the end of the order. A key already present keeps its
			// place, and the count still rises by one.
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
			// The end check comes after the add, so VTEnd itself is loaded.
			if (vtNum.equals(esbVT.VTEnd)){
				break;
			}
			if(vtmap.size()%50 == 0){
				Log.getInstance().stdInfo("create "+vtmap.size()+" VirtualTellers, esbVT="+esbVT.toString());
			}
			vtNum = VirtualTellerUtil.nextstring(vtNum);

		}
	}
}
