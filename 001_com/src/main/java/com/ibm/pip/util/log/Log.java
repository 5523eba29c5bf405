/*
 * Provides one process-wide logging facade over log4j that routes messages to six channels:
 * standard, system, performance, record, daemon and business. The constructor reads every setting
 * from ConfigManager under a configurable key prefix, loads the log4j setup and an error-code
 * library, and then publishes itself as the single instance. Each public method checks its
 * channel's logger and level first. It then hands the content to a shared writer that turns
 * exceptions, byte arrays and message objects into text. Business messages can be split into
 * separate files by branch, service, teller or message type, and the loggers built for them are
 * cached by key.
 */
package com.ibm.pip.util.log;

import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.FileUtil;
import com.ibm.pip.util.PublicPrint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Priority;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.RollingFileAppender;

/**
 * Holds the only logger set for the process: a second construction is rejected, and callers reach
 * the instance through getInstance.
 */
public class Log
implements IConfigurable
{
  /**
   * Singleton slot. It is set only after _init succeeds, so a failed construction leaves it null
   * and a later attempt may try again.
   */
  private static Log IBMLog = null;

  /**
   * Standard channel, named by the "<prefix>.Logger" key. It is null when that key is absent, and
   * then every std* call and is*Enabled check on it does nothing or returns false.
   */
  private Logger log4j = null;
  private Logger sLogger = null;
  private Logger pLogger = null;
  private Logger rLogger = null;
  private Logger dLogger = null;
  /**
   * Business channel and fallback for all split business loggers. Its level gates every biz* call,
   * and its name is the first part of every cache key.
   */
  private Logger bLogger = null;
  /**
   * Charset for decoding byte arrays and message objects and for the files of split loggers, read
   * from "<prefix>.Encoding".
   */
  private String logEncoding = null;
  /**
   * Maximum size of one size-rolled file, in log4j size syntax. It applies only to split loggers
   * whose key ends in "NoPara".
   */
  private String FileSize = "10MB";
  /**
   * Number of rolled backups kept for "NoPara" split loggers. The default of 50 stays if the
   * configured value does not parse.
   */
  private int BackupIndex = 50;
  private String appSysID = null;
  private String appInstID = null;
  /**
   * Either "AdapterInstance_<INSTID>_" or an empty string. It is put in front of every logged line
   * and inside every split file name, so instances sharing ./log write to different files.
   */
  private String appInstDesc = null;
  /**
   * Selects how business messages are split into files. It is compared with the LogConstants
   * TYPE_TRANS_* values and with 98, and falls back to TYPE_TRANS_DEFAULT when it cannot be
   * parsed.
   */
  private int logType;
  /**
   * Raw contents of the library file: code mapped to "message||level" text.
   */
  private Properties messages = new Properties();
  /**
   * Error code to message text, filled by processErrorMessage and read by generate.
   */
  private Hashtable<String, String> errorMessages = new Hashtable<>();
  /**
   * Error code to level text, present only for entries that carried a "||" separator.
   */
  private Hashtable<String, String> errorLevels = new Hashtable<>();
  /**
   * Cache of business loggers by "<bLogger name>|TYPE|<type>|<para>". Failures are cached as
   * bLogger as well, so a file that cannot be created is not retried on every call.
   */
  private Hashtable<String, Logger> logInstances = new Hashtable<>();

  /**
   * Start of every configuration key this class reads, except the Adapter.SYSID and Adapter.INSTID
   * keys.
   */
  protected String prefix = "";

  /**
   * A null or blank prefix keeps the empty default, so keys are then read as ".ConfigureFile",
   * ".Logger" and so on.
   */
  public Log(String prefix)
    throws EsbException
  {
    if ((prefix != null) && (!"".equals(prefix.trim()))) {
      this.prefix = prefix.trim();
    }
    // The check comes after the prefix is stored but before any configuration is read, so a second
    // construction changes no shared state.
    if (IBMLog != null) {
      throw new EsbException("E000A907", "Failed to init Log component: Should not initiate Log component more than one time.");
    }
    try {
      // Any exception from _init is replaced by an EsbException with code E000A907, so its
      // original cause is not passed to the caller.
      _init();
      IBMLog = this;
    } catch (Exception e) {
      throw new EsbException("E000A907", "Failed to init Log component: Can't get configuration items properly.");
    }
  }

  public static Log getInstance()
  {
    return IBMLog;
  }

  /**
   * Decodes with logEncoding. A null array or any decoding exception gives an empty string, so the
   * writer always gets text.
   */
  private String getString(byte[] bytes)
  {
    String temp = null;
    try {
      if (bytes != null) {
        temp = new String(bytes, this.logEncoding);
      }
    } catch (Exception e) {
    }
    if (temp == null) {
      return "";
    }
    return temp;
  }

  /**
   * Serialises a message object through write2Bytes and decodes it with logEncoding. As in
   * getString, a null object or any failure gives an empty string.
   */
  private String writeMOtoString(MsgObject mo)
  {
    String temp = null;
    try {
      if (mo != null) {
        temp = new String(mo.write2Bytes(), this.logEncoding);
      }
    } catch (Exception e) {
    }
    if (temp == null) {
      return "";
    }
    return temp;
  }

  /**
   * Common writer for every channel. It returns at once for a null logger or content, picks the
   * text by content type, and prefixes appInstDesc. The int level must be one of log4j's five
   * Priority *_INT values; any other level falls through every switch and logs nothing. For
   * example, with appInstDesc "AdapterInstance_7_", content "start" at INFO_INT is written as
   * "AdapterInstance_7_start".
   */
  private void log(Logger logger, Object o, int logLevel)
  {
    if ((logger == null) || (o == null)) {
      return;
    }

    // Exceptions are logged with their toString as the message and also passed as the throwable,
    // so log4j prints the stack trace.
    if ((o instanceof Exception)) {
      switch (logLevel) {
      case Priority.DEBUG_INT:
        logger.debug(new StringBuilder(String.valueOf(this.appInstDesc)).append(o).toString(), (Exception)o);
        break;
      case Priority.INFO_INT:
        logger.info(new StringBuilder(String.valueOf(this.appInstDesc)).append(o).toString(), (Exception)o);
        break;
      case Priority.WARN_INT:
        logger.warn(new StringBuilder(String.valueOf(this.appInstDesc)).append(o).toString(), (Exception)o);
        break;
      case Priority.ERROR_INT:
        logger.error(new StringBuilder(String.valueOf(this.appInstDesc)).append(o).toString(), (Exception)o);
        break;
      case Priority.FATAL_INT:
        logger.fatal(new StringBuilder(String.valueOf(this.appInstDesc)).append(o).toString(), (Exception)o);
      }

    }
    else if ((o instanceof byte[])) {
      switch (logLevel) {
      case Priority.DEBUG_INT:
        logger.debug(new StringBuilder(String.valueOf(this.appInstDesc)).append(getString((byte[])o)).toString());
        break;
      case Priority.INFO_INT:
        logger.info(new StringBuilder(String.valueOf(this.appInstDesc)).append(getString((byte[])o)).toString());
        break;
      case Priority.WARN_INT:
        logger.warn(new StringBuilder(String.valueOf(this.appInstDesc)).append(getString((byte[])o)).toString());
        break;
      case Priority.ERROR_INT:
        logger.error(new StringBuilder(String.valueOf(this.appInstDesc)).append(getString((byte[])o)).toString());
        break;
      case Priority.FATAL_INT:
        logger.fatal(new StringBuilder(String.valueOf(this.appInstDesc)).append(getString((byte[])o)).toString());
      }

    }
    else if ((o instanceof MsgObject)) {
      switch (logLevel) {
      case Priority.DEBUG_INT:
        logger.debug(new StringBuilder(String.valueOf(this.appInstDesc)).append(writeMOtoString((MsgObject)o)).toString());
        break;
      case Priority.INFO_INT:
        logger.info(new StringBuilder(String.valueOf(this.appInstDesc)).append(writeMOtoString((MsgObject)o)).toString());
        break;
      case Priority.WARN_INT:
        logger.warn(new StringBuilder(String.valueOf(this.appInstDesc)).append(writeMOtoString((MsgObject)o)).toString());
        break;
      case Priority.ERROR_INT:
        logger.error(new StringBuilder(String.valueOf(this.appInstDesc)).append(writeMOtoString((MsgObject)o)).toString());
        break;
      case Priority.FATAL_INT:
        logger.fatal(new StringBuilder(String.valueOf(this.appInstDesc)).append(writeMOtoString((MsgObject)o)).toString());
      }

    }
    else
      switch (logLevel) {
      case Priority.DEBUG_INT:
        logger.debug(new StringBuilder(String.valueOf(this.appInstDesc)).append(o).toString());
        break;
      case Priority.INFO_INT:
        logger.info(new StringBuilder(String.valueOf(this.appInstDesc)).append(o).toString());
        break;
      case Priority.WARN_INT:
        logger.warn(new StringBuilder(String.valueOf(this.appInstDesc)).append(o).toString());
        break;
      case Priority.ERROR_INT:
        logger.error(new StringBuilder(String.valueOf(this.appInstDesc)).append(o).toString());
        break;
      case Priority.FATAL_INT:
        logger.fatal(new StringBuilder(String.valueOf(this.appInstDesc)).append(o).toString());
      }
  }

  /**
   * Two-argument variant: it writes one line with the caller's name and then one with the content,
   * both at the same level. A null classname becomes an empty string, so a line holding only
   * appInstDesc is still written.
   */
  public void sysInfo(Object content, Object classname)
  {
    if (content == null) return;
    if (classname == null) classname = "";
    // The level is checked on the channel logger before either line is built, so disabled levels
    // cost only this test.
    if ((this.sLogger != null) && (this.sLogger.isEnabledFor(Priority.INFO))) {
      log(this.sLogger, getClassName(classname), Priority.INFO_INT);
      log(this.sLogger, content, Priority.INFO_INT);
    }
  }

  public void sysError(Object content, Object classname) {
    if (content == null) return;
    if (classname == null) classname = "";
    if ((this.sLogger != null) && (this.sLogger.isEnabledFor(Priority.ERROR))) {
      log(this.sLogger, getClassName(classname), Priority.ERROR_INT);
      log(this.sLogger, content, Priority.ERROR_INT);
    }
  }

  public void stdDebug(Object content, Object classname)
  {
    if (content == null) return;
    if (classname == null) classname = "";
    if ((this.log4j != null) && (this.log4j.isEnabledFor(Priority.DEBUG))) {
      log(this.log4j, getClassName(classname), Priority.DEBUG_INT);
      log(this.log4j, content, Priority.DEBUG_INT);
    }
  }

  public void stdInfo(Object content, Object classname) {
    if (content == null) return;
    if (classname == null) classname = "";
    if ((this.log4j != null) && (this.log4j.isEnabledFor(Priority.INFO))) {
      log(this.log4j, getClassName(classname), Priority.INFO_INT);
      log(this.log4j, content, Priority.INFO_INT);
    }
  }

  public void stdWarn(Object content, Object classname) {
    if (content == null) return;
    if (classname == null) classname = "";
    if ((this.log4j != null) && (this.log4j.isEnabledFor(Priority.WARN))) {
      log(this.log4j, getClassName(classname), Priority.WARN_INT);
      log(this.log4j, content, Priority.WARN_INT);
    }
  }

  public void stdError(Object content, Object classname) {
    if (content == null) return;
    if (classname == null) classname = "";
    if ((this.log4j != null) && (this.log4j.isEnabledFor(Priority.ERROR))) {
      log(this.log4j, getClassName(classname), Priority.ERROR_INT);
      log(this.log4j, content, Priority.ERROR_INT);
    }
  }

  /**
   * Performance entries are written at DEBUG, so the performance logger must be configured at
   * DEBUG or lower for them to appear.
   */
  public void performance(Object content, Object classname)
  {
    if (content == null) return;
    if (classname == null) classname = "";
    if ((this.pLogger != null) && (this.pLogger.isEnabledFor(Priority.DEBUG))) {
      log(this.pLogger, getClassName(classname), Priority.DEBUG_INT);
      log(this.pLogger, content, Priority.DEBUG_INT);
    }
  }

  public void recordInfo(Object content, Object classname) {
    if (content == null) return;
    if (classname == null) classname = "";
    if ((this.rLogger != null) && (this.rLogger.isEnabledFor(Priority.INFO))) {
      log(this.rLogger, getClassName(classname), Priority.INFO_INT);
      log(this.rLogger, content, Priority.INFO_INT);
    }
  }

  public void recordError(Object content, Object classname) {
    if (content == null) return;
    if (classname == null) classname = "";
    if ((this.rLogger != null) && (this.rLogger.isEnabledFor(Priority.ERROR))) {
      log(this.rLogger, getClassName(classname), Priority.ERROR_INT);
      log(this.rLogger, content, Priority.ERROR_INT);
    }
  }

  public void daemonInfo(Object content, Object classname) {
    if (content == null) return;
    if (classname == null) classname = "";
    if ((this.dLogger != null) && (this.dLogger.isEnabledFor(Priority.INFO))) {
      log(this.dLogger, getClassName(classname), Priority.INFO_INT);
      log(this.dLogger, content, Priority.INFO_INT);
    }
  }

  public void daemonError(Object content, Object classname) {
    if (content == null) return;
    if (classname == null) classname = "";
    if ((this.dLogger != null) && (this.dLogger.isEnabledFor(Priority.ERROR))) {
      log(this.dLogger, getClassName(classname), Priority.ERROR_INT);
      log(this.dLogger, content, Priority.ERROR_INT);
    }
  }

  /**
   * Business variant: the level is tested on bLogger, but the lines go to the logger that
   * getBizLogger picks for biztype. A null biztype becomes "NoPara", which leads to the
   * size-rolled "NoPara" file when logType splits by a String key.
   */
  public void bizDebug(Object content, Object biztype, Object classname)
  {
    if (content == null) return;
    if (biztype == null) biztype = "NoPara";
    if (classname == null) classname = "";
    if ((this.bLogger != null) && (this.bLogger.isEnabledFor(Priority.DEBUG))) {
      // This logger may be a split logger or bLogger itself; getBizLogger never returns null while
      // bLogger is set.
      Logger temp = getBizLogger(biztype);
      log(temp, getClassName(classname), Priority.DEBUG_INT);
      log(temp, content, Priority.DEBUG_INT);
    }
  }

  public void bizInfo(Object content, Object biztype, Object classname) {
    if (content == null) return;
    if (biztype == null) biztype = "NoPara";
    if (classname == null) classname = "";
    if ((this.bLogger != null) && (this.bLogger.isEnabledFor(Priority.INFO))) {
      Logger temp = getBizLogger(biztype);
      log(temp, getClassName(classname), Priority.INFO_INT);
      log(temp, content, Priority.INFO_INT);
    }
  }

  public void bizWarn(Object content, Object biztype, Object classname) {
    if (content == null) return;
    if (biztype == null) biztype = "NoPara";
    if (classname == null) classname = "";
    if ((this.bLogger != null) && (this.bLogger.isEnabledFor(Priority.WARN))) {
      Logger temp = getBizLogger(biztype);
      log(temp, getClassName(classname), Priority.WARN_INT);
      log(temp, content, Priority.WARN_INT);
    }
  }

  public void bizError(Object content, Object biztype, Object classname) {
    if (content == null) return;
    if (biztype == null) biztype = "NoPara";
    if (classname == null) classname = "";
    if ((this.bLogger != null) && (this.bLogger.isEnabledFor(Priority.ERROR))) {
      Logger temp = getBizLogger(biztype);
      log(temp, getClassName(classname), Priority.ERROR_INT);
      log(temp, content, Priority.ERROR_INT);
    }
  }

  /**
   * Single-argument variants write only the content, with no line naming the caller.
   */
  public void sysDebug(Object content) {
    if (content == null) return;
    if ((this.sLogger != null) && (this.sLogger.isEnabledFor(Priority.DEBUG)))
      log(this.sLogger, content, Priority.DEBUG_INT);
  }

  public void sysInfo(Object content)
  {
    if (content == null) return;
    if ((this.sLogger != null) && (this.sLogger.isEnabledFor(Priority.INFO)))
      log(this.sLogger, content, Priority.INFO_INT);
  }

  public void sysError(Object content)
  {
    if (content == null) return;
    if ((this.sLogger != null) && (this.sLogger.isEnabledFor(Priority.ERROR)))
      log(this.sLogger, content, Priority.ERROR_INT);
  }

  public void stdDebug(Object content)
  {
    if (content == null) return;
    if ((this.log4j != null) && (this.log4j.isEnabledFor(Priority.DEBUG)))
      log(this.log4j, content, Priority.DEBUG_INT);
  }

  public void stdInfo(Object content)
  {
    if (content == null) return;
    if ((this.log4j != null) && (this.log4j.isEnabledFor(Priority.INFO)))
      log(this.log4j, content, Priority.INFO_INT);
  }

  public void stdWarn(Object content)
  {
    if (content == null) return;
    if ((this.log4j != null) && (this.log4j.isEnabledFor(Priority.WARN)))
      log(this.log4j, content, Priority.WARN_INT);
  }

  public void stdError(Object content)
  {
    if (content == null) return;
    if ((this.log4j != null) && (this.log4j.isEnabledFor(Priority.ERROR)))
      log(this.log4j, content, Priority.ERROR_INT);
  }

  public void performance(Object content)
  {
    if (content == null) return;
    if ((this.pLogger != null) && (this.pLogger.isEnabledFor(Priority.DEBUG)))
      log(this.pLogger, content, Priority.DEBUG_INT);
  }

  public void recordInfo(Object content)
  {
    if (content == null) return;
    if ((this.rLogger != null) && (this.rLogger.isEnabledFor(Priority.INFO)))
      log(this.rLogger, content, Priority.INFO_INT);
  }

  public void recordError(Object content)
  {
    if (content == null) return;
    if ((this.rLogger != null) && (this.rLogger.isEnabledFor(Priority.ERROR)))
      log(this.rLogger, content, Priority.ERROR_INT);
  }

  public void daemonInfo(Object content)
  {
    if (content == null) return;
    if ((this.dLogger != null) && (this.dLogger.isEnabledFor(Priority.INFO)))
      log(this.dLogger, content, Priority.INFO_INT);
  }

  public void daemonError(Object content)
  {
    if (content == null) return;
    if ((this.dLogger != null) && (this.dLogger.isEnabledFor(Priority.ERROR)))
      log(this.dLogger, content, Priority.ERROR_INT);
  }

  /**
   * A Class gives its name, a String is used as given, and any other object gives the name of its
   * runtime class. Callers can therefore pass this, SomeType.class or a literal label.
   */
  private String getClassName(Object classname)
  {
    if ((classname instanceof Class)) return ((Class)classname).getName();
    if ((classname instanceof String)) return (String)classname;
    return classname.getClass().getName();
  }

  /**
   * Same routing as the three-argument biz methods, without the caller-name line.
   */
  public void bizDebug(Object content, Object biztype) {
    if (content == null) return;
    if (biztype == null) biztype = "NoPara";
    if ((this.bLogger != null) && (this.bLogger.isEnabledFor(Priority.DEBUG))) {
      Logger temp = getBizLogger(biztype);
      log(temp, content, Priority.DEBUG_INT);
    }
  }

  public void bizInfo(Object content, Object biztype) {
    if (content == null) return;
    if (biztype == null) biztype = "NoPara";
    if ((this.bLogger != null) && (this.bLogger.isEnabledFor(Priority.INFO))) {
      Logger temp = getBizLogger(biztype);
      log(temp, content, Priority.INFO_INT);
    }
  }

  public void bizWarn(Object content, Object biztype) {
    if (content == null) return;
    if (biztype == null) biztype = "NoPara";
    if ((this.bLogger != null) && (this.bLogger.isEnabledFor(Priority.WARN))) {
      Logger temp = getBizLogger(biztype);
      log(temp, content, Priority.WARN_INT);
    }
  }

  public void bizError(Object content, Object biztype) {
    if (content == null) return;
    if (biztype == null) biztype = "NoPara";
    if ((this.bLogger != null) && (this.bLogger.isEnabledFor(Priority.ERROR))) {
      Logger temp = getBizLogger(biztype);
      log(temp, content, Priority.ERROR_INT);
    }
  }

  /**
   * Keyed variant: it writes "[key] <description>" from the error library, then the content. An
   * unknown key still logs, with "Undefined ErrorDesc" as the description. The description is
   * looked up before the level check, so it is built even when DEBUG is off.
   */
  public void bizDebugByKey(String key, Object content, Object biztype)
  {
    if ((key == null) || (content == null)) return;
    if (biztype == null) biztype = "NoPara";
    String desc = new StringBuilder("[").append(key).append("] ").append(generate(key)).toString();
    if ((this.bLogger != null) && (this.bLogger.isEnabledFor(Priority.DEBUG))) {
      Logger temp = getBizLogger(biztype);
      log(temp, desc, Priority.DEBUG_INT);
      log(temp, content, Priority.DEBUG_INT);
    }
  }

  public void bizInfoByKey(String key, Object content, Object biztype)
  {
    if ((key == null) || (content == null)) return;
    if (biztype == null) biztype = "NoPara";
    String desc = new StringBuilder("[").append(key).append("] ").append(generate(key)).toString();
    if ((this.bLogger != null) && (this.bLogger.isEnabledFor(Priority.INFO))) {
      Logger temp = getBizLogger(biztype);
      log(temp, desc, Priority.INFO_INT);
      log(temp, content, Priority.INFO_INT);
    }
  }

  public void bizWarnByKey(String key, Object content, Object biztype) {
    if ((key == null) || (content == null)) return;
    if (biztype == null) biztype = "NoPara";
    String desc = new StringBuilder("[").append(key).append("] ").append(generate(key)).toString();
    if ((this.bLogger != null) && (this.bLogger.isEnabledFor(Priority.WARN))) {
      Logger temp = getBizLogger(biztype);
      log(temp, desc, Priority.WARN_INT);
      log(temp, content, Priority.WARN_INT);
    }
  }

  public void bizErrorByKey(String key, Object content, Object biztype) {
    if ((key == null) || (content == null)) return;
    if (biztype == null) biztype = "NoPara";
    String desc = new StringBuilder("[").append(key).append("] ").append(generate(key)).toString();
    if ((this.bLogger != null) && (this.bLogger.isEnabledFor(Priority.ERROR))) {
      Logger temp = getBizLogger(biztype);
      log(temp, desc, Priority.ERROR_INT);
      log(temp, content, Priority.ERROR_INT);
    }
  }

  /**
   * Only MsgObject and String biztypes select a split logger. Any other type, or a null result
   * from getLoggerByType, falls back to bLogger.
   */
  private Logger getBizLogger(Object biztype)
  {
    Logger temp = null;
    if ((biztype instanceof MsgObject))
      temp = getLoggerByType((MsgObject)biztype, this.logType);
    else if ((biztype instanceof String))
      temp = getLoggerByType((String)biztype, this.logType);
    if (temp == null)
      temp = this.bLogger;
    return temp;
  }

  /**
   * Finds the split logger for a message object under the given split type. For type 98, para
   * stays empty and the file is ./log/<appInstDesc>ResetPMK.log. For the branch, service and
   * teller types, para is read from the message, with "NoPara" when it or the message is missing.
   * The cache key then ends with that para, for example "biz|TYPE|98|" for a bLogger named "biz".
   */
  protected Logger getLoggerByType(MsgObject mo, int type)
  {
    // signed messages always go to the dedicated ResetPMK log
    if ((mo != null) && (mo.getReqExtAttribute("SIGN_FLAG") != null))
      type = 98;
    String para = "";
    String fileName = null;

    if (type == 98) {
      fileName = new StringBuilder("./log/").append(this.appInstDesc).append("ResetPMK").append(".log").toString();
    } else if (type == LogConstants.TYPE_TRANS_BRANCHID) {
      if (mo == null)
        para = "NoPara";
      else {
        // The branch id is read through the application system id from configuration, so the same
        // message can yield different branches for different adapters.
        para = mo.getBranchID(this.appSysID);
        if (para == null)
          para = "NoPara";
      }
      fileName = new StringBuilder("./log/").append(this.appInstDesc).append("BranchID").append(para).append(".log").toString();
    } else if (type == LogConstants.TYPE_TRANS_SERVICEID) {
      if (mo == null)
        para = "NoPara";
      else {
        para = mo.getServiceID();
        if (para == null)
          para = "NoPara";
      }
      fileName = new StringBuilder("./log/").append(this.appInstDesc).append("ServiceID").append(para).append(".log").toString();
    } else if (type == LogConstants.TYPE_TRANS_TELLERID) {
      if (mo == null)
        para = "NoPara";
      else {
        para = mo.getReqExtAttribute("INM-TELLER-ID");
        if (para == null)
          para = "NoPara";
      }
      fileName = new StringBuilder("./log/").append(this.appInstDesc).append("TellerID").append(para).append(".log").toString();
    }
    else if (type == LogConstants.TYPE_TRANS_CMTNO) {
      if (mo == null)
        para = "NoPara";
      else {
        // For message-type splitting, para joins SYS_TYPE and CMT_NO. For example, SYS_TYPE "1"
        // and CMT_NO "123" give para "1123".
        para = new StringBuilder(String.valueOf(mo.getReqExtAttribute("SYS_TYPE"))).append(mo.getReqExtAttribute("CMT_NO")).toString();
        if (para == null)
          para = "NoPara";
      }
      try
      {
        // SYS_TYPE "1" gives BEPS_<CMT_NO>. "0" or "2" match inside ",0,2," at index 1 or 3, which
        // is greater than 0, and give HVPS_<CMT_NO>. Any other value uses the joined para as the
        // file name. Any exception here is logged to the standard channel and leaves fileName
        // null.
        if (mo.getReqExtAttribute("SYS_TYPE").equals("1"))
          fileName = new StringBuilder("./log/").append(this.appInstDesc).append("BEPS").append("_").append(mo.getReqExtAttribute("CMT_NO")).append(".log").toString();
        else if (",0,2,".indexOf(mo.getReqExtAttribute("SYS_TYPE")) > 0)
          fileName = new StringBuilder("./log/").append(this.appInstDesc).append("HVPS").append("_").append(mo.getReqExtAttribute("CMT_NO")).append(".log").toString();
        else
          fileName = new StringBuilder("./log/").append(this.appInstDesc).append(para).append(".log").toString();
      } catch (Exception e) {
        getInstance().stdError(e);
      }
    } else {
      // Unknown types use a "Default" file. At this point para is still the empty string set
      // above.
      fileName = new StringBuilder("./log/").append(this.appInstDesc).append("Default").append(para).append(".log").toString();
    }

    // The bLogger name prefixes the cache key. A null name, which the check allows for, is
    // replaced with "bLogger".
    String name = this.bLogger.getName();
    if (name == null)
      name = "bLogger";
    String key = new StringBuilder(String.valueOf(name)).append("|TYPE|").append(type).append("|").append(para).toString();
    Logger temp = null;
    // A cached entry wins before any file work is done, so each key builds its logger at most
    // once. Later messages with the same para reuse it.
    if (this.logInstances.containsKey(key)) {
      temp = this.logInstances.get(key);
    } else if (type == LogConstants.TYPE_TRANS_DEFAULT) {
      temp = this.bLogger;
      this.logInstances.put(key, this.bLogger);
    } else {
      // A file logger is built only when the path resolves under ./log and FileUtil.createFile
      // reports success. Otherwise the error is written to bLogger, and bLogger is cached for this
      // key.
      if (isInLogDir(fileName) && FileUtil.createFile(fileName)) {
        temp = getInternalLogger(key, fileName);
        if (temp != null)
          this.logInstances.put(key, temp);
        else {
          this.bLogger.error(new StringBuilder(" Log : cannot getLogger for log key=").append(key).append(",fileName=").append(fileName).toString());
          temp = this.bLogger;
          this.logInstances.put(key, this.bLogger);
        }
      }
      else {
        this.bLogger.error(new StringBuilder(" Log : cannot createFile for logger key=").append(key).append(",fileName=").append(fileName).toString());

        temp = this.bLogger;
        this.logInstances.put(key, this.bLogger);
      }
    }
    return temp;
  }

  /**
   * String form of the lookup: the biztype text itself is the para, and a null becomes "NoPara".
   * The file naming and caching match the MsgObject form. For example, with appInstDesc
   * "AdapterInstance_7_" and the branch type, para "0101" gives
   * ./log/AdapterInstance_7_BranchID0101.log.
   */
  protected Logger getLoggerByType(String biztype, int type)
  {
    String para = biztype;
    if (para == null)
      para = "NoPara";
    String fileName = null;

    if (type == 98) {
      fileName = new StringBuilder("./log/").append(this.appInstDesc).append("ResetPMK").append(".log").toString();
    } else if (type == LogConstants.TYPE_TRANS_BRANCHID) {
      fileName = new StringBuilder("./log/").append(this.appInstDesc).append("BranchID").append(para).append(".log").toString();
    } else if (type == LogConstants.TYPE_TRANS_SERVICEID) {
      fileName = new StringBuilder("./log/").append(this.appInstDesc).append("ServiceID").append(para).append(".log").toString();
    } else if (type == LogConstants.TYPE_TRANS_TELLERID) {
      fileName = new StringBuilder("./log/").append(this.appInstDesc).append("TellerID").append(para).append(".log").toString();
    }
    else if (type == LogConstants.TYPE_TRANS_CMTNO) {
      // The first character is the system type and the rest is the message number. For example,
      // "1123" gives BEPS_123, "0456" gives HVPS_456, and "NoPara" gives <appInstDesc>NoPara.log,
      // because "N" is not found in ",0,2,". An empty para makes substring throw, so the exception
      // is logged, fileName stays null, and the isInLogDir check below sends the call to bLogger.
      try {
        String MBFEtype = para.substring(0, 1);
        String cmtNo = para.substring(1);
        if (MBFEtype.equals("1"))
          fileName = new StringBuilder("./log/").append(this.appInstDesc).append("BEPS").append("_").append(cmtNo).append(".log").toString();
        else if (",0,2,".indexOf(MBFEtype) > 0)
          fileName = new StringBuilder("./log/").append(this.appInstDesc).append("HVPS").append("_").append(cmtNo).append(".log").toString();
        else
          fileName = new StringBuilder("./log/").append(this.appInstDesc).append(para).append(".log").toString();
      } catch (Exception e) {
        getInstance().stdError(e);
      }
    } else {
      fileName = new StringBuilder("./log/").append(this.appInstDesc).append("Default").append(para).append(".log").toString();
    }

    String name = this.bLogger.getName();
    if (name == null)
      name = "bLogger";
    String key = new StringBuilder(String.valueOf(name)).append("|TYPE|").append(type).append("|").append(para).toString();
    Logger temp = null;
    if (this.logInstances.containsKey(key)) {
      temp = this.logInstances.get(key);
    } else if (type == LogConstants.TYPE_TRANS_DEFAULT) {
      temp = this.bLogger;
      this.logInstances.put(key, this.bLogger);
    } else {
      if (isInLogDir(fileName) && FileUtil.createFile(fileName)) {
        temp = getInternalLogger(key, fileName);
        if (temp != null)
          this.logInstances.put(key, temp);
        else {
          this.bLogger.error(new StringBuilder(" Log : cannot getLogger for log key=").append(key).append(",fileName=").append(fileName).toString());
          temp = this.bLogger;
          this.logInstances.put(key, this.bLogger);
        }
      }
      else {
        this.bLogger.error(new StringBuilder(" Log : cannot createFile for logger key=").append(key).append(",fileName=").append(fileName).toString());

        temp = this.bLogger;
        this.logInstances.put(key, this.bLogger);
      }
    }
    return temp;
  }

  /**
   * Returns true only when the canonicalised file path lies strictly below the canonical ./log
   * directory. The appended separator means a sibling such as ./logs does not match. A null name
   * or an IOException gives false.
   */
  private boolean isInLogDir(String fileName)
  {
    if (fileName == null)
      return false;
    try {
      String base = new File("./log").getCanonicalPath();
      String path = new File(fileName).getCanonicalPath();
      return path.startsWith(base + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Synchronized so that two threads do not configure appenders on the same named log4j logger at
   * once. The logger's level is copied from bLogger when it is built, so later level changes on
   * bLogger do not reach loggers already cached. Additivity stays on, so events also go to the
   * appenders of ancestor loggers. On failure, the error goes to bLogger and null is returned,
   * which the callers replace with bLogger.
   */
  protected synchronized Logger getInternalLogger(String loggerName, String fileName)
  {
    Logger logger = null;
    try {
      // Keys whose para is "NoPara" roll by size using FileSize and BackupIndex. Every other key
      // rolls daily, with a date suffix added to the file name.
      if (loggerName.endsWith("NoPara")) {
        RollingFileAppender appender = null;
        logger = Logger.getLogger(loggerName);
        // Existing appenders are removed first, so building a logger again under the same name
        // does not attach a second appender and duplicate lines.
        logger.removeAllAppenders();
        logger.setLevel(this.bLogger.getLevel());
        logger.setAdditivity(true);
        PatternLayout layout = new PatternLayout();
        layout.setConversionPattern("[%d{ISO8601}]: %-5r %t [%-5p] %m%n");
        appender = new RollingFileAppender(layout, fileName);
        System.out.println(new StringBuilder("======").append(this.BackupIndex).toString());
        System.out.println(new StringBuilder("======").append(this.FileSize).toString());
        appender.setMaxFileSize(this.FileSize);
        appender.setMaxBackupIndex(this.BackupIndex);
        appender.setEncoding(this.logEncoding);
        appender.setAppend(true);
        logger.addAppender(appender);
      }
      else {
        DailyRollingFileAppender appender = null;
        logger = Logger.getLogger(loggerName);
        logger.removeAllAppenders();
        logger.setLevel(this.bLogger.getLevel());
        logger.setAdditivity(true);
        PatternLayout layout = new PatternLayout();
        layout.setConversionPattern("[%d{ISO8601}]: %-5r %t [%-5p] %m%n");
        appender = new DailyRollingFileAppender(layout, fileName, "'.'yyyy-MM-dd");
        appender.setEncoding(this.logEncoding);
        appender.setAppend(true);
        logger.addAppender(appender);
      }
      return logger;
    } catch (Exception e) {
      this.bLogger.error(e);
    }return null;
  }

  /**
   * Returns the message text from the error library, or "Undefined ErrorDesc" for a null or
   * unknown code. It never returns null.
   */
  public String generate(String key)
  {
    if (key == null)
      return "Undefined ErrorDesc";
    if (this.errorMessages.containsKey(key))
      return this.errorMessages.get(key);
    return "Undefined ErrorDesc";
  }

  /**
   * Returns null both for a null code and for codes whose library entry had no "||" level part.
   */
  public String getErrorLevel(String code)
  {
    if (code == null)
      return null;
    if (this.errorLevels.containsKey(code))
      return this.errorLevels.get(code);
    return null;
  }

  /**
   * Empties the error tables and the split-logger cache. The channel loggers stay set, so logging
   * still works, and split loggers are rebuilt on demand.
   */
  public void release()
  {
    this.errorMessages.clear();
    this.errorLevels.clear();
    this.logInstances.clear();
    this.messages.clear();
  }

  /**
   * Loads every setting. log4j is configured from "<prefix>.ConfigureFile" first, so the named
   * loggers fetched afterwards carry the levels and appenders from that file. An exception while
   * loading the library file leaves the channel loggers as they were from any previous run.
   */
  private void _init()
    throws Exception
  {
    PropertyConfigurator.configure((String)ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".ConfigureFile").toString()));
    if (ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".Logger").toString()) != null) {
      this.log4j = Logger.getLogger((String)ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".Logger").toString()));
    }
    else {
      this.log4j = null;
    }
    String fileName = (String)ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".LibraryFile").toString());
    this.logEncoding = ((String)ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".Encoding").toString()));
    if (ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".NoPara.FileSize").toString()) != null)
      this.FileSize = ((String)ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".NoPara.FileSize").toString()));
    if (ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".NoPara.BackupIndex").toString()) != null)
      try {
        // A value that does not parse is ignored, so BackupIndex keeps its previous value.
        this.BackupIndex = Integer.parseInt((String)ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".NoPara.BackupIndex").toString()));
      }
      catch (Exception e)
      {
      }
    this.appSysID = ((String)ConfigManager.getInstance().get("Adapter.SYSID"));
    this.appInstID = ((String)ConfigManager.getInstance().get("Adapter.INSTID"));
    if (this.appInstID != null)
      this.appInstDesc = new StringBuilder("AdapterInstance_").append(this.appInstID).append("_").toString();
    else {
      this.appInstDesc = "";
    }
    try {
      // A missing or non-numeric LogType ends in TYPE_TRANS_DEFAULT, which sends all business
      // messages to bLogger.
      this.logType = Integer.parseInt((String)ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".LogType").toString()));
    }
    catch (Exception ex) {
      this.logType = LogConstants.TYPE_TRANS_DEFAULT;
    }
    FileInputStream istream = null;
    try {
      // The library file path comes from "<prefix>.LibraryFile". A missing file makes _init throw,
      // and construction or refresh then fails.
      istream = new FileInputStream(fileName);
      this.messages.load(istream);

      // Splitting runs right after loading, so generate and getErrorLevel see the new entries as
      // soon as _init completes.
      processErrorMessage();

      istream.close();
    }
    catch (Exception ex) {
      throw ex;
    } finally {
      try {
        istream.close();
      }
      catch (Exception e)
      {
      }
    }
    // Each channel is optional. A missing key leaves that logger null, and the matching methods
    // then skip silently.
    if (ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".AdapterSysLogger").toString()) != null) {
      this.sLogger = Logger.getLogger((String)ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".AdapterSysLogger").toString()));
    }
    else {
      this.sLogger = null;
    }
    if (ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".PerformanceLogger").toString()) != null) {
      this.pLogger = Logger.getLogger((String)ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".PerformanceLogger").toString()));
    }
    else {
      this.pLogger = null;
    }
    if (ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".RecordLogger").toString()) != null) {
      this.rLogger = Logger.getLogger((String)ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".RecordLogger").toString()));
    }
    else {
      this.rLogger = null;
    }
    if (ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".DaemonLogger").toString()) != null) {
      this.dLogger = Logger.getLogger((String)ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".DaemonLogger").toString()));
    }
    else {
      this.dLogger = null;
    }
    if (ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".BizLogger").toString()) != null) {
      this.bLogger = Logger.getLogger((String)ConfigManager.getInstance().get(new StringBuilder(String.valueOf(this.prefix)).append(".BizLogger").toString()));
    }
    else
      this.bLogger = null;
  }

  /**
   * Re-reads all configuration on the existing instance and then refreshes PublicPrint. Progress
   * is logged through the standard channel as it stood before the reload. Any failure is logged
   * and raised as an EsbException with code E000A908.
   */
  public void refresh()
    throws EsbException
  {
    getInstance().stdInfo("Log refresh begin");
    try {
      _init();
      PublicPrint.refresh();
      getInstance().stdInfo("Log refresh end");
    } catch (Exception ex) {
      getInstance().stdError("\u65e5\u5fd7\u7ec4\u4ef6\u5237\u65b0\u9519\u8bef\uff1a");
      getInstance().stdError(ex);
      throw new EsbException("E000A908");
    }
  }

  /**
   * The two table fields are set at construction and never reassigned in the shown code, so the
   * status depends in practice on whether the standard logger is configured.
   */
  public IStatus checkStatus()
    throws EsbException
  {
    if ((this.log4j == null) || (this.errorMessages == null) || (this.errorLevels == null)) {
      return new BasicStatus(false, "Log(\u65e5\u5fd7\u7ec4\u4ef6)\u72b6\u6001\u5b58\u5728\u95ee\u9898\uff0c\u5185\u90e8\u5b9e\u4f8b\u53d8\u91cf\u4e3anull");
    }
    return new BasicStatus(true, "Log(\u65e5\u5fd7\u7ec4\u4ef6)\u8fd0\u884c\u826f\u597d");
  }

  /**
   * Left empty: there is no compensation step for this component.
   */
  public void compensate()
    throws EsbException
  {
  }

  /**
   * Callers can test these before building costly content. Each returns false when its channel is
   * not configured.
   */
  public boolean isDebugEnabled()
  {
    if (this.log4j == null) return false;
    return this.log4j.isDebugEnabled();
  }

  public boolean isInfoEnabled() {
    if (this.log4j == null) return false;
    return this.log4j.isInfoEnabled();
  }

  public boolean isWarnEnabled() {
    if (this.log4j == null) return false;
    return this.log4j.isEnabledFor(Priority.WARN);
  }

  public boolean isErrorEnabled() {
    if (this.log4j == null) return false;
    return this.log4j.isEnabledFor(Priority.ERROR);
  }

  public boolean isFatalEnabled() {
    if (this.log4j == null) return false;
    return this.log4j.isEnabledFor(Priority.FATAL);
  }

  public boolean isSysInfoEnabled() {
    if (this.sLogger == null) return false;
    return this.sLogger.isInfoEnabled();
  }

  public boolean isSysErrorEnabled() {
    if (this.sLogger == null) return false;
    return this.sLogger.isEnabledFor(Priority.ERROR);
  }

  public boolean isPerformanceEnabled() {
    if (this.pLogger == null) return false;
    return this.pLogger.isDebugEnabled();
  }

  public boolean isRecordInfoEnabled() {
    if (this.rLogger == null) return false;
    return this.rLogger.isInfoEnabled();
  }

  public boolean isRecordErrorEnabled() {
    if (this.rLogger == null) return false;
    return this.rLogger.isEnabledFor(Priority.ERROR);
  }

  public boolean isDaemonInfoEnabled() {
    if (this.dLogger == null) return false;
    return this.dLogger.isInfoEnabled();
  }

  public boolean isDaemonErrorEnabled() {
    if (this.dLogger == null) return false;
    return this.dLogger.isEnabledFor(Priority.ERROR);
  }

  /**
   * The business checks test bLogger, the same logger the biz* methods use to gate their writes.
   */
  public boolean isBizDebugEnabled() {
    if (this.bLogger == null) return false;
    return this.bLogger.isDebugEnabled();
  }

  public boolean isBizInfoEnabled() {
    if (this.bLogger == null) return false;
    return this.bLogger.isInfoEnabled();
  }

  public boolean isBizWarnEnabled() {
    if (this.bLogger == null) return false;
    return this.bLogger.isEnabledFor(Priority.WARN);
  }

  public boolean isBizErrorEnabled() {
    if (this.bLogger == null) return false;
    return this.bLogger.isEnabledFor(Priority.ERROR);
  }

  public boolean isBizFatalEnabled() {
    if (this.bLogger == null) return false;
    return this.bLogger.isEnabledFor(Priority.FATAL);
  }

  // entries are "message||level"; without a separator only the message is stored
  private void processErrorMessage() {
    if (this.messages != null) {
      Iterator<Object> it = this.messages.keySet().iterator();
      while (it.hasNext()) {
        String code = (String)it.next();
        if (code == null) continue;
        String detail = (String)this.messages.get(code);
        if (detail == null) {
          continue;
        }
        int index = detail.indexOf("||");
        int len = "||".length();
        if (index != -1) {
          this.errorMessages.put(code, detail.substring(0, index));
          this.errorLevels.put(code, detail.substring(index + len, detail.length()));
        }
        else {
          this.errorMessages.put(code, detail);
        }
      }
    }
  }
}
