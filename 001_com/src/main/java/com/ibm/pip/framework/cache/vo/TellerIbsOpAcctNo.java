/*
 * Holds a teller ID and that teller's operation account number. Both are trimmed when the object
 * is built.
 */
package com.ibm.pip.framework.cache.vo;

/**
 * 
 * @describe柜员操作账号
 *
 */
public	class	TellerIbsOpAcctNo{
	
	private String  teller_id;
	private String  op_acct_no;
	
	public TellerIbsOpAcctNo(String teller_id,String op_acct_no){
		
		// A null teller ID stays null, while other IDs lose their surrounding blanks, e.g. " T01 "
		// becomes "T01".
		this.teller_id = (teller_id!=null?teller_id.trim():teller_id);
		// A null account number becomes "", so after construction this field is never null; the
		// setters, though, store values untrimmed and can set null.
		this.op_acct_no = (op_acct_no!=null?op_acct_no.trim():"");
	}
	
	public String getOp_acct_no() {
		return op_acct_no;
	}
	public void setOp_acct_no(String op_acct_no) {
		this.op_acct_no = op_acct_no;
	}
	public String getTeller_id() {
		return teller_id;
	}
	public void setTeller_id(String teller_id) {
		this.teller_id = teller_id;
	}

	/**
	 * The account number is printed before the teller ID, each after a "|".
	 */
	public String toString() {
		final String prefix = "|";
		StringBuffer msg = new StringBuffer(TellerIbsOpAcctNo.class.getSimpleName()+"{");
		msg.append(prefix + "op_acct_no=" + (op_acct_no != null ? op_acct_no : "null"))
			.append(prefix + "teller_id=" + (teller_id != null ? teller_id : "null"));
		msg.append("}");
		return	msg.toString();
			}
	
}
