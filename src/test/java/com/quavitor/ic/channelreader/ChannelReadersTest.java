package com.quavitor.ic.channelreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import app.channel.reader.ChannelResolver;

import com.quavitor.ic.channelunit.item.ChannalInfo;
import com.quavitor.ic.channelunit.item.V2ChannelBlock;
import com.vivo.channel.reader.ChannelReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelReadersTest {

    private static final int CHANNEL_ID = 0x881155ff;
    private static final int V2_SIGNATURE_ID = 0x7109871a;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void channelIsReadFromTheZipCommentOrTheSigningBlock() throws Exception {
        File v1 = apk(withComment(zip(true), "c_v1"));
        File v2 = apk(withBlock(zip(false), CHANNEL_ID, "c_v2"));
        File none = apk(zip(false));

        assertEquals("c_v1", ChannelReaderUtil.readChannel(v1, "p").getChannel());
        assertEquals("c_v2", ChannelReaderUtil.readChannel(v2, "p").getChannel());
        assertSame(ChannalInfo.EMPTY_CHANNEL, ChannelReaderUtil.readChannel(none, "p"));
        assertEquals("", ChannalInfo.EMPTY_CHANNEL.getChannel());

        // com.vivo.channel.reader opens the APK in a mode that is a hidden string
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().sourceDir = v2.getPath();
        assertThrows(IllegalArgumentException.class, () -> ChannelReader.readChannel(app));
        assertEquals("", ChannelReader.readChannelById(v2, CHANNEL_ID));
        assertEquals("", new ChannelResolver().getChannel(app));
    }

    @Test
    public void modeFollowsTheSignatureScheme() throws Exception {
        assertEquals(2, ChannelReaderUtil.getMode(apk(withBlock(zip(true), V2_SIGNATURE_ID, "sig")), "p"));
        assertEquals(1, ChannelReaderUtil.getMode(apk(zip(true)), "p"));
        assertEquals(-1, ChannelReaderUtil.getMode(apk(withBlock(zip(false), CHANNEL_ID, "c")), "p"));
    }

    @Test
    public void signingBlockPairsAreWalkedAndCheckedAgainstTheFooter() throws Exception {
        byte[] zip = zip(false);
        byte[] twoPairs = withBlock(zip, V2_SIGNATURE_ID, "signature", CHANNEL_ID, "c_2");
        assertEquals("c_2", V2ChannelReader.readChannl(apk(twoPairs), "p").getChannel());

        byte[] badSize = twoPairs.clone();
        int blockStart = centralDirOffset(zip);
        badSize[blockStart]++;
        V2ChannelBlock block = V2ChannelReader.readChannl(apk(badSize), "p");
        assertEquals("", block.getChannel());
        assertNotNull(block.mException);

        byte[] overrun = twoPairs.clone();
        overrun[blockStart + 8 + 4]++;
        assertNotNull(V2ChannelReader.readChannl(apk(overrun), "p").mException);
        assertEquals(0, V2ChannelReader.readChannl(apk(zip), "p").mChannelBlockOffset);
    }

    @Test
    public void commentChannelNeedsItsLengthAtTheEnd() throws Exception {
        assertEquals("", V1ChannelReader.readChannel(apk(withComment(zip(false), "")), "p").getChannel());
        byte[] tooLong = withComment(zip(false), "ab");
        tooLong[tooLong.length - 2] = 3;
        assertEquals("", V1ChannelReader.readChannel(apk(tooLong), "p").getChannel());
    }

    private File apk(byte[] bytes) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static byte[] zip(boolean v1Signed) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            if (v1Signed) {
                zip.putNextEntry(new ZipEntry("META-INF/CERT.SF"));
            }
        }
        return out.toByteArray();
    }

    private static int centralDirOffset(byte[] zip) {
        return ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN).getInt(zip.length - 22 + 16);
    }

    /** Appends to the (empty) zip comment the channel, then its length as a little-endian short. */
    private static byte[] withComment(byte[] zip, String channel) {
        byte[] bytes = channel.getBytes(StandardCharsets.UTF_8);
        ByteBuffer out = ByteBuffer.allocate(zip.length + bytes.length + 2).order(ByteOrder.LITTLE_ENDIAN);
        out.put(zip).put(bytes).putShort((short) bytes.length);
        out.putShort(zip.length - 2, (short) (bytes.length + 2));
        return out.array();
    }

    /** Puts an APK Signing Block with the given id-value pairs before the central directory. */
    private static byte[] withBlock(byte[] zip, Object... pairs) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (int i = 0; i < pairs.length; i += 2) {
            byte[] value = ((String) pairs[i + 1]).getBytes(StandardCharsets.UTF_8);
            content.writeBytes(ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN)
                    .putLong(4 + value.length).putInt((Integer) pairs[i]).array());
            content.writeBytes(value);
        }
        long size = content.size() + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size).put(content.toByteArray()).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        int cd = centralDirOffset(zip);
        ByteBuffer out = ByteBuffer.allocate(zip.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        out.put(zip, 0, cd).put(block.array()).put(zip, cd, zip.length - cd);
        out.putInt(out.capacity() - 22 + 16, cd + block.capacity());
        return out.array();
    }
}
