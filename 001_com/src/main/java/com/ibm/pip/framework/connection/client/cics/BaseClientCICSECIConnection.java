/*
 * Calls a CICS program through the CICS Transaction Gateway's ECI interface. The request goes in a
 * COMMAREA buffer of MAXCBODBUFFLEN bytes, and the reply is read from the buffer the program
 * writes back. Settings come from the subclass's initCfgData through init, which the constructors
 * and refresh call. execute holds the obj lock while callR6 fills the buffer, makes a gateway,
 * flows one ECIRequest, decodes the reply length and closes the gateway. If a call fails with an
 * unlisted return code and a backup server is configured, checkCICSConnection asks for the primary
 * server's status; if that server is not up, the two server names are swapped for later calls.
 * Errors become a fail status and a message on the DataBean.
 */
package com.ibm.pip.framework.connection.client.cics;

import com.ibm.ctg.client.ECIRequest;
import com.ibm.ctg.client.JavaGateway;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientCon;
import com.ibm.pip.framework.connection.para.cics.CICSResult;
import com.ibm.pip.framework.connection.para.cics.CicsParameter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.handler.PerformanceTimer;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.ByteArray;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

public abstract class BaseClientCICSECIConnection implements IClientCon, IConfigurable
{
        /**
         * Settings shared by every call. callR6 may swap their server names, and the swap stays in
         * effect until refresh reloads them.
         */
        private CicsParameter cfgData = null;

        private Object obj = new Object();

        /**
         * Sets the commArea size, which is read when an instance is created. It is also the
         * COMMAREA length given to each ECIRequest and the bound for the reply length.
         */
        public static int MAXCBODBUFFLEN = 8192;

        protected String prefix = null;

        /**
         * One buffer per instance, zeroed and reused on every call; the lock in execute keeps two
         * calls from writing into it at once.
         */
        byte[] commArea =  new byte[MAXCBODBUFFLEN];  // only 8k in size

        /**
         * Replaced by the configured className when one is set.
         */
        private String LOG_PREFIX = "BaseClientCICSConnection";

        /**
         * initCfgData runs inside this base constructor, before the subclass constructor body,
         * with prefix still null.
         */
        public BaseClientCICSECIConnection()
                        throws EsbException
        {
                boolean ret = init();
                if (ret)
                {
                        Log.getInstance().stdDebug(LOG_PREFIX + " init complete");
                } else
                {
                        Log.getInstance().stdDebug(LOG_PREFIX + " init failed");
                        throw new EsbException("E000A701");
                }
        }

        /**
         * prefix is stored before init so that initCfgData can use it.
         */
        public BaseClientCICSECIConnection(String prefix)
                        throws EsbException
        {
                this.prefix = prefix;
                boolean ret = init();
                if (ret)
                {
                        Log.getInstance().stdDebug(LOG_PREFIX + " init complete");
                } else
                {
                        Log.getInstance().stdDebug(LOG_PREFIX + " init failed");
                        throw new EsbException("E000A701");
                }
        }

        /**
         * Any exception from initCfgData, or a null result (which fails on the className read),
         * makes this return false, and callers then throw E000A701.
         */
        private boolean init()
        {
                try
                {
                        cfgData = initCfgData();
                        if (cfgData.className != null)
                                LOG_PREFIX = cfgData.className;
                        return true;
                } catch (Exception ex)
                {
                        return false;
                }
        }

        protected abstract CicsParameter initCfgData();

        @Override
        public void execute(MsgObject mo, DataBean bean)
        {
                synchronized (obj)
                {
                        this.callR6(mo, bean, cfgData);
                }
        }

        // Check CICS system status
        public boolean checkCICSConnection(JavaGateway jgaConnection, String system) throws Exception
        {
                // Sends a status query for the named server over the gateway passed in.
                ECIRequest eciRequest = new ECIRequest().getStatus (system);
                jgaConnection.flow (eciRequest);
                // Either a nonzero return code or a client status other than 1 throws, which
                // callR6 catches and records as a receive failure.
                if (eciRequest.getRc() != 0 || eciRequest.CicsClientStatus != 1)
                {
                        throw new Exception("CTG down or you do not apply the new fix of CTG v7.2.0.1 !!!");
                }
                // Only a server status of 1 counts as up; any other value returns false and
                // triggers the server switch in callR6.
                if (eciRequest.CicsServerStatus == 1)
                {
                        return true;
                }
                else
                {
                        return false;
                }
        }

