/*
 * Holds one bound ad for a bidding round: it reports its price and price level, and sends at most
 * one win or loss report. Both report paths share the notified flag, so whichever of
 * sendWinNotification and sendLossNotification runs first is the only one reported. bind must be
 * called first; without a bound ad every method returns a fixed code or does nothing.
 */
package com.vivo.mobilead.unified;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.VOpenLog;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class BiddingAd implements IBidding {

    private static final String tag = StringDecoder.decode(new byte[]{}, 239);
    private AdInfo adModel;
    private String reportParam;

    private volatile boolean notified;

    public void bind(AdInfo adInfo, String str) {
        this.adModel = adInfo;
        this.reportParam = str;
    }

    @Override
    public int getPrice() {
        // Negative codes separate the failure cases: -2001 for no ad bound, -2002 for reward value
        // 0, and -2003 for a negative frequency; otherwise the frequency is the price.
        if (adModel == null) {
            return -2001;
        }
        if (adModel.getRewardValue() == 0) {
            return -2002;
        }
        if (adModel.getFrequency() < 0) {
            return -2003;
        }
        return adModel.getFrequency();
    }

    @Override
    public String getPriceLevel() {
        if (null != adModel && adModel.getImageUrl() != null) {
            return adModel.getImageUrl();
        }
        return "";
    }

    @Override
    public void sendLossNotification(int winAdType, int winPrice, int bidFailure, String bidWinInfo) {
        if (adModel == null) {
            return;
        }
        // With a reward value of 0 nothing is reported; a loss report carries the winner's price,
        // type, failure reason and info.
        if (adModel.getRewardValue() != 0 && !notified) {
            reportNotification(adModel, false, winPrice, winAdType, bidFailure, bidWinInfo);
        }
    }

    @Override
    public void sendWinNotification(int secPrice) {
        // The status code from reportWin is discarded here.
        reportWin(secPrice);
    }

    public int reportWin(int price) {
        int reportPrice = price;
        // Stays 4 when no ad is bound, the reward value is 0, a report was already sent, or the
        // reward value is neither 1 nor 2; in that last case a win is still reported with the
        // given price.
        int status = 4;
        if (adModel == null) {
            return status;
        }
        if (adModel.getRewardValue() != 0 && !notified) {
            // Mode 2 checks the caller's price with isPriceValid: with frequency 500, price 300
            // gives status 2 and is stored, while price 600 gives status 3 and is only logged;
            // both are reported with the given price.
            if (adModel.getRewardValue() == 2) {
                if (isPriceValid(adModel, price)) {
                    adModel.setStatus(price);
                    status = 2;
                } else {
                    VOpenLog.w(tag, StringDecoderAlt.decode(new byte[]{}, 90) + price + StringDecoder.decode(new byte[]{}, 201));
                    status = 3;
                }
            } else if (adModel.getRewardValue() == 1) {
                // Mode 1 ignores the caller's price and reports the ad's own frequency, e.g. 500
                // for any input.
                reportPrice = adModel.getFrequency();
                status = 1;
                adModel.setStatus(adModel.getFrequency());
            }
            reportNotification(adModel, true, reportPrice, 0, 0, null);
        }
        return status;
    }

    public void reportNotification(AdInfo adInfo, boolean isWin, int price, int winAdType, int bidFailure, String bidWinInfo) {
        // Setting notified before reporting turns any later win or loss call into a no-op.
        if (!notified) {
            notified = true;
            AdReportUtil.reportBidResult(adInfo, isWin, price, winAdType, reportParam);
            AdReportUtil.reportBidResultDetail(adInfo, isWin, price, winAdType, bidFailure, bidWinInfo, reportParam);
        }
    }

    public boolean isPriceValid(AdInfo adInfo, int price) {
        if (adInfo == null) {
            return false;
        }
        // Valid means positive and no higher than the ad's frequency, so 0 or any value above the
        // frequency fails.
        if (price > 0 && price <= adInfo.getFrequency()) {
            return true;
        }
        return false;
    }
}
