/*
 * Draws a filled, anti-aliased, upward-pointing black triangle whose size and color come from the
 * public constructor and are read by onDraw.
 */
package com.hw.android.order.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public final class ArrowView extends View {
	private int size, color;

	private ArrowView(Context context) {
		super(context);
	}

	/**
	 * The byte argument is ignored; only this constructor sets size and color, since the private
	 * one leaves both at zero.
	 */
	public ArrowView(Context context, byte nothing) {
		this(context);
		this.size = 16;
		this.color = Color.BLACK;
	}

	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		Path path = new Path();
		// With size 16 the apex is at (16,0) and the base runs from (0,16) to (32,16), so the
		// triangle fills a 32 by 16 box.
		path.moveTo(size, 0);
		path.lineTo(0, size);
		path.lineTo(size * 2, size);
		path.close();
		canvas.drawPath(path, paint);
	}
}
