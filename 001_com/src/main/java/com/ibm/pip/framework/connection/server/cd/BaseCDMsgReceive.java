/*
 * Daemon thread base that polls a CD server for files, turns each downloaded file into a
 * ServiceRequest and puts it on a shared message buffer. Construction and refresh both go through
 * init. init loads the CDParameter from the subclass's initCfgData, creates or refreshes the
 * TimeLogger and looks up the receive buffer named by those parameters; a failed init raises
 * EsbException E000A802. run sleeps the configured interval and downloads. For each regular file
 * it then reads the bytes, moves the file to a timestamped backup, lets the subclass add data and
 * enqueues the request. checkStatus reads status 2 as running, 1 as stopping and anything else as
 * stopped.
 */
package com.ibm.pip.framework.connection.server.cd;

import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.MsgBuffer;
import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.common.TimeLogger;
import com.ibm.pip.framework.connection.para.cd.CDAccesser;
import com.ibm.pip.framework.connection.para.cd.CDParameter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.util.FileUtil;
import com.ibm.pip.util.log.Log;

import java.io.File;

/**
 * CD分派守护基类
 * 
 * @see AbstractMultiThread
 */
public abstract class BaseCDMsgReceive extends AbstractMultiThread implements IConfigurable {

    /**
     * 获取下载CD服务器信息,本地存储信息等
     */
    protected CDParameter para;
    /**
     * 该守护线程的前缀参数(是一个配置参数前缀)
     */
    protected String prefix;

    /**
     * 接收消息缓冲区
     */
    protected MsgBuffer receiveBuffer = null;

    /**
     * 记时器
     */
    protected TimeLogger timeLogger = null;

    /**
     * 锁对象
     */
    protected Object obj = new Object();

    /**
     * 构造函数
     * 
     * @param prefix 前缀参数(是一个配置参数前缀)
     * @throws EsbException ESB异常
     */
    public BaseCDMsgReceive(String prefix) throws EsbException {
        this.prefix = prefix;
        // init calls the subclass's initCfgData from inside this constructor, before the
        // subclass's own fields and constructor body are set up, so initCfgData cannot rely on
        // them.
        boolean ret = init();
        if (ret) {
            Log.getInstance().stdDebug(getClass().getSimpleName() + " daemon init complete");
        } else {
            Log.getInstance().stdError(getClass().getSimpleName() + " daemon init failed");
            throw new EsbException("E000A802");
        }
    }

    /**
     * 用于子类的构造函数
     * 
     * @throws EsbException ESB异常
     */
    public BaseCDMsgReceive() throws EsbException {
        // prefix stays null on this path, so initCfgData must get its parameters another way.
        boolean ret = init();
        if (ret) {
            Log.getInstance().stdDebug(getClass().getSimpleName() + " daemon init complete");
        } else {
            Log.getInstance().stdError(getClass().getSimpleName() + " daemon init failed");
            throw new EsbException("E000A802");
        }
    }

    /**
     * 初始化数据
     * 
     * @return true,成功,false失败
     */
    private Boolean init() {
        // An EsbException from initCfgData or the buffer lookup is logged and turned into false;
        // other exceptions propagate to the caller.
        Boolean ret = false;
        isDaemon = true;
        try {
            para = initCfgData();
            //计时器没有初始化,首次进行初始化,否则刷新
            if (timeLogger == null) {
                timeLogger = new TimeLogger(this, this.getClass().getSimpleName());
            } else {
                timeLogger.refresh();
            }
            // The buffer is looked up by the instance name in the parameters, so this receiver and
            // its consumers share one MsgBuffer.
            receiveBuffer = AbstractMsgReceiveSend.getMsgBufferInstance(para
                    .getMsgReceiveBufferInstance());
            ret = true;
        } catch (EsbException e) {
            Log.getInstance().stdError(e);
        } 
        return ret;
    }

    /**
     * 刷新数据
     * 
     * @throws EsbException ESB异常
     */
    @Override
    public void refresh() throws EsbException {
        // The old parameters are released before init reads new ones. The buffer is cleared so a
        // failed init keeps nothing from the previous configuration.
        release();
        receiveBuffer = null;
        if (init()) {
            Log.getInstance().stdDebug(getClass().getSimpleName() + " daemon init complete");
        } else {
            Log.getInstance().stdError(getClass().getSimpleName() + " daemon init failed");
            throw new EsbException("E000A802");
        }
    }

    /**
     * 根据实例中取得配置参数信息
     * 
     * @return 配置参数信息
     * @throws EsbException ESB异常
     */
    protected abstract CDParameter initCfgData() throws EsbException;
    
    /**
     * 将一些系统参数及特殊参数设置到serviceReq中
     * @param serviceReq 服务请求
     */
    protected abstract void initServReqData(ServiceRequest serviceReq);

