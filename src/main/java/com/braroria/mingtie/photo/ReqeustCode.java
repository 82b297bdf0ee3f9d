/*
 * Three distinct request codes, 1000 to 1002, separating gallery, camera and crop results.
 */
package com.braroria.mingtie.photo;

public interface ReqeustCode {

    /**
     * 来自相册
     */
    public static final int FROM_GALLERY = 1000;

    /**
     * 来自相机
     */
    public static final int FROM_CAPTURE = 1001;

    /**
     * 图片剪辑
     */
    public static final int FROM_CROP = 1002;

}
