package hu.zaldetra.facechanger;

/**
 * Called when a surface widget is tapped, and again while it is held.
 */
interface ISurfaceWidgetOnTouchListener {
	void OnClick();
}
