package com.ixdavex.fage.esptouch;

/**
 * Stand-in for Espressif's EspTouch library (see EsptouchTask): one feeder's answer.
 */
public interface IEsptouchResult {
    boolean isSuc();

    String getBssid();
}
