/*
 * Input of the native checkCUPMac: branch code, data length, data, and the MAC to verify against
 * them.
 */
package com.ibm.pip.framework.security.jniprovince;

public class VoCheckCUPMac
{

        public String brhid; 
        
        public String macdatalen;
    
        public String mac_data;
        
        public String mac;

        public VoCheckCUPMac()
        {
            super();
        }
}
