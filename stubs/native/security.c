/*
 * Stand-in for the two native libraries that com.bravirel.android.crypt.Security loads, which
 * can't be had. The build compiles this one file under both names. It implements only the
 * functions the app calls: init (keeps nothing but a flag) and savePassword (keeps the key
 * that AccountManager hands in, for the life of the process, and says whether it was kept).
 */
#include <jni.h>
#include <string.h>

static int initialised;
static char saved_password[256];

JNIEXPORT void JNICALL
Java_com_bravirel_android_crypt_Security_init(JNIEnv *env, jclass clazz, jobject context)
{
    (void) env;
    (void) clazz;
    (void) context;
    initialised = 1;
}

JNIEXPORT jboolean JNICALL
Java_com_bravirel_android_crypt_Security_savePassword(JNIEnv *env, jclass clazz, jstring password)
{
    (void) clazz;
    if (!initialised || password == NULL) {
        return JNI_FALSE;
    }
    const char *chars = (*env)->GetStringUTFChars(env, password, NULL);
    if (chars == NULL) {
        return JNI_FALSE;
    }
    size_t length = strlen(chars);
    jboolean kept = length > 0 && length < sizeof(saved_password) ? JNI_TRUE : JNI_FALSE;
    if (kept) {
        memcpy(saved_password, chars, length + 1);
    }
    (*env)->ReleaseStringUTFChars(env, password, chars);
    return kept;
}
