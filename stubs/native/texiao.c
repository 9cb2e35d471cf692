/*
 * Stand-in for the app's native renderer library "texiao" (not available here): every
 * com.android.gl2jni.GL2JNILib native. There is nothing to draw, so each one just returns.
 */
#include <jni.h>

#define GL2JNI(name, ...) \
    JNIEXPORT void JNICALL Java_com_android_gl2jni_GL2JNILib_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__) {}

GL2JNI(init, jint width, jint height)
GL2JNI(step, jobject context, jint index)
GL2JNI(free)
GL2JNI(setFilterTextureId, jint textureId)
GL2JNI(setPictureTextureId, jint textureId)
GL2JNI(setModelTextureId, jint textureId)
GL2JNI(setFramTextureId, jint textureId)
GL2JNI(setBgTextureId, jint textureId)
GL2JNI(setCameraScene, jint camera_scene)
GL2JNI(setPhotoScal, jfloat scale)
GL2JNI(setModelId, jint modelId)
GL2JNI(setFilterId, jint filterId)
GL2JNI(setFramId, jint framId)
GL2JNI(setVideoPlayTime, jint time)
GL2JNI(switchCamera, jboolean frontCamera)
GL2JNI(switchTemplate, jint index)
GL2JNI(switchCameraPicture, jint index)
GL2JNI(setLiftHomeLiftX, jfloat x)
GL2JNI(setMoveXY, jfloat moveX, jfloat moveY)
GL2JNI(setPageType, jint pageType)
GL2JNI(setScreenDirectionPhotoWH, jint screenDirection, jint photoW, jint photoH)
GL2JNI(setPhotoTextureArray, jintArray photoTextures, jint count)
GL2JNI(setResTextureArray, jintArray resTextures, jint count)
