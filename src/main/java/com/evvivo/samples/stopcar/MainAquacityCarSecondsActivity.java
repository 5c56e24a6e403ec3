package com.evvivo.samples.stopcar;

/**
 * Finding two cars at once: as MainAquacityCarActivity, with both plates ("plateNo_1" and
 * "plateNo2").
 */
public class MainAquacityCarSecondsActivity extends MainAquacityCarActivity {

    @Override
    protected String plates() {
        return super.plates() + "\n车牌2：" + (plateNo2 == null ? "" : plateNo2);
    }
}
