package com.ibm.pip.framework.cache.vo;

/**
 * This Table is used to define all service message format of P188.<BR>
 * When the service-specific message structures of other systems are changed,<BR>
 * the table's data (messages' fields list) need to be changed.
 */
public class MonitorMsgCfg {
  /**
   * the message requested fields name of P188 
   */
  private String m_field_name;
  
  /**
   * the message responded fields name of P188 
   */
  private String s_field_name;
  
  /**field sequence*/
  private int field_seq;
  /**
   * field attribution: I O 
   * I-Request,O-Response 
   */
  private String field_attr;
  /**field description*/
  private String field_desc;
  /**field length */
  private int field_len;
  /**field default value*/
  private String field_def;
  /**field fill type*/
  private String field_fill_type;

  /**
   * Values are stored as given, with no trimming or null checks. field_seq is third and field_len
   * is sixth, and both are int, so swapping them compiles. The six String parameters can be
   * swapped the same way.
   */
  public MonitorMsgCfg(String m_field_name,String s_field_name,int field_seq,String field_attr,String field_desc,
                       int field_len,String field_def,String field_fill_type){
    this.m_field_name=m_field_name;
    this.s_field_name=s_field_name;
    this.field_seq=field_seq;
    this.field_attr=field_attr;
    this.field_desc=field_desc;
    this.field_len=field_len;
    this.field_def=field_def;
    this.field_fill_type=field_fill_type;
  }

  public int getField_seq() {
    return field_seq;
  }

  public void setField_seq(int field_seq) {
    this.field_seq = field_seq;
  }
  
  public String getM_field_name() {
    return m_field_name;
  }

  public void setM_field_name(String m_field_name) {
    this.m_field_name = m_field_name;
  }
  
  public String getS_field_name() {
    return s_field_name;
  }

  public void setS_field_name(String s_field_name) {
    this.s_field_name = s_field_name;
  }

  public String getField_attr() {
    return field_attr;
  }

  public void setField_attr(String field_attr) {
    this.field_attr = field_attr;
  }

  public String getField_desc() {
    return field_desc;
  }

  public void setField_desc(String field_desc) {
    this.field_desc = field_desc;
  }

  public int getField_len() {
    return field_len;
  }

  public void setField_len(int field_len) {
    this.field_len = field_len;
  }

  public String getField_def() {
    return field_def;
  }

  public void setField_def(String field_def) {
    this.field_def = field_def;
  }

  public String getField_fill_type() {
    return field_fill_type;
  }

  public void setField_fill_type(String field_fill_type) {
    this.field_fill_type = field_fill_type;
  }
  
  // override toString
  @Override
    public String toString(){
    //打印所有字段
    StringBuffer msg=new StringBuffer("MonitorMsgCfg{");
    // field_seq is printed first, ahead of the names, unlike the constructor order. Null strings
    // print as null.
    msg.append("|field_seq=").append(field_seq);
    msg.append("|m_field_name=").append(m_field_name);
    msg.append("|s_field_name=").append(s_field_name);
    msg.append("|field_attr=").append(field_attr);
    msg.append("|field_desc=").append(field_desc);
    msg.append("|field_len=").append(field_len);
    msg.append("|field_def=").append(field_def);
    msg.append("|field_fill_type=").append(field_fill_type);
    msg.append("}");
    return msg.toString();
  }
}
