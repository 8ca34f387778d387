/*
 * Callback that SocketClient invokes with each integer connection state it sets.
 */
package im.socket;

public interface OnStateChangeListener {
    void onStateChange(int state);
}
