/*
 * Loads the newniosocket server settings from ConfigManager into the fields BaseNNioParameter
 * declares. It also reads three request-tagging values of its own, which NReader copies onto each
 * ServiceRequest. NNioServer, NReader and NWriter each build their own instance, so all three read
 * the same keys under PREFIX.
 */
package com.ibm.pip.adapter.connection.newnioserver;

import com.ibm.pip.framework.config.ConfigManager;
import com.ibm.pip.framework.connection.server.newniosocket.BaseNNioParameter;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

/**
 * Settings of the newniosocket server, read from the keys under "NNioServer" (the component name
 * the server, its readers and writers share).
 */
public class NNioParameter extends BaseNNioParameter {
	public static final String PREFIX = "NNioServer";

	private int MessageType;
	private String OrginalCon;
	private String TargetCon;

	public NNioParameter() throws EsbException {
		super();
	}

	/**
	 * A missing or non-numeric numeric key makes Integer.parseInt throw; this includes a null
	 * value, which gives a NumberFormatException. The catch logs the failure and turns it into
	 * E000A705. Only the two timeouts may be absent.
	 */
	protected void initCfgData() throws EsbException {
		try {
			ConfigManager cm = ConfigManager.getInstance();
			ClassName = (String) cm.get(PREFIX + ".ClassName");
			// ClassInstance is a key name built from PREFIX, not a value read from configuration.
			ClassInstance = PREFIX + ".Instance";
			ConType = Integer.parseInt((String) cm.get(PREFIX + ".ConType"));
			SynType = Integer.parseInt((String) cm.get(PREFIX + ".SynType"));
			DataLength = Integer.parseInt((String) cm.get(PREFIX + ".DataLength.Length"));
			ServerPort = Integer.parseInt((String) cm.get(PREFIX + ".Reader.Port"));
			ReaderClassName = (String) cm.get(PREFIX + ".Reader.ClassName");
			ReaderNum = Integer.parseInt((String) cm.get(PREFIX + ".Reader.Num"));
			WriterClassName = (String) cm.get(PREFIX + ".Writer.ClassName");
			WriterNum = Integer.parseInt((String) cm.get(PREFIX + ".Writer.Num"));
			String timeout = (String) cm.get(PREFIX + ".ServerTimeout");
			// Without a ServerTimeout key the server timeout is -1; without a ClientTimeout key
			// the client timeout is 0.
			ServerTimeOut = timeout == null ? -1 : Integer.parseInt(timeout);
			timeout = (String) cm.get(PREFIX + ".ClientTimeout");
			ClientTimeOut = timeout == null ? 0 : Integer.parseInt(timeout);
			// The buffer settings hold another component's name. Adding ".Instance" gives the key
			// under which that buffer component is stored, for example "MsgReceiveBuffer" becomes
			// "MsgReceiveBuffer.Instance".
			msgReceiveBufferInstance = cm.get(PREFIX + ".Reader.Buffer") + ".Instance";
			msgSendBufferInstance = cm.get(PREFIX + ".Writer.Buffer") + ".Instance";
			MessageType = Integer.parseInt((String) cm.get(PREFIX + ".ServiceRequest.MessageType"));
			OrginalCon = (String) cm.get(PREFIX + ".ServiceRequest.OrginalCon");
			TargetCon = (String) cm.get(PREFIX + ".ServiceRequest.TargetCon");
		} catch (Exception e) {
			Log.getInstance().stdError(e);
			throw new EsbException("E000A705");
		}
	}

	public int getMessageType() {
		return MessageType;
	}

	public String getOrginalCon() {
		return OrginalCon;
	}

	public String getTargetCon() {
		return TargetCon;
	}
}
