package com.ixdavex.fage.esptouch;

/**
 * Stand-in for Espressif's EspTouch library (see EsptouchTask).
 */
public interface IEsptouchListener {
    void onEsptouchResultAdded(IEsptouchResult result);
}
