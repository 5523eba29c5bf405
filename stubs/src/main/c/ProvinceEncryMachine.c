/*
 * Stand-in for the province security device (HSM) behind
 * com.ibm.pip.framework.security.jniprovince.JniSecurityInterface, which loads it with
 * System.loadLibrary("ProvinceEncryMachine.so") (file libProvinceEncryMachine.so.so).
 * Keys are held per branch code; each native call answers with a VoReturn (or
 * VoRtnGenerateWkKey) computed from its input by hsm_core.h.
 */
#include "hsm_core.h"

#define PROV_PKG "com/ibm/pip/framework/security/jniprovince/"
#define T HSM_TEXT

static jobject prov_ret(JNIEnv *env, int rc, const char *str)
{
    jobject r = hsm_new(env, PROV_PKG "VoReturn");
    hsm_set_int(env, r, "retInt", rc);
    if (rc == HSM_OK && str != NULL) hsm_set_str(env, r, "retStr", str);
    return r;
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jniprovince_JniSecurityInterface_generateWkKey
  (JNIEnv *env, jobject self, jobject vo)
{
    char brh[T], pik[T], mak[T], ckv[17];
    jobject r = hsm_new(env, PROV_PKG "VoRtnGenerateWkKey");
    if (hsm_field(env, vo, "brhID", brh, T) == NULL || !*brh) {
        hsm_set_int(env, r, "retInt", HSM_ERR_PARAM);
        return r;
    }
    hsm_derive_key("PIK", brh, pik);
    hsm_derive_key("MAK", brh, mak);
    hsm_set_int(env, r, "retInt", HSM_OK);
    hsm_ckv(pik, ckv);
    hsm_set_str(env, r, "dPik", pik);
    hsm_set_str(env, r, "pikCkv", ckv);
    hsm_ckv(mak, ckv);
    hsm_set_str(env, r, "dMak", mak);
    hsm_set_str(env, r, "makCkv", ckv);
    return r;
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jniprovince_JniSecurityInterface_storeWkkey
  (JNIEnv *env, jobject self, jobject vo)
{
    char brh[T], pik[T], pc[T], mak[T], mc[T];
    const char *p, *m;
    hsm_field(env, vo, "brhID", brh, T);
    p = hsm_field(env, vo, "dPik", pik, T);
    m = hsm_field(env, vo, "dMak", mak, T);
    if (p == NULL || m == NULL) return prov_ret(env, HSM_ERR_PARAM, NULL);
    return prov_ret(env, hsm_store(brh, p, hsm_field(env, vo, "pikCkv", pc, T), m, hsm_field(env, vo, "makCkv", mc, T)), NULL);
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jniprovince_JniSecurityInterface_storePik
  (JNIEnv *env, jobject self, jobject vo)
{
    char brh[T], pik[T], pc[T];
    hsm_field(env, vo, "brhID", brh, T);
    if (hsm_field(env, vo, "dPik", pik, T) == NULL) return prov_ret(env, HSM_ERR_PARAM, NULL);
    return prov_ret(env, hsm_store(brh, pik, hsm_field(env, vo, "pikCkv", pc, T), NULL, NULL), NULL);
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jniprovince_JniSecurityInterface_storemak
  (JNIEnv *env, jobject self, jobject vo)
{
    char brh[T], mak[T], mc[T];
    hsm_field(env, vo, "brhID", brh, T);
    if (hsm_field(env, vo, "dMak", mak, T) == NULL) return prov_ret(env, HSM_ERR_PARAM, NULL);
    return prov_ret(env, hsm_store(brh, NULL, NULL, mak, hsm_field(env, vo, "makCkv", mc, T)), NULL);
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jniprovince_JniSecurityInterface_transPinWithPan
  (JNIEnv *env, jobject self, jobject vo)
{
    char b1[T], b2[T], k1[T], k2[T], pin[T], a1[T], a2[T], out[17];
    int rc = hsm_get(hsm_field(env, vo, "brhid1", b1, T), 0, k1);
    if (rc == HSM_OK) rc = hsm_get(hsm_field(env, vo, "brhid2", b2, T), 0, k2);
    if (rc == HSM_OK)
        rc = hsm_translate(k1, k2, hsm_field(env, vo, "pin", pin, T), hsm_field(env, vo, "acct_num1", a1, T),
                           hsm_field(env, vo, "acct_num2", a2, T), out);
    return prov_ret(env, rc, out);
}

static jobject prov_mac(JNIEnv *env, jobject vo, const char *key, int rc)
{
    char out[17];
    char *data = hsm_field_alloc(env, vo, "mac_data");
    if (rc == HSM_OK) rc = hsm_mac(key, data, out);
    free(data);
    return prov_ret(env, rc, out);
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jniprovince_JniSecurityInterface_computeMac
  (JNIEnv *env, jobject self, jobject vo)
{
    char brh[T], mak[T];
    return prov_mac(env, vo, mak, hsm_get(hsm_field(env, vo, "brhid", brh, T), 1, mak));
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jniprovince_JniSecurityInterface_computeCUPMacWithKey
  (JNIEnv *env, jobject self, jobject vo)
{
    char key[T];
    return prov_mac(env, vo, key, hsm_field(env, vo, "mac_key", key, T) == NULL ? HSM_ERR_PARAM : HSM_OK);
}

/* Checks a MAC against the one the branch's MAK gives over the data. */
JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jniprovince_JniSecurityInterface_checkCUPMac
  (JNIEnv *env, jobject self, jobject vo)
{
    char brh[T], mak[T], mac[T], out[17];
    char *data = hsm_field_alloc(env, vo, "mac_data");
    int rc = hsm_get(hsm_field(env, vo, "brhid", brh, T), 1, mak);
    if (rc == HSM_OK) rc = hsm_mac(mak, data, out);
    free(data);
    if (rc == HSM_OK && (hsm_field(env, vo, "mac", mac, T) == NULL || strcasecmp(mac, out) != 0)) rc = HSM_ERR_VERIFY;
    return prov_ret(env, rc, NULL);
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jniprovince_JniSecurityInterface_computePin
  (JNIEnv *env, jobject self, jobject vo)
{
    char brh[T], key[T], pin[T], pan[T], field[T], out[17];
    int rc = hsm_get(hsm_field(env, vo, "brhid", brh, T), 0, key);
    if (rc == HSM_OK && hsm_field(env, vo, "pin", pin, T) == NULL) rc = HSM_ERR_PARAM;
    if (rc == HSM_OK) {
        if (strlen(pin) == 16) strcpy(field, pin); else hsm_pin_field(pin, field);
        rc = hsm_pin_encrypt(key, field, hsm_field(env, vo, "acct_num", pan, T), out);
    }
    return prov_ret(env, rc, out);
}
