/*
 * Holds one error report as nineteen String fields, each with a getter and setter and no other
 * behaviour. Values are stored exactly as given, with no parsing, trimming or checks, and each
 * field stays null until it is set. toString is the only method that reads several fields at once.
 */
package com.ibm.pip.framework.monitorobject;

/**
 * One error report: EsbException fills it, ErrorMonitorStack holds it, and the error handlers
 * send it as XML (ErrorMsgParser) to the error queue.
 */
public class ErrorMsgObject
{
    /**
     * errorTime is kept as text, not a date, so its format is whatever the caller passes; no code
     * here compares or orders times.
     */
    private String errorTime = null;
    private String errorCode = null;
    private String errorDes = null;
    private String errorLevel = null;
    private String type = null;
    private String srcType = null;
    private String srcName = null;
    private String sysId = null;
    /**
     * sysId and instId are independent; nothing here derives one from the other or from srcName.
     */
    private String instId = null;
    private String function = null;
    private String functionCode = null;
    private String clazzName = null;
    private String servsSN = null;
    private String servsID = null;
    private String requestID = null;
    private String branchID = null;
    private String tellerID = null;
    /**
     * trace holds a whole string in one field, so a multi-line value appears unchanged, newlines
     * included, inside toString's single-line output.
     */
    private String trace = null;
    private String other = null;

    /**
     * Getters return the stored reference directly; Strings are immutable, so callers can't alter
     * the field through it.
     */
    public String getErrorTime()
    {
        return errorTime;
    }

    /**
     * Setters overwrite without checking, so passing null clears a field back to its initial
     * state.
     */
    public void setErrorTime(String errorTime)
    {
        this.errorTime = errorTime;
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getErrorDes()
    {
        return errorDes;
    }

    public void setErrorDes(String errorDes)
    {
        this.errorDes = errorDes;
    }

    public String getErrorLevel()
    {
        return errorLevel;
    }

    public void setErrorLevel(String errorLevel)
    {
        this.errorLevel = errorLevel;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getSrcType()
    {
        return srcType;
    }

    public void setSrcType(String srcType)
    {
        this.srcType = srcType;
    }

    public String getSrcName()
    {
        return srcName;
    }

    public void setSrcName(String srcName)
    {
        this.srcName = srcName;
    }

    public String getSysId()
    {
        return sysId;
    }

    public void setSysId(String sysId)
    {
        this.sysId = sysId;
    }

    public String getInstId()
    {
        return instId;
    }

    public void setInstId(String instId)
    {
        this.instId = instId;
    }

    public String getFunction()
    {
        return function;
    }

    public void setFunction(String function)
    {
        this.function = function;
    }

    public String getFunctionCode()
    {
        return functionCode;
    }

    public void setFunctionCode(String functionCode)
    {
        this.functionCode = functionCode;
    }

    public String getClazzName()
    {
        return clazzName;
    }

    public void setClazzName(String clazzName)
    {
        this.clazzName = clazzName;
    }

    public String getServsSN()
    {
        return servsSN;
    }

    public void setServsSN(String servsSN)
    {
        this.servsSN = servsSN;
    }

    public String getServsID()
    {
        return servsID;
    }

    public void setServsID(String servsID)
    {
        this.servsID = servsID;
    }

    public String getRequestID()
    {
        return requestID;
    }

    public void setRequestID(String requestID)
    {
        this.requestID = requestID;
    }

    public String getBranchID()
    {
        return branchID;
    }

    public void setBranchID(String branchID)
    {
        this.branchID = branchID;
    }

    public String getTellerID()
    {
        return tellerID;
    }

    public void setTellerID(String tellerID)
    {
        this.tellerID = tellerID;
    }

    public String getTrace()
    {
        return trace;
    }

    public void setTrace(String trace)
    {
        this.trace = trace;
    }

    public String getOther()
    {
        return other;
    }

    public void setOther(String other)
    {
        this.other = other;
    }

    /**
     * Names and values in field order, for the business log.
     */
    public String toString()
    {
        // Fields are appended in declaration order, each as name=value separated by ", "; a field
        // never set prints as null because StringBuffer.append writes the text "null" for a null
        // String.
        StringBuffer sb = new StringBuffer("ErrorMsgObject[");
        // Example: with only errorCode set to E1, the output begins ErrorMsgObject[errorTime=null,
        // errorCode=E1, errorDes=null and runs through other=null].
        sb.append("errorTime=").append(errorTime);
        sb.append(", errorCode=").append(errorCode);
        sb.append(", errorDes=").append(errorDes);
        sb.append(", errorLevel=").append(errorLevel);
        sb.append(", type=").append(type);
        sb.append(", srcType=").append(srcType);
        sb.append(", srcName=").append(srcName);
        sb.append(", sysId=").append(sysId);
        sb.append(", instId=").append(instId);
        sb.append(", function=").append(function);
        sb.append(", functionCode=").append(functionCode);
        sb.append(", clazzName=").append(clazzName);
        sb.append(", servsSN=").append(servsSN);
        sb.append(", servsID=").append(servsID);
        sb.append(", requestID=").append(requestID);
        sb.append(", branchID=").append(branchID);
        sb.append(", tellerID=").append(tellerID);
        // A new field must be added here as well as declared, or it is silently left out of the
        // logged text.
        sb.append(", trace=").append(trace);
        sb.append(", other=").append(other);
        // Each call builds a fresh string from the current field values, so it reflects setters
        // called since any earlier call.
        return sb.append("]").toString();
    }
}
