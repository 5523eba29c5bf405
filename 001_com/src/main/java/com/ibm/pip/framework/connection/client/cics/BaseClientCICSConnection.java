/*
 * Sends one request to a CICS region through the CICS Transaction Gateway, using the
 * terminal-based EPI interface, and stores the reply in the caller's DataBean. Both constructors
 * load settings by calling the subclass's initCfgData through init, and they throw EsbException if
 * that call throws or returns null. execute holds the obj lock and passes the loaded settings to
 * callR6. callR6 opens a gateway, adds a terminal and starts the configured transaction with the
 * send bytes. It then collects events until the transaction ends, deletes the terminal and closes
 * the gateway. Exceptions from the gateway calls become a fail status and message on the bean
 * rather than propagating.
 */
package com.ibm.pip.framework.connection.client.cics;

import com.ibm.ctg.client.EPIRequest;
import com.ibm.ctg.client.JavaGateway;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.connection.client.DataBean;
import com.ibm.pip.framework.connection.client.IClientCon;
import com.ibm.pip.framework.connection.para.cics.CICSResult;
import com.ibm.pip.framework.connection.para.cics.CicsParameter;
import com.ibm.pip.framework.connection.para.cics.EpiPublic;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.framework.handler.PerformanceTimer;
import com.ibm.pip.framework.messageobject.domparser.MsgObject;
import com.ibm.pip.util.ByteArray;
import com.ibm.pip.util.PublicPrint;
import com.ibm.pip.util.log.Log;

public abstract class BaseClientCICSConnection implements IClientCon, IConfigurable
{

        /**
         * Settings used by every call; refresh replaces them and close clears them.
         */
        private CicsParameter cfgData = null;

        private Object obj = new Object();

        protected String prefix = null;

        /**
         * Starts as a fixed tag and becomes the configured className once init succeeds with a
         * non-null className, so later log lines name the concrete connection.
         */
        private String LOG_PREFIX = "BaseClientCICSConnection";

        /**
         * initCfgData runs here, inside the base constructor, so it sees only state set before the
         * subclass constructor body; prefix is still null on this path.
         */
        public BaseClientCICSConnection()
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
         * Same as the no-argument form, except that prefix is set first so initCfgData can read
         * it.
         */
        public BaseClientCICSConnection(String prefix)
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
         * Any exception, including the NullPointerException raised when initCfgData returns null,
         * yields false, which both callers turn into E000A701. In the null case cfgData is left
         * null.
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
                // Serializes calls on this instance, so only one gateway conversation per
                // connection object runs at a time.
                synchronized (obj)
                {
                        this.callR6(mo, bean, cfgData);
                }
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

