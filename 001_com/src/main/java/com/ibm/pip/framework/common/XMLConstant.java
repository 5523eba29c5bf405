/*
 * Empty marker interface with no constants or methods.
 */
package com.ibm.pip.framework.common;

public interface XMLConstant
{}
