/*
 * Builds a multipart/form-data body in memory. Each add call appends one part to a shared buffer
 * in call order, framed by this entity's boundary. getBody returns that buffer followed by the
 * closing boundary line. The body and getContentType must come from the same entity, because both
 * carry its boundary.
 */
package com.base.common.volleywrapper;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A multipart/form-data body: text parts and bitmaps, the bitmaps sent as JPEG files.
 */
public class MultipartEntity {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Random for each entity, with the UUID dashes removed, so it is unlikely to occur inside part
     * data.
     */
    private final String boundary = "----mingtie" + UUID.randomUUID().toString().replace("-", "");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void addStringPart(String name, String value) {
        // A null value is sent as an empty part rather than skipped.
        write("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\"\r\n"
                + "Content-Type: text/plain; charset=UTF-8\r\n\r\n"
                + (value == null ? "" : value) + "\r\n");
    }

    public void addBinaryPart(String name, Bitmap bitmap) {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // JPEG at quality 90 out of 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, image);
        // For example, name "photo" gives filename "photo.jpg".
        write("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name + ".jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n");
        // writeTo declares IOException even though both streams are in memory, so it is rethrown
        // unchecked.
        try {
            image.writeTo(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        write("\r\n");
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /**
     * Copies the buffer rather than appending to it, so two calls give the same bytes and more
     * parts can still be added later.
     */
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] parts = out.toByteArray();
        body.write(parts, 0, parts.length);
        byte[] end = ("--" + boundary + "--\r\n").getBytes(UTF8);
        body.write(end, 0, end.length);
        return body.toByteArray();
    }

    private void write(String text) {
        byte[] bytes = text.getBytes(UTF8);
        out.write(bytes, 0, bytes.length);
    }
}
