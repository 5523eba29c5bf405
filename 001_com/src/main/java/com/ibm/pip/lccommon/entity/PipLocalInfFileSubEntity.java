/*
 * Holds one sub-file row as a mutable bean whose accessors store and return values unchanged. It
 * carries a pipfileid String, as PipLocalInComingInfoEntity does, but nothing here checks that the
 * two values match. Unlike that class it presets nothing, so filedatetime and filerectype start
 * null.
 */
package com.ibm.pip.lccommon.entity;

import java.util.Date;

/**
 * Only the implicit no-argument constructor exists, and with no equals or hashCode, instances
 * compare by identity.
 */
public class PipLocalInfFileSubEntity {
	private String subfileid;
	private String pipfileid;
	private String interfaceid;
	private Date filedatetime;
	private String filename;
	private String filerectype;
	/**
	 * filerecnums is a boxed Integer and stays null until set. Unboxing it without a check throws
	 * NullPointerException.
	 */
	private Integer filerecnums;
	private String filepath;
	private String filestatus;
	private String content;
	private String comments;

	public String getSubfileid() {
		return subfileid;
	}

	public void setSubfileid(String subfileid) {
		this.subfileid = subfileid;
	}

	public void setFilerecnums(Integer filerecnums) {
		this.filerecnums = filerecnums;
	}
	public Integer getFilerecnums() {
		return filerecnums;

	}
	public String getPipfileid() {
		return pipfileid;
	}

	public void setPipfileid(String pipfileid) {
		this.pipfileid = pipfileid;
	}

	public String getInterfaceid() {
		return interfaceid;
	}

	public void setInterfaceid(String interfaceid) {
		this.interfaceid = interfaceid;
	}

	/**
	 * Stores the caller's Date itself rather than a copy, so later changes made through the
	 * caller's reference alter this field.
	 */
	public void setFiledatetime(Date filedatetime) {
		this.filedatetime = filedatetime;
	}

	public Date getFiledatetime() {
		return filedatetime;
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
	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getFilestatus() {
		return filestatus;
	}

	public void setFilestatus(String filestatus) {
		this.filestatus = filestatus;
	}

	public String getContent() {
		return content;
	}

	/**
	 * content is held whole as one String, and this class places no limit on its size.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
}
