package com.net;

import com.data.datasdk.receiver.NetworkChangeReceiver;

/**
 * The app's name for the data SDK's network receiver.
 */
public class NetworkStatusReceiver extends NetworkChangeReceiver {
}
