/*
 * Runs an HTTP listener on Apache MINA, optionally over TLS, and connects it to two buffer
 * workers. The constructor calls init, which loads an HttpParameter through the subclass hook
 * initCfgData. init then builds a NioSocketAcceptor with an optional SSL filter and an HTTP codec,
 * binds a MinaHttpReceive handler that pushes requests into a receive buffer, and creates a
 * MinaHttpSend that writes replies from a send buffer. run drives the sender and a TimeLogger,
 * refresh rebuilds everything under the object lock, and release tears it down. Status 2 means
 * running and 0 stopped, and checkStatus reports on that.
 */
package com.ibm.pip.framework.connection.server.http;

import com.ibm.pip.framework.common.AbstractMultiThread;
import com.ibm.pip.framework.common.BasicStatus;
import com.ibm.pip.framework.common.IConfigurable;
import com.ibm.pip.framework.common.IStatus;
import com.ibm.pip.framework.common.TimeLogger;
import com.ibm.pip.framework.connection.para.http.HttpParameter;
import com.ibm.pip.framework.connection.para.http.HttpRequestDecoder;
import com.ibm.pip.framework.connection.para.http.HttpResponseEncoder;
import com.ibm.pip.framework.connection.para.http.HttpServerProtocolCodecFactory;
import com.ibm.pip.framework.exception.EsbException;
import com.ibm.pip.util.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

public abstract class BaseMinaHttpServer extends AbstractMultiThread implements IConfigurable {

	private String prefix = "MinaHttpServer";
	private HttpParameter para;
	private HttpParameter heartpara;
	private NioSocketAcceptor acceptor;
	private MinaHttpSend sender;
	private TimeLogger timeLogger = null;

    /**
     * Subclasses supply the listener settings for the given name; an exception here makes init
     * return false, and the constructor then throws.
     */
    protected abstract HttpParameter initCfgData(String name) throws EsbException;
	
	/**
	 * Reports failure as false rather than throwing, so each caller maps it to its own error code.
	 * Every call creates a fresh acceptor, receiver and sender, which is why refresh disposes the
	 * old ones first.
	 */
	private boolean init(String name) {

		this.isDaemon = true;
		try {
			para = initCfgData(name);
		    // These are static fields, so with several servers in one JVM the last one to run init
		    // sets the encoding for all of them.
		    HttpRequestDecoder.defaultEncoding = para.contextEncoding;
		    HttpResponseEncoder.defaultEncoding = para.contextEncoding;
		    Log.getInstance().stdInfo("Server listening on port: "+para.port);
		    acceptor = new NioSocketAcceptor();
		    boolean isSSL = para.isSSL;
		    if(isSSL){
				SSLContext sslContext = creatSSL(para.certPath, para.privateKeyPath);
				// Added ahead of the codec so incoming bytes are decrypted before the HTTP decoder
				// sees them.
				acceptor.getFilterChain().addLast("ssl", new SslFilter(sslContext));
		    }
			acceptor.getFilterChain().addLast("protocolFilter",
			    new ProtocolCodecFilter(new HttpServerProtocolCodecFactory()));
			MinaHttpReceive receiver = new MinaHttpReceive(name,para);
			// Address reuse lets refresh bind the same port again right after unbinding it.
			acceptor.setReuseAddress(true);
			acceptor.setHandler(receiver);
		    acceptor.setBacklog(2);
		    acceptor.bind(new InetSocketAddress(para.port));
		    sender = new MinaHttpSend(name,para);
			return true;
		}catch (Exception e) {
			Log.getInstance().stdError(e);
		}
		return false;
	}


