package com.ibm.pip.framework.cache.vo;

/**
 * The Table is used to store the reference number or sequence number of online
 * and TP systems, and the relationship between the service reference number
 * and the middleware and BTP sequence numbers.
 */
public class IBSadSnMapping {
  /** Service system reference number */
  private  String service_sn;

  /** Service time */
  private  String service_date;

  /** Service ID */
  private String service_id;

  /** IBS transaction ID */
  private String ibs_txn_id;

  /** Middleware system reference number */
  private String mid_sn;

  /** Middleware system time */
  private String mid_date;

  /** BTP system reference number */
  private String btp_sn;

  /**
   * These four fields come after btp_sn and have no descriptive comment. The eleven-argument
   * constructor sets them last, in the order account, pswd, amount, bankcode.
   */
  private String account;
  private String pswd;
  private String amount;
  private String bankcode;

/**
 * @return the bankcode
 */
public String getBankcode() {
	return bankcode;
}

/**
 * @param bankcode the bankcode to set
 */
public void setBankcode(String bankcode) {
	this.bankcode = bankcode;
}

/**
 * Instantiates a new iB sad sn mapping.
 */
public IBSadSnMapping(){

  }
  
/**
 * Instantiates a new iB sad sn mapping.
 * 
 * @param service_sn
 *            the service_sn
 * @param service_date
 *            the service_date
 * @param service_id
 *            the service_id
 * @param ibs_txn_id
 *            the ibs_txn_id
 * @param mid_sn
 *            the mid_sn
 * @param mid_date
 *            the mid_date
 * @param btp_sn
 *            the btp_sn
 */
  public IBSadSnMapping(String service_sn,String service_date,String service_id,String ibs_txn_id,
                        String mid_sn,String mid_date,String btp_sn,String account, String pswd, String amount,String bankcode){
    super();
	    this.service_sn=service_sn;
	    this.service_date=service_date;
	    this.service_id=service_id;
	    this.ibs_txn_id=ibs_txn_id;
	    this.mid_sn=mid_sn;
	    this.mid_date=mid_date;
	    this.btp_sn=btp_sn;
	    this.account=account;
	    this.pswd=pswd;
	    this.amount = amount;
	    this.bankcode=bankcode;
    }
    
  // override toString
  @Override
    public String toString(){
    //打印所有字段
      StringBuffer msg=new StringBuffer("IBSadSnMapping{");
      // A null field prints as the literal text null, so a null value and the string "null" look
      // the same. Each field starts with '|', e.g.
      // IBSadSnMapping{|service_sn=A|service_date=null...}.
      msg.append("|service_sn=").append(service_sn!=null?service_sn:"null");
      msg.append("|service_date=").append(service_date!=null?service_date:"null");
      msg.append("|service_id=").append(service_id!=null?service_id:"null");
   
      msg.append("|ibs_txn_id=").append(ibs_txn_id!=null?ibs_txn_id:"null");
      msg.append("|mid_sn=").append(mid_sn!=null?mid_sn:"null");
      
      msg.append("|mid_date=").append(mid_date!=null?mid_date:"null");
      msg.append("|btp_sn=").append(btp_sn!=null?btp_sn:"null");
      msg.append("|account=").append(account!=null?account:"null");
      msg.append("|pswd=").append(pswd!=null?pswd:"null");
      msg.append("|amount=").append(amount!=null?amount:"null");
      msg.append("|bankcode=").append(bankcode!=null?bankcode:"null");
      msg.append("}");
      return msg.toString();
    }

	public String getAccount() {
		return account;
	}


	public void setAccount(String account) {
		this.account = account;
	}


	public String getPswd() {
		return pswd;
	}


	public void setPswd(String pswd) {
		this.pswd = pswd;
	}


	public String getAmount() {
		return amount;
	}


	public void setAmount(String amount) {
		this.amount = amount;
	}


  public String getBtp_sn() {
    return btp_sn;
  }

  public void setBtp_sn(String btp_sn) {
    this.btp_sn = btp_sn;
  }

  public String getIbs_txn_id() {
    return ibs_txn_id;
  }

  public void setIbs_txn_id(String ibs_txn_id) {
    this.ibs_txn_id = ibs_txn_id;
  }

  public String getMid_date() {
    return mid_date;
  }

  public void setMid_date(String mid_date) {
    this.mid_date = mid_date;
  }

  public String getMid_sn() {
    return mid_sn;
  }

  public void setMid_sn(String mid_sn) {
    this.mid_sn = mid_sn;
  }

  public String getService_date() {
    return service_date;
  }

  public void setService_date(String service_date) {
    this.service_date = service_date;
  }

  public String getService_id() {
    return service_id;
  }

  public void setService_id(String service_id) {
    this.service_id = service_id;
  }

  public String getService_sn() {
    return service_sn;
  }

  public void setService_sn(String service_sn) {
    this.service_sn = service_sn;
  }
}
