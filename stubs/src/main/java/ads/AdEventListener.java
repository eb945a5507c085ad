package ads;

/**
 * Stand-in for the Mobile Ads SDK's AdListener under a renamed name (not served): used by ui.ads.BannerAdView only as a type.
 */
public class AdEventListener {
}
