/*
 * Carries a channel query reply's status code, message and flag, filled in by ChannelQuery's
 * parser.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.network.DataResponse;

public class ChannelQueryResponse extends DataResponse {
        private int statusCode;
        private String message;
        private boolean flagged;

        public int getStatusCode() {
            return statusCode;
        }

        public String getMessage() {
            return message;
        }

        public boolean isFlagged() {
            return flagged;
        }

        /**
         * Only exactly 200 counts; any other status, such as 201, makes ChannelQuery report -2.
         */
        public boolean isSuccess() {
            return statusCode == 200;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setFlagged(boolean flagged) {
            this.flagged = flagged;
        }
    }
