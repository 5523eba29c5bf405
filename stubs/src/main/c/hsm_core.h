/*
 * Stand-in for the security device (HSM) behind the JNI classes: the key table and
 * the arithmetic shared by CityEncryMachine.c and ProvinceEncryMachine.c. It is no
 * real cryptography: keys and check values are derived with FNV-1a hashes, a PIN
 * block is the ANSI X9.8 block (PIN field XOR PAN field) XOR a key stream, and a MAC
 * is a hash of key and data. Every answer is computed from the input, so a wrong
 * key, PIN or MAC gives a different result, as on the device.
 */
#ifndef HSM_CORE_H
#define HSM_CORE_H

#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>
#include <pthread.h>

#define HSM_OK          0
#define HSM_ERR_PARAM   1   /* a field is missing or malformed */
#define HSM_ERR_NOKEY   2   /* no key stored for the branch */
#define HSM_ERR_CKV     3   /* the check value does not match the key */
#define HSM_ERR_VERIFY  4   /* PIN or MAC does not verify */
#define HSM_ERR_RIGHT   5   /* card-making right not held */

#define HSM_MAX_KEYS 256
#define HSM_TEXT 64

typedef struct {
    char brh[HSM_TEXT];
    char pik[HSM_TEXT];
    char mak[HSM_TEXT];
} hsm_key_t;

static hsm_key_t hsm_keys[HSM_MAX_KEYS];
static int hsm_key_count = 0;
static pthread_mutex_t hsm_lock = PTHREAD_MUTEX_INITIALIZER;

static unsigned long long hsm_fnv(const char *a, const char *b, unsigned long long seed)
{
    unsigned long long h = 1469598103934665603ULL ^ seed;
    const char *p;
    for (p = a ? a : ""; *p; p++) { h ^= (unsigned char) *p; h *= 1099511628211ULL; }
    h ^= 0x1f; h *= 1099511628211ULL;
    for (p = b ? b : ""; *p; p++) { h ^= (unsigned char) *p; h *= 1099511628211ULL; }
    return h;
}

/* 16 upper-case hex digits of the hash of a and b. */
static void hsm_hex16(const char *a, const char *b, unsigned long long seed, char *out)
{
    sprintf(out, "%016llX", hsm_fnv(a, b, seed));
}

/* Key of 32 hex digits for a kind ("PIK"/"MAK") and a branch. */
static void hsm_derive_key(const char *kind, const char *brh, char *out)
{
    hsm_hex16(kind, brh, 1, out);
    hsm_hex16(kind, brh, 2, out + 16);
}

/* Check value of a key: 16 hex digits. */
static void hsm_ckv(const char *key, char *out)
{
    hsm_hex16("CKV", key, 3, out);
}

static int hsm_empty(const char *s)
{
    return s == NULL || *s == '\0';
}

/* A given check value must match the key; an empty one is not checked. */
static int hsm_ckv_ok(const char *key, const char *ckv)
{
    char c[17];
    if (hsm_empty(ckv)) return 1;
    hsm_ckv(key, c);
    return strcasecmp(c, ckv) == 0;
}

static hsm_key_t *hsm_find(const char *brh, int create)
{
    int i;
    for (i = 0; i < hsm_key_count; i++)
        if (strcmp(hsm_keys[i].brh, brh) == 0) return &hsm_keys[i];
    if (!create || hsm_key_count >= HSM_MAX_KEYS) return NULL;
    memset(&hsm_keys[hsm_key_count], 0, sizeof(hsm_key_t));
    strncpy(hsm_keys[hsm_key_count].brh, brh, HSM_TEXT - 1);
    return &hsm_keys[hsm_key_count++];
}

/* Stores a PIK and/or a MAK for a branch (NULL leaves that key as it is). */
static int hsm_store(const char *brh, const char *pik, const char *pikCkv,
                     const char *mak, const char *makCkv)
{
    hsm_key_t *k;
    if (hsm_empty(brh)) return HSM_ERR_PARAM;
    if (pik != NULL && (hsm_empty(pik) || !hsm_ckv_ok(pik, pikCkv))) return hsm_empty(pik) ? HSM_ERR_PARAM : HSM_ERR_CKV;
    if (mak != NULL && (hsm_empty(mak) || !hsm_ckv_ok(mak, makCkv))) return hsm_empty(mak) ? HSM_ERR_PARAM : HSM_ERR_CKV;
    pthread_mutex_lock(&hsm_lock);
    k = hsm_find(brh, 1);
    if (k != NULL) {
        if (pik != NULL) strncpy(k->pik, pik, HSM_TEXT - 1);
        if (mak != NULL) strncpy(k->mak, mak, HSM_TEXT - 1);
    }
    pthread_mutex_unlock(&hsm_lock);
    return k == NULL ? HSM_ERR_PARAM : HSM_OK;
}

