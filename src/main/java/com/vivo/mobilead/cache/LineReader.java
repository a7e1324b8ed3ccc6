package com.vivo.mobilead.cache;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * 行读取类
 */
public class LineReader implements Closeable {

    private final InputStream in;
    private final Charset charset;
    private byte[] buffer;
    private int pos;
    private int end;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public LineReader(
            InputStream in, int bufferSize, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (bufferSize < 0) {
            throw new IllegalArgumentException(StringDecoderAlt.decode(new byte[]{}, 191));
        }
        if (!charset.equals(IoUtils.CHARSET)) {
            throw new IllegalArgumentException(StringDecoderAlt.decode(new byte[]{}, 167));
        }
        this.in = in;
        this.charset = charset;
        this.buffer = new byte[bufferSize];
    }

    /**
     * Returns true if this reader has reached the end of the stream.
     */
    public boolean isEndOfStream() {
        // only return true if we have reached the end of the line buffer
        // and have fully read the underlying stream
        return end == -1;
    }

    /**
     * Reads the next line of text from the underlying stream.  The term <i>line</i>
     * is here used to denote a sequence of characters ending with CR LF or LF.
     * The delimiter is not included in the line.
     */
    public String readLine() throws IOException {
        synchronized (in) {
            if (buffer == null) {
                throw new IOException(StringDecoder.decode(new byte[]{}, 52));
            }
            // refill when the buffered data has been consumed
            if (pos >= end) {
                fillBuffer();
            }
            // try to find an LF within the current buffer
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    // an LF was found
                    int lineEnd = i;
                    if (i != pos && buffer[i - 1] == '\r') {
                        // if preceded by a CR, exclude the CR from the line
                        lineEnd--;
                    }
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }
            // a whole line will not fit inside the current buffer, need to reallocate buffer
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80 /* expectedLineLength */) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) { // Should never happen
                        throw new AssertionError(e);
                    }
                }
            };
            do {
                out.write(buffer, pos, end - pos);
                // Mark unfilled, then fill.
                end = -1;
                fillBuffer();
                // If a new byte of LF was found after filling the buffer, we're done
                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
                // Otherwise, loop to write-out the buffer and re-fill
            } while (true);
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (in) {
            if (buffer != null) {
                buffer = null;
                in.close();
            }
        }
    }

    private void fillBuffer() throws IOException {
        int result = in.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }
}
