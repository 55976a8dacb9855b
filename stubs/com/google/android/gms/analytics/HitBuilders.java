/*
 * Stand-in for Google Analytics' HitBuilders (play-services-analytics is not served): builds the
 * parameter map of a screen-view hit for the Tracker stand-in to log.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class ScreenViewBuilder {
		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<>();
			hit.put("&t", "screenview");
			return hit;
		}
	}
}
