/*
 * Supplies the AMap info window for markers from one inflated layout whose title and description
 * text views show the adapter's current title and snippet. The layout is inflated on the first
 * request and reused after that. The text is copied into it only when the map asks for the window,
 * so setTitle and setSnippet must come before that request to show.
 */
package app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import com.braleno.taxipassenger.R;

/**
 * Marker InfoWindow adapter.
 *
 */
public final class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {
	public TextView titleView;
	public TextView snippetView;
	public CharSequence title;
	public CharSequence snippet;
	public View windowView;
	public final Context context;

	public final View getInfoWindowView(Marker marker) {
		// Lazy inflation: later calls reuse this view and its found text views.
		if (this.windowView == null) {
			View view = LayoutInflater.from(this.context).inflate(R.layout.map_marker_infowindow, null);
			this.windowView = view;
			this.titleView = view != null ? (TextView)view.findViewById(R.id.map_marker_window_title) : null;
			view = this.windowView;
			this.snippetView = view != null ? (TextView)view.findViewById(R.id.map_marker_window_desc) : null;
		}

		TextView titleView = this.titleView;
		// A missing text view is skipped, so a layout without these ids still returns a window.
		if (titleView != null) {
			titleView.setText(this.title);
		}

		TextView snippetView = this.snippetView;
		if (snippetView != null) {
			snippetView.setText(this.snippet);
		}

		// getInfoWindow and getInfoContents both return this same view; the marker argument is not
		// read.
		return this.windowView;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return this.getInfoWindowView(marker);
	}

	@Override
	public View getInfoContents(Marker marker) {
		return this.getInfoWindowView(marker);
	}

	public final void setTitle(CharSequence title) {
		this.title = title;
	}

	public final void setSnippet(CharSequence snippet) {
		this.snippet = snippet;
	}

	public MarkerInfoWindowAdapter(Context context) {
		super();
		this.context = context;
	}
}
