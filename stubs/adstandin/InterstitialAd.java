/*
 * Stand-in for an ad network's interstitial; ad services are not rebuilt here. It has no ad until
 * load() is called, which only a test does; show() then stands for the ad's screen and uses the ad
 * up.
 */
package adstandin;

public class InterstitialAd {
    private boolean loaded;

    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
