package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request: the ad service is not rebuilt here, so a request carries
 * nothing and no ad is ever served for it.
 */
public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
