// Stand-in for the wristband SDK's bean.UpdateVersionInfo (vendor SDK, not served by any registry): a plain firmware update record.
package com.garmetor.wristband.bean;

public class UpdateVersionInfo {
    private String hardwareInfo;
    private String hardwareName;
    private String hardwareUrl;
    private String note;

    public String getHardwareInfo() {
        return hardwareInfo;
    }

    public void setHardwareInfo(String hardwareInfo) {
        this.hardwareInfo = hardwareInfo;
    }

    public String getHardwareName() {
        return hardwareName;
    }

    public void setHardwareName(String hardwareName) {
        this.hardwareName = hardwareName;
    }

    public String getHardwareUrl() {
        return hardwareUrl;
    }

    public void setHardwareUrl(String hardwareUrl) {
        this.hardwareUrl = hardwareUrl;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
