/*
 * Stand-in for the native editing SDK's libraries (dynload, WeaverVideoCodec, AVNui,
 * TranscodingJni; not available here). The com.zl.nuitest.demo classes load "dynload" first, so
 * this one library holds every native they declare. They are plain (no handle, no frame), except
 * the recorder that saving as video runs through: NativeAveRecord keeps its sequencing for real.
 * Create gives a handle, Open creates the output file, the Push calls append the frame and sample
 * bytes to it, Start blocks until Stop, Stop releases it, Close and Delete free.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>

#define PLAIN(klass, name, ...) \
    JNIEXPORT jint JNICALL Java_com_zl_nuitest_demo_##klass##_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__) { return 0; }
#define NO_FRAME(klass, name, ...) \
    JNIEXPORT jint JNICALL Java_com_zl_nuitest_demo_##klass##_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__) { return -1; }
#define NO_ARRAY(klass, name, type, ...) \
    JNIEXPORT type JNICALL Java_com_zl_nuitest_demo_##klass##_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__) { return NULL; }
#define RECORD(name, ...) \
    JNIEXPORT jint JNICALL Java_com_zl_nuitest_demo_NativeAveRecord_##name(JNIEnv *env, jclass cls, jint handle, ##__VA_ARGS__)

/* NativeAveRecord: a handle is a slot number + 1. A slot's generation changes on Delete, so a
 * Start still waiting on a deleted recorder ends. */
#define MAX_RECORDERS 8

struct recorder {
    int used;
    int generation;
    int stopped;
    FILE *file;
};

static struct recorder recorders[MAX_RECORDERS];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t stopped = PTHREAD_COND_INITIALIZER;

/* The recorder of a live handle, or NULL; call with the lock held. */
static struct recorder *find(jint handle)
{
    if (handle < 1 || handle > MAX_RECORDERS || !recorders[handle - 1].used)
        return NULL;
    return &recorders[handle - 1];
}

/* Appends bytes to the recorder's file; -1 when it has none open. */
static jint append(jint handle, const void *data, size_t size)
{
    pthread_mutex_lock(&lock);
    struct recorder *r = find(handle);
    size_t written = (r && r->file) ? fwrite(data, 1, size, r->file) : 0;
    pthread_mutex_unlock(&lock);
    return (r && r->file && written == size) ? 0 : -1;
}

static jint push_video(JNIEnv *env, jint handle, jbyteArray data)
{
    jsize size = (*env)->GetArrayLength(env, data);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    jint result = append(handle, bytes, size);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return result;
}

JNIEXPORT jint JNICALL Java_com_zl_nuitest_demo_NativeAveRecord_NativeRecordCreate(JNIEnv *env, jclass cls)
{
    jint handle = 0;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < MAX_RECORDERS && !handle; i++) {
        if (!recorders[i].used) {
            recorders[i].used = 1;
            recorders[i].stopped = 0;
            recorders[i].file = NULL;
            handle = i + 1;
        }
    }
    pthread_mutex_unlock(&lock);
    return handle;
}

RECORD(NativeRecordOpen, jstring filename)
{
    const char *path = (*env)->GetStringUTFChars(env, filename, NULL);
    pthread_mutex_lock(&lock);
    struct recorder *r = find(handle);
    if (r && !r->file)
        r->file = fopen(path, "wb");
    jint result = (r && r->file) ? 0 : -1;
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, filename, path);
    return result;
}

/* Returns once Stop (or Delete) has been called for this recorder. */
RECORD(NativeRecordStart)
{
    pthread_mutex_lock(&lock);
    struct recorder *r = find(handle);
    if (!r) {
        pthread_mutex_unlock(&lock);
        return -1;
    }
    int generation = r->generation;
    while (r->used && r->generation == generation && !r->stopped)
        pthread_cond_wait(&stopped, &lock);
    pthread_mutex_unlock(&lock);
    return 0;
}

