/*
 * Callbacks for showing an ad: shown, failed to show, and closed.
 */
package com.elvilia.toponlib;

public interface JuHeAdListener {
    void showSuccess();

    void showFailed();

    void close();
}
