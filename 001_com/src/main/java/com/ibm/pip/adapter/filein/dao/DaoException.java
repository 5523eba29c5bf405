package com.ibm.pip.adapter.filein.dao;

/**
 * Failure of an incoming-file DAO. Unchecked, like the DataAccessException the DAOs' callers
 * catch, so a service that declares only ServiceException still compiles around it.
 */
public class DaoException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
