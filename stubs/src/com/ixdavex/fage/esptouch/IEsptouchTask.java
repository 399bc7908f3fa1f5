package com.ixdavex.fage.esptouch;

import java.util.List;

/**
 * Stand-in for Espressif's EspTouch library (see EsptouchTask).
 */
public interface IEsptouchTask {
    void setEsptouchListener(IEsptouchListener listener);

    List<IEsptouchResult> executeForResults(int expectTaskResultCount);

    void interrupt();
}
