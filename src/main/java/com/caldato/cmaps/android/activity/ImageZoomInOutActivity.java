/*
 * Shows CMapsGlobals.currentBmp as it was when the screen opened. The image is scaled through an
 * image matrix, which the two buttons multiply by STEP or by its inverse.
 */
package com.caldato.cmaps.android.activity;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.caldato.cmaps.android.CMapsGlobals;
import com.caldato.cmaps.android.R;

/**
 * 图片缩放：显示ImageBrowseActivity选中的图片(CMapsGlobals.currentBmp)，可放大缩小
 */
public class ImageZoomInOutActivity extends Activity {

	/**
	 * One zoom in followed by one zoom out restores the scale: 1 × 1.25 × 0.8 = 1, up to float
	 * rounding.
	 */
	private static final float STEP = 1.25f;

	private ImageView imageView;
	private float scale = 1f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_zoom_in_out);

		imageView = (ImageView) findViewById(R.id.imageView);
		imageView.setImageBitmap(CMapsGlobals.currentBmp);
		// MATRIX is needed for setImageMatrix in zoom to take effect, because the other scale
		// types compute their own matrix.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);

		findViewById(R.id.zoom_in).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zoom(STEP);
			}
		});
		findViewById(R.id.zoom_out).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zoom(1 / STEP);
			}
		});
	}

	protected void zoom(float factor) {
		// The scale has no bound; for example, three zoom-ins give 1.25³ ≈ 1.95. setScale has no
		// pivot, so the image grows from its top-left corner.
		scale *= factor;
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		imageView.setImageMatrix(matrix);
	}
}