        /**
         * msgBean's send message is read before any error handling, so it must be non-null.
         * Returns the bean passed in.
         */
        public DataBean callR6(MsgObject mo, DataBean msgBean, CicsParameter cfgData)
        {
                JavaGateway javaGateway = null;
                ECIRequest eciRequest = null;

                CICSResult result = new CICSResult();

                PublicPrint.printBuffer(mo, msgBean.getSendMsg(), msgBean.getSendMsg().length);

                // Clears what the previous call left, so every byte past the new request is zero.
                for (int i=0; i< commArea.length; i++)
                {
                        commArea[i] = 0x00;
                }

                // The first three bytes are dropped, so a 103-byte message fills bytes 0 to 99.
                // The message must be at most MAXCBODBUFFLEN + 3 bytes. A longer one is
                // reported as a send failure.
                if (msgBean.getSendMsg().length - 3 > commArea.length)
                {
                        handleSendMsgException(msgBean, new Exception("Send message exceeds COMMAREA size"));
                        return msgBean;
                }
                // A message of 3 bytes or fewer copies nothing and leaves the buffer all zero.
                for (int i=0; i<msgBean.getSendMsg().length-3; i++)
                {
                        commArea[i] = msgBean.getSendMsg()[3+i];
                }
                PublicPrint.printBuffer(mo, commArea, msgBean.getSendMsg().length-3);

                // Logs the settings for this call with the password masked.
                Log.getInstance().bizInfo(
                                "cfgData.className:" + cfgData.className +
                                " jGateURL:" + cfgData.jGateURL +
                                " jGatePort:" + cfgData.jGatePort +
                                " serverName:" + cfgData.serverName +
                                " backupserverName:" + cfgData.backupServerName +
                                " programName:" + cfgData.programName +
                                " TransationID:" + cfgData.servsId +
                                " UserName:" + cfgData.userName +
                                " Password:******" +
                                " TimeOut:" + cfgData.timeOut, mo);


                try
                {
                        javaGateway = new JavaGateway("tcp://" + cfgData.jGateURL, cfgData.jGatePort);

                        // Uses the whole buffer as the COMMAREA, with MAXCBODBUFFLEN as its
                        // length; the program name and transaction ID come from the settings. The
                        // timeout below is cast to short, so only values up to 32767 arrive
                        // unchanged.
                        eciRequest = new ECIRequest(12,
                                cfgData.serverName,
                                cfgData.userName,
                                cfgData.password,
                                cfgData.programName,
                                cfgData.servsId,
                                commArea,
                                MAXCBODBUFFLEN,
                                0,
                                0);
                        // set ECI timeout from configuration
                        eciRequest.setECITimeout((short)cfgData.timeOut);

                        javaGateway.flow(eciRequest);

                        // Only case 0 can fill the result; every other case leaves it empty, so
                        // the bean gets a receive failure after the gateway is closed.
                        int iReturnCode = eciRequest.getRc();
                        switch (iReturnCode)
                        {
                                case 0:
                                {
                                        Log.getInstance().bizDebug("ECI call CBOD successfully...", mo);
                                        // Reads a big-endian length from bytes 8 and 9 and keeps
                                        // that many bytes after the first 8. For example, bytes
                                        // 0x01 and 0x2C give 1*256+44 = 300, so the reply covers
                                        // bytes 0 through 307.
                                        int iLen = (eciRequest.Commarea[8] & 0xFF) * 256 + (eciRequest.Commarea[9] & 0xFF);

                                        // A length that would run past the buffer end leaves the
                                        // result empty, which is reported below as a receive failure.
                                        if (iLen + 8 <= MAXCBODBUFFLEN)
                                        {
                                                result.setMsg(new ByteArray(eciRequest.Commarea, 0,iLen + 8));
                                        }
                                        break;
                                }
                                case -5:
                                {
                                        Log.getInstance().bizError("ECI call CBOD fail because of Request timeout.", mo);
                                        break;
                                }
                                case -6:
                                {
                                        Log.getInstance().bizError("ECI call CBOD fail because of Response timeout.", mo);
                                        break;
                                }
                                case -7:
                                {
                                        Log.getInstance().bizError("ECI CALL fail because of the transaction abended: " + eciRequest.Abend_Code, mo);
                                        break;
                                }
                                case -27:
                                {
                                        Log.getInstance().bizError("ECI call CBOD fail because of security reason.", mo);
                                        break;
                                }
                                default:
                                {
                                        Log.getInstance().bizError("ECI call CBOD fail, request return code: " + eciRequest.getRcString(), mo);
                                        // Fails over only when a backup name is configured and
                                        // non-empty.
                                        if (cfgData.backupServerName != null && cfgData.backupServerName.length() != 0)
                                        {
                                                if (checkCICSConnection(javaGateway,cfgData.serverName) == false)
                                                {
                                                        Log.getInstance().bizError("CICS Server fail : " + cfgData.serverName +
                                                                        "Change to the other server: " + cfgData.backupServerName, mo);
                                                        // The names are swapped rather than copied, so the
                                                        // old primary becomes the backup and a later failure
                                                        // can switch back. The current request still fails;
                                                        // only later calls use the other server.
                                                        String svr = cfgData.serverName;
                                                        cfgData.serverName = cfgData.backupServerName ;
                                                        cfgData.backupServerName = svr;
                                                }
                                        }
                                        break;
                                }
                        }
                        javaGateway.close();
                } catch (Exception ex)
                {
                        // Any exception from the gateway calls, including one from
                        // checkCICSConnection, becomes a receive failure. The finally block still
                        // closes the gateway before the bean is returned.
                        Log.getInstance().bizError(ex, mo);
                        handleReceiveMsgException(msgBean, ex);
                        return msgBean;
                }
                finally
                {
                        try
                        {
                                // Runs on both the normal and the exception path. A close failure
                                // is only logged, so it never replaces the recorded result.
                                if (null != javaGateway)
                                {
                                        javaGateway.close();
                                        Log.getInstance().bizDebug("Successfully closed JavaGateway", mo);
                                }
                        }
                        catch (Exception eClose)
                        {
                                Log.getInstance().bizError("Exception during close : " + eClose, mo);
                        }
                }

                // Reached with an empty result after a nonzero return code or an out-of-range
                // length; the bean gets a receive failure with a fixed message.
                if (result.getMsg() == null)
                {
                        Log.getInstance().bizError(cfgData.className + " ReceiveMessage rm is null.", mo);
                        handleReceiveMsgException(msgBean, new Exception("，请联系CBUS支持人员"));
                        return msgBean;
                } else
                {
                        msgBean.setReceiveMsgInfo(DataBean.STATUS_SUCCESS, result.getMsg().getValue());
                }
                return msgBean;
        }


