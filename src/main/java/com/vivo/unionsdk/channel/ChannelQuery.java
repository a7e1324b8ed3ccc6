/*
 * Sends a channel and a package name to a server endpoint and turns the reply into one of
 * ChannelQueryCallback's result codes. The DataParser builds a ChannelQueryResponse from the JSON
 * reply, and the DataLoadListener maps that response, or a load error, to a code and message for
 * the callback.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.network.DataLoadError;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataRequest;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class ChannelQuery {

        public static void queryChannel(String packageName, String channel, ChannelInfoManager.ChannelQueryCallback
                callback) {
            // The request carries two parameters: the channel string and the package name.
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoderAlt.decode(new byte[]{}, 185), channel);
            params.put(StringDecoderAlt.decode(new byte[]{}, 224), packageName);
            DataLoadListener processListener = new DataLoadListener() {
                @Override
                public void onDataLoadFailed(DataLoadError error) {
                    // A non-zero error code yields -2; a null error or code 0 yields -1; neither
                    // case passes a message.
                    if (error != null && error.getErrorCode() != 0) {
                        callback.onQueryResult(-2, null);
                    } else {
                        callback.onQueryResult(-1, null);
                    }
                }

                @Override
                public void onDataLoadSucceeded(DataResponse response) {
                    // The cast holds only for responses built by dataParser below.
                    ChannelQueryResponse channelResponse = (ChannelQueryResponse) response;
                    // Status 200 gives 0, or 1 when flagged, with the message as the channel; any
                    // other status gives -2 and still passes the message, so status 500 gives -2
                    // with the reply's message.
                    if (channelResponse.isSuccess()) {
                        int resultCode = 0;
                        if (channelResponse.isFlagged()) {
                            resultCode = 1;
                        }
                        callback.onQueryResult(resultCode, channelResponse.getMessage());
                    } else {
                        callback.onQueryResult(-2, channelResponse.getMessage());
                    }
                }
            };
            DataParser dataParser = new DataParser() {
                @Override
                public DataResponse parseData(JSONObject jsonObject) {
                    ChannelQueryResponse channelResponse = new ChannelQueryResponse();
                    // Status code, message and flag are read from the top-level JSON object into a
                    // new response.
                    channelResponse.setStatusCode(JsonParser.getInt(jsonObject, StringDecoder.decode(new byte[]{}, 4)));
                    channelResponse.setMessage(JsonParser.getString(jsonObject, StringDecoderAlt.decode(new byte[]{}, 81)));
                    channelResponse.setFlagged(JsonParser.getBoolean(jsonObject, StringDecoder.decode(new byte[]{}, 134)));
                    return channelResponse;
                }
            };
            DataRequest.sendRequest(StringDecoderAlt.decode(new byte[]{}, 87), params, processListener, dataParser);

        }
    }
