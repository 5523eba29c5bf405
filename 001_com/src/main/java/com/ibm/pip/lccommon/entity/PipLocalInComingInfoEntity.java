/*
 * Holds one file-level row as a mutable bean with three preset values. fileinouttype starts as
 * "I", fileRecType as "T", and fileDateTime as the moment the object is created; every other field
 * starts null. Several fields use camel case while their accessors use lowercase forms such as
 * getFiledatetime, so bean-based mapping sees properties named after the accessors, not after the
 * fields. Setters overwrite values as given, with no validation or copying, and the class does not
 * implement Serializable.
 */
package com.ibm.pip.lccommon.entity;

import java.sql.Timestamp;
import java.util.Date;

public class PipLocalInComingInfoEntity {

    private String  pipfileid;
    private String  branchid;
    private String  interfaceid;
    private String  interfacename;
    /**
     * This value is preset for each instance. setFileinouttype can replace it with any String,
     * null included.
     */
    private String  fileinouttype  = "I";
    /**
     * The initializer runs once per new instance, so fileDateTime records when the object was
     * built, not any later event. A java.sql.Timestamp is stored in this Date field, and
     * getFiledatetime returns that Timestamp until a setter replaces it.
     */
    private Date fileDateTime = new Timestamp(System.currentTimeMillis());
    private String  originialFileName;
    private String  fileName;
    /**
     * Preset to "T" for each instance, like fileinouttype; setFilerectype can replace it.
     */
    private String  fileRecType = "T";
    /**
     * fileRecNums is a boxed Integer and stays null until set. Unboxing it without a null check
     * throws NullPointerException.
     */
    private Integer fileRecNums; //default null
    private String  fileStatus;//default null
    private String  filePath;//default null
    private String  originialFileId;
    private String  comments;//default null
    private String  fileInfo;
    private String  fileOutput;
    private String  srvcid;//default null
    private String  ftype;//default null
    private String  fdttm;//default null
    private Date filebusdt; //default null
    private String  origfre;//default null
    private String  fileheader;

    public PipLocalInComingInfoEntity() {
    }
    
    public String getSrvcid() {
		return srvcid;
	}
	public void setSrvcid(String srvcid) {
		this.srvcid = srvcid;
	}
	public String getFtype() {
		return ftype;
	}
	public void setFtype(String ftype) {
		this.ftype = ftype;
	}
	public String getFdttm() {
		return fdttm;
	}
	public void setFdttm(String fdttm) {
		this.fdttm = fdttm;
	}
	public Date getFilebusdt() {
		return filebusdt;
	}
	public void setFilebusdt(Date filebusdt) {
		this.filebusdt = filebusdt;
	}
	public String getOrigfre() {
		return origfre;
	}
	public void setOrigfre(String origfre) {
		this.origfre = origfre;
	}
	/**
	 * This getter reads fileOutput, but the property seen through these accessors is fileoutput,
	 * which differs in case from the field. The same holds for fileinfo and originialfileid below.
	 */
	public String getFileoutput() {
		return fileOutput;
	}
	public void setFileoutput(String fileoutput) {
		this.fileOutput = fileoutput;
	}
	public String getFileinfo() {
		return fileInfo;
	}
	public void setFileinfo(String fileinfo) {
		this.fileInfo = fileinfo;
	}
	public String getOriginialfileid() {
		return originialFileId;
	}
	public void setOriginialfileid(String originialfileid) {
		this.originialFileId = originialfileid;
	}
	public String  getPipfileid() {
        return pipfileid;
    }
    public void setPipfileid( String  pipfileid) {
        this.pipfileid = pipfileid;
    }
    public String  getBranchid() {
        return branchid;
    }
    public void setBranchid( String  branchid) {
        this.branchid = branchid;
    }
    public String  getInterfaceid() {
        return interfaceid;
    }
    public void setInterfaceid( String  interfaceid) {
        this.interfaceid = interfaceid;
    }
    public String  getInterfacename() {
        return interfacename;
    }
    public void setInterfacename( String  interfacename) {
        this.interfacename = interfacename;
    }
    public String  getFileinouttype() {
        return fileinouttype;
    }
    public void setFileinouttype( String  fileinouttype) {
        this.fileinouttype = fileinouttype;
    }
    public Date getFiledatetime() {
        return fileDateTime;
    }
    /**
     * Replaces the preset creation time. Passing null leaves the field null, and a non-null Date
     * is kept as the caller's own object, not a copy.
     */
    public void setFiledatetime(Date filedatetime) {
        this.fileDateTime = filedatetime;
    }
    public String  getOriginialfilename() {
        return originialFileName;
    }
    public void setOriginialfilename( String  originialfilename) {
        this.originialFileName = originialfilename;
    }
    public String getFilename() {
		return fileName;
	}
	public void setFilename(String filename) {
		this.fileName = filename;
	}
	public String getFilerectype() {
		return fileRecType;
	}
	public void setFilerectype(String filerectype) {
		this.fileRecType = filerectype;
	}
	public Integer getFilerecnums() {
		return fileRecNums;
	}
	public void setFilerecnums(Integer filerecnums) {
		this.fileRecNums = filerecnums;
	}
	public void setFilestatus(String filestatus) {
        this.fileStatus = filestatus;
    }
    public String getFilestatus() {
        return fileStatus;
    }
    public String getFilepath() {
        return filePath;
    }
    public void setFilepath(String filepath) {
        this.filePath = filepath;
    }
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getFileheader() {
		return fileheader;
	}
	public void setFileheader(String fileheader) {
		this.fileheader = fileheader;
	}
   
}
