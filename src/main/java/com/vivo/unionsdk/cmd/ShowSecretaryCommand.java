/*
 * Command with code 50004 that adds no parameters of its own.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

public class ShowSecretaryCommand extends BaseCommand {

    public ShowSecretaryCommand() {
        super(50004);
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
