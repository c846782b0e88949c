/*
 * Map start-point badge that inflates its own layout and switches between three displays: calling
 * a taxi with a wait-time tip, trip info with address, distance and arrival time, and a plain
 * start label with the extra views hidden. Child views are found once and kept by
 * findViewByIdCached. minutes, set by setStartPointInfo, is later added to the arrival time in
 * showTripInfo, so call order changes the shown time; before any call it is 5.
 */
package app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.braleno.taxipassenger.R;

import app.concurrent.ViewExtKt;
import app.util.DateUtils;
import app.util.NumberUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

/**
 * The start point view.
 *
 */
public final class StartPointView extends BaseStyledView {
	public int minutes = 5;

	@Override
	public int[] getStyleableAttrs() {
		// No styled attributes, so the base class passes null to applyAttributes, which ignores
		// it.
		return null;
	}

	@Override
	public void applyAttributes(TypedArray attrs) {
	}

	@Override
	@LayoutRes
	public int getLayoutId() {
		return R.layout.start_point_layout;
	}

	@SuppressLint({"StringFormatMatches"})
	public final void setStartPointInfo(int count) {
		this.updateStartPointStyle(true);
		int result = 5;
		if (count != 0) {
			// Integer division: count 2 gives 2, count 10 gives 0, which is raised to 1 below; a
			// count of 0 keeps 5.
			result = 5 / count;
		}
		this.minutes = result <= 0 ? 1 : result;

		TextView tvContent2 = (TextView)this.findViewByIdCached(R.id.tv_content2);
		// The wait_time_tip string is formatted with minutes and its HTML markup is rendered into
		// the second line.
		tvContent2.setText(Html.fromHtml(this.getContext().getString(R.string.wait_time_tip,
				new Object[]{String.valueOf(this.minutes)})));
	}

	@SuppressLint({"StringFormatMatches"})
	public final void setStartPointInfoNew(String time) {
		// Unlike setStartPointInfo, minutes is left unchanged; the given text goes in the first
		// line and the second keeps the tip set by updateStartPointStyle.
		this.updateStartPointStyle(true);
		TextView tvContent1 = (TextView)this.findViewByIdCached(R.id.tv_content1);
		tvContent1.setText(time);
	}

	@SuppressLint({"StringFormatMatches"})
	public final void showTripInfo(String address, float tripTime, float mileage) {
		this.updateStartPointStyle(false);
		// Arrival time in seconds: now, plus tripTime cast to long (fraction dropped), plus
		// minutes times 60. Example: tripTime 600.7 and minutes 2 add 600 + 120.
		long timestamp = DateUtils.instance.currentTimeSeconds() + (long)tripTime + this.minutes * 60;
		String date = DateUtils.instance.formatTimestamp(timestamp, "");
		TextView tvContent1 = (TextView)this.findViewByIdCached(R.id.tv_content1);
		tvContent1.setText(address);
		// Divides mileage by 1000 before the rounding helper, e.g. 2500 becomes 2.5.
		double kilometres = NumberUtils.round$default(NumberUtils.instance, (double)mileage / 1000.0D, 0, false, 6, null);
		TextView tvContent2 = (TextView)this.findViewByIdCached(R.id.tv_content2);
		tvContent2.setText(Html.fromHtml(this.getContext().getString(R.string.info_window_tip,
				String.valueOf(kilometres), date)));
	}

	/**
	 * Shared setup for the call and trip displays: bold first line, arrow made visible, false
	 * passed to show for the revise link. Call mode also resets the second line to the help tip
	 * and uses the hand pin; trip mode uses the start pin.
	 */
	public final void updateStartPointStyle(boolean isCallTaxi) {
		TextView tvContent1 = (TextView)this.findViewByIdCached(R.id.tv_content1);
		tvContent1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		ImageView ivJt = (ImageView)this.findViewByIdCached(R.id.iv_jt);
		ViewExtKt.visible(ivJt);
		TextView tvReviseStartPoint = (TextView)this.findViewByIdCached(R.id.tv_revise_start_point);
		ViewExtKt.show(tvReviseStartPoint, false);
		if (isCallTaxi) {
			TextView tvContent2 = (TextView)this.findViewByIdCached(R.id.tv_content2);
			tvContent2.setText(this.getContext().getString(R.string.call_taxi_help_tip));
			((ImageView)this.findViewByIdCached(R.id.iv_point_icon)).setImageResource(R.drawable.ic_hand_pin);
		} else {
			((ImageView)this.findViewByIdCached(R.id.iv_point_icon)).setImageResource(R.drawable.ic_start_pin);
		}

	}

	/**
	 * Plain mode: hides the revise link, second line and arrow, and sets the first line to normal
	 * weight with a label picked by isHelpOrder. updateStartPointStyle later makes the arrow
	 * visible again but does not touch the second line's visibility.
	 */
	public final void setCallTaxiStartPoint(boolean isHelpOrder) {
		TextView tvReviseStartPoint = (TextView)this.findViewByIdCached(R.id.tv_revise_start_point);
		ViewExtKt.gone(tvReviseStartPoint);
		TextView tvContent2 = (TextView)this.findViewByIdCached(R.id.tv_content2);
		ViewExtKt.gone(tvContent2);
		ImageView ivJt = (ImageView)this.findViewByIdCached(R.id.iv_jt);
		ViewExtKt.gone(ivJt);
		TextView tvContent1 = (TextView)this.findViewByIdCached(R.id.tv_content1);
		tvContent1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		if (isHelpOrder) {
			tvContent1 = (TextView)this.findViewByIdCached(R.id.tv_content1);
			tvContent1.setText(this.getResString(R.string.start_point_for_other));
		} else {
			tvContent1 = (TextView)this.findViewByIdCached(R.id.tv_content1);
			tvContent1.setText(this.getResString(R.string.start_point));
		}

	}

	public StartPointView(Context context, AttributeSet attrs,
	                      int mask, DefaultConstructorMarker marker) {
		// When bit 2 of mask is set, attrs is replaced by null before passing to the two-argument
		// constructor.
		this(context, (mask & 2) != 0 ? null : attrs);
	}

	public StartPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StartPointView(Context context) {
		this(context, null);
	}

	/**
	 * Created on first lookup; maps each view id to the view found for it.
	 */
	public HashMap viewCache;

	/**
	 * Looks in the cache first and falls back to findViewById. A null result is stored too, but
	 * get returns null for it, so that id is searched again next time.
	 */
	public View findViewByIdCached(int id) {
		if (viewCache == null) {
			viewCache = new HashMap();
		}
		View view = (View) viewCache.get(id);
		if (view == null) {
			view = findViewById(id);
			viewCache.put(id, view);
		}
		return view;
	}

}
