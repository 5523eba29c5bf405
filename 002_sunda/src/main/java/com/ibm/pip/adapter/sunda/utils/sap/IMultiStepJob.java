/*
 * Contract for a named job run one step at a time, with cleanup.
 */
package com.ibm.pip.adapter.sunda.utils.sap;

public interface IMultiStepJob {
	public boolean runNextStep(); 
	public String getName(); 
	public void cleanUp(); 
}
