/*
 * Attribute array and index constants for reading the tag layout's styled attributes; each index
 * is a position in TagFlowLayout.
 */
package app.tagflow;

import com.braleno.taxipassenger.R;

public final class FlowStyleable {
	public static final int TagFlowLayout_max_select = 0;
	public static final int TagFlowLayout_tag_gravity = 1;
	public static final int[] TagFlowLayout = new int[] {
			R.attr.max_select, R.attr.tag_gravity
	};
}
