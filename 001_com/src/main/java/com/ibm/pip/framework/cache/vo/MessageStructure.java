package com.ibm.pip.framework.cache.vo;

import java.util.ArrayList;

/**
 * This class define message structure for a service,which include request fields , response fields
 * and what are the request/response MAC/PIN fields.
 */
public class MessageStructure {
  /** service reqeust message Id*/
  public int reqMsgId;
  
  /**service response Id*/
  public int resMsgId;  
  
  /**service id*/
  public String servId;
  
  /**service request fields structures*/
  public ArrayList<FieldProperty> reqTotalFields=new ArrayList<FieldProperty>();
  
  /**service needed MAC in request or not*/
  public boolean req_field_needMac=false;
  
  /**service needed PIN in request or not*/
  public boolean req_field_needPin=false;
  
  /**service response fields structures*/
  public ArrayList<FieldProperty> resTotalFields=new ArrayList<FieldProperty>();
  
  /**service needed MAC in response or not*/
  public boolean res_field_needMac=false;
  
  /**service needed PIN in response or not*/
  public boolean res_field_needPin=false;
  
  /**
   * Instantiates a new message structure.
   * 
   * @param reqid
   *          request message id
   * @param repid
   *          response message id
   */
  public MessageStructure(int reqid,int repid){
    // This constructor leaves servId null, and toString then prints servId=null.
    reqMsgId=reqid;
    resMsgId=repid;
  }
  
  /**
   * Instantiates a new message structure.
   * 
   * @param reqid
   *          request message id
   * @param repid
   *          response message id
   * @param servid
   *          servid PIP service id
   */
  public MessageStructure(int reqid,int repid,String servid){
    reqMsgId=reqid;
    resMsgId=repid;
    servId=servid;
  }
  
  // override toString;
  @Override
  public String toString(){
    StringBuffer msg=new StringBuffer("MessageStructure{\n");
    msg.append("|reqMsgId=").append(reqMsgId);
    msg.append("|resMsgId=").append(resMsgId);
    msg.append("|servId=").append(servId);
    msg.append("Request Fields: \n");
    
    // Request entries print as req[i]= with a zero-based index, one per line. An empty list prints
    // only its heading. A null element throws NullPointerException at o.toString().
    int s=reqTotalFields.size();
    for(int i=0;i<s;i++){
      FieldProperty o=reqTotalFields.get(i);
      msg.append("req["+i+"]=").append(o.toString()).append("\n");
    }
    msg.append("Response Fields: \n");
    // Response entries follow the same rule, printed as res[i]=.
    int s1=resTotalFields.size();
    for(int i=0;i<s1;i++){
      FieldProperty o=resTotalFields.get(i);
      msg.append("res["+i+"]=").append(o.toString()).append("\n");
    }
    msg.append("}\n");
    return msg.toString();
  }
}