/* The stored key of a kind for a branch; a branch never stored has its derived keys. */
static int hsm_get(const char *brh, int mak, char *out)
{
    hsm_key_t *k;
    const char *v = NULL;
    if (hsm_empty(brh)) return HSM_ERR_PARAM;
    pthread_mutex_lock(&hsm_lock);
    k = hsm_find(brh, 0);
    if (k != NULL) v = mak ? k->mak : k->pik;
    if (!hsm_empty(v)) strcpy(out, v);
    pthread_mutex_unlock(&hsm_lock);
    if (hsm_empty(v)) hsm_derive_key(mak ? "MAK" : "PIK", brh, out);
    return HSM_OK;
}

/* MAC of data under a key: 16 hex digits. */
static int hsm_mac(const char *key, const char *data, char *out)
{
    if (hsm_empty(key) || data == NULL) return HSM_ERR_PARAM;
    hsm_hex16(key, data, 4, out);
    return HSM_OK;
}

static int hsm_hexval(char c)
{
    if (c >= '0' && c <= '9') return c - '0';
    c = (char) toupper((unsigned char) c);
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

/* PAN field of ANSI X9.8: 0000 and the 12 digits left of the check digit (zeros without a PAN). */
static int hsm_pan_field(const char *pan, unsigned char out[8])
{
    char f[17];
    int n, i;
    n = pan == NULL ? 0 : (int) strlen(pan);
    memset(f, '0', 16); f[16] = 0;
    for (i = 0; i < 12; i++) {
        int src = n - 13 + i;
        if (src >= 0) {
            if (!isdigit((unsigned char) pan[src])) return 0;
            f[4 + i] = pan[src];
        }
    }
    for (i = 0; i < 8; i++) out[i] = (unsigned char) (hsm_hexval(f[2 * i]) << 4 | hsm_hexval(f[2 * i + 1]));
    return 1;
}

static int hsm_unhex(const char *s, unsigned char out[8])
{
    int i;
    if (s == NULL || strlen(s) != 16) return 0;
    for (i = 0; i < 16; i++) if (hsm_hexval(s[i]) < 0) return 0;
    for (i = 0; i < 8; i++) out[i] = (unsigned char) (hsm_hexval(s[2 * i]) << 4 | hsm_hexval(s[2 * i + 1]));
    return 1;
}

static void hsm_tohex(const unsigned char in[8], char *out)
{
    int i;
    for (i = 0; i < 8; i++) sprintf(out + 2 * i, "%02X", in[i]);
}

static void hsm_stream(const char *key, unsigned char out[8])
{
    unsigned long long h = hsm_fnv("PINKEY", key, 5);
    int i;
    for (i = 0; i < 8; i++) out[i] = (unsigned char) (h >> (8 * i));
}

/* Clear PIN field (0NPPPP..FF) to a PIN block encrypted under key for pan. */
static int hsm_pin_encrypt(const char *key, const char *pinField, const char *pan, char *out)
{
    unsigned char p[8], a[8], s[8];
    int i;
    if (hsm_empty(key) || !hsm_unhex(pinField, p) || !hsm_pan_field(pan, a)) return HSM_ERR_PARAM;
    hsm_stream(key, s);
    for (i = 0; i < 8; i++) p[i] ^= a[i] ^ s[i];
    hsm_tohex(p, out);
    return HSM_OK;
}

/* Encrypted PIN block back to the clear PIN digits; a block that decodes to no PIN fails. */
static int hsm_pin_decrypt(const char *key, const char *block, const char *pan, char *pin)
{
    unsigned char p[8], a[8], s[8];
    char f[17];
    int i, n;
    if (hsm_empty(key) || !hsm_unhex(block, p) || !hsm_pan_field(pan, a)) return HSM_ERR_PARAM;
    hsm_stream(key, s);
    for (i = 0; i < 8; i++) p[i] ^= a[i] ^ s[i];
    hsm_tohex(p, f);
    n = hsm_hexval(f[1]);
    if (f[0] != '0' || n < 4 || n > 12) return HSM_ERR_VERIFY;
    for (i = 0; i < n; i++) {
        if (!isdigit((unsigned char) f[2 + i])) return HSM_ERR_VERIFY;
        pin[i] = f[2 + i];
    }
    pin[n] = 0;
    return HSM_OK;
}

/* Clear PIN digits to the PIN field 0N PIN F..F. */
static void hsm_pin_field(const char *pin, char *out)
{
    int n = (int) strlen(pin), i;
    sprintf(out, "0%X", n);
    for (i = 0; i < 14; i++) out[2 + i] = i < n ? pin[i] : 'F';
    out[16] = 0;
}

static int hsm_translate(const char *k1, const char *k2, const char *block,
                         const char *pan1, const char *pan2, char *out)
{
    char pin[16], field[17];
    int rc = hsm_pin_decrypt(k1, block, pan1, pin);
    if (rc != HSM_OK) return rc;
    hsm_pin_field(pin, field);
    return hsm_pin_encrypt(k2, field, pan2, out);
}

/* Natural PIN of a card under the verification keys: 4 digits. */
static void hsm_natural(const char *pvka, const char *pvkb, const char *pan, char *out)
{
    char k[2 * HSM_TEXT + 1];
    unsigned long long h;
    int i;
    snprintf(k, sizeof(k), "%s%s", pvka ? pvka : "", pvkb ? pvkb : "");
    h = hsm_fnv(k, pan, 6);
    for (i = 0; i < 4; i++) { out[i] = (char) ('0' + h % 10); h /= 10; }
    out[4] = 0;
}

/* PIN offset: customer PIN minus natural PIN, digit by digit, modulo 10. */
static int hsm_offset(const char *pin, const char *pvka, const char *pvkb, const char *pan, char *out)
{
    char nat[5];
    int i;
    if (hsm_empty(pvka) || hsm_empty(pan) || pin == NULL || strlen(pin) < 4) return HSM_ERR_PARAM;
    hsm_natural(pvka, pvkb, pan, nat);
    for (i = 0; i < 4; i++) out[i] = (char) ('0' + (pin[i] - nat[i] + 10) % 10);
    out[4] = 0;
    return HSM_OK;
}

/* ---- JNI helpers ---- */

/* Copies a String field into buf ("" for null); returns NULL when the field is null. */
static const char *hsm_field(JNIEnv *env, jobject obj, const char *name, char *buf, size_t len)
{
    jclass c;
    jfieldID id;
    jstring s;
    const char *u;
    buf[0] = 0;
    if (obj == NULL) return NULL;
    c = (*env)->GetObjectClass(env, obj);
    id = (*env)->GetFieldID(env, c, name, "Ljava/lang/String;");
    if (id == NULL) { (*env)->ExceptionClear(env); return NULL; }
    s = (jstring) (*env)->GetObjectField(env, obj, id);
    if (s == NULL) return NULL;
    u = (*env)->GetStringUTFChars(env, s, NULL);
    strncpy(buf, u, len - 1);
    buf[len - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, s, u);
    return buf;
}

/* Long text field (MAC data) in a malloc'd buffer; the caller frees it. */
static char *hsm_field_alloc(JNIEnv *env, jobject obj, const char *name)
{
    jclass c;
    jfieldID id;
    jstring s;
    const char *u;
    char *r;
    if (obj == NULL) return NULL;
    c = (*env)->GetObjectClass(env, obj);
    id = (*env)->GetFieldID(env, c, name, "Ljava/lang/String;");
    if (id == NULL) { (*env)->ExceptionClear(env); return NULL; }
    s = (jstring) (*env)->GetObjectField(env, obj, id);
    if (s == NULL) return NULL;
    u = (*env)->GetStringUTFChars(env, s, NULL);
    r = strdup(u);
    (*env)->ReleaseStringUTFChars(env, s, u);
    return r;
}

static jobject hsm_new(JNIEnv *env, const char *cls)
{
    jclass c = (*env)->FindClass(env, cls);
    jmethodID init = (*env)->GetMethodID(env, c, "<init>", "()V");
    return (*env)->NewObject(env, c, init);
}

static void hsm_set_int(JNIEnv *env, jobject obj, const char *name, int v)
{
    jclass c = (*env)->GetObjectClass(env, obj);
    (*env)->SetIntField(env, obj, (*env)->GetFieldID(env, c, name, "I"), v);
}

static void hsm_set_str(JNIEnv *env, jobject obj, const char *name, const char *v)
{
    jclass c = (*env)->GetObjectClass(env, obj);
    (*env)->SetObjectField(env, obj, (*env)->GetFieldID(env, c, name, "Ljava/lang/String;"),
                           v == NULL ? NULL : (*env)->NewStringUTF(env, v));
}

#endif