        /**
         * msgBean and its send message must be non-null, since they are read before any error
         * handling starts. Returns the bean it was given, filled with either the reply bytes and
         * STATUS_SUCCESS or a fail status and a message.
         */
        public DataBean callR6(MsgObject mo, DataBean msgBean, CicsParameter cfgData)
        {
                JavaGateway javaGateway = null;
                EPIRequest epiRequest;
                CICSResult result = new CICSResult();

                int iReturnCode;
                PublicPrint.printBuffer(mo, msgBean.getSendMsg(), msgBean.getSendMsg().length);
                try
                {
                        // A new gateway connection is made on every call, so nothing stays
                        // connected between requests.
                        javaGateway = new JavaGateway(); // init gateway
                        javaGateway.setURL(cfgData.jGateURL); // set gateway url
                        javaGateway.setPort(cfgData.jGatePort); // set gateway port number
                        javaGateway.open(); // open connection to server
                        epiRequest = EPIRequest.addTerminal(cfgData.serverName, null, "vt100"); // set epi request parameters
                        iReturnCode = javaGateway.flow(epiRequest); // execute 'add terminal' API call
                        if (iReturnCode != 0)
                        {
                                EpiPublic.logEpiErrorAndException("main - addTerminal - javaGateway.flow", iReturnCode);
                        }
                } catch (Exception ex)
                {
                        // Anything thrown before the transaction starts counts as a send failure.
                        // The gateway is closed first and the bean is returned at once.
                        Log.getInstance().stdError(ex);
                        closeGateway(javaGateway);
                        handleSendMsgException(msgBean, ex);
                        return msgBean;
                }

                // From here on, an exception is recorded as a receive failure instead, because the
                // request has reached the point of starting the transaction.
                try
                {
                        epiRequest.startTran(cfgData.servsId, msgBean.getSendMsg(), msgBean.getSendMsg().length); // set epi request
                        // parameters
                        iReturnCode = javaGateway.flow(epiRequest); // execute 'start program' API
                        if (iReturnCode != 0)
                        {
                                EpiPublic.logEpiErrorAndException("main - startServ - javaGateway.flow", iReturnCode);
                        }
                        // Counts the more-data replies (code 18) seen in this call and is never
                        // reset. The first four are only logged; the fifth, when num is 5, is the
                        // first handed to logEpiErrorAndException.
                        int num = 1;
                        do
                        {
                                // Asks for at most one event with an 8192-byte buffer on each
                                // flow.
                                epiRequest.getEvent(1, 8192);
                                iReturnCode = javaGateway.flow(epiRequest);
                                // 18: more data pending
                                if (iReturnCode == 18)
                                {
                                        Log.getInstance().bizDebug("epiRequest.event=EPI_ERR_MORE_DATA", mo);
                                        Log.getInstance().bizDebug("iReturnCode=" + iReturnCode + ",num=" + num, mo);
                                        if (num >= 5)
                                        {
                                                EpiPublic.logEpiErrorAndException("main - getEvent - javaGateway.flow", iReturnCode);
                                        }
                                        num++;
                                } else
                                {
                                        // Codes 0 and 17 are accepted here, and any other code is
                                        // reported before the event type is examined.
                                        if ((iReturnCode != 0) && (iReturnCode != 17))
                                        {
                                                Log.getInstance().bizDebug("iReturnCode=" + iReturnCode, mo);
                                                EpiPublic.logEpiErrorAndException("main - getEvent - javaGateway.flow", iReturnCode);
                                        }
                                        switch (epiRequest.event)
                                        {
                                                case 1:
                                                        Log.getInstance().bizDebug("epiRequest.event=EPI_EVENT_SEND", mo);
                                                        EpiPublic.printEpiEventDataContent(mo, epiRequest);
                                                        // Skips the first two bytes of the event data. A
                                                        // later send event replaces an earlier one, so the
                                                        // last data sent before the transaction ends becomes
                                                        // the reply.
                                                        result.setMsg(new ByteArray(epiRequest.data, 2, epiRequest.size - 2));
                                                        break;
                                                case 3:
                                                        Log.getInstance().bizDebug("epiRequest.event=EPI_EVENT_END_TRAN", mo);
                                                        break;
                                                default:
                                                        Log.getInstance().bizDebug("epiRequest.event=?", mo);
                                                        EpiPublic.printEpiEventData(mo, epiRequest);
                                                        break;
                                        }
                                }
                        } while (epiRequest.event != 3);
                        // Runs only after the end-transaction event (3) has ended the loop above.
                        epiRequest.delTerminal(); // set epi request parameters
                        iReturnCode = javaGateway.flow(epiRequest); // execute 'delete terminal' API
                        if (iReturnCode != 0)
                        {
                                EpiPublic.logEpiErrorAndException("main - delTerminal - javaGateway.flow", iReturnCode);
                        }

                        // In the below section EPI Events associated with the Terminal just deleted are attempted retrieved
                        do
                        {
                                epiRequest.getEvent(1/* max events */, 8192/* buffer length */); // set epi request parameters

                                iReturnCode = javaGateway.flow(epiRequest); // execute 'get event' API
                                if ((iReturnCode != 0) && (iReturnCode != 17))
                                {
                                        EpiPublic.logEpiErrorAndException("main - getEvent - javaGateway.flow", iReturnCode);
                                }
                                switch (epiRequest.event)
                                // check EPI Event code
                                {
                                        case 5: // terminal deleted
                                                // An end reason of 1 is not printed; any other
                                                // reason is logged with its event data.
                                                if (epiRequest.endReason != 1)
                                                {
                                                        EpiPublic.printEpiEventData(mo, epiRequest);
                                                }
                                                break;
                                        default:
                                                EpiPublic.printEpiEventData(mo, epiRequest);
                                                break;
                                }
                        } while (epiRequest.event != 5);
                        // Closes the gateway on the success path; the error paths close it through
                        // closeGateway.
                        javaGateway.close(); // close connection to server
                } catch (Exception ex)
                {
                        Log.getInstance().bizError(ex, mo);
                        closeGateway(javaGateway);
                        handleReceiveMsgException(msgBean, ex);
                        return msgBean;
                }
                // A transaction that ended without any send event leaves the result empty, which
                // is reported as a receive failure with the message Receive Message Fail.
                if (result.getMsg() == null)
                {
                        Log.getInstance().bizError(cfgData.className + " ReceiveMessage rm is null.", mo);
                        handleReceiveMsgException(msgBean, new Exception("Receive Message Fail"));
                        return msgBean;
                } else
                        msgBean.setReceiveMsgInfo(DataBean.STATUS_SUCCESS, result.getMsg().getValue());
                return msgBean;
        }

        /**
         * Accepts null for a gateway that was never constructed. A failing close is logged rather
         * than rethrown, so the caller can still record the original error.
         */
        private void closeGateway(JavaGateway javaGateway)
        {
                try
                {
                        if (javaGateway != null)
                                javaGateway.close(); // close connection to server
                } catch (Exception e)
                {
                        Log.getInstance().stdError(e);
                }
        }

        @Override
        public boolean isValid()
        {
                // Performs no check, so every call to execute goes ahead.
                return true;
        }

        @Override
        public void close()
        {
                // Afterwards, execute fails on its first read of cfgData inside the send block, so
                // the bean gets a send failure until refresh loads the settings again.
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
                // Reports the connection as available without contacting the gateway.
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
