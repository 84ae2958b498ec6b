/*
 * Stand-in for Simple Location Tracker (fr.quentinklein.slt.ProviderError), not served by any
 * registry. Written from this app's calls, not from the library's source.
 */
package fr.quentinklein.slt;

/** Why location updates could not start: no usable provider, or no permission. */
public class ProviderError extends Throwable {

    private final String provider;

    public ProviderError(String provider, String message) {
        super(message);
        this.provider = provider;
    }

    /** The provider concerned, or null when it is about all of them. */
    public String getProvider() {
        return provider;
    }
}
