/* No-op stand-in for the Naver Map SDK's native library (not served by any registry): the JNI entry points its Java pieces call, doing nothing. */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_naver_maps_map_internal_NativeConnectivityListener_nativeCreate(JNIEnv *env, jobject self)
{
}

JNIEXPORT void JNICALL
Java_com_naver_maps_map_internal_NativeConnectivityListener_nativeDestroy(JNIEnv *env, jobject self)
{
}

JNIEXPORT void JNICALL
Java_com_naver_maps_map_internal_NativeConnectivityListener_nativeOnConnectivityStateChanged(JNIEnv *env, jobject self,
                                                                                           jboolean connected)
{
}

JNIEXPORT void JNICALL
Java_com_naver_maps_map_internal_OverlayImageLoader_nativeCreate(JNIEnv *env, jobject self, jobject runtime)
{
}

JNIEXPORT void JNICALL
Java_com_naver_maps_map_internal_OverlayImageLoader_nativeDestroy(JNIEnv *env, jobject self)
{
}
