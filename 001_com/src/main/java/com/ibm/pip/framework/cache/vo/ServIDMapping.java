/*
 * Pairs a platform system ID and platform function ID with the peer system's function ID, and
 * prints all three for logging.
 */
package com.ibm.pip.framework.cache.vo;

public class ServIDMapping{
    public String reqSysID;         // 平台系统ID
    public String reqAppServID;     // 平台功能ID
    public String reqServID;        // 对端系统功能ID

    public ServIDMapping(String reqsysid,String reqappservid,String reqservid){
        this.reqSysID = reqsysid;
        this.reqAppServID = reqappservid;
        this.reqServID = reqservid;
    }

    /**
     * Each field gets a leading "|", e.g. ServIDMapping{|reqSysID=A|reqAppServID=B|reqServID=C};
     * null fields print as "null" through string concatenation.
     */
    public	 String	toString(){
    	final	String prefix = "|";
    	StringBuffer	msg	= new StringBuffer("ServIDMapping{");
    	msg.append(prefix + "reqSysID=" + this.reqSysID)
    	   .append(prefix + "reqAppServID=" + this.reqAppServID)
    	   .append(prefix + "reqServID=" +this.reqServID);
    	msg.append("}");
    	return	msg.toString();
    	
    }

}
