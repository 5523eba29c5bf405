/*
 * Holds a sequence's base value, its next number and its upper bound, which is the default of 99
 * or is derived from a given increment.
 */
package com.ibm.pip.framework.cache.vo;

/**
 * 
 * @describe序列号
 *
 */
public	class Sequence{
	/**
	 * SEQUENCE_MAX:默认的序列最大值
	 */
    private final static int SEQUENCE_MAX	= 99;

    public long basic_value;
    public long next_sequence;
    public long sequence_max;

    public Sequence(long basic_value,long next_sequence){
    	this.basic_value = basic_value;
    	this.next_sequence = next_sequence;
    	this.sequence_max = Sequence.SEQUENCE_MAX;
    }
    
    public Sequence(long basic_value,long next_sequence,int increment){
    	this.basic_value = basic_value;
    	this.next_sequence = next_sequence;
    	// The upper bound is one below the increment: an increment of 100 gives 99, the same as
    	// the default, and an increment of 0 gives -1.
    	this.sequence_max = increment - 1;
    }
	
    /**
     * Only basic_value and next_sequence are printed; sequence_max is left out.
     */
    public	String	toString(){
    	StringBuffer	ret	= new StringBuffer();
    	ret.append("SEQUENCETRANS: ");
    	ret.append("basic_value='" + basic_value + "'");
    	ret.append("next_sequence='" + next_sequence + "'");
    	return	ret.toString();
    }
}
