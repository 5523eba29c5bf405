/*
 * Carries the metadata of one file as mutable fields: branch and interface identifiers,
 * fileinouttype, two dates, the originialfilename and filename, record type and count, status,
 * path, comments, an originalfileid, fileservid, fileftype, filebusdt and a header string. There
 * is no constructor, so each field starts null and is filled and read only through its own setter
 * and getter. No value is validated or computed from another, so keeping related fields consistent
 * is left to the code that fills them.
 */
package com.ibm.pip.lccommon.entity;

import java.util.Date;

//文件
public class LocalInfoFileInfoEntity {

	private String pipfileid; //文件id
	private String branchid;
	private String interfaceid;
	private String interfacename;
	private String fileinouttype;
	private Date filedatetime;
	/**
	 * originialfilename and filename are independent fields; setting one never changes the other.
	 */
	private String originialfilename;
	private String filename;
	private String filerectype; //文件类型
	/**
	 * Integer rather than int, so null means the count was never set; unboxing it into an int
	 * while it is null throws NullPointerException.
	 */
	private Integer filerecnums; //文件条目
	private String filestatus; //文件状态
	private String filepath; 
	private String comments;
	/**
	 * Plain String with no link enforced here to any pipfileid; the entity never resolves or
	 * checks it.
	 */
	private String originalfileid;
	
	private String fileservid;
	private String fileftype;
	private Date filebusdt;

    /**
     * Kept as one String; this class does not split it or compare it against the other fields.
     */
    private String fileheader; 
	
	public String getFileservid() {
		return fileservid;
	}

	public void setFileservid(String fileservid) {
		this.fileservid = fileservid;
	}

	public String getFileftype() {
		return fileftype;
	}

	public void setFileftype(String fileftype) {
		this.fileftype = fileftype;
	}

	public Date getFilebusdt() {
		return filebusdt;
	}

	public void setFilebusdt(Date filebusdt) {
		this.filebusdt = filebusdt;
	}
	
	
	//文件id
	public String getPipfileid() {
		return pipfileid;
	}

	public void setPipfileid(String pipfilid) {
		this.pipfileid = pipfilid;
	}

	//分行ID
	public String getBranchid() {
		return branchid;
	}

	public void setBranchid(String branchid) {
		this.branchid = branchid;
	}

	public String getInterfaceid() {
		return interfaceid;
	}

	public void setInterfaceid(String interfaceid) {
		this.interfaceid = interfaceid;
	}
	
	//文件接口名称
	public String getInterfacename() {
		return interfacename;
	}

	public void setInterfacename(String interfacename) {
		this.interfacename = interfacename;
	}

	//文件上传下载类型
	public String getFileinouttype() {
		return fileinouttype;
	}

	public void setFileinouttype(String fileinouttype) {
		this.fileinouttype = fileinouttype;
	}

	//时间
	public Date getFiledatetime() {
		// Returns the stored Date object itself, not a copy, so a caller that changes the returned
		// Date also changes this entity; the same holds for getFilebusdt and for both setters.
		return filedatetime;
	}

	public void setFiledatetime(Date filedatetime) {
		this.filedatetime = filedatetime;
	}

	public String getOriginialfilename() {
		return originialfilename;
	}

	public void setOriginialfilename(String originialfilename) {
		this.originialfilename = originialfilename;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFilerectype() {
		return filerectype;
	}

	public void setFilerectype(String filerectype) {
		this.filerectype = filerectype;
	}

	
	public Integer getFilerecnums() {
		return filerecnums;
	}

	public void setFilerecnums(Integer filerecnums) {
		this.filerecnums = filerecnums;
	}

	public void setFilestatus(String filestatus) {
		this.filestatus = filestatus;
	}

	public String getFilestatus() {
		return filestatus;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	
	public String getOriginalfileid() {
		return originalfileid;
	}

	public void setOriginalfileid(String originalfileid) {
		this.originalfileid = originalfileid;
	}

    public String getFileheader() {
        return fileheader;
    }

    public void setFileheader(String fileheader) {
        this.fileheader = fileheader;
    }
}
