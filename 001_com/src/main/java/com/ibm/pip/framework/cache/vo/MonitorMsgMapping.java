package com.ibm.pip.framework.cache.vo;

/**
 * This Table is used to map the service message fields of P188.<BR>
 * When the service-specific message structures of other systems are changed,<BR>
 * the table's data (messages' fields list) need to be changed.
 */
public class MonitorMsgMapping {
  /** service id */
  private String service_id;
 
  /**
   * the message requested fields name of P188 
   */
  private String m_field_name;
  
  /**
   * the message responded fields name of P188 
   */
  private String s_field_name;
  
  /**
   * field attribution: I O 
   * I-Request,O-Response 
   */
  private String field_attr;
  
  /**field fill type*/
  private String field_fill_type;

  /**
   * All five parameters are Strings, so the compiler cannot catch a wrong order. The order is
   * service_id, m_field_name, s_field_name, field_attr, field_fill_type, and values are stored as
   * given.
   */
  public MonitorMsgMapping(String service_id,String m_field_name,String s_field_name,String field_attr,String field_fill_type){
    this.service_id=service_id;
    this.m_field_name=m_field_name;
    this.s_field_name=s_field_name;
    this.field_attr=field_attr;
    this.field_fill_type=field_fill_type;
  }
  
  public String getService_id() {
    return service_id;
  }

  public void setService_id(String service_id) {
    this.service_id = service_id;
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

  // override toString
  @Override
    public String toString(){
    //打印所有字段
    StringBuffer msg=new StringBuffer("MonitorMsgMapping{");
    // Null fields print as null. A null value and the string "null" cannot be told apart in the
    // output.
    msg.append("|service_id=").append(service_id);
    msg.append("|m_field_name=").append(m_field_name);
    msg.append("|s_field_name=").append(s_field_name);
    msg.append("|field_attr=").append(field_attr);
    msg.append("|field_fill_type=").append(field_fill_type);
    msg.append("}");
    return msg.toString();
  }

  public String getField_fill_type() {
    return field_fill_type;
  }

  public void setField_fill_type(String field_fill_type) {
    this.field_fill_type = field_fill_type;
  }
}
