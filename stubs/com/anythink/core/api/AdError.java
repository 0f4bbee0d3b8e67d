/* Stand-in for the ad network SDK (not served by any registry): an ad failure with the reason why. */
package com.anythink.core.api;

public class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the error text; it does not print anything.
     */
    public String printStackTrace() {
        return "AdError: " + desc;
    }
}