	/**
	 * Builds a server-side SSLContext from an X.509 certificate and a PKCS#8 DER RSA private key;
	 * either path may start with "classpath:" to load through the class loader instead of the file
	 * system.
	 */
	private SSLContext creatSSL(String certPath,String privateKeyPath) throws Exception{
		InputStream inStream = null;
		Certificate certificate = null;
		try {
			if(certPath.startsWith("classpath:")){
				certPath = certPath.substring("classpath:".length());
				inStream = this.getClass().getClassLoader().getResourceAsStream(certPath);
			}else{
				inStream = new FileInputStream(certPath);
			}
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			certificate = cf.generateCertificate(inStream);
		} finally {
			if (inStream != null)
				inStream.close();
		}
		//RSA PRIVATE KEY PEM文件转DER文件
		//openssl pkcs8 -topk8 -nocrypt -in privateKey.pem -out privateKey.der
		byte[] pk = null;
		if(privateKeyPath.startsWith("classpath:")){
			String tmp = privateKeyPath.substring("classpath:".length());
			InputStream tmpstream = this.getClass().getClassLoader().getResourceAsStream(tmp);
			pk = new byte[tmpstream.available()];
			tmpstream.read(pk);
		}else{
			Path path = null;
			path = new File(privateKeyPath).toPath();
			pk = Files.readAllBytes(path);
		}
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(pk);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PrivateKey privateKey = keyFactory.generatePrivate(keySpec); 
		// The key store lives only in memory: load(null, null) creates it empty, and the key is
		// stored under alias "key" with its certificate as a one-element chain.
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		ks.load(null,null);
		Certificate[] certificates = new Certificate[]{certificate};
		ks.setKeyEntry("key", privateKey, "".toCharArray(), certificates);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks,"".toCharArray());
		SSLContext sslContext = null;
		// A null or blank ssltype falls back to TLSv1.2; the null trust managers and random passed
		// to init select the JSSE defaults.
		if (!("".equals(para.ssltype)||para.ssltype == null)){
			sslContext = SSLContext.getInstance(para.ssltype);
		} else {
			sslContext = SSLContext.getInstance("TLSv1.2");
		}
		sslContext.init(kmf.getKeyManagers(),null,null);
		return sslContext;
	}
	
	public BaseMinaHttpServer(String prefix) throws EsbException {
		if(prefix==null || "".equals(prefix.trim()) ){
			this.prefix = "MinaHttpServer";
		}else{
			this.prefix = prefix;
		}
		// init receives the raw argument, not the defaulted this.prefix, so initCfgData sees a
		// null or blank name exactly as it was passed.
		boolean ret = init(prefix);
		if(ret){
			if(timeLogger == null){
				timeLogger = new TimeLogger(this,this.prefix);
			}
		}else{
			throw new EsbException("E000A705",prefix);
		}
	}

	/**
	 * Starts the TimeLogger thread, then calls sender.run() on this same thread, so the ten-second
	 * sleep loop below begins only after the sender's own loop has ended.
	 */
	public void run() {
		Log.getInstance().stdInfo(prefix+" HttpServer started [ "+para.port+" ]");
		Thread thread = new Thread(this);
		this.setThread(thread);
		// 2: started, 0: stopped
		this.setStatus(2);
		Thread timeLog = new Thread(timeLogger);
		timeLog.start();
		Log.getInstance().stdInfo("Server now listening on port " + para.port);
		sender.run();

		// Keeps looping while status stays 2; release sets it to 0, and the loop notices after at
		// most one ten-second sleep.
		while (this.getStatus() == 2) {
			try {
				this.executeRun();
			} catch (Exception ex) {
				Log.getInstance().stdError(ex);
			}
		}
		this.setStatus(0);

		this.stop();
	}

	private boolean executeRun() {
		// The sleep holds the monitor, so refresh, which locks the same object, can wait up to ten
		// seconds.
		synchronized (this) {
			try {
				Thread.sleep(10000);
			} catch (Exception e) {
				Log.getInstance().stdError(e);
			}
		}
		return true;
	}

	public void stop() {
		this.release();
	}

	/**
	 * Unbinds and disposes the acceptor, stops the sender, then calls init again with the same
	 * prefix; a failed re-init throws E000A708.
	 */
	public void refresh() throws EsbException {
		synchronized (this) {
			try {
				if(acceptor!=null){
					acceptor.unbind();
					acceptor.dispose();
				}
				sender.stop();
				Log.getInstance().stdInfo("Server is stoped.");
			}catch (Exception e) {
				Log.getInstance().stdError(e);
			}
			boolean ret = init(prefix);
			if(ret){
				// run() drives only the first sender, so a running server gives the new one a
				// thread of its own.
				if(getStatus() == 2){
					new Thread(sender).start();
				}
				if(timeLogger == null){
					timeLogger = new TimeLogger(this,prefix);
					Thread timeLog = new Thread(timeLogger);
					timeLog.start();
				}
				
			}else{
				throw new EsbException("E000A708",prefix);
			}
		}
	}

	/**
	 * Errors while unbinding or stopping the sender are only logged, so the TimeLogger is still
	 * asked to stop.
	 */
	public void release() {
		if (getStatus() != 0) {
			this.setStatus(0);
		}
		try {
			if(acceptor!=null){
				acceptor.unbind();
				acceptor.dispose();
			}
			sender.stop();
			Log.getInstance().stdInfo("Server is stoped.");
		}catch (Exception e) {
			Log.getInstance().stdError(e);
		}
		
		if(timeLogger != null){
			timeLogger.askStop();
		}
	}

    /**
     * Any status other than 0 counts as healthy; the message is the prefix with "succ" or "fail"
     * appended.
     */
    public IStatus checkStatus() throws EsbException {
    	BasicStatus bs = null;
    	if(getStatus() == 0){
    		bs = new BasicStatus(false,prefix+"fail");
    	}else{
    		bs = new BasicStatus(true,prefix+"succ");
    	}
        return bs;
    }

    public void compensate() throws EsbException {
    }
}
