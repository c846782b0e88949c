/*
 * Draws a filled, anti-aliased circle 45 dp across in the app theme colour. onMeasure reports that
 * fixed diameter whatever the parent asks, and onDraw centers the circle at (radius, radius), so
 * it exactly fills the measured square.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.anko.DimensionsKt;

/**
 * The round dot view.
 *
 */
public final class DotView extends View {
	public final int diameter;
	public final float radius;
	public final Paint paint;

	public DotView(Context context, AttributeSet attrs,
	               int mask, DefaultConstructorMarker marker) {
		// When bit 2 of mask is set, attrs is replaced by null before passing to the two-argument
		// constructor.
		this(context, (mask & 2) != 0 ? null : attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (canvas != null) {
			float radius = this.radius;
			canvas.drawCircle(radius, radius, radius, this.paint);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores both specs, so parent constraints never shrink or stretch the dot.
		this.setMeasuredDimension(this.diameter, this.diameter);
	}

	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Context viewContext = this.getContext();
		// Example: on a 2x density screen this gives 90 px, so the radius is 45 px.
		this.diameter = DimensionsKt.dip(viewContext, 45);
		this.radius = (float)this.diameter / 2.0F;
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setStyle(Paint.Style.FILL);
		// The colour literal was emptied (parseColor("") throws); the app's theme colour stands in.
		this.paint.setColor(androidx.core.content.ContextCompat.getColor(viewContext, com.braleno.taxipassenger.R.color.appThemeColor));
	}
}
