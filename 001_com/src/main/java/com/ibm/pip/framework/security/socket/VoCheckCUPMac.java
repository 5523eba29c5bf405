/*
 * Input of checkCUPMac: branch code, data length, data and the MAC to verify.
 */
package com.ibm.pip.framework.security.socket;

public class VoCheckCUPMac
{

        public String brhid; 
        
        public String macdatalen;
    
        public String mac_data;
        
        public String mac;

}
