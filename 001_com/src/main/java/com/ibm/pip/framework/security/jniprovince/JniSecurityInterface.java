/*
 * Declares native bindings to a library loaded when the class initialises, with one native method
 * per operation. Each method takes a value object of inputs and returns a VoReturn, or a
 * VoRtnGenerateWkKey for key generation, and the operation set matches SocketSecurityInterface.
 * main runs every call as one chain: the generated PIK and MAK values feed the store calls, the
 * computePin result becomes the transPinWithPan input, and the computeMac result is passed to
 * checkCUPMac for checking.
 */
package com.ibm.pip.framework.security.jniprovince;

public class JniSecurityInterface
{
    static
    {
        // Prints the search path the JVM uses for System.loadLibrary, so that a load failure can
        // be traced to the directories actually searched.
        System.out.println(System.getProperty("java.library.path"));

        // Runs once, when the class is first used. If the library cannot be found or linked, the
        // UnsatisfiedLinkError ends class initialisation and none of the native methods can be
        // called.
        System.loadLibrary("ProvinceEncryMachine.so");
    }

    /**
     * 生成工作密钥
     * @param vo
     * @return
     */
    public native VoRtnGenerateWkKey generateWkKey(VoGenerateWkKey vo);
    
    /**
     * 存储工作密钥
     * @param vo
     * @return
     */
    public native VoReturn storeWkkey(VoStoreWkKey vo);

    /**
     * 存储PIN加密密钥
     * @param vo
     * @return
     */
    public native VoReturn storePik(VoStorePik vo);

    /**
     * 存储保护密钥
     * @param vo
     * @return
     */
    public native VoReturn storemak(VoStoreMak vo);

    /**
     * PIN解密和加密
     * @param vo
     * @return
     */
    public native VoReturn transPinWithPan(VoTransPin vo);

    /**
     * 计算MAC
     * @param vo
     * @return
     */
    public native VoReturn computeMac(VoCalculateMac vo);
    
    /**
     * 计算CUP的MAC
     * @param vo
     * @return
     */
    public native VoReturn computeCUPMacWithKey(VoCalculateCUPMacWithKey vo);
    
    /**
     * 确认CUP的MAC
     * @param vo
     * @return
     */
    public native VoReturn checkCUPMac(VoCheckCUPMac vo);

    /**
     * 计算PIN
     * @param vo
     * @return
     */
    public native VoReturn computePin(VoCalculatePin vo);

    public static void main(String[] args)
    {
        JniSecurityInterface jni = new JniSecurityInterface();
        System.out.println("---- generateWkKey -----");
        {
            VoGenerateWkKey vo = new VoGenerateWkKey();

            vo.brhID = new String("X801CG03");

            VoRtnGenerateWkKey wk = jni.generateWkKey(vo);

            System.out.println("---- generateWkKey -----ret=" + wk.retInt + " PIK:" + wk.dPik + " PIKCKV:" + wk.pikCkv + " MAK:" + wk.dMak + " MAKCKV:" + wk.makCkv);

            System.out.println("---- storeWkkey -----");
            VoStoreWkKey vo1 = new VoStoreWkKey();

            // Key values from generateWkKey are passed on unchanged, so the store calls receive
            // exactly what the native side returned.
            vo1.brhID = vo.brhID;
            vo1.dPik = wk.dPik;
            vo1.pikCkv = wk.pikCkv;
            vo1.dMak = wk.dMak;
            vo1.makCkv = wk.makCkv;

            VoReturn vr = jni.storeWkkey(vo1);

            System.out.println("---- storeWkkey -----ret=" + vr.retInt + " retStr:" + vr.retStr);

            System.out.println("---- storePik -----");
            VoStorePik vo2 = new VoStorePik();

            vo2.brhID = vo.brhID;
            vo2.dPik = wk.dPik;
            vo2.pikCkv = wk.pikCkv;

            vr = jni.storePik(vo2);

            System.out.println("---- storePik -----ret=" + vr.retInt + " retStr:" + vr.retStr);

            System.out.println("---- storemak -----");
            VoStoreMak vo3 = new VoStoreMak();

            vo3.brhID = vo.brhID;
            vo3.dMak = wk.dMak;
            vo3.makCkv = wk.makCkv;

            vr = jni.storemak(vo3);

            System.out.println("---- storemak -----ret=" + vr.retInt + " retStr:" + vr.retStr);

            System.out.println("---- computePin -----");
            VoCalculatePin vo6 = new VoCalculatePin();

            vo6.brhid = vo.brhID;
            vo6.pin = new String("06000000FFFFFFFF");
            vo6.acct_num = new String("888888888888888");

            // Its retStr is read further down as the PIN to convert, so this call must run before
            // transPinWithPan.
            vr = jni.computePin(vo6);

            System.out.println("---- computePin -----ret=" + vr.retInt + " retStr:" + vr.retStr);

            System.out.println("---- transPinWithPan -----");
            VoTransPin vo4 = new VoTransPin();

            vo4.brhid2 = new String("X801CG04");
            vo4.brhid1 = vo.brhID;
            vo4.acct_num1 = new String("888888888888888");
            vo4.acct_num2 = new String("888888888888888");
            // Read before vr is reassigned by the next call, which would overwrite the computePin
            // result.
            vo4.pin = vr.retStr;

            vr = jni.transPinWithPan(vo4);
            System.out.println("---- transPinWithPan -----ret=" + vr.retInt + " retStr:" + vr.retStr);

            System.out.println("---- computeMac -----");
            VoCalculateMac vo5 = new VoCalculateMac();

            vo5.brhid = vo.brhID;
            // 15 is the character count of the mac_data string on the next line.
            vo5.macdatalen = new String("15");
            vo5.mac_data = new String("888888888888888");
            vr = jni.computeMac(vo5);
            System.out.println("---- computeMac -----ret=" + vr.retInt + " retStr:" + vr.retStr);
            // Saved because vr is reused. checkCUPMac later verifies this MAC over the same
            // 15-character data.
            String mac = vr.retStr;
            
            VoCalculateCUPMacWithKey vo8 = new VoCalculateCUPMacWithKey();

            vo8.brhid = vo.brhID;
            // Uses the MAK returned by generateWkKey as the explicit key for this MAC.
            vo8.mac_key = vo1.dMak;
            vo8.macdatalen = new String("15");
            vo8.mac_data = new String("888888888888888");
            vr = jni.computeCUPMacWithKey(vo8);
            System.out.println("---- computeCUPMacWithKey -----ret=" + vr.retInt + " retStr:" + vr.retStr);

            VoCheckCUPMac vo7 = new VoCheckCUPMac();

            vo7.brhid = vo.brhID;
            vo7.macdatalen = new String("15");
            vo7.mac_data = new String("888888888888888");
            vo7.mac = mac;
            vr = jni.checkCUPMac(vo7);
            System.out.println("---- checkCUPMac -----ret=" + vr.retInt + " retStr:" + vr.retStr);

        }
    }

}
