/*
 * Stand-in for the city security device (HSM) behind
 * com.ibm.pip.framework.security.jnicity.JniSecurityInterface, which loads it with
 * System.loadLibrary("CityEncryMachine.so") (file libCityEncryMachine.so.so). Each
 * native call answers with a VoReturn computed from its input by hsm_core.h.
 */
#include "hsm_core.h"

#define CITY_RET "com/ibm/pip/framework/security/jnicity/VoReturn"
#define T HSM_TEXT

static int city_card_right = 0;

static jobject city_ret(JNIEnv *env, int rc, const char *str)
{
    jobject r = hsm_new(env, CITY_RET);
    hsm_set_int(env, r, "retInt", rc);
    if (rc == HSM_OK && str != NULL) hsm_set_str(env, r, "retStr", str);
    return r;
}

/* PIN given clear, as digits or as a PIN field, to the PIN field. */
static void city_pin_field(const char *pin, char *out)
{
    if (strlen(pin) == 16) strcpy(out, pin);
    else hsm_pin_field(pin, out);
}

static void city_keys(JNIEnv *env, jobject r, const char *pik, const char *mak)
{
    char ckv[17];
    if (pik != NULL) { hsm_ckv(pik, ckv); hsm_set_str(env, r, "dPik", pik); hsm_set_str(env, r, "pikCkv", ckv); }
    if (mak != NULL) { hsm_ckv(mak, ckv); hsm_set_str(env, r, "dMak", mak); hsm_set_str(env, r, "makCkv", ckv); }
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jnicity_JniSecurityInterface_generateWkKey
  (JNIEnv *env, jobject self, jobject vo)
{
    char brh[T], pik[T], mak[T];
    jobject r;
    if (hsm_field(env, vo, "brhID", brh, T) == NULL || !*brh) return city_ret(env, HSM_ERR_PARAM, NULL);
    hsm_derive_key("PIK", brh, pik);
    hsm_derive_key("MAK", brh, mak);
    r = city_ret(env, HSM_OK, NULL);
    city_keys(env, r, pik, mak);
    return r;
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jnicity_JniSecurityInterface_storeWkkey
  (JNIEnv *env, jobject self, jobject vo)
{
    char brh[T], pik[T], pc[T], mak[T], mc[T];
    hsm_field(env, vo, "brhID", brh, T);
    return city_ret(env, hsm_store(brh, hsm_field(env, vo, "dPik", pik, T), hsm_field(env, vo, "pikCkv", pc, T),
                                   hsm_field(env, vo, "dMak", mak, T), hsm_field(env, vo, "makCkv", mc, T)), NULL);
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jnicity_JniSecurityInterface_storePik
  (JNIEnv *env, jobject self, jobject vo)
{
    char brh[T], pik[T], pc[T];
    hsm_field(env, vo, "brhID", brh, T);
    if (hsm_field(env, vo, "dPik", pik, T) == NULL) return city_ret(env, HSM_ERR_PARAM, NULL);
    return city_ret(env, hsm_store(brh, pik, hsm_field(env, vo, "pikCkv", pc, T), NULL, NULL), NULL);
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jnicity_JniSecurityInterface_storemak
  (JNIEnv *env, jobject self, jobject vo)
{
    char brh[T], mak[T], mc[T];
    hsm_field(env, vo, "brhID", brh, T);
    if (hsm_field(env, vo, "dMak", mak, T) == NULL) return city_ret(env, HSM_ERR_PARAM, NULL);
    return city_ret(env, hsm_store(brh, NULL, NULL, mak, hsm_field(env, vo, "makCkv", mc, T)), NULL);
}

static jobject city_get(JNIEnv *env, jobject vo, int wantPik, int wantMak)
{
    char brh[T], pik[T], mak[T];
    jobject r;
    int rc;
    hsm_field(env, vo, "brhID", brh, T);
    rc = hsm_get(brh, 0, pik);
    if (rc == HSM_OK) rc = hsm_get(brh, 1, mak);
    r = city_ret(env, rc, wantPik && !wantMak ? pik : (wantMak && !wantPik ? mak : NULL));
    if (rc == HSM_OK) city_keys(env, r, wantPik ? pik : NULL, wantMak ? mak : NULL);
    return r;
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jnicity_JniSecurityInterface_getWkKey
  (JNIEnv *env, jobject self, jobject vo) { return city_get(env, vo, 1, 1); }

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jnicity_JniSecurityInterface_getPik
  (JNIEnv *env, jobject self, jobject vo) { return city_get(env, vo, 1, 0); }

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jnicity_JniSecurityInterface_getMak
  (JNIEnv *env, jobject self, jobject vo) { return city_get(env, vo, 0, 1); }

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jnicity_JniSecurityInterface_transPinWithPan
  (JNIEnv *env, jobject self, jobject vo)
{
    char k1[T], k2[T], pin[T], a1[T], a2[T], out[17];
    int rc = hsm_translate(hsm_field(env, vo, "pik1", k1, T), hsm_field(env, vo, "pik2", k2, T),
                           hsm_field(env, vo, "pin", pin, T), hsm_field(env, vo, "acct_num1", a1, T),
                           hsm_field(env, vo, "acct_num2", a2, T), out);
    return city_ret(env, rc, out);
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jnicity_JniSecurityInterface_computeMac
  (JNIEnv *env, jobject self, jobject vo)
{
    char key[T], out[17];
    char *data = hsm_field_alloc(env, vo, "mac_data");
    int rc = hsm_mac(hsm_field(env, vo, "mac_key", key, T), data, out);
    free(data);
    return city_ret(env, rc, out);
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jnicity_JniSecurityInterface_computePin
  (JNIEnv *env, jobject self, jobject vo)
{
    char key[T], pin[T], pan[T], field[T], out[17];
    int rc = HSM_ERR_PARAM;
    if (hsm_field(env, vo, "pin", pin, T) != NULL) {
        city_pin_field(pin, field);
        rc = hsm_pin_encrypt(hsm_field(env, vo, "pik", key, T), field, hsm_field(env, vo, "acct_num", pan, T), out);
    }
    return city_ret(env, rc, out);
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jnicity_JniSecurityInterface_verifyPin
  (JNIEnv *env, jobject self, jobject vo)
{
    char key[T], blk[T], pan[T], pa[T], pb[T], off[T], pin[16], want[5];
    int rc = hsm_pin_decrypt(hsm_field(env, vo, "pik", key, T), hsm_field(env, vo, "pin", blk, T),
                             hsm_field(env, vo, "pan", pan, T), pin);
    if (rc == HSM_OK) rc = hsm_offset(pin, hsm_field(env, vo, "pvka", pa, T), hsm_field(env, vo, "pvkb", pb, T), pan, want);
    if (rc == HSM_OK && (hsm_field(env, vo, "offset", off, T) == NULL || strncmp(off, want, 4) != 0)) rc = HSM_ERR_VERIFY;
    return city_ret(env, rc, NULL);
}

/* Verifies a PIN block against its offset (when one is given), then gives the offset of a new PIN or new keys. */
static jobject city_change(JNIEnv *env, const char *key, const char *oldBlk, const char *newBlk, const char *pan,
                           const char *pa1, const char *pb1, const char *pa2, const char *pb2, const char *offset1)
{
    char pin[16], npin[16], off[5];
    jobject r;
    int rc = hsm_pin_decrypt(key, oldBlk, pan, pin);
    if (rc == HSM_OK) rc = hsm_offset(pin, pa1, pb1, pan, off);
    if (rc == HSM_OK && !hsm_empty(offset1) && strncmp(offset1, off, 4) != 0) rc = HSM_ERR_VERIFY;
    if (rc == HSM_OK) rc = hsm_pin_decrypt(key, newBlk, pan, npin);
    if (rc == HSM_OK) rc = hsm_offset(npin, pa2, pb2, pan, off);
    r = city_ret(env, rc, off);
    if (rc == HSM_OK) hsm_set_str(env, r, "offset", off);
    return r;
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jnicity_JniSecurityInterface_updatePin
  (JNIEnv *env, jobject self, jobject vo)
{
    char key[T], p1[T], p2[T], pan[T], pa[T], pb[T], off[T];
    hsm_field(env, vo, "pvka", pa, T);
    hsm_field(env, vo, "pvkb", pb, T);
    return city_change(env, hsm_field(env, vo, "pik", key, T), hsm_field(env, vo, "pin1", p1, T),
                       hsm_field(env, vo, "pin2", p2, T), hsm_field(env, vo, "pan", pan, T),
                       pa, pb, pa, pb, hsm_field(env, vo, "offset1", off, T));
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jnicity_JniSecurityInterface_updatePvk
  (JNIEnv *env, jobject self, jobject vo)
{
    char key[T], p[T], pan[T], a1[T], b1[T], a2[T], b2[T], off[T];
    hsm_field(env, vo, "pin", p, T);
    return city_change(env, hsm_field(env, vo, "pik", key, T), p, p, hsm_field(env, vo, "pan", pan, T),
                       hsm_field(env, vo, "pvka1", a1, T), hsm_field(env, vo, "pvkb1", b1, T),
                       hsm_field(env, vo, "pvka2", a2, T), hsm_field(env, vo, "pvkb2", b2, T),
                       hsm_field(env, vo, "offset1", off, T));
}

/* The PIN verification value of a card: its natural PIN under the two keys. */
JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jnicity_JniSecurityInterface_generatepinoffset
  (JNIEnv *env, jobject self, jobject vo)
{
    char pan[T], pa[T], pb[T], nat[5];
    jobject r;
    if (hsm_field(env, vo, "pan", pan, T) == NULL || !*pan || hsm_field(env, vo, "pvka", pa, T) == NULL || !*pa)
        return city_ret(env, HSM_ERR_PARAM, NULL);
    hsm_field(env, vo, "pvkb", pb, T);
    hsm_natural(pa, pb, pan, nat);
    r = city_ret(env, HSM_OK, nat);
    hsm_set_str(env, r, "offset", nat);
    return r;
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jnicity_JniSecurityInterface_getmadecardright
  (JNIEnv *env, jobject self, jobject vo)
{
    char pw[T];
    if (hsm_field(env, vo, "password", pw, T) == NULL || !*pw) return city_ret(env, HSM_ERR_PARAM, NULL);
    city_card_right = 1;
    return city_ret(env, HSM_OK, NULL);
}

JNIEXPORT jobject JNICALL Java_com_ibm_pip_framework_security_jnicity_JniSecurityInterface_cancelmadecardright
  (JNIEnv *env, jobject self)
{
    int held = city_card_right;
    city_card_right = 0;
    return city_ret(env, held ? HSM_OK : HSM_ERR_RIGHT, NULL);
}
