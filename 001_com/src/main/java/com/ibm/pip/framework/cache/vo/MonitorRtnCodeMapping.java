/*
 * Holds one response-code mapping row: an application system id, a source code, the monitor code
 * it maps to, a description and an integer flag. Values come in through the constructor or the
 * setters and are read back through the getters, while toString joins them for logging.
 */
package com.ibm.pip.framework.cache.vo;

/**
 * The table store the response code mapping for P188 Monitor
 */
public class MonitorRtnCodeMapping {
  /**
   * APPLICATION System ID
   */
  private String app_sys_id;
  /**
   * source response code
   */
  private String s_rtn_code;
  /**
   * P188 response code
   */
  private String m_rtn_code;
  /**
   * The flag of if the code is take for monitor
   */
  private int taken_flg;
  
  /**
   * Code description
   */
  private String code_desc;

  /**
   * Arguments run system id, source code, monitor code, description, then flag, which is not the
   * order the fields are declared in. Positional callers must follow this order, and because the
   * three code values are all Strings, swapping two of them still compiles.
   */
  public MonitorRtnCodeMapping(String app_sys_id,String s_rtn_code,String m_rtn_code,String code_desc,int taken_flg){
    this.app_sys_id=app_sys_id;
    this.s_rtn_code=s_rtn_code;
    this.m_rtn_code=m_rtn_code;
    this.code_desc= code_desc;
    this.taken_flg=taken_flg;
  }
  
  public String getApp_sys_id() {
    return app_sys_id;
  }

  public void setApp_sys_id(String app_sys_id) {
    this.app_sys_id = app_sys_id;
  }

  public String getS_rtn_code() {
    return s_rtn_code;
  }

  public void setS_rtn_code(String s_rtn_code) {
    this.s_rtn_code = s_rtn_code;
  }

  public String getM_rtn_code() {
    return m_rtn_code;
  }

  public void setM_rtn_code(String m_rtn_code) {
    this.m_rtn_code = m_rtn_code;
  }

  public int getTaken_flg() {
    return taken_flg;
  }

  public void setTaken_flg(int taken_flg) {
    this.taken_flg = taken_flg;
  }
  
  public String getCode_desc() {
    return code_desc;
  }

  public void setCode_desc(String code_desc) {
    this.code_desc = code_desc;
  }
  // override toString
  @Override
    public String toString(){
    //打印所有字段
    StringBuffer msg=new StringBuffer("MonitorRtnCodeMapping{");
    // StringBuffer.append writes a null field as the text null and the int flag as its decimal
    // digits, so a flag of 1 with no description ends with |code_desc=null|taken_flg=1}.
    msg.append("|app_sys_id=").append(app_sys_id);
    msg.append("|s_rtn_code=").append(s_rtn_code);
    msg.append("|m_rtn_code=").append(m_rtn_code);
    msg.append("|code_desc=").append(code_desc);
    msg.append("|taken_flg=").append(taken_flg);
    msg.append("}");
    return msg.toString();
  }
}
