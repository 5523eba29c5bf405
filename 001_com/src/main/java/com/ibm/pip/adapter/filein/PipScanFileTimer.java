/*
 * Scans each configured listener directory, claims new files by renaming them with a .end suffix,
 * then handles them one at a time. For each file it optionally checks the name and runs a filter
 * bean, reads the content, and puts a generated file id line in front of it. Unless the name
 * starts with the configured beforeExt prefix, it backs the content up to the matching backup
 * directory and registers it through the injected info service. Unless the directory is
 * register-only, it then sends the payload to an internal message buffer or an MQ queue. Every
 * directory list, switch and queue-name part is read from ConfigManager on each scan, and
 * infoService must be set before scanFile runs.
 */
package com.ibm.pip.adapter.filein;

import com.ibm.pip.adapter.filein.mq.MIMQSender;
import com.ibm.pip.adapter.filein.service.IFileFilter;
import com.ibm.pip.adapter.filein.service.IFileNameFilter;
import com.ibm.pip.adapter.filein.service.IPipLocalInComingInfoService;
import com.ibm.pip.util.StringUtil;
import com.ibm.pip.framework.buffer.AbstractMsgReceiveSend;
import com.ibm.pip.framework.buffer.MsgBuffer;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.ServiceRequest;
import com.ibm.pip.framework.spring.EsbSpring;
import com.ibm.pip.lccommon.entity.PipLocalInComingInfoEntity;
import com.ibm.pip.lccommon.entity.SoaServExceptionMsg;
import com.ibm.pip.util.log.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * The only instance state is the injected service; scanFile is synchronized, so overlapping calls
 * on one instance run one after another.
 */
public class PipScanFileTimer {
    /**
     * 文件登记信息service
     */
    private IPipLocalInComingInfoService infoService;
    
    /**
     * 文件登记信息service，set方法
     */
    public void setInfoService(IPipLocalInComingInfoService infoService)
    {
        this.infoService = infoService;
    }

    /**
     * These are keys looked up in ConfigManager, not values; lookReport, listenerDir, backupDir
     * and fileParserNoLine each hold a comma-separated list.
     */
    private static String LOOKREPORT = "lookReport";
    private static String LISTENERDIR = "listenerDir";
    private static String BACKUPDIR = "backupDir";
    private static String SENDQUEUEPREFIX = "sendQueuePrefix";
    private static String BEFOREEXT = "beforeExt";
    private static String BACKUPRULE = "backupRule";
    private static String SENDQUEUEAFTER = "sendQueueAfter";
    private static String ISCHECKFILENAME = "isCheckFilename";
    private static String FILEPARSERNOLINE = "fileParserNoLine";
    /**
     * The value BUFFER selects the internal message buffer; any other value, including a missing
     * one, selects MQ.
     */
    private static String TRANSMITTYPE = "transtype";
    /**
     * The buffername and targetcon values are read only on the BUFFER send path.
     */
    private static String BUFFERNAME="buffername";
    private static String TARGETCON="targetcon";
    
