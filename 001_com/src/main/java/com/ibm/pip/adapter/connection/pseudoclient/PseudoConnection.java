/*
 * Pseudo client connection that adds nothing to its base class except the instance name it passes
 * up, which defaults to Pseudo.
 */
package com.ibm.pip.adapter.connection.pseudoclient;

import com.ibm.pip.framework.connection.client.pseudo.BaseClientPseudoConnection;
import com.ibm.pip.framework.exception.EsbException;

public class PseudoConnection extends BaseClientPseudoConnection {

	public PseudoConnection() throws EsbException {
		super("Pseudo");
	}

	public PseudoConnection(String instance) throws EsbException {
		super(instance);
	}

}
