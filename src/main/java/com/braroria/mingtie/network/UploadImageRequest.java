/*
 * Request for the image/upload.json action, answered by UploadImageResponse. Instead of post
 * parameters it overrides getFormEntity to build a multipart body from a Bitmap and a modeType
 * string.
 */
package com.braroria.mingtie.network;

import android.graphics.Bitmap;

import com.base.common.volleywrapper.MultipartEntity;
import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;

@Action(action = "image/upload.json")
@CorrespondingResponseEntity(correspondingResponseClass = UploadImageResponse.class)
public class UploadImageRequest extends BaseRequestEntity {
    private Bitmap upload;
    private String modeType;

    public Bitmap getUpload() {
        return upload;
    }

    public void setUpload(Bitmap upload) {
        this.upload = upload;
    }

    public String getModeType() {
        return modeType;
    }

    public void setModeType(String modeType) {
        this.modeType = modeType;
    }

    @Override
    public MultipartEntity getFormEntity() {
        // A new entity is built on each call, adding a string part named modeType and then a
        // binary part named upload; both values are read from the fields at call time.
        MultipartEntity entity = new MultipartEntity();
        entity.addStringPart("modeType", this.modeType);
        entity.addBinaryPart("upload", upload);
        return entity;
    }

}
