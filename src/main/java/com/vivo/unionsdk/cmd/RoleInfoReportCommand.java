package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.open.VivoRoleInfo;

public class RoleInfoReportCommand extends BaseCommand {

    public RoleInfoReportCommand() {
        super(CommandParams.COMMAND_ROLE_INFO_REPORT);
    }

    public void setCommandParams(VivoRoleInfo roleInfo) {
        addParam("roleId", roleInfo.getRoleId());
        addParam("roleLevel", roleInfo.getRoleLevel());
        addParam("roleName", roleInfo.getRoleName());
        addParam("serviceAreaId", roleInfo.getServiceAreaId());
        addParam("serviceAreaName", roleInfo.getServiceAreaName());
    }

    @Override
    public void doExec(Context context, String packageName) {
    }
}
