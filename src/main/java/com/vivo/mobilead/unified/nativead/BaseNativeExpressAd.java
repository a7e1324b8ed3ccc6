/*
 * Provides the shared bidding and readiness behaviour for express native ads. Subclasses load an
 * ad and fill adModel and expressView; handleReady then records readyTime, runs the beforeReady
 * hook and passes the view to the listener. getPrice and getPriceLevel read their values from
 * adModel. The win and loss notifications share one notified flag through reportResult, so only
 * the first of them sends reports. calcExpressWidth is a separate helper that clamps a requested
 * width in dp against the orientation and the screen width.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.content.res.Configuration;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VOpenLog;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public abstract class BaseNativeExpressAd extends BaseAd<UnifiedVivoNativeExpressAdListener>
        implements IBidding {

    public VivoNativeExpressView expressView;

    public AdInfo adModel;

    /**
     * Set by reportResult; once it is true, any later win or loss notification returns without
     * reporting.
     */
    private boolean notified;

    public long readyTime;

    public boolean ready;

    public BaseNativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }


    public abstract void startBiddingLoad(AdInfo adInfo, long time);

    @Override
    public void handleReady() {
        // readyTime is recorded before the hook and the listener call, so both of them can read
        // it.
        this.readyTime = System.currentTimeMillis();
        beforeReady();
        // If either the listener or expressView is null, the ready callback is skipped without any
        // error.
        if (listener != null && expressView != null) {
            listener.onAdReady(expressView);
        }
    }

    public void beforeReady() {

    }


    @Override
    public int getPrice() {
        // Each guard returns its own negative code, so a missing model, a zero reward value and a
        // negative frequency stay distinguishable. Otherwise the frequency itself is the price;
        // for example, frequency 150 returns 150.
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
        if (adModel != null && adModel.getImageUrl() != null) {
            return adModel.getImageUrl();
        }
        return "";
    }

    @Override
    public void sendLossNotification(int winImp, int lossImp, int adnId, String currency) {
        // No loss is reported when there is no model, when the reward value is 0, or after a
        // result has already been reported.
        if (adModel == null || adModel.getRewardValue() == 0 || notified) {
            return;
        }

        reportResult(adModel, false, lossImp, winImp, adnId, currency);
    }

    @Override
    public void sendWinNotification(int secPrice) {
        if (adModel == null || adModel.getRewardValue() == 0 || notified) {
            return;
        }
        int finalPrice;
        // The reward value selects the price: 2 takes secPrice and stores it only if it lies in
        // 1..frequency, 1 uses the model's own frequency, and any other non-zero value passes
        // secPrice through unchanged.
        if (adModel.getRewardValue() == 2) {
            finalPrice = secPrice;
            boolean validPrice = isValidPrice(adModel, secPrice);
            // For example, with frequency 100, a secPrice of 80 is stored as the status while 0 or
            // 120 goes to the failure branch. The win is still reported with secPrice after that
            // branch.
            if (validPrice) {
                adModel.setStatus(secPrice);
            } else {
                String message = StringDecoder.decode(new byte[]{}, 186) + secPrice + StringDecoderAlt.decode(new byte[]{-39}, 247);
                VOpenLog.w(StringDecoder.decode(new byte[]{}, 114), message);
                notifyAdFailed();
            }
        } else if (adModel.getRewardValue() == 1) {
            finalPrice = adModel.getFrequency();
            adModel.setStatus(adModel.getFrequency());
        } else {
            finalPrice = secPrice;
        }

        reportResult(adModel, true, finalPrice, 0, 0, null);
    }

    // Reports the bidding result at most once
    private void reportResult(AdInfo model, boolean isWin, int winImp, int lossImp, int adnId, String currency) {
        if (notified) {
            return;
        }
        // The flag is set before the reports go out, so every later win or loss call on this
        // instance does nothing.
        notified = true;
        AdReportUtil.sendAdUrl(model, isWin, winImp, lossImp, null);
        AdReportUtil.reportAdStat(model, isWin, winImp, lossImp, adnId, currency, null);
    }

    //通知广告错误信息
    private void notifyAdFailed() {
        if (listener != null) {
            listener.onAdFailed(new VivoAdError(402136, StringDecoder.decode(new byte[]{}, 117)));
        }
    }

    private boolean isValidPrice(AdInfo model, int price) {
        if (model == null) {
            return false;
        }
        // Accepts prices from 1 up to and including the model's frequency.
        if (price <= 0 || price > model.getFrequency()) {
            return false;
        }
        return true;
    }

    // Clamps the requested express width (dp) depending on the screen orientation
    public int calcExpressWidth(Context context, int expressWidth) {
        int orientation = DensityUtils.getOrientation(context);
        int actualExpressWidth;
        // A positive width is raised to at least 240. It is then capped at the screen width in dp
        // in portrait, or at 360 otherwise; for example, 200 gives 240, and 500 in landscape gives
        // 360.
        if (expressWidth > 0) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                actualExpressWidth = Math.min(Math.max(expressWidth, 240), DensityUtils.px2dip(context, DensityUtils.getScreenWidth(context)));
            } else {
                actualExpressWidth = Math.min(Math.max(expressWidth, 240), 360);
            }
        } else {
            // A width of zero or less yields 0 in portrait and 360 otherwise.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                actualExpressWidth = 0;
            } else {
                actualExpressWidth = 360;
            }
        }
        return actualExpressWidth;
    }
}
