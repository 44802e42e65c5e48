// Stand-in for the Google Mobile Ads SDK (not served here): the state MobileAds.initialize reports.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
