// Stand-in for the native my-libs library (its code hides the service keys and the bus server's URLs): answers them from settings pointing at this machine's stand-in server.
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* A setting: Java system property, else environment variable, else the stand-in default (server/StandInServer.java reads the same). */
static void setting(JNIEnv *env, const char *prop, const char *var, const char *def, char *out, size_t size) {
    const char *use = NULL;
    jstring jval = NULL;
    const char *val = NULL;
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jval = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, prop));
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        jval = NULL;
    }
    if (jval != NULL) val = (*env)->GetStringUTFChars(env, jval, NULL);
    use = (val != NULL && *val) ? val : getenv(var);
    if (use == NULL || !*use) use = def;
    snprintf(out, size, "%s", use);
    if (val != NULL) (*env)->ReleaseStringUTFChars(env, jval, val);
}

static jstring server_url(JNIEnv *env, const char *path) {
    char base[1024], url[1280];
    size_t n;
    setting(env, "busro.server", "BUSRO_SERVER", "http://busro-standin.test", base, sizeof base);
    n = strlen(base);
    while (n > 0 && base[n - 1] == '/') base[--n] = '\0';
    snprintf(url, sizeof url, "%s%s", base, path);
    return (*env)->NewStringUTF(env, url);
}

static jstring key(JNIEnv *env, const char *prop, const char *var, const char *def) {
    char buf[1024];
    setting(env, prop, var, def, buf, sizeof buf);
    return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jstring JNICALL Java_com_galvedex_busrojeju_activity_BSRIntroActivity_getServerKey1(JNIEnv *env, jobject self) {
    return key(env, "busro.key", "BUSRO_KEY", "standin-service-key");
}

JNIEXPORT jstring JNICALL Java_com_galvedex_busrojeju_util_FirebaseWeatherUtil_getServerKeyWeather(JNIEnv *env, jobject self) {
    return key(env, "busro.weather.key", "BUSRO_WEATHER_KEY", "standin-weather-key");
}

JNIEXPORT jstring JNICALL Java_com_galvedex_busrojeju_util_NetworkUtil_urlSearchRoute(JNIEnv *env, jclass cls) {
    return server_url(env, "/bus/searchRoute");
}

JNIEXPORT jstring JNICALL Java_com_galvedex_busrojeju_util_NetworkUtil_urlSearchStation(JNIEnv *env, jclass cls) {
    return server_url(env, "/bus/searchStation");
}

JNIEXPORT jstring JNICALL Java_com_galvedex_busrojeju_util_NetworkUtil_urlRouteStationList(JNIEnv *env, jclass cls) {
    return server_url(env, "/bus/routeStationList");
}

JNIEXPORT jstring JNICALL Java_com_galvedex_busrojeju_util_NetworkUtil_urlRealTimeBusPosition(JNIEnv *env, jclass cls) {
    return server_url(env, "/bus/busPosition");
}

JNIEXPORT jstring JNICALL Java_com_galvedex_busrojeju_util_NetworkUtil_urlBusArrivalInfo(JNIEnv *env, jclass cls) {
    return server_url(env, "/bus/arrivalInfo");
}

JNIEXPORT jstring JNICALL Java_com_galvedex_busrojeju_util_NetworkUtil_urlStationAllBus(JNIEnv *env, jclass cls) {
    return server_url(env, "/bus/stationRoutes");
}
