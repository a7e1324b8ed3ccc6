package com.vivo.mobilead.unified;

/**
 * 广告价格及竞价结果通知契约接口
 * <p>
 * 本接口用于在“竞价加载广告”流程中向平台上报竞价结果，并查询本次广告竞价价格等信息。
 */
public interface IBidding {

    /**
     * 获取当前广告竞价结果的价格
     *
     * @return 返回获取的广告价格
     */
    int getPrice();

    /**
     * 获取当前广告竞价结果的价格等级
     *
     * @return 返回当前广告价格等级
     */
    String getPriceLevel();

    /**
     * 向平台上报广告竞价失败通知（“广告竞价加载”才有效）
     * <p>
     * 上报竞价失败通知
     *
     * @param winAdType  竞胜广告类型
     * @param winPrice   竞胜方出价
     * @param bidFailure 竞价失败原因
     * @param bidWinInfo 竞胜方信息
     */
    void sendLossNotification(int winAdType, int winPrice, int bidFailure, String bidWinInfo);

    /**
     * 向平台上报广告竞价胜利通知（“广告竞价加载”才有效）
     * <p>
     * 上报竞价胜利通知
     */
    void sendWinNotification(int secPrice);

    @Deprecated
    interface BidPriceCode {
        int ERR_AD_NOT_READY = -1;//未准备好
        int ERR_AD_NOT_BID_MODE = -2;//非竞价广告
        int ERR_OTHER = -3;
        int ERR_TT_NOT_SUPPORT = -4;
        int ERR_GDT_NOT_SUPPORT = -5;
        int ERR_KS_NOT_SUPPORT = -6;
    }
}