RECORD(NativeRecordStart1)
{
    return Java_com_zl_nuitest_demo_NativeAveRecord_NativeRecordStart(env, cls, handle);
}

RECORD(NativeRecordStop)
{
    pthread_mutex_lock(&lock);
    struct recorder *r = find(handle);
    if (r) {
        r->stopped = 1;
        if (r->file)
            fflush(r->file);
        pthread_cond_broadcast(&stopped);
    }
    pthread_mutex_unlock(&lock);
    return r ? 0 : -1;
}

RECORD(NativeRecordClose)
{
    pthread_mutex_lock(&lock);
    struct recorder *r = find(handle);
    if (r && r->file) {
        fclose(r->file);
        r->file = NULL;
    }
    pthread_mutex_unlock(&lock);
    return r ? 0 : -1;
}

RECORD(NativeRecordDelete)
{
    pthread_mutex_lock(&lock);
    struct recorder *r = find(handle);
    if (r) {
        if (r->file)
            fclose(r->file);
        r->file = NULL;
        r->used = 0;
        r->generation++;
        pthread_cond_broadcast(&stopped);
    }
    pthread_mutex_unlock(&lock);
    return r ? 0 : -1;
}

/* Nothing is held back from the file, so there is nothing to drop. */
RECORD(NativeRecordCleanBuffer)
{
    return 0;
}

RECORD(NativeRecordPushVideoFrame, jbyteArray data, jlong time)
{
    return push_video(env, handle, data);
}

RECORD(NativeRecordPushVideoFrame2, jbyteArray data, jlong time, jint flag)
{
    return push_video(env, handle, data);
}

RECORD(NativeRecordPushProcessVideoFrame, jbyteArray data, jlong time, jint frameWidth, jint frameHeight,
       jint rotationAngle, jint frameFlag)
{
    return push_video(env, handle, data);
}

/* samples counts bytes of 16-bit PCM, as NativeAveRecord.pushAudioFrame reckons its duration. */
RECORD(NativeRecordPushAudioFrame, jshortArray data, jint samples, jlong time)
{
    jsize size = (*env)->GetArrayLength(env, data) * 2;
    if (samples < size)
        size = samples < 0 ? 0 : samples;
    jshort *pcm = (*env)->GetShortArrayElements(env, data, NULL);
    jint result = append(handle, pcm, size);
    (*env)->ReleaseShortArrayElements(env, data, pcm, JNI_ABORT);
    return result;
}

RECORD(NativeRecordSetParam, jint key, jint value)
{
    return 0;
}

/* 256 once stopped, 0 before. */
RECORD(NativeRecordGetPercent)
{
    pthread_mutex_lock(&lock);
    struct recorder *r = find(handle);
    jint percent = (r && r->stopped) ? 256 : 0;
    pthread_mutex_unlock(&lock);
    return percent;
}

/* NativeAveEditChangeSpeed */
PLAIN(NativeAveEditChangeSpeed, NativeEditChangeSpeedCreate)
PLAIN(NativeAveEditChangeSpeed, NativeEditChangeSpeedGetParam, jint nativeHandle, jint iParam_name, jintArray value)
PLAIN(NativeAveEditChangeSpeed, NativeEditChangeSpeedSetParam, jint nativeHandle, jint iParam_name, jint iParam_value)
PLAIN(NativeAveEditChangeSpeed, NativeEditChangeSpeedOpen, jint nativeHandle, jstring inFilename, jstring outFilename)
PLAIN(NativeAveEditChangeSpeed, NativeEditChangeSpeedStart, jint nativeHandle)
PLAIN(NativeAveEditChangeSpeed, NativeEditChangeSpeedStop, jint nativeHandle)
PLAIN(NativeAveEditChangeSpeed, NativeEditChangeSpeedClose, jint nativeHandle)
PLAIN(NativeAveEditChangeSpeed, NativeEditChangeSpeedDelete, jint nativeHandle)

