/*
 * Reads channel data from a file by trying a V1 reader and then a V2 reader, and reports which of
 * the two formats the file carries. getChannelFileMD5 and readChannel try V1 first and fall back
 * to V2, while getMode checks V2 first and then V1. readChannel returns the first result whose
 * isRight() holds. Otherwise it records any exception and the package on the EMPTY_CHANNEL object,
 * logs that object and returns EMPTY_CHANNEL.
 */
package com.quavitor.ic.channelreader;

import com.vivo.unionsdk.utils.LOG;
import com.quavitor.ic.channelunit.item.ChannalInfo;
import com.quavitor.ic.channelunit.item.TraceMap;
import com.quavitor.ic.channelunit.item.V1ChannelComment;
import com.quavitor.ic.channelunit.item.V2ChannelBlock;

import java.io.File;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ChannelReaderUtil {
    public static Long getChannelFileMD5(File file, ChannalInfo channalInfo) {
        Long channelFileMD5Hash = V1ChannelReader.getChannelFileMD5Hash(file, channalInfo);
        // A null V1 hash is the only trigger for the V2 lookup, so a non-null V1 hash always wins.
        return channelFileMD5Hash == null ? V2ChannelReader.getChannelFileMD5Hash(file, channalInfo) : channelFileMD5Hash;
    }

    // Returns 2 for a valid V2 channel block, 1 for a V1 signature, -1 otherwise.
    public static int getMode(File file, String pkg) {
        try {
            V2ChannelBlock idValueOffset = V2ChannelReader.getIDValueOffset(file, 1896449818, pkg);
            // A V2 match needs a positive block offset and no recorded exception. A thrown
            // exception is printed and then falls through to the V1 check, so it is never reported
            // as V2.
            if (idValueOffset != null && idValueOffset.mChannelBlockOffset > 0 && idValueOffset.mException == null) {
                LOG.d(StringDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 146) + pkg + StringDecoder.decode(new byte[]{}, 174));
                return 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (V1ChannelReader.containV1Signature(file)) {
            LOG.d(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 251) + pkg + StringDecoder.decode(new byte[]{}, 198));
            return 1;
        }
        LOG.d(StringDecoderAlt.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 132) + pkg + StringDecoder.decode(new byte[]{}, 46));
        return -1;
    }

    public static ChannalInfo readChannel(File file, String pkg) {
        // Both catch blocks write into this same object. When both readers throw, the V2 exception
        // and package overwrite the V1 ones.
        TraceMap channalInfo = ChannalInfo.EMPTY_CHANNEL;
        try {
            V1ChannelComment v1Comment = V1ChannelReader.readChannel(file, pkg);
            // A V1 result that is non-null but fails isRight() is not returned. Control then moves
            // on to the V2 reader.
            if (v1Comment != null && v1Comment.isRight()) {
                return v1Comment;
            }
        } catch (Exception e) {
            channalInfo.mException = e;
            channalInfo.mPkg = pkg;
        }
        try {
            V2ChannelBlock v2Block = V2ChannelReader.readChannl(file, pkg);
            if (v2Block != null && v2Block.isRight()) {
                return v2Block;
            }
        } catch (Exception e) {
            channalInfo.mException = e;
            channalInfo.mPkg = pkg;
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 123), StringDecoderAlt.decode(new byte[]{}, 247) + pkg + StringDecoderAlt.decode(new byte[]{}, 34) + channalInfo.toString());
        return ChannalInfo.EMPTY_CHANNEL;
    }
}
