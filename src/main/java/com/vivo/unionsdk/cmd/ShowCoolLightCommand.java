/*
 * Command with code 50101 that carries one integer level, stored as its decimal text.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import app.codec2.StringDecoder;

public class ShowCoolLightCommand extends BaseCommand {

    private static final String KEY_LEVEL = null;

    public ShowCoolLightCommand() {
        super(50101);
    }

    public void setLevel(int level) {
        // String.valueOf gives the plain decimal form, so a level of -3 is stored as "-3".
        addParam(StringDecoder.decode(new byte[]{}, 249), String.valueOf(level));
    }

    @Override
    public void doExec(Context context, String packageName) {

    }
}