    /**
     * Reading, backing up or writing a file can throw an I/O exception, which propagates out and
     * ends the scan for all remaining files and directories.
     */
    public synchronized void scanFile() throws  IOException, FileNotFoundException, EsbException  {
        Log.getInstance().stdDebug("PipScanFileTimer scanFile start -");
        
        //只登记不发送的目录，根据逗号进行分割
        List<String> looks = StringUtil.splitString((String) ConfigManager.getInstance().get(LOOKREPORT), ",");
        Log.getInstance().stdDebug("looks dir is :"+(String) ConfigManager.getInstance().get(LOOKREPORT));
        // A backup directory is paired with a listener directory when their last path segments
        // match, so a backup entry /bak/ABC serves the listener /in/ABC.
        List<String> backupDir = StringUtil.splitString((String) ConfigManager.getInstance().get(BACKUPDIR), ",");
        Log.getInstance().stdDebug("backupDir dir is :"+(String) ConfigManager.getInstance().get(BACKUPDIR));
        List<String> listenerDir = StringUtil.splitString((String) ConfigManager.getInstance().get(LISTENERDIR), ",");
        Log.getInstance().stdDebug("listenerDir dir is :"+(String) ConfigManager.getInstance().get(LISTENERDIR));
        
        IFileFilter filter = null;
        IFileNameFilter filenamechecker = null;
        EsbSpring spring= null;
        try {
            // If this lookup fails, spring stays null, and each getBean call below then throws;
            // their catch blocks turn that into a null filter and a null checker.
            spring = (EsbSpring) ConfigManager.getInstance().get("ESBSpring.Instance");
        } catch (EsbException e1) {
            Log.getInstance().stdError("EsbSpring getInstance failure!");
        }
        //遍历监听目录,listenerDir以,号分隔
        for (String spath : listenerDir) {
                // The last segment of this path is used as the interface id, as the bean-name
                // suffix and as the key for backup matching.
                String path = spath;
                File dir = new File(path);
                
                //目录名即接口名
                String dirName = dir.getName();
                
                //获取文件夹下后缀不是.end的文件
                File[] files = dir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // Names already ending in .end were claimed by an earlier pass, so they
                        // are left out of this listing.
                        if (name.endsWith(".end")) {
                            return false;
                        }
                        return true;
                    }
                });
                // This holds the content of the current file; both read branches assign it before
                // it is joined and written.
                byte[] bytes = null;
                //监听到文件
                if (files != null && files.length > 0) {     
                    // Every listed file is renamed to name.end before any is processed, so a later
                    // scan's listing skips the whole batch even while this pass is still working
                    // on it.
                    for (File f : files) {
                        //先打上.end标记
                        File fnew = new File(spath + "/" + f.getName() + ".end");
                        f.renameTo(fnew);
                    }
                        Log.getInstance().stdDebug("init file filter model start ! ");
                        try {
                            // The filter bean's name is exactly the directory name; the filter and
                            // checker variables keep their last values between directories and are
                            // looked up again only when a directory has files.
                            filter = (IFileFilter) spring.getBean(dirName);
                        } catch (Exception e2) {
                            Log.getInstance().stdDebug(dirName +" not loading file filter model !");
                            filter = null;
                        }
                        Log.getInstance().stdDebug("init file filter model end ! ");
                         
                        Log.getInstance().stdDebug("init file name check  model start ! ");
                        try {
                            // The name-check bean is the directory name with FN in front, so
                            // directory ABC uses the bean FNABC.
                            filenamechecker = (IFileNameFilter) spring.getBean ("FN"+dirName);
                        } catch (Exception e2) {
                            Log.getInstance().stdDebug(dirName +" not loading file name check model !");
                            filenamechecker = null;
                        }
                        Log.getInstance().stdDebug("init file name check model end ! ");
                            
                        for (File f : files) {
                          
                            Log.getInstance().stdDebug("Start deal with the file: " + f.getName());
                            // This points f at the claimed name, so that in/ABC/data.txt becomes
                            // in/ABC/data.txt.end.
                            File fnew = new File(spath + "/" + f.getName() + ".end");
                            f = fnew;
                            //获取是否需要对文件名称进行校验
                            String checkfilename=(String) ConfigManager.getInstance().get(ISCHECKFILENAME);
                            // Boolean.valueOf yields true only for the text true in any letter
                            // case; a null or any other value turns the check off.
                            Boolean ischeckfilename =Boolean.valueOf(checkfilename);

                            //判断是否需要校验文件名称
                            if(ischeckfilename && filenamechecker!=null){
                                //开始进行文件名称校验
                                if(!filenamechecker.filterFileName(f)){
                                    
                                    File delfile=null;
                                    File deldir = null;
                                    // A rejected file is moved into a DELETE subfolder of each
                                    // backup directory whose last segment equals the interface
                                    // name.
                                    for (String backup : backupDir) {
                                        
                                        File backuppath =new File( backup);
                                        
                                        if(backuppath.getName().equals(dirName)){
                                            deldir=new File(backuppath+"/DELETE");
                                            delfile = new File(backuppath+"/DELETE/" + f.getName());
                                            if(!deldir.exists()){
                                                    // mkdir creates only the final DELETE level, so this
                                                    // relies on the backup directory itself already
                                                    // existing.
                                                    deldir.mkdir();
                                            }
                                               
                                            f.renameTo(delfile);
                                            
                                        }
                                    }
                                    // If no backup directory matched, or the move did not happen,
                                    // the file is still in the listener directory and is deleted
                                    // there instead.
                                    if(f.exists()){
                                        f.delete();
                                   }
                                    
                                    //输出调试错误日志
                                    Log.getInstance().stdError(f.getName()+" filename checker failure , 文件名不符合要求，请传入正确的汇入文件！");
                                    //处理下一个文件
                                    continue;
                                }
                                
                            }
                            
                            if (filter != null) {
                                // The filter may return a different File, and that one is the file
                                // read, backed up, named and deleted from here on.
                                f = filter.filter(f);
                            }
                            
                            //生成文件ID
                            String pipfileid = StringUtil.generateUniqueString();
                            //默认按行解析，配置在不按行解析参数内的目录按byte解析
                            StringBuffer sb=null;
                            // fileParserNoLine lists interface names whose files are read as raw
                            // bytes; all other directories are read line by line.
                            List<String> nolines=StringUtil.splitString((String) ConfigManager.getInstance().get(FILEPARSERNOLINE), ",");
                            
                            //如果不包含在不按行解析的参数内，以换行解析，如果是在，那就直接按byte解析
                            if(!nolines.contains(dirName)){
                                BufferedReader br=null;
                                // In line mode, every line is ended with CRLF, including the last
                                // one, whatever its original ending was. For example, the 3-byte
                                // file a LF b becomes the 6-byte text a CRLF b CRLF. Both the
                                // reader and getBytes use the platform default charset.
                                br = new BufferedReader(
                                        new FileReader(f));                        
                                try {
                                  sb =new StringBuffer();
                                  String line = null;
                                  while ((line = br.readLine()) != null) {
                                      sb.append(line+"\r\n");
                                  }
                                  
                                } finally {
                                  br.close();
                                }
                                  bytes = sb.toString().getBytes();
                            }else{
                                FileInputStream fis=null;
                                fis=new FileInputStream(f);
                                try {
                                    // In byte mode, the buffer is sized from available() and
                                    // filled by a single read call, with the bytes kept as they
                                    // are.
                                    bytes=new byte[fis.available()];
                                    fis.read(bytes);
                                } finally {
                                    fis.close();
                                }
                            }
                                
                               
                            //合并上送给pip的数据
                            byte [] pipfileidbytes=(pipfileid+"\r\n").getBytes();
                            //合并两个数组
                            byte[] sendbytes=joinBytes(pipfileidbytes,bytes);
                            
                            //保存到数据库中去
                            PipLocalInComingInfoEntity e = new PipLocalInComingInfoEntity();
                            // The send payload built above is the id, then CRLF, then the content.
                            // newfile stays null unless some backup entry matches the interface
                            // name.
                            File newfile=null;
                            // A file whose name starts with the beforeExt prefix skips backup and
                            // registration and leaves e empty, but it still reaches the send step
                            // and the final delete.
                            if (!f.getName().startsWith((String) ConfigManager.getInstance().get(BEFOREEXT))) {
                                // 先备份文件
                                for (String backup : backupDir) {
                                    File backuppath =new File( backup);
                                    if(backuppath.getName().equals(dirName)){
                                        
                                        //备份文件名的前缀是备份规则
                                        newfile = new File(backuppath+ "/" + ((String)ConfigManager.getInstance().get(BACKUPRULE)).toUpperCase() + System.currentTimeMillis() + f.getName());
                                        if (newfile.exists()) {
                                            newfile.delete();
                                        }
                                        FileOutputStream fos = new FileOutputStream(newfile);
                                        try {
                                            fos.write(bytes);
                                            fos.flush();
                                        } finally {
                                            fos.close();
                                        }
                                        // If several backup entries match, each receives its own
                                        // copy, and newfile refers to the last one written.
                                        if (f.exists()) {
                                            f.delete();
                                        }
                                    }
                                }
                                
                                // Dropping the last four characters removes the .end claim suffix,
                                // so data.txt.end becomes data.txt. This relies on the filter
                                // keeping that suffix.
                                String fileName = f.getName().substring(0, f.getName().length() - 4);
                                try {
                                    //根据接口配置记录获取的机构ID
                                    String branchid = infoService.getBranchidByInterfaceId(dirName);
                                    
                                    e.setPipfileid(pipfileid);
                                    e.setOriginialfilename(fileName);
                                    // The generated id is stored both as the PIP file id and as
                                    // the original file id.
                                    e.setOriginialfileid(pipfileid);
                                    e.setInterfacename(dirName);
                                    e.setBranchid(branchid);
                                    // The stored file name and both path fields describe the
                                    // backup copy, not the working file.
                                    e.setFilename(newfile.getName());
                                    e.setFileinfo(newfile.getPath());
                                    //只登记不发送的目录状态为01，其余为00
                                    if(looks.contains(dirName)){
                                        // Register-only directories get status 01 and are not sent
                                        // below; all others get 00.
                                        e.setFilestatus("01");
                                    }else{
                                        e.setFilestatus("00");
                                    }
                                    //设置文件路径
                                    e.setFilepath(newfile.getPath());
                                    //设置接口类型
                                    e.setInterfaceid(dirName);
                                    //把注册信息插入数据库中
                                    infoService.addPipLocalInComingRecord(e);

                                } catch (Exception e1) {
                                    // Any exception from the branch lookup, from filling the
                                    // entity or from the insert is logged. It is also saved as a
                                    // fatal exception record whose service serial number is the
                                    // generated file id.
                                    Log.getInstance().stdDebug(e1);
                                    Log.getInstance().bizError(e, e);

                                    
                                    SoaServExceptionMsg soaServExceptionMsg=new SoaServExceptionMsg();
                        
                                    soaServExceptionMsg.setAdapter_name("FileIncoming");
                                    soaServExceptionMsg.setError_code("F000A000");
                                    soaServExceptionMsg.setError_level("Fatal");
                                    soaServExceptionMsg.setError_time(new Date());
                                    soaServExceptionMsg.setError_type("Fatal");
                                    soaServExceptionMsg.setInstid("1");
                                    soaServExceptionMsg.setService_id("FileIncoming");
                                    soaServExceptionMsg.setService_sn(pipfileid);
                                    soaServExceptionMsg.setSysid("FILE");
                                    soaServExceptionMsg.setTrace("收到"+fileName+"文件，但是记录文件登记表失败,请重新上传。");
                                    
                                    infoService.addSoaException(soaServExceptionMsg);
                                    
                                    //登记失败时跳过本文件，已备份的文件在finally中删除
                                    continue;
                                }finally{
                                    // The working file, once backed up, is removed whether registration
                                    // succeeds or fails; this also runs before the continue above.
                                    if(newfile != null && f.exists()){
                                        f.delete();
                                    }
                                }
                            }
                            //接下来判断是否需要进行发送文件，不是所有的文件都需要进行发送动作
                            Log.getInstance().stdDebug("before sender Messge !");
                            //只登记不发送的目录不进行发送
                            if(!looks.contains(dirName)){
                                    
                                    // transtype is read again for every file, so a configuration
                                    // change takes effect on the next file.
                                    String transtype=(String) ConfigManager.getInstance().get(TRANSMITTYPE);
                                    
                                    /*
                                     * 判断是使用内部的消息系统还是mq方式
                                     */
                                    if("BUFFER".equals(transtype)){
                                       
                                        Log.getInstance().stdDebug("send file use internal buffer");
                                        
                                        // The request carries the full payload, meaning the id
                                        // line plus the content, along with the configured target
                                        // connection and message type 0.
                                        ServiceRequest servReq=new ServiceRequest();
                                        String sendfile=new String(sendbytes);
                                        servReq.setRequest(sendbytes);
                                        servReq.setTargetCon((String)ConfigManager.getInstance().get(TARGETCON));
                                        servReq.setMessageType(0);
                                        
                                        try {
                                            // The buffer is looked up by its configured name, and
                                            // put hands the request to that buffer's receiving
                                            // side.
                                            MsgBuffer receiveBuffer = AbstractMsgReceiveSend.getMsgBufferInstance((String)ConfigManager.getInstance().get(BUFFERNAME));

                                            // 增加到内部的receiveBuffer接收端
                                            receiveBuffer.put(servReq);
                                            
                                        } catch (EsbException e1) {
                                            Log.getInstance().stdError("Send message use buffer failed");
                                            // A buffer failure marks the record with status 43,
                                            // the same code the MQ path uses for a failed send.
                                            infoService.updateFileStatusStByPipfialeid(e.getPipfileid(), "43");
                                            e1.printStackTrace();
                                        }
                                        
                                    }else{
                                        /*
                                         * 根据接口从配置文件中解析出实际的队列名称
                                         */
                                        Log.getInstance().stdDebug("send file use MQ");
                                        
                                        // The queue name is the prefix, then the directory name,
                                        // then the suffix; for example, Q., ABC and .IN give
                                        // Q.ABC.IN.
                                        String queueName=(String) ConfigManager.getInstance().get(SENDQUEUEPREFIX)+dirName+(String) ConfigManager.getInstance().get(SENDQUEUEAFTER);
                                        
                                        MIMQSender send=new MIMQSender();
                                        // A false return from sendMesage marks the registered
                                        // record as failed to send, with status 43.
                                        if(!send.sendMesage(sendbytes,queueName)){
                                            //发送文件失败就修改状态为文件发送到PIP失败
                                            infoService.updateFileStatusStByPipfialeid(e.getPipfileid(), "43");
                                        }
                                        Log.getInstance().stdDebug("sender QueueName is :"+queueName);
                                        
                                    }
                            } 
                                
                            Log.getInstance().stdDebug("after sender Messge !");
                            
                            // This final delete removes the working file in the cases where the
                            // backup step did not, such as beforeExt files or a file returned by
                            // the filter.
                            if(f.exists()){
                                 f.delete();
                            }
                            
  
                        }
                    }

        }
        Log.getInstance().stdDebug("PipScanFileTimer scanFile end -");

       
    }

   /**
    * Copies arr1 and then arr2 byte by byte into one new array whose length is the sum of the two;
    * for example, the bytes 1 2 and 3 give 1 2 3. Neither input array is changed.
    */
   public static byte[] joinBytes(byte[] arr1, byte[] arr2) throws IOException {
       //在内存中，合并字节
       ByteArrayInputStream input = new ByteArrayInputStream(arr1);
       ByteArrayOutputStream output = new ByteArrayOutputStream();
       int t = input.read();
       while (t != -1) {
           output.write(t);
           t = input.read();
       }
       input.close();
       input = new ByteArrayInputStream(arr2);
       t = input.read();
       while (t != -1) {
           output.write(t);
           t = input.read();
       }
       input.close();
       output.flush();
       output.close();
       return output.toByteArray();
   }
}
