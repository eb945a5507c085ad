package app.background;

/**
 * Stand-in for the Mobile Ads SDK's URL-load callback (the SDK is not served): only the member
 * app.background.UrlLoadErrorListener touches.
 */
public interface SearchSuccessListener {
    void a(Object result);
}
