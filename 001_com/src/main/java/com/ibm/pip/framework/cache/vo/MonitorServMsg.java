package com.ibm.pip.framework.cache.vo;

import java.util.ArrayList;

/**
 * It is used for the Monitor service message converting.
 */
public class MonitorServMsg {
  /** service id */
  public String serv_id;

  /**
   * The list starts empty, never null, and is public, so callers add mappings to it directly.
   */
  public ArrayList<MonitorMsgMapping> msg_list=new ArrayList<MonitorMsgMapping>();
  
  /**
   * Instantiates a new monitor service message.
   * 
   * @param serv_id
   *          the serv_id
   */
  public MonitorServMsg(String serv_id){
    this.serv_id=serv_id;
  }
  
  // override toString;
  @Override
  public String toString(){
    StringBuffer msg=new StringBuffer("MonitorServMsg{\n");
    msg.append("|serv_id=").append(serv_id).append("\n");
    msg.append("Fields: \n");
    
    // Entries print as msg_list[i]= with a zero-based index. A null entry throws
    // NullPointerException at o.toString().
    int s=msg_list.size();
    for(int i=0;i<s;i++){
      MonitorMsgMapping o=msg_list.get(i);
      msg.append("msg_list[").append(i).append("]=").append(o.toString())
      .append("\n");
    }
    msg.append("}\n");
    return msg.toString();
  }
}