/* NativeAveEditConnect */
PLAIN(NativeAveEditConnect, NativeEditConnectFile, jstring DstFile, jobjectArray FileArray, jint fileCount)
PLAIN(NativeAveEditConnect, NativeEditCombineFile, jstring DstFile, jobjectArray FileArray, jint fileCount, jint combineMode)
PLAIN(NativeAveEditConnect, NativeEditConnectCreate)
PLAIN(NativeAveEditConnect, NativeEditConnectAddFile, jint pEngine, jstring filePath, jint startTime, jint endTime, jint offset, jint volume, jint cropX, jint cropY, jint cropWidth, jint cropHeight)
PLAIN(NativeAveEditConnect, NativeEditConnectOpen, jint pEngine, jstring dstFile)
PLAIN(NativeAveEditConnect, NativeEditConnectStart, jint pEngine)
PLAIN(NativeAveEditConnect, NativeEditConnectStop, jint pEngine)
PLAIN(NativeAveEditConnect, NativeEditConnectClose, jint pEngine)
PLAIN(NativeAveEditConnect, NativeEditConnectDelete, jint pEngine)
PLAIN(NativeAveEditConnect, NativeEditConnectSetParam, jint pEngine, jint index, jint value)
PLAIN(NativeAveEditConnect, NativeEditConnectGetParam, jint pEngine, jint index, jintArray output)
NO_FRAME(NativeAveEditConnect, NativeEditConnectGetVideoFrame, jint pEngine, jbyteArray bytes, jintArray size, jintArray timeMS, jintArray frameType, jint maxSize)
NO_FRAME(NativeAveEditConnect, NativeEditConnectGetAudioFrame, jint pEngine, jshortArray frameBuffer, jintArray frameSize, jint channel, jint sampleRate, jint trailingSet)
PLAIN(NativeAveEditConnect, NativeEditCombineCreate)
PLAIN(NativeAveEditConnect, NativeEditCombineAddFile, jint pEngine, jstring filePath, jint startTime, jint endTime, jint offset, jint volume, jint cropX, jint cropY, jint cropWidth, jint cropHeight)
PLAIN(NativeAveEditConnect, NativeEditCombineOpen, jint pEngine, jstring dstFile)
PLAIN(NativeAveEditConnect, NativeEditCombineStart, jint pEngine)
PLAIN(NativeAveEditConnect, NativeEditCombineStop, jint pEngine)
PLAIN(NativeAveEditConnect, NativeEditCombineClose, jint pEngine)
PLAIN(NativeAveEditConnect, NativeEditCombineDelete, jint pEngine)
PLAIN(NativeAveEditConnect, NativeEditCombineSetParam, jint pEngine, jint index, jint value)
PLAIN(NativeAveEditConnect, NativeEditCombineGetParam, jint pEngine, jint index, jintArray output)
NO_FRAME(NativeAveEditConnect, NativeEditCombineGetVideoFrame, jint pEngine, jbyteArray bytes, jintArray size, jintArray timeMS, jintArray frameType, jint maxSize)
NO_FRAME(NativeAveEditConnect, NativeEditCombineGetAudioFrame, jint pEngine, jshortArray frameBuffer, jintArray frameSize, jint channel, jint sampleRate, jint trailingSet)

