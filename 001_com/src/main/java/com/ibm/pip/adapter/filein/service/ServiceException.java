package com.ibm.pip.adapter.filein.service;

/**
 * Failure of an incoming-file service. Unchecked, as the scanners that call the services do not
 * catch it themselves.
 */
public class ServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
