/*
 * Builds and starts an embedded Apache FtpServer with one listener on the given port and one user
 * whose home is the given folder. Callers must stop the returned server themselves.
 */
package com.ibm.pip.adapter.connection.ftpserver;

import java.io.File;
import java.util.Arrays;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/** An FTP server on this machine for the tests: user pip, password pip, home the given folder. */
public class LocalFtpServer {

	public static FtpServer start(File home, int port) throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("pip");
		user.setPassword("pip");
		user.setHomeDirectory(home.getAbsolutePath());
		// WritePermission lets the user store files, which the upload tests need.
		user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}
}
