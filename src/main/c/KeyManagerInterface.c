/*
 * Native half of keyManager.KeyManagerInterface.
 * The file keymanager.key in the working directory stands in for the key manager's secure store:
 * its content is the master key, read on each call. Each key is HMAC-SHA1 over the key's name
 * followed by its long arguments, 8 bytes each, big-endian.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/hmac.h>

#define KEY_FILE "keymanager.key"

static jbyteArray key(JNIEnv *env, const char *name, int count, jlong first, jlong second)
{
    FILE *file = fopen(KEY_FILE, "rb");
    if (file == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"),
                         "cannot open " KEY_FILE);
        return NULL;
    }
    fseek(file, 0, SEEK_END);
    long size = ftell(file);
    rewind(file);
    unsigned char *master = malloc(size + 1);
    size = fread(master, 1, size, file);
    fclose(file);

    unsigned char data[32];
    size_t length = strlen(name);
    jlong args[2] = { first, second };
    memcpy(data, name, length);
    for (int i = 0; i < count; i++) {
        for (int b = 7; b >= 0; b--) {
            data[length++] = (unsigned char) ((unsigned long long) args[i] >> (8 * b));
        }
    }

    unsigned char digest[EVP_MAX_MD_SIZE];
    unsigned int digestLength = 0;
    HMAC(EVP_sha1(), master, (int) size, data, length, digest, &digestLength);
    free(master);

    jbyteArray result = (*env)->NewByteArray(env, (jsize) digestLength);
    (*env)->SetByteArrayRegion(env, result, 0, (jsize) digestLength, (const jbyte *) digest);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_keyManager_KeyManagerInterface_getQcoKey(JNIEnv *env, jclass cls) { return key(env, "qco", 0, 0, 0); }
JNIEXPORT jbyteArray JNICALL Java_keyManager_KeyManagerInterface_getSessionKey(JNIEnv *env, jclass cls, jlong sesId) { return key(env, "session", 1, sesId, 0); }
JNIEXPORT jbyteArray JNICALL Java_keyManager_KeyManagerInterface_getUserKey(JNIEnv *env, jclass cls, jlong serialNumber, jlong klsCertificationId) { return key(env, "user", 2, serialNumber, klsCertificationId); }
JNIEXPORT jbyteArray JNICALL Java_keyManager_KeyManagerInterface_getSystemKey(JNIEnv *env, jclass cls) { return key(env, "system", 0, 0, 0); }
JNIEXPORT jbyteArray JNICALL Java_keyManager_KeyManagerInterface_getSignatureKey(JNIEnv *env, jclass cls) { return key(env, "signature", 0, 0, 0); }
JNIEXPORT jbyteArray JNICALL Java_keyManager_KeyManagerInterface_getValidationKeySystem(JNIEnv *env, jclass cls) { return key(env, "validation", 0, 0, 0); }
JNIEXPORT jbyteArray JNICALL Java_keyManager_KeyManagerInterface_getPrimaryKey(JNIEnv *env, jclass cls) { return key(env, "primary", 0, 0, 0); }
JNIEXPORT jbyteArray JNICALL Java_keyManager_KeyManagerInterface_getSecondaryKey(JNIEnv *env, jclass cls) { return key(env, "secondary", 0, 0, 0); }