/* NativeAveEditCut */
PLAIN(NativeAveEditCut, NativeEditCutCreate)
PLAIN(NativeAveEditCut, NativeEditCutOpen, jint pEngine, jstring addressIn, jstring addressOut)
PLAIN(NativeAveEditCut, NativeEditCutStart, jint pEngine)
PLAIN(NativeAveEditCut, NativeEditCutStop, jint pEngine)
PLAIN(NativeAveEditCut, NativeEditCutClose, jint pEngine)
PLAIN(NativeAveEditCut, NativeEditCutDelete, jint pEngine)
PLAIN(NativeAveEditCut, NativeEditCutSetParam, jint pEngine, jint index, jint value)
PLAIN(NativeAveEditCut, NativeEditCutGetParam, jint pEngine, jint index, jintArray output)
NO_FRAME(NativeAveEditCut, NativeEditCutGetVideoFrame, jint pEngine, jbyteArray bytes, jintArray size, jintArray timeMS, jintArray frameType, jint maxSize)
NO_FRAME(NativeAveEditCut, NativeEditCutGetAudioFrame, jint pEngine, jshortArray frameBuffer, jintArray frameSizeInByte, jint channel, jint sampleRate, jint trailingSet)

/* NativeAveEditInverse */
PLAIN(NativeAveEditInverse, NativeEditInverseClose, jint handle)
PLAIN(NativeAveEditInverse, NativeEditInverseCreate)
PLAIN(NativeAveEditInverse, NativeEditInverseDelete, jint handle)
NO_FRAME(NativeAveEditInverse, NativeEditInverseGetAudioFrame, jint handle, jshortArray audioFrame, jintArray audioFrameSize, jint channel, jint sample_rate, jint timeoutMs)
PLAIN(NativeAveEditInverse, NativeEditInverseGetParam, jint handle, jint paramId, jintArray paramVal)
NO_FRAME(NativeAveEditInverse, NativeEditInverseGetVideoFrame, jint handle, jbyteArray videoFrame, jintArray videoFrameSize, jintArray w, jintArray h, jint timeoutMs)
PLAIN(NativeAveEditInverse, NativeEditInverseOpen, jint handle, jstring srcFilePath, jstring syncFilePath, jstring outFilePath)
PLAIN(NativeAveEditInverse, NativeEditInverseSetParam, jint handle, jint paramId, jint paramVal)
PLAIN(NativeAveEditInverse, NativeEditInverseStart, jint handle)
PLAIN(NativeAveEditInverse, NativeEditInverseStop, jint handle)

/* NativeAveNui */
PLAIN(NativeAveNui, multiFilter, jstring inputFile, jint inStart, jint inEnd, jstring audioFile, jint audioStart, jint audioEnd, jobjectArray filterFiles, jint filterNums, jintArray filterIndexs, jintArray startPoints, jobjectArray exRes, jintArray scaleWidths, jintArray scaleHeights, jintArray durings, jintArray levels, jintArray extras1, jintArray extras2, jobject listener)
NO_ARRAY(NativeAveNui, getFilterAudioFrame, jshortArray, jintArray channels, jintArray rates, jintArray duration)
NO_ARRAY(NativeAveNui, getFilterVideoFrame, jbyteArray, jintArray width, jintArray height, jintArray frameNo)

/* NativeAvePhotoCombine */
PLAIN(NativeAvePhotoCombine, NativePhotoCombineCreate)
PLAIN(NativeAvePhotoCombine, NativePhotoCombineDelete, jint handle)
PLAIN(NativeAvePhotoCombine, NativePhotoCombineOpen, jint handle, jstring outPhotoPath)
PLAIN(NativeAvePhotoCombine, NativePhotoCombineClose, jint handle)
PLAIN(NativeAvePhotoCombine, NativePhotoCombineStart, jint handle)
PLAIN(NativeAvePhotoCombine, NativePhotoCombineStop, jint handle)
PLAIN(NativeAvePhotoCombine, NativePhotoCombineSetParam, jint handle, jint param, jint value)
PLAIN(NativeAvePhotoCombine, NativePhotoCombineGetParam, jint handle, jint param, jintArray value)
PLAIN(NativeAvePhotoCombine, NativePhotoCombineAddPhotoData, jint handle, jbyteArray inPhotoBuff, jint width, jint height, jint chan)
PLAIN(NativeAvePhotoCombine, NativePhotoCombineAddBackgroundData, jint handle, jbyteArray inPhotoBuff, jint width, jint height, jint chan, jint top, jint left, jint bottom, jint right)