        @Override
        public void handleSendMsgException(DataBean request, Exception ex)
        {
                // A null exception or a null message falls back to CICS Connection Err; the text
                // is stored as bytes in the platform default charset.
                String errDesc = null;
                if (ex != null && (ex.getMessage() != null))
                        errDesc = ex.getMessage();
                else
                        errDesc = "CICS Connection Err";
                request.setReceiveMsgInfo(DataBean.STATUS_FAIL_SENDMSG, errDesc.getBytes());
        }

        @Override
        public void handleReceiveMsgException(DataBean request, Exception ex)
        {
                String errDesc = null;
                if (ex != null && (ex.getMessage() != null))
                        errDesc = ex.getMessage();
                else
                        errDesc = "CICS Connection Err";
                request.setReceiveMsgInfo(DataBean.STATUS_FAIL_RECEIVEMSG, errDesc.getBytes());
        }

        @Override
        public boolean isValid()
        {
                // No check is made, so execute always proceeds.
                return true;
        }

        @Override
        public void close()
        {
                // Drops the settings until refresh loads them again.
                cfgData = null;
        }

        @Override
        public void refresh()
                        throws EsbException
        {
                // Reloads under the same lock as execute, so a call in progress finishes with the
                // settings it started with.
                synchronized (obj)
                {
                        boolean ret = init();
                        if (ret)
                        {
                                Log.getInstance().stdDebug(LOG_PREFIX + " refresh complete");
                        } else
                        {
                                Log.getInstance().stdError(LOG_PREFIX + " refresh failed");
                                throw new EsbException("E000A701");
                        }
                }
        }

        @Override
        public IStatus checkStatus()
                        throws EsbException
        {
                // Reports the connection as available without querying the gateway;
                // checkCICSConnection is not used here.
                return new BasicStatus(true);
        }

        @Override
        public void compensate()
                        throws EsbException
        {
        }

        @Override
        public void release()
        {

        }

        public void execute(DataBean bean, PerformanceTimer pt)
        {
        }
}
