package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConstants;

public class JumpIndirectCommand extends BaseCommand {

    public JumpIndirectCommand() {
        super(CommandParams.COMMAND_JUMP_PAGE_INDIRECTLY);
    }

    public void setParams(VivoConstants.JumpType jumpType) {
        addParam(JumpCommand.KEY_JUMP_TYPE, jumpType.name());
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