/* NativeAvePreview */
NO_FRAME(NativeAvePreview, NativePreviewGetVideoFrame, jint handle, jbyteArray outBuff, jintArray outSize, jintArray width, jintArray height, jintArray timeStampNative)
NO_FRAME(NativeAvePreview, NativePreviewGetAudioFrame, jint handle, jshortArray outBuff, jintArray outSize, jintArray frameSize, jintArray timeStampNative, jintArray sbySample)

/* NativeAveRecordfoo */
PLAIN(NativeAveRecordfoo, NativeRecordCreate)
PLAIN(NativeAveRecordfoo, NativeRecordDelete, jint handle)
PLAIN(NativeAveRecordfoo, NativeRecordOpen, jint handle, jstring filename)
PLAIN(NativeAveRecordfoo, NativeRecordClose, jint handle)
PLAIN(NativeAveRecordfoo, NativeRecordStart, jint handle)
PLAIN(NativeAveRecordfoo, NativeRecordStop, jint handle)
PLAIN(NativeAveRecordfoo, NativeRecordPushVideoFrame, jint handle, jbyteArray data, jlong time)
PLAIN(NativeAveRecordfoo, NativeRecordPushAudioFrame, jint handle, jshortArray data, jint samples, jlong time)
PLAIN(NativeAveRecordfoo, NativeRecordSetParam, jint handle, jint key, jint value)
PLAIN(NativeAveRecordfoo, NativeRecordGetPercent, jint handle)

/* NativeAveSpecialEffect */
PLAIN(NativeAveSpecialEffect, NativeSpecialEffectCreate)
PLAIN(NativeAveSpecialEffect, NativeSpecialEffectSetCallBack, jint handle, jint func)
PLAIN(NativeAveSpecialEffect, NativeSpecialEffectDelete, jint handle)
PLAIN(NativeAveSpecialEffect, NativeSpecialEffectSetParam, jint handle, jint id, jint val)
PLAIN(NativeAveSpecialEffect, NativeSpecialEffectOpen, jint handle, jbyteArray intputFile, jbyteArray resPath)
PLAIN(NativeAveSpecialEffect, NativeSpecialEffectStart, jint handle)
NO_FRAME(NativeAveSpecialEffect, NativeSpecialEffectGetVideoFrame, jint handle, jbyteArray out_data, jintArray out_size, jintArray out_width, jintArray out_height, jint timestamp)
NO_FRAME(NativeAveSpecialEffect, NativeSpecialEffectGetAudioFrame, jint handle, jshortArray out_data, jintArray out_size, jint channel, jint sample_rate, jint timestamp)
PLAIN(NativeAveSpecialEffect, NativeSpecialEffectStop, jint handle)
PLAIN(NativeAveSpecialEffect, NativeSpecialEffectClose, jint handle)
PLAIN(NativeAveSpecialEffect, NativeSpecialEffectAddFilterData, jint handle, jint type, jint format, jbyteArray in_data, jint width, jint height, jint rectl, jint rectt, jint rectr, jint rectb, jint visible)
PLAIN(NativeAveSpecialEffect, NativeSpecialEffectAddFilterFile, jint handle, jint type, jint format, jbyteArray pic_path, jint startPoint, jint endPoint, jint visible)
PLAIN(NativeAveSpecialEffect, NativeSpecialEffectGetParam, jint handle, jint id, jintArray val)
PLAIN(NativeAveSpecialEffect, NativeSpecialEffectAddFilterData2Ends, jint handle, jint type, jint format, jbyteArray in_data, jint width, jint height, jint rectl, jint rectt, jint rectr, jint rectb, jint visible)
PLAIN(NativeAveSpecialEffect, NativeSpecialEffectAddFilterFile2Ends, jint handle, jint type, jint format, jbyteArray pic_path, jint startPoint, jint endPoint, jint visible)
