package com.ibm.pip.framework.cache.vo;

/**
 * The Class RtnCodeMsg is used as a VO of RTN_CODE_MSG table.
 * It maps a local code and message to a returned code and message.
 * 
 * THIS CLASS's ToString method Including All private's values.
 * 
 */
public class RtnCodeMsg {
  /** APPLICATION SYSTEM ID */
  private String locapp;
  
  /** Local Code */
  private String loccode;
  
  /** Local message */
  private String locmsg;
  
  /** returned application system id */
  private String rtnapp;
  
  /** Returned code */
  private String rtncode;
  
  /** Returned message */
  private String rtnmsg;
  
  /**
   * Only locmsg has a setter, so the other five fields are fixed after construction. locapp and
   * rtnapp have no getter and appear only in toString.
   */
  public RtnCodeMsg(String locapp,String loccode,String locmsg,String rtnapp,String rtncode,String rtnmsg){
    this.locapp=locapp;
    this.loccode=loccode;
    this.locmsg=locmsg;
    this.rtnapp=rtnapp;
    this.rtncode=rtncode;
    this.rtnmsg=rtnmsg;
  }
   
  public String getRtncode(){
    return rtncode;
  }
  
  public String getRtnmsg(){
    return rtnmsg;
  }
  
  public String getLoccode(){
    return loccode;
  }

  public String getLocmsg() {
    return locmsg;
  }

  public void setLocmsg(String locmsg) {
    this.locmsg = locmsg;
  }
  
  // override toString
  @Override
    public String toString(){
    //打印所有字段
    StringBuffer msg=new StringBuffer("RtnCodeMsg{");
    // A null field prints as empty text rather than null, unlike the other value classes in this
    // package. A null value and an empty string therefore look alike.
    msg.append("|locapp=").append(locapp!=null?locapp:"");
    msg.append("|loccode=").append(loccode!=null?loccode:"");
    msg.append("|locmsg=").append(locmsg!=null?locmsg:"");
    msg.append("|rtnapp=").append(rtnapp!=null?rtnapp:"");
    msg.append("|rtncode=").append(rtncode!=null?rtncode:"");
    msg.append("|rtnmsg=").append(rtnmsg!=null?rtnmsg:"").append("}");
    return msg.toString();
  }
}
