package com.tencent.libavif;

/**
 * Stand-in for the libavif decoder binding (a native codec that is not part of this project): it
 * takes the data and reports that it cannot decode it.
 */
public class AvifDecoder {

    private final byte[] data;

    private AvifDecoder(byte[] data) {
        this.data = data;
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder(data);
    }

    /** 0 when a frame was decoded; here always an error. */
    public int nextImage() {
        return 1;
    }

    public String getDiag() {
        return "no AVIF decoder in this build (" + data.length + " bytes)";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        return new AvifImage();
    }

    public void reset() {
    }

    public void destroy() {
    }
}
