/*
 * Allocates and releases virtual tellers for requests. The constructor reads the cache manager,
 * instance ID and system ID from ConfigManager, then initCfgData sets the static timeout, interval
 * and enabled flag. processVt reads requester, branch and channel from a MsgObject, builds a
 * VirtualTeller, and getVt finds or creates the TermIDPool for its pool key in TermIdGroup before
 * asking that pool for a teller within applyVTTimeout; the teller's fields are written back into
 * the message. releaseVt returns a teller to the pool under the same key, and refresh or release
 * drop every pool so later requests rebuild them from the cache.
 */
package com.ibm.pip.cbsadapter.function.virtualteller;

import com.ibm.pip.framework.cache.ICacheManager;
import com.ibm.pip.framework.cache.vo.EsbVirtualTeller;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.log.Log;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class VirtualTellerManager implements IConfigurable, Cloneable {

    //到缓存中获取有用的虚拟柜员及其余资源
    private ICacheManager cache = null;
    //实例号
    protected String instid = null;
    //适配器系统标识
    protected String appSysID = null;
    //Log前缀
    private static final String LOG_PREFIX = "VirtualTellerManager";
    //组合key（实例号、请求系统、机构）与柜员池一一对应的Map
    protected Hashtable<String, TermIDPool> TermIdGroup =new Hashtable<String, TermIDPool>();

    /**
     * These settings are static, so all manager instances share them and each constructor's
     * initCfgData overwrites them.
     */
    public static boolean vtEnabled=false;
    public static long applyVTTimeout=5*1000;
    public static long interval=10;

    /**
     * Any missing configuration value raises EsbException; a value of another type than the cast
     * expects raises ClassCastException instead.
     */
    public VirtualTellerManager() throws EsbException {
        Object obj = null;
//        从配置文件中获取CacheManager和实例号、请求系统
        obj = ConfigManager.getInstance().get("CacheManager.Instance");
        if (obj == null) {
            throw new EsbException("E000A401");
        } else {
            cache = (ICacheManager) obj;
        }

        obj = ConfigManager.getInstance().get("Adapter.INSTID");
        if (obj == null) {
            throw new EsbException("E000A002", "-Lack INSTID");
        } else {
            instid = (String) obj;
        }

        obj = ConfigManager.getInstance().get("Adapter.SYSID");
        if (obj == null) {
            throw new EsbException("E000A002", "-Lack appSysID");
        } else {
            appSysID = (String) obj;
        }

        // Must run after cache is set, because the full load mode calls
        // cache.loadEsbVirtualTeller.
        this.initCfgData();

    }

//   初始化配置数据
    private void initCfgData() throws EsbException {
        String val=null;
        long value=0;
        try {
            //内部调用的间隔
            val = (String)ConfigManager.getInstance().get(VirtualTellerConstants.VTMGR_INTERVAL);
            // Absent or non-positive values keep the default, e.g. "0" leaves interval at 10;
            // non-numeric text makes parseLong throw, which the catch wraps.
            if (val!=null){
                value=Long.parseLong(val);
                if (value>0)
                    interval=value;
            }
            //申请虚拟柜员的超时时间
            val = (String)ConfigManager.getInstance().get(VirtualTellerConstants.VTMGR_APPLYVTTIMEOUT);
            if (val!=null){
                value = Long.parseLong(val);
                if (value>0)
                    applyVTTimeout = value;
            }

            //标识虚拟柜员是否开启
            val = (String)ConfigManager.getInstance().get(VirtualTellerConstants.VTMGR_VTENABLED);
            // Any value other than "ON" (case ignored), including none, sets the shared flag
            // false; the load mode is read only when enabled.
            if (val!=null && val.equalsIgnoreCase(VirtualTellerConstants.VT_ENABLED)){
                vtEnabled = true;
//              判断是否全量加载
                val = (String)ConfigManager.getInstance().get(VirtualTellerConstants.VTMGR_LOADMODE);
                if(val!=null && val.equalsIgnoreCase(VirtualTellerConstants.LOAD_ALL_MODE)){
                    //全量加载虚拟柜员池
                    cache.loadEsbVirtualTeller();
                }
                Log.getInstance().stdInfo("CBOD虚拟柜员自动分配模式已开启");
            }else {
                vtEnabled = false;
                Log.getInstance().stdInfo("CBOD虚拟柜员自动分配模式未开启");
            }
        } catch (Exception e) {
            // Every failure here, including one from loading the cache, surfaces as EsbException
            // E000A903 with the cause attached.
            throw new EsbException("E000A903", e);
        }
    }

    /**
     * 给传进来的参数生成虚拟柜员
     *
     * @param requestSysId 请求系统
     * @param requestInstId 实例号
     * @param branchID 机构号
     * @param channelFlag 渠道及后台系统
     * @param timeout 请求超时时间
     * @param interval    间隔时间
     *
     * @return VirtualTeller 虚拟柜员
     * @throws EsbException
     */
    private VirtualTeller getVt(String requestSysId,
                                String requestInstId,
                                String branchID,
                                String channelFlag,
                                long timeout,
                                long interval) throws EsbException {
        // The constructor takes the instance first, so the two leading arguments swap places here;
        // a null instance, system or branch throws before any pool lookup.
        VirtualTeller vtin = new VirtualTeller(requestInstId, requestSysId,branchID,channelFlag);
        String key = vtin.genPoolKey();
        //取得pool
        TermIDPool termIdPool = getTermIDPool(vtin);
        try {
            Log.getInstance().stdDebug("Try to get vt with key="+key+" and timeout="+timeout);
            // A null result is treated as a timeout and turned into E000A904 below.
            VirtualTeller virtualTeller=termIdPool.retrieveTermId(timeout, interval);
            if (virtualTeller==null) {
                throw new EsbException("E000A904", "请求分配虚拟柜员超时,key="+key);
            } else{
                Log.getInstance().stdDebug("Got vitural teller "+virtualTeller.toString());
                return virtualTeller;
            }

        } catch(EsbException ex){
            Log.getInstance().stdError("Try to get vt with key="+key+" and timeout="+timeout);
            throw ex;
        }catch(Exception e){
            Log.getInstance().stdError("Try to get vt with key="+key+" and timeout="+timeout);
            throw new EsbException("E000A904", "请求分配虚拟柜员超时", e);
        }
    }

    /**
     * 获取TermIDPool
     * @param vtin VirtualTeller
     * @return TermIDPool 虚拟柜员池
     */
    private synchronized TermIDPool getTermIDPool(VirtualTeller vtin) throws EsbException {
        // Synchronized, so concurrent first requests for one key build and store a single pool.
        TermIDPool termIdPool = null;

        if (TermIdGroup.containsKey(vtin.genPoolKey())){
            //先查该柜员对应的pool是否存在（缓存柜员和pool）
            termIdPool = TermIdGroup.get(vtin.genPoolKey());
        }else{
            //如果缓存中没有该pool，则到EsbVirtualTeller缓存中查询，判断该机构是否有虚拟柜员
            EsbVirtualTeller esbVT=cache.getEsbVirtualTeller(vtin.requestID,vtin.instId, vtin.branchID,vtin.channelFlag);

            if(esbVT==null) {
                //缓存中无该机构的虚拟柜员，抛出异常
                throw new EsbException("E000A904", "获取虚拟柜员池失败，系统无法获取虚拟柜员池"+vtin.genPoolKey());
            }else{
                //缓存里有该机构的虚拟柜员，则生成一个虚拟柜员池，缓存该虚拟柜员池
                //生成pool 及 调用pool的initTermId方法生成虚拟柜员
                termIdPool = new TermIDPool();
                termIdPool.initTermId(esbVT);

                if(termIdPool!=null) {
                    TermIdGroup.put(vtin.genPoolKey(), termIdPool);
                }
            }
        }

//        没有获取到tellerPool
        if (termIdPool ==null){
            throw new EsbException("E000A904", "获取虚拟柜员池失败，系统无法获取虚拟柜员池"+vtin.genPoolKey());
        }
        Log.getInstance().stdDebug("获取虚拟柜员池成功，系统已获取虚拟柜员池"+vtin.genPoolKey());

        return termIdPool;
    }





    /**
     * 给传进来的参数生成虚拟柜员
     *
     * @param vt 虚拟柜员
     * @param timeout 请求超时时间
     * @param interval    间隔时间
     * @return VirtualTeller 虚拟柜员
     * @throws EsbException
     */
    private VirtualTeller getVt(VirtualTeller vt, long timeout, long interval) throws EsbException {
        // Used for reversal: the caller supplies a fully filled teller, which is passed to the
        // pool's retriveTermid with the timeout; a non-null result replaces vt.
        String key = vt.genPoolKey();
        //取得pool
        TermIDPool termIdPool = getTermIDPool(vt);
        try {
            Log.getInstance().stdDebug("Try to get vt with key="+key+" and timeout="+timeout);
            vt=termIdPool.retriveTermid(vt, timeout, interval);
            if (vt==null) {
                throw new EsbException("E000A904", "请求分配虚拟柜员超时,key="+key);
            } else{
                Log.getInstance().stdDebug("Got vitural teller "+vt.toString());
                return vt;
            }

        } catch(EsbException ex){
            Log.getInstance().stdError("Try to get vt with key="+key+" and timeout="+timeout);
            throw  ex;
        }catch(Exception e){
            Log.getInstance().stdError("Try to get vt with key="+key+" and timeout="+timeout);
            throw new EsbException("E000A904", "请求分配虚拟柜员超时", e);
        }
    }

    /**
     * 根据MsgObject对象，生成请求虚拟柜员
     * @param mo MsgObject
     * @param reversalFlag :true:冲正，从MsgObject中取；false:非冲正，从虚拟柜员池中分配
     */
    public VirtualTeller processVt(MsgObject mo,boolean reversalFlag)throws EsbException {
        String requestSysid=mo.getRequesterID();
        // The branch is read relative to this adapter's system ID.
        String branchid=mo.getBranchID(appSysID);
        String channel=mo.getChannelID();

        // Reversal rebuilds the teller from the message attributes the non-reversal path writes
        // (INM-TELLER-ID, INM-TERM-SRL, INM-TERM-TYP).
        if (reversalFlag) {
            String virtual_id=null;
            String branchIndentify=mo.getReqExtAttribute("BRANCHID-IDENTIFY");
            //是否为缺省机构号分配
            if (branchIndentify!=null){
                //取虚拟柜员的后3位
                virtual_id=mo.getReqExtAttribute("INM-TELLER-ID");
                // Keeps the last three characters behind "*", e.g. "0101A23" becomes "*A23"; an ID
                // shorter than three characters makes substring throw.
                virtual_id ="*" + virtual_id.substring(virtual_id.length()-3,virtual_id.length());
            }else{
                virtual_id=mo.getReqExtAttribute("INM-TELLER-ID");
            }
            String term_srl=mo.getReqExtAttribute("INM-TERM-SRL");
            String term_type=mo.getReqExtAttribute("INM-TERM-TYP");
            // Branch "*" for default-branch allocation, so the pool key matches the one used when
            // the teller was taken.
            VirtualTeller vttemp=new VirtualTeller(instid, requestSysid,branchIndentify!=null ? "*" : branchid,channel,
                    virtual_id, term_srl, term_type);
            return getVt(vttemp, applyVTTimeout, interval);
        } else {
            VirtualTeller virtualTeller=null;

            String branchIndentify=mo.getReqExtAttribute("BRANCHID-IDENTIFY");
            //缺省机构号分配时，用实际机构号替换虚拟柜员的首位
            if (branchIndentify!=null){
                // Default-branch allocation uses the "*" pool and swaps the teller ID's first
                // character for the real branch, e.g. branch "0101" with teller "XA23" gives
                // "0101A23", which reversal later turns back into "*A23".
                String tempBranchid="*";
                virtualTeller = getVt(requestSysid, instid, tempBranchid, channel, applyVTTimeout, interval);
                mo.setReqExtAttribute("INM-TELLER-ID",branchid+virtualTeller.tellerID.substring(1));
            }else {
                virtualTeller = getVt(requestSysid, instid, branchid, channel, applyVTTimeout, interval);
                mo.setReqExtAttribute("INM-TELLER-ID",virtualTeller.tellerID);
            }

            // These attributes, plus the real branch below, are what a later reversal reads back.
            mo.setReqExtAttribute("INM-TERM-SRL",virtualTeller.termSrl);
            mo.setReqExtAttribute("INM-TERM-TYP",virtualTeller.termType);
            //记录下实际的机构号
            mo.setReqExtAttribute("INM-BRANCH-ID",branchid);
            return virtualTeller;
        }
    }

    /**
     * 释放虚拟柜员
     *
     * @param vt VirtualTeller
     */
    public void releaseVt(VirtualTeller vt)throws EsbException {
        // The teller must carry the same instance, system and branch as at allocation ("*" for
        // default branch), or a different pool or none is found.
        String key=vt.genPoolKey();
        TermIDPool termIdPool =TermIdGroup.get(key);
        if (termIdPool==null){
            throw new EsbException("E000A904", "请求分配虚拟柜员失败，系统无法获取虚拟柜员号 "+key);
        }
        try{
            Log.getInstance().stdDebug("Try to release vt with key="+key);
            termIdPool.releaseTermId(vt);
            Log.getInstance().stdDebug("Released vitural teller "+vt.toString());
        }catch(Exception e){
            Log.getInstance().stdError("Released vitural teller fail "+vt.toString());
            throw new EsbException("E000A904", "释放虚拟柜员失败", e);
        }
    }


    /**
     * Reports every pool and the tellers in its getVtmap; synchronized so getTermIDPool and
     * refresh cannot change TermIdGroup while it is iterated.
     */
    public synchronized String checkVT() throws Exception {
        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        if (TermIdGroup.size() > 0) {

            //遍历缓存
            Iterator<Map.Entry<String, TermIDPool>> it = TermIdGroup.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, TermIDPool> pairs = it.next();
                String key = pairs.getKey();
                TermIDPool termIdPool = pairs.getValue();

                HashMap<String, VirtualTeller> hashmap = termIdPool.getVtmap();

                // This header is repeated once per pool, not once per report.
                sb.append("There is/are VitualTellerPool(s) can be used in the cache, as following!\n");
                sb.append("-------------------------------\n");
                sb.append("\tPool Name : " + key + "\n");

                if (hashmap.size() > 0) {
                    sb.append("\tThere is/are " + hashmap.size() + " VT(s) can be used in the Pool.\n");

                    Iterator<Map.Entry<String, VirtualTeller>> itTemp = hashmap.entrySet().iterator();

                    while (itTemp.hasNext()) {
                        Map.Entry<String, VirtualTeller> pairsTemp = itTemp.next();
                        String keyTemp = pairsTemp.getKey();
                        VirtualTeller vt = pairsTemp.getValue();

                        sb.append("\t\tVT Name : " + keyTemp + " VT Info : " + vt.toString() + "\n");
                    }
                } else {
                    sb.append("There is/are no VT(s) can be used in the Pool.\n");
                }

                sb.append("-------------------------------\n");
            }
        } else {
            sb.append("There is/are no VitualTellerPool(s) can be used in the cache!\n");
        }
        sb.append("\n");

        return sb.toString();
    }

    /**
     * 从hashtable中返回某一个key的value（任一个）
     *
     * @param hashmap virtualTeller HashMap对象
     * @return VirtualTeller VirtualTeller
     */
    public synchronized VirtualTeller getRamdomValue(HashMap<String, VirtualTeller> hashmap) {
        //取hashmap中的第一个值
        Iterator<Map.Entry<String, VirtualTeller>> it = hashmap.entrySet().iterator();

        // Returns the first entry in HashMap iteration order, which is neither random nor
        // insertion order; an empty map gives null.
        if (it.hasNext()) {
            Map.Entry<String, VirtualTeller> pairs = it.next();

            return pairs.getValue();
        }

        return null;
    }

    /**
     * 检查EsbVirtualTeller组件是否正常工作
     * @return IStatus
     */
    public IStatus checkStatus() throws EsbException {
        // Reports healthy without inspecting any pool.
        return new BasicStatus(true, LOG_PREFIX + "虚拟柜员组件运行良好");
    }

    /**
     * compensate
     *
     */
    public void compensate() throws EsbException {
        //do nothing
    }

    /**
     * refresh
     *
     */
    public synchronized void refresh() throws EsbException {
        Log.getInstance().stdDebug(LOG_PREFIX + " refresh begin");
        // Later requests rebuild pools from the cache; releasing a teller taken before the refresh
        // goes to whatever pool its key maps to then, or fails with E000A904 if none has been
        // built yet.
        TermIdGroup.clear();

        Log.getInstance().stdDebug(LOG_PREFIX + " refresh is successful!");
    }

    /**
     * release
     *
     */
    public synchronized void release() {
        if (TermIdGroup != null) {
            TermIdGroup.clear();
        }
        // Leaves the map null, so this must be the last call on the manager; any later call
        // reading TermIdGroup hits a null map.
        TermIdGroup = null;
    }
}
