/*
 * One-method callback that receives an event by its name.
 */
package com.elvilia.toponlib;

public interface TdEventListener {
    void event(String eventName);
}
