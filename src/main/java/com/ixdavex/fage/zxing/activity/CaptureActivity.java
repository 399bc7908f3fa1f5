/*
 * Holds the camera from onResume to onPause and the preview surface from surfaceCreated to
 * surfaceDestroyed. The preview starts in whichever of onResume and surfaceCreated comes second,
 * once both exist. Each preview frame goes to a ZXing QRCodeReader, and the first frame that
 * decodes ends the activity with its text.
 */
package com.ixdavex.fage.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixdavex.fage.R;
import com.ixdavex.fage.base.MobileBaseActivity;

import java.io.IOException;

/**
 * QR code scanner: shows the camera preview and returns the first QR code read as the String
 * extra "qr_scan_result" with RESULT_OK.
 */
public class CaptureActivity extends MobileBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera mCamera;
    private SurfaceHolder mHolder;
    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        SurfaceView scannerView = findView(R.id.scanner_view);
        scannerView.getHolder().addCallback(this);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() with no argument opens the first back-facing camera.
        mCamera = Camera.open();
        mCamera.setPreviewCallback(this);
        if (mHolder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The frame callback is removed before the camera stops and is released, so no frame
        // arrives for a camera already given back.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mCamera.startPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The first width*height bytes are read as luminance, which matches the default NV21
        // preview layout, where the Y plane comes first; the whole frame is scanned, without
        // mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // Each frame is binarized with HybridBinarizer and read on its own; a frame without a
            // readable code throws ReaderException.
            String text = mReader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            setResult(RESULT_OK, new Intent().putExtra("qr_scan_result", text));
            finish();
        } catch (ReaderException e) {
            // No code in this frame: wait for the next one.
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (mCamera != null) {
            startPreview();
        }
    }

    /**
     * A change of surface size leaves the preview as it is.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With no holder, the next onResume leaves starting the preview to the next
        // surfaceCreated.
        mHolder = null;
    }
}
