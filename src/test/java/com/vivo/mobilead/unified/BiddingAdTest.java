package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.AdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bid of an ad: the price it offers, and how the win notice is checked against it. */
@RunWith(RobolectricTestRunner.class)
public class BiddingAdTest {

    /** An ad whose bidding mode and price, parsed under one hidden key, both hold {@code value}. */
    private static BiddingAd bidOf(int value) throws Exception {
        BiddingAd bid = new BiddingAd();
        bid.bind(new AdInfo(new JSONObject().put("", value)), "");
        return bid;
    }

    @Test
    public void thePriceIsTheAdsBidOrANegativeReason() throws Exception {
        assertEquals(-2001, new BiddingAd().getPrice());
        assertEquals(-2002, bidOf(0).getPrice());
        assertEquals(2, bidOf(2).getPrice());
        assertEquals(-2003, bidOf(-1).getPrice());
    }

    @Test
    public void aWinIsTakenAtAPriceWithinTheBidAndReportedOnce() throws Exception {
        assertEquals(4, new BiddingAd().reportWin(1));
        assertEquals(2, bidOf(2).reportWin(2));
        assertEquals(3, bidOf(2).reportWin(3));
        assertEquals(3, bidOf(2).reportWin(0));
        // a fixed-price ad wins at its own price
        assertEquals(1, bidOf(1).reportWin(50));
        BiddingAd once = bidOf(2);
        once.sendLossNotification(1, 5, 1, "");
        assertEquals(4, once.reportWin(2));
    }
}
