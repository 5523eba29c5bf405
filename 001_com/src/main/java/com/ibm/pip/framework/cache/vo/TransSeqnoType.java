/*
 * Describes one transaction serial-number type: its ID, name, the name of the sequence it draws
 * from and the length of the serial number.
 */
package com.ibm.pip.framework.cache.vo;

/**
 * 
 * @describe交易流水号类型
 *
 */
public	class	TransSeqnoType{
	public	String	type_id;
	public	String	type_name;
	public	String	type_sequence_name;
	/**
	 * An int, so toString prints 0 when the field is unset.
	 */
	public	int	seq_no_len;
	
	public TransSeqnoType(String type_id,String type_name,
		String type_sequence_name,int seq_no_len){
		this.type_id = type_id;
		this.type_name = type_name;
		this.type_sequence_name = type_sequence_name;
		this.seq_no_len = seq_no_len;
	}

    /**
     * The fields are appended with no separator between them, e.g. type_id='A'type_name='B'.
     */
    public	String	toString(){
    	StringBuffer	ret	= new StringBuffer();
    	ret.append("TRANS_SEQNO_TYPE: ");
    	ret.append("type_id='" + type_id + "'");
    	ret.append("type_name='" + type_name + "'");
    	ret.append("type_sequence_name='" + type_sequence_name + "'");
    	ret.append("seq_no_len='" + seq_no_len + "'");
    	return	ret.toString();
    }
}