    /**
     * 检查线程的状态
     * 
     * @return 线程状态
     * @throws EsbException ESB异常
     */
    @Override
    public IStatus checkStatus() throws EsbException {
        if (getStatus() == 2) {
            Log.getInstance().stdDebug(getClass().getSimpleName() + " daemon checkStatus end");
            return new BasicStatus(true, getClass().getSimpleName() + "组件(请求分派守护线程)运行良好");
        }else if (getStatus() == 1) {
            Log.getInstance().stdDebug(getClass().getSimpleName() + " daemon checkStatus end");
            return new BasicStatus(false, getClass().getSimpleName() + "组件(请求分派守护线程)正在被停止");
        }else {
            Log.getInstance().stdDebug(getClass().getSimpleName() + " daemon checkStatus end");
            return new BasicStatus(false, getClass().getSimpleName() + "组件(请求分派守护线程)已经被停止");
        }
    }

    /**
     * 补救
     * 
     * @throws EsbException ESB异常
     */
    @Override
    public void compensate() throws EsbException {
    }

    /**
     * 释放相关资源
     */
    @Override
    public void release() {
        if (para != null) {
            para.release();
        }
    }

    /**
     * 停止所有信息的接收
     */
    @Override
    protected void stop() {
        // Unlike release, this also releases the time logger.
        if (para != null) {
            para.release();
        }
        if (timeLogger != null) {
            timeLogger.release();
        }
    }

    /**
     * 主要接收CD服务器发过来的文件
     */
    @Override
    public void run() {
        // The loop below keeps running only while the status stays 2.
        setStatus(2);
        // The time logger runs on its own thread alongside the polling loop.
        Thread timeLog = new Thread(timeLogger);
        timeLog.start();
        Log.getInstance().stdInfo(getClass().getSimpleName() + " daemon begin to run");
        while (getStatus() == 2) {
            try {
                // A zero interval polls without pause. An interrupted sleep is logged, and the
                // round still goes on to download.
                if(para.getMilliseconds()!=0L){
                    Thread.sleep(para.getMilliseconds());
                }
            } catch (InterruptedException e) {
                //记录异常信息
                Log.getInstance().stdError(e);
            }
            // A failed or empty download skips the rest of this round; the next round tries again
            // after the interval.
            if (!CDAccesser.downloadfiles(para)) {
                Log.getInstance().stdDebug("CD server may be not exist files!");
                continue;
            }
            File savedir = new File(para.getTofile());
            if (!savedir.exists()) {
                continue;
            }
            File[] files = savedir.listFiles();
            if (files == null || files.length == 0) {
                continue;
            }
            // The whole batch is handled while holding obj, so other code locking on obj never
            // runs in the middle of it.
            synchronized (obj) {
                for (File sourcefile : files) {
                    // Subdirectories in the download directory are skipped.
                    if (sourcefile.isFile()) {
                        ServiceRequest servReq = new ServiceRequest();
                        // Bytes are read before the move, so the request holds the content
                        // whatever the rename does.
                        byte[] bytes = FileUtil.readFile2Bytes(sourcefile.getPath());
                        servReq.getExts().put("SOURCEFILE",
                                sourcefile);
                        servReq.setRequest(bytes);

                        //backup dir create
                        File mkdir = new File(para.getBackupdir());
                        if (!mkdir.exists()) {
                            mkdir.mkdir();
                            //忽略返回值
                        }
                        // For backup dir "/bak", time 12345 and file "a.txt", this gives
                        // "/bak/12345a.txt". The time prefix keeps files with the same name apart.
                        String backPath = para.getBackupdir() + "/" + System.currentTimeMillis()
                                + sourcefile.getName();
                        File backfile = new File(backPath);
                        sourcefile.renameTo(backfile);
                        servReq.getExts().put("BACKUPFILE",
                                backfile);
                        // Runs after SOURCEFILE and BACKUPFILE are set, so the subclass hook can
                        // use both.
                        initServReqData(servReq);
                        receiveBuffer.put(servReq);
                        // If the rename left the source in place, deleting it after queuing keeps
                        // the next round from enqueuing the same file again.
                        if (sourcefile.exists()) {
                            sourcefile.delete();
                        }
                        Log.getInstance().stdInfo(
                                getClass().getSimpleName()
                                        + " daemon receiveBuffer Size reach "
                                        + receiveBuffer.getNum());
                    }
                }
            }
        }
        Log.getInstance().stdInfo(getClass().getSimpleName() + " daemon stopped");
        // stopReason is inherited from AbstractMultiThread and is logged only when set.
        if (null != stopReason) {
            Log.getInstance().stdInfo(
                    getClass().getSimpleName() + " daemon stop reason is: " + stopReason);
        }
        // Status 0 is set only after the loop ends, so checkStatus reports stopped only once
        // processing has finished.
        setStatus(0);
    }
}
