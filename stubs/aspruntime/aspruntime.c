/*
 * Stand-in for the native runtime "aspruntime" (on a phone it hooks the game's clock). It is not
 * the real runtime: it only lets the library's native methods run on this machine. Speeds are
 * printed on stderr, taps are handed to the activity as a real ACTION_DOWN and ACTION_UP.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jint JNICALL Java_com_obrevex_speedlib_api_AiShouYou_aiShouYouInit(JNIEnv *env, jclass clazz,
        jobject context, jstring name, jboolean normal, jboolean barrier, jboolean sdk) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_obrevex_speedlib_api_AiShouYou_aiShouYouSpeed(JNIEnv *env, jclass clazz, jfloat value) {
    fprintf(stderr, "aspruntime: speed %f\n", value);
    fflush(stderr);
}

JNIEXPORT jobject JNICALL Java_com_obrevex_gamescript_manager_PlantPlayManager_getObtain(JNIEnv *env, jobject thiz,
        jint actionType, jfloat x, jfloat y, jlong time) {
    jclass motionEvent = (*env)->FindClass(env, "android/view/MotionEvent");
    jmethodID obtain = (*env)->GetStaticMethodID(env, motionEvent, "obtain", "(JJIFFI)Landroid/view/MotionEvent;");
    return (*env)->CallStaticObjectMethod(env, motionEvent, obtain, time, time, actionType, x, y, 0);
}

static void tap(JNIEnv *env, jobject thiz, jobject activity, jobject pointBean) {
    jclass beanClass = (*env)->GetObjectClass(env, pointBean);
    jfloat x = (*env)->GetFloatField(env, pointBean, (*env)->GetFieldID(env, beanClass, "x", "F"));
    jfloat y = (*env)->GetFloatField(env, pointBean, (*env)->GetFieldID(env, beanClass, "y", "F"));
    jclass clock = (*env)->FindClass(env, "android/os/SystemClock");
    jlong time = (*env)->CallStaticLongMethod(env, clock, (*env)->GetStaticMethodID(env, clock, "uptimeMillis", "()J"));
    jmethodID dispatch = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, activity),
            "dispatchTouchEvent", "(Landroid/view/MotionEvent;)Z");
    jint actions[] = {0, 1}; /* ACTION_DOWN, ACTION_UP */
    for (int i = 0; i < 2; i++) {
        jobject event = Java_com_obrevex_gamescript_manager_PlantPlayManager_getObtain(env, thiz, actions[i], x, y, time);
        (*env)->CallBooleanMethod(env, activity, dispatch, event);
        (*env)->DeleteLocalRef(env, event);
    }
}

JNIEXPORT void JNICALL Java_com_obrevex_gamescript_manager_PlantPlayManager_click(JNIEnv *env, jobject thiz,
        jobject activity, jobject pointBean) {
    tap(env, thiz, activity, pointBean);
}

JNIEXPORT void JNICALL Java_com_obrevex_gamescript_manager_PlantPlayManager_doPointBean(JNIEnv *env, jobject thiz,
        jobject activity, jobject pointBean) {
    tap(env, thiz, activity, pointBean);
}

JNIEXPORT jboolean JNICALL Java_com_obrevex_h5_base_1api_H5SpeedStandardApi_isNb(JNIEnv *env, jclass clazz, jobject activity) {
    return JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_com_obrevex_h5_base_1api_H5SpeedStandardApi_nb1(JNIEnv *env, jclass clazz, jobject context) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_obrevex_h5_base_1api_H5SpeedStandardApi_nb2(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_obrevex_h5_base_1api_H5SpeedStandardApi_h5m(JNIEnv *env, jclass clazz, jobject context) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_obrevex_h5_base_1api_H5SpeedStandardApi_h5c(JNIEnv *env, jclass clazz, jobject context) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL Java_com_obrevex_h5_base_1api_H5SpeedStandardApi_h5done(JNIEnv *env, jclass clazz, jobject context, jfloat speed) {
    fprintf(stderr, "aspruntime: h5 speed %f\n", speed);
    fflush(stderr);
}
