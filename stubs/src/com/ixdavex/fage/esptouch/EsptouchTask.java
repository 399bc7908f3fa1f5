package com.ixdavex.fage.esptouch;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.Feeders;

/**
 * Stand-in for Espressif's EspTouch (SmartConfig) library, which no registry serves here, and for the
 * feeder on the other side: a feeder placed in SmartConfig mode (standin.Feeders) takes the network's
 * SSID and password and answers with its id; with none the task ends without a successful result.
 * Nothing is sent over the air.
 */
public class EsptouchTask implements IEsptouchTask {
    private final String mSsid;
    private final String mPassword;
    private IEsptouchListener mListener;
    private volatile boolean mInterrupted;

    /**
     * apBssid, aes and context are ignored here; the real task uses them in the packets it sends.
     */
    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Object aes, Context context) {
        mSsid = new String(apSsid, StandardCharsets.UTF_8);
        mPassword = new String(apPassword, StandardCharsets.UTF_8);
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        mListener = listener;
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        List<IEsptouchResult> results = new ArrayList<>();
        Feeders.Feeder feeder = mInterrupted ? null : Feeders.first(f -> f.smartConfig);
        if (feeder == null) {
            results.add(new Result(false, null));
            return results;
        }
        feeder.ssid = mSsid;
        feeder.password = mPassword;
        feeder.smartConfig = false;
        Result result = new Result(true, feeder.id);
        results.add(result);
        if (mListener != null) {
            mListener.onEsptouchResultAdded(result);
        }
        return results;
    }

    @Override
    public void interrupt() {
        mInterrupted = true;
    }

    private static class Result implements IEsptouchResult {
        private final boolean mSuc;
        private final String mBssid;

        Result(boolean suc, String bssid) {
            mSuc = suc;
            mBssid = bssid;
        }

        @Override
        public boolean isSuc() {
            return mSuc;
        }

        @Override
        public String getBssid() {
            return mBssid;
        }
    }
}
