/*
 * Stand-in, not the product's library: a plain replacement for the product's native support
 * library (libjsyblib1600_r.so), which can't be had. It gives only the native methods the
 * programs reach on Linux: DLLLoader's version check (it stands for the version the Java side
 * expects), FeatureTracker (usage tracking is off: _init answers false, the rest do nothing),
 * FileLocator (looks for the file in the directories of PATH) and DiagnosticInfo (the diagnostic
 * folder is ".diagnostics" in the user's home; the client ID is kept in the file "clientid"
 * there) and NativeSupport's collations (those a new database of the stand-in server can take: the
 * C library's locales that "locale -a" lists; the default is the current locale's). Built by build.sh.
 */
#include <jni.h>
#include <ctype.h>
#include <errno.h>
#include <locale.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

/* com.sybase.util.DLLLoader */

JNIEXPORT jstring JNICALL
Java_com_sybase_util_DLLLoader_getNativeLibraryVersion(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "16.0.0.2798");
}

/* com.sybase.util.FeatureTracker */

JNIEXPORT jboolean JNICALL
Java_com_sybase_util_FeatureTracker__1init(JNIEnv *env, jclass cls, jstring prefix)
{
    return JNI_FALSE;
}

JNIEXPORT void JNICALL
Java_com_sybase_util_FeatureTracker__1increment(JNIEnv *env, jclass cls, jstring counter)
{
}

JNIEXPORT void JNICALL
Java_com_sybase_util_FeatureTracker__1save(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL
Java_com_sybase_util_FeatureTracker__1fini(JNIEnv *env, jclass cls)
{
}

/* com.sybase.util.FileLocator */

JNIEXPORT jstring JNICALL
Java_com_sybase_util_FileLocator_find0(JNIEnv *env, jclass cls, jstring filename)
{
    char path[4096];
    const char *name, *dirs, *end;
    struct stat st;
    jstring result = NULL;
    if (filename == NULL || (dirs = getenv("PATH")) == NULL) {
        return NULL;
    }
    name = (*env)->GetStringUTFChars(env, filename, NULL);
    while (result == NULL && *dirs != '\0') {
        size_t len;
        end = strchr(dirs, ':');
        len = end != NULL ? (size_t) (end - dirs) : strlen(dirs);
        if (snprintf(path, sizeof path, "%.*s/%s", (int) (len > 0 ? len : 1), len > 0 ? dirs : ".", name) < (int) sizeof path
                && stat(path, &st) == 0 && S_ISREG(st.st_mode)) {
            result = (*env)->NewStringUTF(env, path);
        }
        if (end == NULL) {
            break;
        }
        dirs = end + 1;
    }
    (*env)->ReleaseStringUTFChars(env, filename, name);
    return result;
}

/* com.welredex.errorreporting.DiagnosticInfo */

static int diagnostic_path(char *buf, size_t size, const char *file)
{
    const char *home = getenv("HOME");
    if (home == NULL || *home == '\0') {
        return 0;
    }
    return snprintf(buf, size, "%s/.diagnostics%s%s", home, file ? "/" : "", file ? file : "") < (int) size;
}

JNIEXPORT jstring JNICALL
Java_com_welredex_errorreporting_DiagnosticInfo_getDiagnosticDirectory(JNIEnv *env, jclass cls)
{
    char path[4096];
    return diagnostic_path(path, sizeof path, NULL) ? (*env)->NewStringUTF(env, path) : NULL;
}

JNIEXPORT jstring JNICALL
Java_com_welredex_errorreporting_DiagnosticInfo_getClientID(JNIEnv *env, jclass cls)
{
    char path[4096], id[256];
    FILE *f;
    size_t n;
    if (!diagnostic_path(path, sizeof path, "clientid") || (f = fopen(path, "r")) == NULL) {
        return NULL;
    }
    n = fread(id, 1, sizeof id - 1, f);
    fclose(f);
    id[n] = '\0';
    return n > 0 ? (*env)->NewStringUTF(env, id) : NULL;
}

JNIEXPORT jlong JNICALL
Java_com_welredex_errorreporting_DiagnosticInfo_setClientID(JNIEnv *env, jclass cls, jstring id)
{
    char path[4096];
    const char *chars;
    FILE *f;
    jlong written;
    if (id == NULL || !diagnostic_path(path, sizeof path, NULL)) {
        return 0;
    }
    if (mkdir(path, 0700) != 0 && errno != EEXIST) {
        return 0;
    }
    if (!diagnostic_path(path, sizeof path, "clientid") || (f = fopen(path, "w")) == NULL) {
        return 0;
    }
    chars = (*env)->GetStringUTFChars(env, id, NULL);
    written = (jlong) fwrite(chars, 1, strlen(chars), f);
    (*env)->ReleaseStringUTFChars(env, id, chars);
    fclose(f);
    return written;
}

JNIEXPORT jboolean JNICALL
Java_com_welredex_errorreporting_DiagnosticInfo_isInternalQA(JNIEnv *env, jclass cls)
{
    return JNI_FALSE;
}

/* com.sybase.sqlanywhere.util.NativeSupport */

/* A locale's name as "locale -a" lists it: its codeset in lower case, letters and digits only
   ("C.UTF-8" is "C.utf8"). */
static void listed_locale_name(char *name)
{
    char *in = strchr(name, '.'), *out;
    if (in == NULL) {
        return;
    }
    for (out = ++in; *in != '\0' && *in != '@'; in++) {
        if (isalnum((unsigned char) *in)) {
            *out++ = (char) tolower((unsigned char) *in);
        }
    }
    memmove(out, in, strlen(in) + 1);
}

JNIEXPORT jstring JNICALL
Java_com_sybase_sqlanywhere_util_NativeSupport_getDefaultCollation(JNIEnv *env, jclass cls)
{
    char name[256];
    snprintf(name, sizeof name, "%s", setlocale(LC_COLLATE, NULL));
    listed_locale_name(name);
    return (*env)->NewStringUTF(env, name);
}

/* Each entry: the name in its first ten characters; a name longer than that can't be given so and
   is marked with '+' at index 11, which the callers skip. */
JNIEXPORT jobject JNICALL
Java_com_sybase_sqlanywhere_util_NativeSupport_getCollations(JNIEnv *env, jclass cls)
{
    jclass vector = (*env)->FindClass(env, "java/util/Vector");
    jobject result = (*env)->NewObject(env, vector, (*env)->GetMethodID(env, vector, "<init>", "()V"));
    jmethodID add = (*env)->GetMethodID(env, vector, "add", "(Ljava/lang/Object;)Z");
    char name[256], entry[512];
    FILE *locales = popen("locale -a 2>/dev/null", "r");
    if (locales == NULL) {
        return result;
    }
    while (fgets(name, sizeof name, locales) != NULL) {
        jstring s;
        name[strcspn(name, "\n")] = '\0';
        snprintf(entry, sizeof entry, "%-10.10s %c%s", name, strlen(name) > 10 ? '+' : ' ', name);
        s = (*env)->NewStringUTF(env, entry);
        (*env)->CallBooleanMethod(env, result, add, s);
        (*env)->DeleteLocalRef(env, s);
    }
    pclose(locales);
    return result;
}
