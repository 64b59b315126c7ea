// Stand-in for AndEngine's RatioResolutionPolicy (AndEngine is not served here). Nothing is
// rendered, so the ratio it is given has no use.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
