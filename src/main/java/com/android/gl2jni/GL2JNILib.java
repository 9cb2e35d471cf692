package com.android.gl2jni;

import android.content.Context;

public class GL2JNILib {
    static {
        // Loading happens once, when the class is first used, and must succeed before any native
        // method below is called.
        System.loadLibrary("texiao");
    }
    /**
     * DEFAULT_MODE is not passed to any native method in this class.
     */
    public static final int DEFAULT_MODE = 2;
    public static native void init(int width, int height);
    /**
     * step takes the Android Context and an index per call.
     */
    public static native void step(Context context,int index);
    public static native void free();
    public static native void setFilterTextureId(int textureId);
    public static native void setPictureTextureId(int textureId);
    public static native void setModelTextureId(int textureId);
    public static native void setFramTextureId(int textureId);
    public static native void setBgTextureId(int textureId);

    //camera scene
    public static native void setCameraScene(int camera_scene);
    //photo scal
    public static native void setPhotoScal(float scale);
    //diff model
    public static native void setModelId(int modelId);
    //diff filter
    public static native void setFilterId(int filterId);
    //diff fram
    public static native void setFramId(int framId);
    //set video play time
    public static native void setVideoPlayTime(int time);
    //switch camera
    public static native void switchCamera(boolean frontCamera);
    // switch template
    public static native void switchTemplate(int index);
    // switch camera or picture
    public static native void switchCameraPicture(int index);
    // set lift home lift X
    public static native void setLiftHomeLiftX(float x);
    // set moveX,moveY
    public static native void setMoveXY(float moveX,float moveY);
    // page type
    public static native void setPageType(int pageType);
    // set screen direction and width, height for photo
    public static native void setScreenDirectionPhotoWH(int screenDirection, int photoW, int photoH);
    // set photos
    public static native void setPhotoTextureArray(int[] photoTextures, int count);
    // set resources for template
    public static native void setResTextureArray(int[] resTextures, int count);
}
