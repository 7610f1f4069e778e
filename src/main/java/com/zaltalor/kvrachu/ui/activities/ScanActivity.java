/*
 * Scans barcodes with the ZXing embedded library. CaptureManager drives the camera and the
 * decoding, and this activity forwards each lifecycle callback, the saved state and permission
 * results to it. The view finder laser is switched on at start, and a back button simply finishes.
 */
package com.zaltalor.kvrachu.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.zaltalor.kvrachu.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

public class ScanActivity extends Activity {
	private CaptureManager capture;
	private DecoratedBarcodeView barcodeScannerView;
	private ViewfinderView viewfinderView;

	/**
	 * Needs viewfinderView, so it may only be called after onCreate has bound the views.
	 */
	public void changeLaserVisibility(boolean visible) {

		viewfinderView.setLaserVisibility(visible);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);
		barcodeScannerView =  findViewById(R.id.zxing_barcode_scanner);
		ImageView back_btn =  findViewById(R.id.back);
		viewfinderView =  findViewById(R.id.zxing_viewfinder_view);
		capture = new CaptureManager(this, barcodeScannerView);
		// Reads the scan settings from the launching intent and restores earlier state when the
		// activity is recreated.
		capture.initializeFromIntent(getIntent(), savedInstanceState);
		// Disables the library's own dialog for a missing camera permission, so no prompt appears
		// from the library when access is denied.
		capture.setShowMissingCameraPermissionDialog(false);
		// Starts a single decode; when it succeeds, CaptureManager delivers the result back to the
		// caller.
		capture.decode();

		changeLaserVisibility(true);
		back_btn.setOnClickListener(view -> finish());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called after super, so the capture manager releases its resources as the activity is
		// torn down.
		capture.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		capture.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		capture.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		capture.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The scanner view gets first chance at each key event, and only keys it does not consume
		// reach the default handling.
		return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The capture manager requested the camera permission, so the grant or denial must reach
		// it to resume scanning.
		capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
