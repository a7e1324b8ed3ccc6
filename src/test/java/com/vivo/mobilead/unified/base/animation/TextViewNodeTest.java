package com.vivo.mobilead.unified.base.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewNodeTest {

    @Test
    public void aTemplateTextIsCutOnlyWhereItsEllipsizeIsKnown() {
        VafContext context = new VafContext(RuntimeEnvironment.getApplication());
        TextViewNode plain = new TextViewNode(context, null);
        plain.onParseValueFinished(1f);
        assertNull(TextViewNode.getNativeView(plain).getEllipsize());

        TextViewNode atEnd = new TextViewNode(context, null);
        atEnd.setAttribute(1554823821, 2);
        atEnd.onParseValueFinished(1f);
        assertEquals(TextUtils.TruncateAt.END, TextViewNode.getNativeView(atEnd).getEllipsize());

        TextViewNode unknown = new TextViewNode(context, null);
        unknown.setAttribute(1554823821, 7);
        unknown.onParseValueFinished(1f);
        assertNull(TextViewNode.getNativeView(unknown).getEllipsize());
    }

    @Test
    public void aStateWithoutItsOwnTextShowsNoText() {
        TextViewNode node = new TextViewNode(new VafContext(RuntimeEnvironment.getApplication()), null);
        node.setAttribute(506010071, 1);
        // a dynamic ad is in state 1, whose text the template leaves unset
        node.applyAdModel(new AdInfo() {
            @Override
            public boolean isDynamicType() {
                return true;
            }
        });
        assertEquals("", TextViewNode.getNativeView(node).getText().toString());
    }
}
