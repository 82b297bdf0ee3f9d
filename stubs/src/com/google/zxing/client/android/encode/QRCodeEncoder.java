/*
 * Stand-in for the ZXing app's QR code encoder screen helper (outside code not served here).
 * MainActivity only declares a field of this type; QR images are made by zxing core instead.
 */
package com.google.zxing.client.android.encode;

public class QRCodeEncoder {
}
