/*
 * Links a platform service serial number and time to a transaction serial number and date,
 * together with the system ID, account number, amount and teller ID. An instance is filled through
 * the full constructor, or through the empty one followed by setters. Every value, including the
 * amount, is kept as an unparsed string, and toString renders all eight values in one line for
 * logging.
 */
package com.ibm.pip.framework.cache.vo;

/**
 * 
 * @describe服务流水对应关系
 *
 */
public	class	ServiceSNMapping{

    private String  service_sn;
    private String  service_time;
    private String  trans_sn;
    private String  trans_date;
    private String  app_sys_id;
    private String  account_no;
    private String  amount;
    private String  teller_id;

    /**
     * Leaves every field null until a setter fills it; toString still works on such an instance
     * and prints "null" for each field.
     */
    public ServiceSNMapping(){
    }

    /**
     * Arguments are assigned in order, with nothing checked, trimmed or converted; callers must
     * pass service time before trans_sn and trans_date before app_sys_id.
     */
    public ServiceSNMapping(String service_sn, String service_time,
        String trans_sn, String trans_date, String app_sys_id,
        String account_no, String amount, String teller_id){

        this.service_sn = service_sn;
        this.service_time = service_time;
        this.trans_sn = trans_sn;
        this.trans_date = trans_date;
        this.app_sys_id = app_sys_id;
        this.account_no = account_no;
        this.amount = amount;
        this.teller_id = teller_id;
    }
    /**
     * The accessors store and return values as given, with no validation.
     */
    public	String getService_sn() {
        return service_sn;
    }
    public	void setService_sn(String service_sn) {
        this.service_sn = service_sn;
    }
    public String getService_time() {
        return service_time;
    }
    public void setService_time(String service_time) {
        this.service_time = service_time;
    }
    public	String getTrans_sn() {
        return trans_sn;
    }
    public	void setTrans_sn(String trans_sn) {
        this.trans_sn = trans_sn;
    }
    public String getApp_sys_id() {
        return app_sys_id;
    }
    public void setApp_sys_id(String app_sys_id) {
        this.app_sys_id = app_sys_id;
    }
    public	String getAccount_no() {
        return account_no;
    }
    public	void setAccount_no(String account_no) {
        this.account_no = account_no;
    }
    /**
     * The amount is a plain string, so any formatting or scale comes from the caller.
     */
    public	String getAmount() {
        return amount;
    }
    public	void setAmount(String amount) {
        this.amount = amount;
    }
    public	String getTrans_date() {
        return trans_date;
    }
    public	void setTrans_date(String trans_date) {
        this.trans_date = trans_date;
    }
    public String getTeller_id() {
        return teller_id;
    }
    public void setTeller_id(String teller_id) {
        this.teller_id = teller_id;
    }
    
    /**
     * The output starts with the simple class name and puts a "|" before each field. The
     * service_time value is printed under the label service_date, so a log reader sees
     * "service_date=" for it. The explicit null checks print "null", as plain concatenation would.
     */
    public String toString() {
        final String prefix = "|";
        StringBuffer msg = new StringBuffer(ServiceSNMapping.class.getSimpleName()+"{");
        msg.append(prefix + "service_sn=" + (service_sn != null ? service_sn : "null"))
            .append(prefix + "service_date=" + (service_time != null ? service_time : "null"))
            .append(prefix + "trans_sn=" + (trans_sn != null ? trans_sn : "null"))
            .append(prefix + "trans_date=" + (trans_date != null ? trans_date : "null"))
            .append(prefix + "app_sys_id=" + (app_sys_id != null ? app_sys_id : "null"))
            .append(prefix + "account_no=" + (account_no != null ? account_no : "null"))
            .append(prefix + "amount=" + (amount != null ? amount : "null"))
            .append(prefix + "teller_id=" + (teller_id != null ? teller_id : "null"));
        msg.append("}");
        return	msg.toString();
            }

}
